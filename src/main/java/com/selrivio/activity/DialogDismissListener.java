/*
 * Dialog button listener with an empty onClick, for a button that needs no action beyond the
 * dialog's own handling.
 */
package com.selrivio.activity;

import android.content.DialogInterface;

// 对话框按钮监听器（不做任何操作）
class DialogDismissListener implements DialogInterface.OnClickListener {
	InvitationDetail detail;

	DialogDismissListener(InvitationDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
