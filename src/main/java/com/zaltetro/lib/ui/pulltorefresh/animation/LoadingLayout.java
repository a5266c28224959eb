/*
 * Pull-to-refresh indicator that slides in and out with animations and a background chosen by pull
 * direction. It listens to its own slide animations, shows itself when one starts, and hides or
 * shows itself when one ends. It also builds a pair of 150 ms rotate animations, from 0 to -180
 * degrees and back, that hold their end angle.
 */
package com.zaltetro.lib.ui.pulltorefresh.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.zaltetro.lib.ui.pulltorefresh.PullMode;
import com.zaltetro.lib.ui.widgets.EmojiRegistry;

/**
 * 下拉刷新动画
 * 
 *
 */
@SuppressLint("ViewConstructor")
public class LoadingLayout extends FrameLayout implements Animation.AnimationListener {
	/** 滑入动画 */
	private Animation inAnimation;
	/** 滑出动画 */
	private Animation outAnimation;

	/**
	 * Length of each rotate animation, in milliseconds.
	 */
	static final int DURATION = 150;
	
	private final Animation rotateUpAnimation;
	private final Animation rotateDownAnimation;
	
	public LoadingLayout(Context context, final PullMode pullMode) {
		super(context);
		int inAnimResId, outAnimResId;
		// PULL_FROM_END uses the bottom animations and background, and every other mode uses the
		// top ones.
		switch (pullMode) {
		case PULL_FROM_END:
			inAnimResId = EmojiRegistry.getInstance(context).getAnimId("zaltetro_pulltorefresh_slide_in_from_bottom");
			outAnimResId = EmojiRegistry.getInstance(context).getAnimId("zaltetro_pulltorefresh_slide_out_to_bottom");
			setBackgroundResource(EmojiRegistry.getInstance(context).getDrawableId("zaltetro_pulltorefresh_indicator_bg_bottom"));
			break;
		default:
			inAnimResId = EmojiRegistry.getInstance(context).getAnimId("zaltetro_pulltorefresh_slide_in_from_top");
			outAnimResId = EmojiRegistry.getInstance(context).getAnimId("zaltetro_pulltorefresh_slide_out_to_top");
			setBackgroundResource(EmojiRegistry.getInstance(context).getDrawableId("zaltetro_pulltorefresh_indicator_bg_top"));
			break;
		}

		inAnimation = AnimationUtils.loadAnimation(context, inAnimResId);
		// This layout registers itself as listener so that onAnimationEnd can set the final
		// visibility.
		inAnimation.setAnimationListener(this);

		outAnimation = AnimationUtils.loadAnimation(context, outAnimResId);
		outAnimation.setAnimationListener(this);
		

		/** 向上动画 */
		final Interpolator interpolator = new LinearInterpolator();
		rotateUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setInterpolator(interpolator);
		rotateUpAnimation.setDuration(DURATION);
		// setFillAfter keeps the rotated angle after the animation ends instead of snapping back.
		rotateUpAnimation.setFillAfter(true);

		/** 向下动画 */
		rotateDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(interpolator);
		rotateDownAnimation.setDuration(DURATION);
		rotateDownAnimation.setFillAfter(true);
	}

	/**
	 * 是否可见
	 * @return
	 */
	public final boolean isVisible() {
		// While a slide is running, the view counts as visible only if it is sliding in. A slide
		// out in progress therefore already reports hidden.
		final Animation currentAnim = getAnimation();
		if (null != currentAnim) {
			return (inAnimation == currentAnim);
		}

		// With no animation attached, the real visibility decides.
		return (getVisibility() == View.VISIBLE);
	}

	public void animateOut() {
		startAnimation(outAnimation);
	}

	public void animateIn() {
		startAnimation(inAnimation);
	}

	public void onPullToRefresh() {
	}

	public void onReleaseToRefresh() {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == outAnimation) {
			// The view is hidden only after the slide-out finishes, so the slide stays on screen
			// while it plays.
			setVisibility(View.GONE);
		} else if (animation == inAnimation) {
			setVisibility(View.VISIBLE);
		}
		// Clearing the animation lets isVisible fall back to the visibility just set.
		clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Set visible at the start of both slides, so a slide out from a hidden state can still be
		// seen while it plays.
		setVisibility(View.VISIBLE);
	}
}
