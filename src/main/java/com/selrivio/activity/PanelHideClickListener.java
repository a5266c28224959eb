/*
 * Click listener that collapses the selection panel and the image strip when either is visible;
 * views that are already hidden are left untouched.
 */
package com.selrivio.activity;

import android.view.View;

class PanelHideClickListener implements View.OnClickListener {

	InvitationDetail detail;

	PanelHideClickListener(InvitationDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		// 如果评论框弹出，点击帖子内容，收起

		if (detail.selectPanel.getVisibility() == View.VISIBLE)
			detail.selectPanel.setVisibility(View.GONE);
		if (detail.imageScroll.getVisibility() == View.VISIBLE)
			detail.imageScroll.setVisibility(View.GONE);

	}

}
