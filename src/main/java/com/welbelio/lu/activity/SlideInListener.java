/*
 * Animation listener that makes its view visible as the animation starts, so the slide-in can be
 * seen from its first frame. The end and repeat events do nothing.
 */
package com.welbelio.lu.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * ActivityStars' slide-in: the view shows as the animation starts.
 */
class SlideInListener implements Animation.AnimationListener {

	final ActivityStars activity;
	private final View view;

	SlideInListener(ActivityStars activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
