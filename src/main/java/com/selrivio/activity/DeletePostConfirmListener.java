/*
 * Positive-button listener for the delete confirmation dialog; a click asks the activity to delete
 * the poster that was captured when the dialog was built.
 */
package com.selrivio.activity;

import android.content.DialogInterface;

import com.selrivio.model.topic.Poster;

// 删除评论监听器（确认删除评论）
class DeletePostConfirmListener implements DialogInterface.OnClickListener {
	InvitationDetail detail;
	private final Poster poster;

	DeletePostConfirmListener(InvitationDetail detail, Poster poster) {
		this.detail = detail;
		this.poster = poster;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		detail.deletePost(poster);
	}
}
