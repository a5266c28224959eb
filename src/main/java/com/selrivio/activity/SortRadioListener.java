/*
 * Reacts to the search results' sort radio group. Checking the integrated button empties
 * sortParam, and checking the sales button sets it to the month_sales_desc sort. Both reset
 * priceButton's right-hand icon to the des_no drawable, in its night or day variant, and run
 * refreshTask so the list reloads with the new sort. Checking the price button changes nothing in
 * this listener.
 */
package com.selrivio.activity;

import android.graphics.drawable.Drawable;
import android.widget.RadioGroup;

import com.selrivio.R;

class SortRadioListener implements RadioGroup.OnCheckedChangeListener {

    final ShoppingMallSearchResult activity;

    SortRadioListener(
            final ShoppingMallSearchResult activity2) {
        this.activity = activity2;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group,
            final int checkedId) {
        if (checkedId == activity.integrateButton
                .getId()) {
            Drawable drawable = null;
            if (activity.isNightMode) {
                drawable = activity.getResources()
                        .getDrawable(
                                R.drawable.des_no_night);
            } else {
                drawable = activity.getResources()
                        .getDrawable(R.drawable.des_no);
            }
            // setCompoundDrawables needs bounds on the drawable, so the icon is given its minimum
            // size first.
            drawable.setBounds(
                    0,
                    0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            activity.priceButton
                    .setCompoundDrawables(
                            null,
                            null,
                            drawable,
                            null);
            // An empty string rather than null keeps sortParam.equals in PriceSortClickListener
            // working, and a later price click then takes its ascending branch.
            activity.sortParam = "";
            activity.dataManager.execute(activity.refreshTask);
        } else if (checkedId == activity.salesButton
                .getId()) {
            Drawable drawable = null;
            if (activity.isNightMode) {
                drawable = activity.getResources()
                        .getDrawable(
                                R.drawable.des_no_night);
            } else {
                drawable = activity.getResources()
                        .getDrawable(R.drawable.des_no);
            }
            drawable.setBounds(
                    0,
                    0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            activity.priceButton
                    .setCompoundDrawables(
                            null,
                            null,
                            drawable,
                            null);
            // From the sales sort, a later price click also goes to ascending, since only
            // &sort=price_asc leads to descending.
            activity.sortParam = "&sort=month_sales_desc";
            activity.dataManager.execute(activity.refreshTask);
        } else if (checkedId == activity.priceButton
                .getId()) {
        }

    }
}
