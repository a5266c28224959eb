/*
 * HTTP callback for a login request made from LogoActivity. It keeps the user name and password so
 * that a successful response can pass them on to LoginResultHandler. It uses the static
 * ResponseDispatcher.pendingCallback slot: it fills the slot with a LoginFailureCallback just
 * before dispatching, and it clears the slot on failure and on finish. A failed request goes to
 * either the guide animation or RegisterActivity, with the same branching as LoginFailureCallback.
 */
package com.selrivio;

import android.content.Intent;
import android.os.Bundle;

import com.selrivio.activity.RegisterActivity;
import com.selrivio.net.http.HttpResponseHandler;

class LoginRequestHandler extends HttpResponseHandler {
    final LogoActivity logoActivity;
    private final String userName;
    private final String password;

    LoginRequestHandler(LogoActivity logoactivity, String s, String s1) {
        super();
        logoActivity = logoactivity;
        userName = s;
        password = s1;
    }

    public void onFailure(int i, String s, Throwable throwable) {
        // The shared slot is cleared first so that no stale failure callback from this request
        // stays registered.
        com.selrivio.callback.result.ResponseDispatcher.pendingCallback = null;
        // Unlike LoginFailureCallback, this path does not remove the progress dialog.
        if (!logoActivity.userRecorded)
            logoActivity.startGuideAnimation();
        else {
            Integer integer = Integer.valueOf(1);
            Bundle bundle = new Bundle();
            Intent intent = new Intent(logoActivity, RegisterActivity.class);
            bundle.putSerializable("optionShowIndex", integer);
            intent.putExtras(bundle);
            logoActivity.startActivity(intent);
            logoActivity.finish();
        }
    }

    public void onFinish() {
        // The slot is cleared again when the request finishes, whatever its outcome.
        com.selrivio.callback.result.ResponseDispatcher.pendingCallback = null;
    }

    public void onStart() {
    }

    public void onSuccess(int i, String s) {
        // The response is processed only when guideEnabled is true; otherwise a successful
        // response is dropped without any navigation.
        if (logoActivity.guideEnabled) {
            // The failure callback is placed in the static slot before handleActivityResponse
            // runs, so that call can find it.
            com.selrivio.callback.result.ResponseDispatcher.pendingCallback = new LoginFailureCallback(
                    this);
            com.selrivio.callback.result.ResponseDispatcher.handleActivityResponse(i, s, logoActivity,
                    new LoginResultHandler(this, userName, password));
        }
    }
}
