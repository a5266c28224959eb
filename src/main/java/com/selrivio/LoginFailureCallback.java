/*
 * Fallback that runs when a login response is handled as a failure. It first removes the progress
 * dialog. A user with no record gets the guide animation; otherwise it opens RegisterActivity with
 * optionShowIndex set to 1 and closes LogoActivity.
 */
package com.selrivio;

import android.content.Intent;
import android.os.Bundle;

import com.selrivio.activity.RegisterActivity;
import com.selrivio.callback.StringCallback;

class LoginFailureCallback implements StringCallback {
    final LoginRequestHandler loginHandler;

    LoginFailureCallback(LoginRequestHandler loginrequesthandler) {
        super();
        loginHandler = loginrequesthandler;
    }

    @Override
    public void onResult(String result) {
        loginHandler.logoActivity.removeProgressDialog();
        // userRecorded decides the path: false keeps the user on this screen with the guide
        // animation, and true sends them to registration.
        if (!loginHandler.logoActivity.userRecorded) {
            loginHandler.logoActivity.startGuideAnimation();
        } else {
            Integer index = Integer.valueOf(1);
            Bundle bundle = new Bundle();
            Intent intent = new Intent(loginHandler.logoActivity,
                    RegisterActivity.class);
            // The index is put into a Bundle as a Serializable Integer and attached to the intent
            // as extras.
            bundle.putSerializable("optionShowIndex", index);
            intent.putExtras(bundle);
            loginHandler.logoActivity.startActivity(intent);
            // finish() removes LogoActivity, so pressing back from RegisterActivity does not
            // return to it.
            loginHandler.logoActivity.finish();
        }
    }
}
