/*
 * Passes a successful config reply to ResponseDispatcher.handleContextResponse with a
 * CfgParseCallback that carries the ActivityHost, so a code-0 reply can start an update or call
 * onFallback. onFailure is empty: unlike the other config handlers, it shows no toast and the host
 * is not notified.
 */
package com.selrivio.config;

import com.selrivio.callback.ActivityHost;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class CfgUpdateHandler extends HttpResponseHandler {
    private final ActivityHost callback;
    final ConfigService activity;

    CfgUpdateHandler(ConfigService parent, ActivityHost host) {
        this.activity = parent;
        this.callback = host;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int code, String response) {
        ResponseDispatcher.handleContextResponse(code, response, this.activity, new CfgParseCallback(this, this.callback));
    }

    @Override
    public void onFailure(int code, String response, Throwable error) {
    }

    @Override
    public void onFinish() {
    }
}
