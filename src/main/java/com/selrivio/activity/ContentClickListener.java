/*
 * On click, hides the host's photo panel if it is visible, then scrolls its scroll view back to
 * the top.
 */
package com.selrivio.activity;

import android.view.View;

class ContentClickListener implements View.OnClickListener {
	final InvitationCreate host;

	ContentClickListener(InvitationCreate host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (host.photoLayout.getVisibility() == View.VISIBLE)
			host.photoLayout.setVisibility(View.GONE);
		host.scrollView.scrollTo(0, 0);
	}
}
