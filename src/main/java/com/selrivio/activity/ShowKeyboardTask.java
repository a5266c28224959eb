/*
 * Runnable that opens the soft keyboard for the jump input, fetching InputMethodManager from that
 * view's own context; showSoftInput is called with no flags.
 */
package com.selrivio.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {

	InvitationDetail detail;

	ShowKeyboardTask(InvitationDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) detail.jumpInput
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(detail.jumpInput, 0);
	}

}
