/*
 * Scroll listener installed when the topic has no linked good. Every change of scroll state hides
 * the edit line, image strip, selection panel and goods panel, keeps the praise and message line
 * visible, and hides the keyboard. Both scroll events are also forwarded to listView's own
 * onScrollStateChanged and onScroll.
 */
package com.selrivio.activity;

import android.view.View;
import android.widget.AbsListView;

import com.selrivio.LuApplication;

class TopicScrollListener implements AbsListView.OnScrollListener {
	TopicRefreshCallback callback;

	TopicScrollListener(TopicRefreshCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		callback.handler.detail.listView.onScrollStateChanged(view,scrollState);
		callback.handler.detail.editLine.setVisibility(View.GONE);
		callback.handler.detail.imageScroll.setVisibility(View.GONE);
		callback.handler.detail.selectPanel.setVisibility(View.GONE);
		callback.handler.detail.praiseMsgLine.setVisibility(View.VISIBLE);
		callback.handler.detail.goodsLayout.setVisibility(View.GONE);
		LuApplication.hideKeyboard(callback.handler.detail);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		callback.handler.detail
				.listView.onScroll(view, firstVisibleItem,visibleItemCount, totalItemCount);
	}
}
