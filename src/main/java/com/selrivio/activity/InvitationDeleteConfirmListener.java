/*
 * Confirm-button listener for the delete dialog: it cancels the dialog first, then asks the
 * InvitationDetail screen to delete its current topic by id.
 */
package com.selrivio.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 专门为删除动态框提供事件处理
 *
 */
class InvitationDeleteConfirmListener implements View.OnClickListener {

	private final Dialog dialog;
	final InvitationDetail detail;
	
	InvitationDeleteConfirmListener(InvitationDetail invitationDetail, Dialog dialog) {
		this.dialog = dialog;
		this.detail = invitationDetail;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		detail.deleteTopic(detail.topic.id);
	}
	
}
