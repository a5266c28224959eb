/*
 * Hides an EditText's hint while it has focus by parking the hint text in the view tag and
 * restoring it from the tag on focus loss. Gaining focus also hides picScrollLayout, and both
 * cases scroll scrollView to the top.
 */
package com.selrivio.activity;

import android.view.View;
import android.widget.EditText;

class TopicCreateFocusListener implements View.OnFocusChangeListener {

	final TopicCreate outer;

	TopicCreateFocusListener(TopicCreate outer) {
		this.outer = outer;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText editText = (EditText) v;
		if (hasFocus) {
			editText.setTag(editText.getHint().toString());
			editText.setHint("");
			outer.picScrollLayout.setVisibility(View.GONE);
		} else {
			editText.setHint(editText.getTag().toString());
		}
		outer.scrollView.scrollTo(0, 0);
	}
}
