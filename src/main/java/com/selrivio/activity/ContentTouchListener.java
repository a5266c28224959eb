/*
 * Although named for touch, this handles clicks: it hides the host's photo panel when visible,
 * then returns the scroll view to the top-left corner.
 */
package com.selrivio.activity;

import android.view.View;

class ContentTouchListener implements View.OnClickListener {
	final InvitationCreate host;

	ContentTouchListener(InvitationCreate host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (host.photoLayout.getVisibility() == View.VISIBLE)
			host.photoLayout.setVisibility(View.GONE);
		host.scrollView.scrollTo(0, 0);
	}
}
