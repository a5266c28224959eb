/*
 * Replaces the letters list with a fresh first page: load() starts a new allLetters buffer and
 * posts RefreshLettersTask. onLoaded() removes the dialog, clears letters, copies the buffer in,
 * empties it and stops the refresh indicator. With an empty buffer, the list ends up empty.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class RefreshLettersCallback extends ListLoadCallback {
	final  MyLetters myLetters;
	RefreshLettersCallback(MyLetters myLetters) {
		this.myLetters = myLetters;
	}

	@Override
	public void onLoaded() {
		myLetters.removeProgressDialog();
		myLetters.letters.clear();
		if (null != myLetters.allLetters && myLetters.allLetters.size() > 0) {
			myLetters.letters.addAll(myLetters.allLetters);
			myLetters.allLetters.clear();
		}
		myLetters.letterAdapter.notifyDataSetChanged();
		myLetters.letterListView.stopRefresh();
	}

	@Override
	public void load() {
		try {
			myLetters.allLetters = new ArrayList<>();
			myLetters.uiHandler.post(new RefreshLettersTask(this));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
