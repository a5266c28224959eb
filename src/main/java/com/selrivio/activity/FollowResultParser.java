/*
 * Applies a finished follow or unfollow to the person-center screen. It toasts a message chosen by
 * the flag, swaps the attention button label between two escaped strings, and adjusts the count
 * shown in text_5 by one.
 */
package com.selrivio.activity;

import android.widget.Button;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;

class FollowResultParser extends ResponseHandler {
	private final boolean follow;
	final FollowResponseHandler2 owner;
	
	FollowResultParser(FollowResponseHandler2 followresponsehandler2,
			boolean flag) {
		owner = followresponsehandler2;
		follow = flag;
	}

	@Override
	public void deal(String s) {
		try {
			// The flag picks fans_8 for follow and fans_9 for unfollow; the toast and the button
			// label are set before the count is parsed.
			owner.owner.showToast((new StringBuilder()).append(
					follow ? owner.owner.getString(R.string.fans_8)
							: owner.owner.getString(R.string.fans_9)).toString());
			((Button) owner.owner.findViewById(R.id.btn_atten))
					.setText(!follow ? "\u5173\u6CE8" : "\u5DF2\u5173\u6CE8");
			TextView textview = (TextView) owner.owner
					.findViewById(R.id.text_5);
			// Non-numeric text throws NumberFormatException, which the catch prints, so the count
			// keeps its old text while the toast and the label have already changed.
			int i = Integer.parseInt(textview.getText().toString().trim());
			if (follow)
				i++;
			else
				i--;
			// Clamps at zero: unfollowing while the text reads "0" gives -1, which is shown as
			// "0".
			if (i < 0)
				i = 0;
			textview.setText((new StringBuilder()).append(i).toString());
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
