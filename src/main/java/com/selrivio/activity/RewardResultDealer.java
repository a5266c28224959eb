/*
 * After a successful reward, shows a success toast, clears the reward input and reloads the
 * messages. It then returns the input area to the comments panel with the keyboard hidden, the
 * same panel state a list scroll produces.
 */
package com.selrivio.activity;

import android.view.View;

import com.selrivio.LuApplication;
import com.selrivio.callback.ResponseHandler;

class RewardResultDealer extends ResponseHandler {
	final  RewardRequestHandler requestHandler;

	RewardResultDealer(
			 RewardRequestHandler requestHandler) {
		this.requestHandler=requestHandler;
	}

	@Override
	public void deal(String response) {
		requestHandler.conversations.showToast("打赏成功");
		requestHandler.conversations.rewardEdit.setText("");
		requestHandler.conversations.loadNewMessages();
		requestHandler.conversations.rewardPanel.setVisibility(View.GONE);
		requestHandler.conversations.selectPanel.setVisibility(View.GONE);
		requestHandler.conversations.commentsPanel.setVisibility(View.VISIBLE);
		LuApplication.hideKeyboard(requestHandler.conversations);
	}
}
