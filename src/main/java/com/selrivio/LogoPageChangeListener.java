/*
 * Page-change listener for LogoActivity's pager. The only callback that acts is the page-selected
 * one, which passes the new page index to highlightPoint.
 */
package com.selrivio;

import android.support.v4.view.ViewPager;

class LogoPageChangeListener implements ViewPager.OnPageChangeListener {
    final LogoActivity logoActivity;

    LogoPageChangeListener(LogoActivity logoactivity) {
        super();
        logoActivity = logoactivity;
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float f, int j) {
    }

    public void onPageSelected(int i) {
        // i is the zero-based index of the page now selected.
        logoActivity.highlightPoint(i);
    }
}
