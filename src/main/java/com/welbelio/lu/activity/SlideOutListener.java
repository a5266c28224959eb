/*
 * Animation listener that sets its view to GONE only when the animation ends. The view stays drawn
 * while it slides out and gives up its layout space afterwards.
 */
package com.welbelio.lu.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * ActivityStars' slide-out: the view hides once the animation ends.
 */
class SlideOutListener implements Animation.AnimationListener {

	final ActivityStars activity;
	private final View view;

	SlideOutListener(ActivityStars activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
