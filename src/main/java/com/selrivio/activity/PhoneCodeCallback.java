/*
 * Shows a fixed code-sent toast on any dispatched success, without reading the response body.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

class PhoneCodeCallback extends ResponseHandler {

    final PhoneCodeListener listener;

    PhoneCodeCallback(PhoneCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void deal(String responseString) {
        listener.activity.showToast("验证码已发送");
    }

}
