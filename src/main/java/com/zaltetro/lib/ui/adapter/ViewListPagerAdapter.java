/*
 * Pager adapter over a fixed list of prebuilt views. It adds and removes those views from the
 * ViewPager as pages come and go. Each view also serves as its own page key. The page count is the
 * list size.
 */
package com.zaltetro.lib.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewListPagerAdapter extends PagerAdapter {

	private ArrayList views;
	
	public ViewListPagerAdapter(ArrayList views) {
		this.views = views;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(
			    (android.view.View) views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(
			    (android.view.View) views.get(position));
			    // Returns the view itself as the page key, which is what lets isViewFromObject
			    // compare by identity.
			    return (views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Compares by identity, which works because every page key is the page view itself.
		return view == object;
	}

}
