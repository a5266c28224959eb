/*
 * Runs the HTTP lifecycle of deleting one Message from MyLetters. A progress dialog is shown from
 * start to finish, a failure shows the exception message as a toast, and a successful body goes
 * through ResponseDispatcher to MessageDeleteResponseHandler with the same message.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.message.Message;
import com.selrivio.net.http.HttpResponseHandler;

class MessageDeleteRequestHandler extends HttpResponseHandler {

    MessageDeleteRequestHandler(MyLetters myletters, Message message) {
        super();
        letters = myletters;
        this.message = message;
    }

    @Override
    public void onStart() {
        letters.showProgressDialog();
    }

    @Override
    public void onSuccess(int i, String s) {
        ResponseDispatcher.handleActivityResponse(i, s, letters, new MessageDeleteResponseHandler(this, message));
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
    private final Message message;
}
