/*
 * A ViewPager that detects taps. It records where the finger went down, and on the up event, if
 * the finger moved at most 10 pixels on each axis, it notifies the registered listener and
 * consumes the event instead of passing it to the pager. All other events go through the normal
 * pager handling.
 */
package com.selrivio.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SquareChildViewPager extends ViewPager {
	PointF downP = new PointF();
	PointF curP = new PointF();
	Context mContext = null;
	OnSingleTouchListener onSingleTouchListener;

	public SquareChildViewPager(Context context) {
		super(context);
		this.mContext = context;
	}

	public SquareChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The current point is taken from every event, so on ACTION_UP it holds the lift position.
		curP.x = event.getX();
		curP.y = event.getY();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 设置手指第一次按下时的点
			downP.x = event.getX();
			downP.y = event.getY();

		}
		event.getAction();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			
			float x, y ;
			if (downP.x >= curP.x)
				x = downP.x - curP.x;
			else
				x = curP.x - downP.x;

			if (downP.y >= curP.y)
				y = downP.y - curP.y;
			else
				y = curP.y - downP.y;

			// Example: a down at (100,200) and an up at (108,195) give x=8 and y=5, which counts
			// as a tap. An up at (115,200) gives x=15, so the pager handles it as a normal drag.
			if (x <= 10 && y <= 10) {
				onSingleTouch();
				return true;
			}
		}

		return super.onTouchEvent(event);

	}

	/**
	 * 点击事件处理
	 */
	private void onSingleTouch() {
		// Exceptions thrown by the listener are caught and printed, so a failing callback does not
		// stop touch handling.
		try {
			if (onSingleTouchListener != null)
				onSingleTouchListener.onSingleTouch();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置事件处理接口
	 * 
	 * @param onSingleTouchListener
	 */
	public void setOnSingleTouchListener(
			OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	/**
	 * 事件处理接口
	 */
	public interface OnSingleTouchListener {
		public void onSingleTouch();
	}
}
