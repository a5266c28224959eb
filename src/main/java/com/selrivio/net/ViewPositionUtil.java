/*
 * Converts dp to whole pixels, and sums a view's top or left positions up its parent chain to get
 * its offset from the window's content view.
 */
package com.selrivio.net;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class ViewPositionUtil {

    public static int dpToPixelsF(float dp, Resources resources) {
        //dp(density independent pixel) and px(real phone pixel)
        float res = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        return (int) res;
    }

    /**
     * 获取相对于Window的顶部的距离
     */
    public static int getTopOffset(View v) {
        // Recursion stops at the view whose id is android.R.id.content, and that view's own offset
        // is included; e.g. tops of 10, 30 and 75 give 115. Each parent is cast to View, so the
        // view must sit inside that content view.
        if (v.getId() == android.R.id.content) {
            return v.getTop();
        } else {
            return v.getTop() + getTopOffset((View) v.getParent());
        }
    }

    /**
     * 获取相对于Window的左侧的距离
     */
    public static int getLeftOffset(View v) {
        if (v.getId() == android.R.id.content) {
            return v.getLeft();
        } else {
            return v.getLeft() + getLeftOffset((View) v.getParent());
        }
    }
}
