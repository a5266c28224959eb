/*
 * Handles HTTP results for a ConfigService. On success the reply goes through
 * ResponseDispatcher.handleContextResponse with a UserInfoParser, so only code 0 gets as far as
 * parsing the user. onFailure toasts the Throwable's message, and onStart and onFinish do nothing.
 */
package com.selrivio.config;

import android.widget.Toast;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class UserInfoHandler extends HttpResponseHandler {
    final ConfigService activity;

    UserInfoHandler(ConfigService parent) {
        this.activity = parent;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int code, String response) {
        ResponseDispatcher.handleContextResponse(code, response, this.activity, new UserInfoParser(this));
    }

    @Override
    public void onFailure(int code, String response, Throwable error) {
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
    }
}
