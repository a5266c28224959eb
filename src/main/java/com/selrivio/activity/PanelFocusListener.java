/*
 * Focus listener for the reply input; gaining focus hides the selection panel and the image strip,
 * while losing focus changes nothing.
 */
package com.selrivio.activity;

import android.view.View;

class PanelFocusListener implements View.OnFocusChangeListener {
	InvitationDetail detail;

	PanelFocusListener(InvitationDetail detail) {
		this.detail = detail;
	}

	// 评论面板获得焦点，隐藏图片选择框、面板器件
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			detail.selectPanel.setVisibility(View.GONE);
			detail.imageScroll.setVisibility(View.GONE);
		}
	}
}
