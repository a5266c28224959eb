package com.selrivio.activity;

import android.view.animation.Animation;

/**
 * Listener of BeautyInfo's favour expand animation. The filled icon waits for onFavorSuccess, so
 * the end of the expand changes nothing.
 */
class ExpandAnimationListener implements Animation.AnimationListener {

	final BeautyInfo owner;

	ExpandAnimationListener(BeautyInfo owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
