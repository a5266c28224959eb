// The image viewer's ViewPager: the support ViewPager, whose page-change listener is also told the
// page that was left.
package com.selrivio.view.scan;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends android.support.v4.view.ViewPager {

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position, int previousPosition);

		void onPageScrollStateChanged(int state);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPageChangeListener(final OnPageChangeListener listener) {
		super.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
			// Starts at the page that is current when the listener is set, so the first selection
			// reports that page as previous; setting a new listener starts the tracking again.
			private int selected = getCurrentItem();

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				// Read before it is overwritten: moving from page 2 to 3 reports (3, 2), and a
				// next move to 4 reports (4, 3).
				int previous = selected;
				selected = position;
				listener.onPageSelected(position, previous);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				listener.onPageScrollStateChanged(state);
			}
		});
	}
}
