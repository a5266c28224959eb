/*
 * Handles the HTTP lifecycle of a clear request for MyLetters' messages. A progress dialog is
 * shown from start to finish, a failure shows the exception message as a toast, and a successful
 * body goes through ResponseDispatcher to ClearMessagesResponseHandler.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class ClearMessagesRequestHandler extends HttpResponseHandler {

    ClearMessagesRequestHandler(MyLetters myletters) {
        super();
        letters = myletters;
    }

    @Override
    public void onStart() {
        letters.showProgressDialog();
    }

    @Override
    public void onSuccess(int i, String s) {
    	ResponseDispatcher.handleActivityResponse(i, s, letters, new ClearMessagesResponseHandler(this));
    }

    @Override
    public void onFailure(int i, String s, Throwable throwable) {
        letters.showToast(throwable.getMessage());
    }

    @Override
    public void onFinish() {
        letters.removeProgressDialog();
    }

    final MyLetters letters;
}
