package com.zaltetro.lib.ui.pulltorefresh.animation;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Sets a view's layer type (API 11 and later).
 */
@TargetApi(11)
class ViewLayerCompat {
    /**
     * A null paint is passed, so the layer gets no custom paint.
     */
    public static void setLayerType(View view, int type) {
        view.setLayerType(type, null);
    }
}
