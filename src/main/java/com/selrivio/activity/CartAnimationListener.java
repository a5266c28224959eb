/*
 * Clears and hides ProductReviews' cartAnimIcon when the animation it listens to ends. Start and
 * repeat do nothing, so the icon stays as shown for the whole run and disappears only afterwards.
 */
package com.selrivio.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the fly-to-cart icon again once its animation has run.
 */
class CartAnimationListener implements Animation.AnimationListener {
	final ProductReviews reviews;

	CartAnimationListener(ProductReviews reviews) {
		this.reviews = reviews;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		reviews.cartAnimIcon.clearAnimation();
		reviews.cartAnimIcon.setVisibility(View.GONE);
	}
}
