/*
 * Turns the pull-to-refresh header image through an image matrix as the pull grows, then spins it
 * endlessly while refreshing. The overridden hooks share mMatrix and the pivot:
 * onLoadingDrawableSet puts the pivot at the drawable's center, onPullImpl rotates around it,
 * refreshingImpl starts the spin, and resetImpl stops it and restores the identity matrix.
 */
package com.zaltetro.lib.ui.pulltorefresh.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.zaltetro.lib.ui.pulltorefresh.PullMode;
import com.zaltetro.lib.ui.pulltorefresh.ScrollOrientation;
import com.zaltetro.lib.ui.widgets.EmojiRegistry;

public class RotateLoadingLayout extends LoadingLayout2 {

	private final Matrix mMatrix;
	private final Animation mRotateAnimation;
	
	private Context mContext;
	private final boolean mFirstHalfRotation = true;
    private float mPivotX;
    private float mPivotY;
    
    static final int ANIMATION_DURATION = 1200;

	public RotateLoadingLayout(Context context, PullMode mode, ScrollOrientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
		
		// MATRIX scale type is needed for setImageMatrix to take effect, because the other scale
		// types ignore the image matrix.
		mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
		mMatrix = new Matrix();
		mHeaderImage.setImageMatrix(mMatrix);
		
		// Two full turns around the view's center in each 1200 ms cycle. RESTART jumps from 720
		// back to 0, which looks the same, so the spin appears seamless.
		mRotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation.setDuration(ANIMATION_DURATION);
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		mRotateAnimation.setRepeatMode(Animation.RESTART);

	}
	
	private void resetMatrix() {
		if (null != mMatrix) {
			mMatrix.reset();
			mHeaderImage.setImageMatrix(mMatrix);
		}
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		float angle;
		
        if (mFirstHalfRotation) {
            // The angle grows with the pull: scale 0.5 gives 45 degrees and scale 1 gives 90.
            angle = scaleOfLayout * 90f;
        } else {
            angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
        }

        mMatrix.setRotate(angle, mPivotX, mPivotY);
        mHeaderImage.setImageMatrix(mMatrix);
	}

	@Override
	public void onLoadingDrawableSet(Drawable imageDrawable) {
		if (null != imageDrawable) {
            // The pivot is half the intrinsic size, rounded, so a 45 by 45 drawable gives a pivot
            // of 23, 23. A null drawable leaves the previous pivot in place.
            mPivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
            mPivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
        }
	}
	
	@Override
	protected void pullToRefreshImpl() {
		// NO-OP
	}

	@Override
	protected void refreshingImpl() {
		mHeaderImage.startAnimation(mRotateAnimation);
	}

	@Override
	protected void releaseToRefreshImpl() {
		
		// NO-OP
	}

	@Override
	protected void resetImpl() {
		mHeaderImage.clearAnimation();
        resetMatrix();
	}


	@Override
	protected int getDefaultDrawableResId() {
		return EmojiRegistry.getInstance(getContext()).getDrawableId("zaltetro_pulltorefresh_rotate");
	}
	
}
