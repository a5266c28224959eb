/*
 * HTTP callback for a registration request made from LogoActivity. On success, it puts a
 * RegisterBindCallback in the shared ResponseDispatcher slot and dispatches the body to
 * RegisterResultHandler. On failure, it shows the throwable's message as a toast and logs it. On
 * finish, it clears the slot and removes the progress dialog.
 */
package com.selrivio;

import android.util.Log;

import com.selrivio.net.http.HttpResponseHandler;

class RegisterResponseHandler extends HttpResponseHandler {
    final LogoActivity logoActivity;

    RegisterResponseHandler(LogoActivity logoactivity) {
        super();
        logoActivity = logoactivity;
    }

    public void onFailure(int i, String s, Throwable throwable) {
        // The toast text is the throwable's own message, whatever it contains.
        logoActivity.showToast(throwable.getMessage());
        Log.e("fail", (new StringBuilder(String.valueOf(i))).append(", ")
                .append(s).append(", ").append(throwable.toString()).toString());
    }

    public void onFinish() {
        // Clearing the slot here stops the bind callback from staying registered after this
        // request ends.
        com.selrivio.callback.result.ResponseDispatcher.pendingCallback = null;
        logoActivity.removeProgressDialog();
        Log.e("finish()", "finish()");
    }

    public void onStart() {
    }

    public void onSuccess(int i, String s) {
        // The slot is filled before handleActivityResponse runs, so that call can find the bind
        // callback.
        com.selrivio.callback.result.ResponseDispatcher.pendingCallback = new RegisterBindCallback(this);
        com.selrivio.callback.result.ResponseDispatcher.handleActivityResponse(i, s, logoActivity,
                new RegisterResultHandler(this));
    }
}
