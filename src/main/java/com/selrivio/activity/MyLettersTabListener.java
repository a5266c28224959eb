/*
 * Turns a radio check in the MyLetters tab group into a ViewPager page change: messages go to page
 * 0, letters to 1 and notifications to 2. Any other id is ignored.
 */
package com.selrivio.activity;

import android.widget.RadioGroup;

class MyLettersTabListener implements RadioGroup.OnCheckedChangeListener {

	MyLettersTabListener(MyLetters myletters) {
		letters = myletters;
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		if (i == letters.messageRadio.getId()) {
			letters.viewPager.setCurrentItem(0);
		} else if (i == letters.letterRadio.getId()) {
			letters.viewPager.setCurrentItem(1);
		} else if (i == letters.notificationRadio.getId()) {
			letters.viewPager.setCurrentItem(2);
		}
	}

	final MyLetters letters;
}
