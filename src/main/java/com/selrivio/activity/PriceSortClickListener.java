/*
 * Switches the search results' price sort on each click. If sortParam asks for price_asc, it
 * switches to price_desc. Any other value, including the empty integrated sort or the sales sort,
 * switches it to price_asc. Either way, the des or asc drawable, in its night or day variant, is
 * placed at the right of priceButton, and refreshTask is run so the list reloads with the new
 * sort.
 */
package com.selrivio.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.selrivio.R;

class PriceSortClickListener implements View.OnClickListener {

    final ShoppingMallSearchResult activity;

    PriceSortClickListener(
            final ShoppingMallSearchResult activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(final View v) {

        if (activity.sortParam
                .equals("&sort=price_asc")) {
            activity.sortParam = "&sort=price_desc";
            Drawable drawable = null;
            if (activity.isNightMode) {
                drawable = activity.getResources()
                        .getDrawable(R.drawable.des_night);
            } else {
                drawable = activity.getResources()
                        .getDrawable(R.drawable.des);
            }
            // setCompoundDrawables needs bounds on the drawable, so it is sized to its minimum
            // width and height first.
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
            activity.dataManager.execute(activity.refreshTask);
        } else {
            Drawable drawable = null;
            if (activity.isNightMode) {
                drawable = activity.getResources()
                        .getDrawable(R.drawable.asc_night);
            } else {
                drawable = activity.getResources()
                        .getDrawable(R.drawable.asc);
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
            // In this branch sortParam is set after the icon but still before refreshTask runs, so
            // the reload sees price_asc.
            activity.sortParam = "&sort=price_asc";
            activity.dataManager.execute(activity.refreshTask);

        }
    }
}
