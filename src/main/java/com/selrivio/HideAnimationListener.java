/*
 * Listener for the guide frame's show animation on LogoActivity. It makes the frame visible when
 * the animation starts. When the animation ends, it removes the animation and lays the frame out
 * again at the bounds it already has.
 */
package com.selrivio;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final LogoActivity logoActivity;

    HideAnimationListener(LogoActivity logoactivity) {
        super();
        logoActivity = logoactivity;
    }

    public void onAnimationEnd(Animation animation) {
        Log.d("LogoActivity", "getinto hideanimation, onAnimation end!");
        // The bounds are read before clearAnimation so the layout call below can reuse them after
        // the animation is removed.
        int i = logoActivity.guideFrame.getLeft();
        int j = logoActivity.guideFrame.getTop();
        int k = logoActivity.guideFrame.getWidth();
        int l = logoActivity.guideFrame.getHeight();
        logoActivity.guideFrame.clearAnimation();
        // Re-lays the frame at its own current box. For example, left 0, top 0, width 480 and
        // height 800 give layout(0, 0, 480, 800), so the frame stays where it was after the
        // animation ends.
        logoActivity.guideFrame.layout(i + 0, j + 0, i + k, j + l);
        Log.d("LogoActivity",
                (new StringBuilder(String.valueOf(i + 0))).append(",")
                        .append(j + 0).append(",").append(i + k).append(",")
                        .append(j + l).append(",").toString());
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        // The frame is made visible here so that it shows for the whole time it animates in.
        logoActivity.guideFrame.setVisibility(View.VISIBLE);
    }
}
