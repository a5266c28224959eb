/*
 * Reads the message field of a successful reply and shows it formatted as a toast. It then hides
 * MyGroup's action button if there is one, drops the matching row from joinedGroups and refreshes
 * the group adapter.
 */
package com.selrivio.activity;

import android.view.View;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.net.StringUtils;

import org.json.JSONObject;

class GroupJoinResponseHandler extends ResponseHandler {

	GroupJoinResponseHandler(GroupJoinRequestHandler groupjoinrequesthandler, int i) {
		super();
		requestHandler = groupjoinrequesthandler;
		position = i;
	}

	@Override
	public void deal(String s) {
		try {
			JSONObject jsonobject = new JSONObject(s);
			String s1 = jsonobject.getString("message");
			requestHandler.group.showToast(StringUtils.formatMessage(s1));
			if (requestHandler.group.actionButton != null) {
				requestHandler.group.actionButton.setVisibility(View.GONE);
			}
			// The list index is one less than the position, so position 1 removes entry 0.
			requestHandler.group.joinedGroups.remove(-1 + position);
			requestHandler.group.groupAdapter.notifyDataSetChanged();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	final GroupJoinRequestHandler requestHandler;
	private final int position;
}
