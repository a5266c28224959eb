/*
 * Keeps the MyLetters tab radios in step with the ViewPager. Each selected page is stored in
 * currentTab and checks the matching radio: page 0 is messages, 1 is letters and 2 is
 * notifications.
 */
package com.selrivio.activity;

import android.support.v4.view.ViewPager;

class MyLettersPageChangeListener implements ViewPager.OnPageChangeListener {

    MyLettersPageChangeListener(MyLetters myletters) {
        letters = myletters;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        letters.currentTab = i;
        switch (i) {
            case 0:
                letters.messageRadio.setChecked(true);
                break;
            case 1:
                letters.letterRadio.setChecked(true);
                break;
            case 2:
                letters.notificationRadio.setChecked(true);
                break;
            // Pages beyond 2 only update currentTab.
            default:
                break;
        }
    }

    final MyLetters letters;
}
