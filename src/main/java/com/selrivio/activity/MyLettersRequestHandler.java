/*
 * HTTP callback for a letter page request from MyLetters, which holds the refresh flag and list
 * loader for the reply. On success it goes through ResponseDispatcher to MyLettersResponseHandler;
 * on failure it shows the exception message as a toast.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

class MyLettersRequestHandler extends HttpResponseHandler {

    MyLettersRequestHandler(MyLetters myletters, boolean flag, ListLoader listloader) {
        super();
        letters = myletters;
        refresh = flag;
        callback = listloader;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int i, String s) {
    	ResponseDispatcher.handleActivityResponse(i, s, letters, new MyLettersResponseHandler(this, refresh, callback));
    }

    @Override
    public void onFailure(int i, String s, Throwable throwable) {
        // The request never reached update, so both list indicators are stopped here; the
        // progress dialog is removed in onFinish.
        letters.showToast(throwable.getMessage());
        letters.letterListView.stopLoadMore();
        letters.letterListView.stopRefresh();
    }

    @Override
    public void onFinish() {
        letters.removeProgressDialog();
    }

    final MyLetters letters;
    /**
     * True for a refresh, which lets the reply clear the letters list before new entries are
     * added; false when loading another page.
     */
    private final boolean refresh;
    private final ListLoader callback;
}
