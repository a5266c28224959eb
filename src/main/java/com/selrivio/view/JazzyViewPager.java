package com.selrivio.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager that keeps the page object of each position so the adapter can find the page view
 * again, and records the transition effect its owner picks.
 */
public class JazzyViewPager extends ViewPager {
	public enum TransitionEffect {
		Standard
	}

	private final HashMap<Integer, Object> objects = new HashMap<Integer, Object>();
	private TransitionEffect effect = TransitionEffect.Standard;

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	public void setObjectForPosition(Object obj, int position) {
		objects.put(Integer.valueOf(position), obj);
	}

	public View findViewFromObject(int position) {
		return (View) objects.get(Integer.valueOf(position));
	}
}
