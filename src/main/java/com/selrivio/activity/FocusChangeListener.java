/*
 * Attach only to EditText views. On focus, the hint is kept in the tag and cleared, and the photo
 * panel is hidden; on blur, the hint is restored from the tag; the scroll view then returns to the
 * top.
 */
package com.selrivio.activity;

import android.view.View;
import android.widget.EditText;

class FocusChangeListener implements View.OnFocusChangeListener {

	final InvitationCreate host;

	FocusChangeListener(InvitationCreate host) {
		this.host = host;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText view = (EditText) v;
		if (hasFocus) {
			view.setTag(view.getHint().toString());
			view.setHint("");
			// 隐藏图片界面
			host.photoLayout.setVisibility(View.GONE);
		} else {
			view.setHint(view.getTag().toString());
		}
		host.scrollView.scrollTo(0, 0);
	}
}
