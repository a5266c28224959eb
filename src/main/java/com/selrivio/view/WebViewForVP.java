/*
 * Makes a WebView skip touch-down: on ACTION_DOWN it fires onScrollChanged once with unchanged
 * positions and returns false, and every other event goes to WebView.
 */
package com.selrivio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 按下事件不交给WebView处理，只触发一次滚动回调
 * 
 * 
 */
public class WebViewForVP extends WebView
{

	public WebViewForVP(Context context)
	{
		super(context);
	}

	public WebViewForVP(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public WebViewForVP(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Returning false leaves the down event unconsumed, so a parent can handle it.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			this.onScrollChanged(this.getScrollX(), this.getScrollY(), this.getScrollX(), this.getScrollY());
			return false;
		}
		return super.onTouchEvent(event);
	}

}
