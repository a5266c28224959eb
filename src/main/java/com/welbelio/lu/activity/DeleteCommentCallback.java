/*
 * Handles the answer to deleting a mark in MyWorkViewPager. A progress dialog spans the request,
 * and a failure shows its message. On success, the row at the stored position is removed from
 * whichever list is shown.
 */
package com.welbelio.lu.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/**
 * Result of deleting a mark in MyWorkViewPager: once the server has deleted it, the row at
 * position leaves the list of the page shown.
 */
class DeleteCommentCallback extends HttpResponseHandler {

	final MyWorkViewPager activity;
	private final int position;

	DeleteCommentCallback(MyWorkViewPager activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				// If leftList is shown, the row goes from wantWorks; otherwise it goes from
				// watchedWorks. The position is checked against that list's size, so with 5 items
				// a position of 5 or -1 removes nothing. The tab is read when the answer arrives,
				// not when the delete was sent.
				if (activity.leftList.isShown() && position >= 0 && position < activity.wantWorks.size()) {
					activity.wantWorks.remove(position);
					// notifyDataSetChanged makes the adapter redraw without the removed row.
					activity.wantAdapter.notifyDataSetChanged();
				} else if (!activity.leftList.isShown() && position >= 0 && position < activity.watchedWorks.size()) {
					activity.watchedWorks.remove(position);
					activity.watchedAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
	}

	@Override
	public void onFinish() {
		activity.removeProgressDialog();
	}
}
