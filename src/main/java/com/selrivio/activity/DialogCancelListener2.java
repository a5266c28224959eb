/*
 * Click listener that only cancels the dialog it was built with and leaves the screen's state
 * unchanged.
 */
package com.selrivio.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 通用处理类
 *
 */
class DialogCancelListener2 implements View.OnClickListener {
	
	private final Dialog dialog;
	final InvitationDetail detail;
	
	DialogCancelListener2(InvitationDetail invitationDetail, Dialog dialog) {
		this.dialog = dialog;
		this.detail = invitationDetail;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
