package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

/**
 * Tracks the HTTP lifecycle of the nickname-edit request. It shows a progress dialog on start and
 * removes it on failure and on finish. On success, the response goes to ResponseDispatcher with a
 * NickEditCallback that holds the same nick, which is written to the user only there.
 */
class NickEditListener extends HttpResponseHandler {

    final EditUserNick activity;
    private final String nick;

    NickEditListener(EditUserNick activity, String nick) {
        this.activity = activity;
        this.nick = nick;
    }

    @Override
    public void onSuccess(int statusCode, String ajax) {
        ResponseDispatcher.handleActivityResponse(statusCode, ajax, activity, new NickEditCallback(this, nick));
    }

    @Override
    public void onStart() {
        activity.showProgressDialog();
    }

    @Override
    public void onFailure(int statusCode, String error_msg, Throwable error) {
        activity.showToast(error.getMessage());
        activity.removeProgressDialog();
    }

    @Override
    public void onFinish() {
        activity.removeProgressDialog();
    }
}
