package com.selrivio.activity;

import android.view.animation.Animation;

/**
 * Listener of BeautyInfo's favour shrink animation: when it ends the collect button gets its
 * normal scale back.
 */
class ShrinkAnimationListener implements Animation.AnimationListener {

	final BeautyInfo owner;

	ShrinkAnimationListener(BeautyInfo owner) {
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
		owner.restoreCollectButton();
	}
}
