/*
 * Listener for the loading frame's hide animation on LogoActivity. When the animation ends, it
 * moves the frame completely past the left edge and makes it invisible. The start and repeat
 * callbacks do nothing.
 */
package com.selrivio;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

class LoadingPageHideListener implements Animation.AnimationListener {
    final LogoActivity logoActivity;

    LoadingPageHideListener(LogoActivity logoactivity) {
        super();
        logoActivity = logoactivity;
    }

    public void onAnimationEnd(Animation animation) {
        Log.d("LogoActivity", "getinto hideanimation, onAnimation end!");
        // The new left edge is minus the width, so the right edge lands at x = 0. For example,
        // width 480 and height 800 give layout(-480, 0, 0, 800).
        int i = -logoActivity.loadingFrame.getWidth();
        int j = logoActivity.loadingFrame.getWidth();
        int k = logoActivity.loadingFrame.getHeight();
        logoActivity.loadingFrame.clearAnimation();
        logoActivity.loadingFrame.layout(i + 0, 0 + 0, i + j, 0 + k);
        Log.d("loadingPage:",
                (new StringBuilder(String.valueOf(i + 0))).append(",")
                        .append(0 + 0).append(",").append(i + j).append(",")
                        .append(0 + k).append(",").toString());
        // The frame is hidden as well as moved, so it cannot show even if a later layout pass
        // brings it back on screen.
        logoActivity.loadingFrame.setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
