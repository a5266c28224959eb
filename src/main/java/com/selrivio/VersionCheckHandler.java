/*
 * HTTP callback for a version check started for a push message. It passes a successful body, with
 * the application as context, to VersionCheckResultHandler together with the message. The start,
 * finish and failure callbacks are empty, so errors are silent.
 */
package com.selrivio;

import com.selrivio.model.MyMsg;
import com.selrivio.net.http.HttpResponseHandler;

class VersionCheckHandler extends HttpResponseHandler {
    final LuApplication application;
    private final MyMsg msg;

    VersionCheckHandler(LuApplication luapplication, MyMsg mymsg) {
        super();
        application = luapplication;
        msg = mymsg;
    }

    public void onFailure(int i, String s, Throwable throwable) {
    }

    public void onFinish() {
    }

    public void onStart() {
    }

    public void onSuccess(int i, String s) {
        // The application context is used here, not an activity, because this request is started
        // from a push message.
        com.selrivio.callback.result.ResponseDispatcher.handleContextResponse(i, s, application,
                new VersionCheckResultHandler(this, msg));
    }
}
