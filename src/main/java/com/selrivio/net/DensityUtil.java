/*
 * Converts a dp value to pixels for the given resources' display density, truncating any fraction.
 */
package com.selrivio.net;

import android.content.res.Resources;
import android.util.TypedValue;

public class DensityUtil {
    
    public static int dpToPixels(Resources res, int dp) {
        // dp 转换为像素
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
}
