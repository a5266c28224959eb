/*
 * On a successful SMS-code request, only shows a toast saying the verification code was sent.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

class SmsCodeDealer extends ResponseHandler {

  final SmsCodeCallback parent;

  SmsCodeDealer(SmsCodeCallback parent) {
    this.parent = parent;
  }

  @Override
  public void deal(String data) {
    parent.activity.showToast("验证码已发送");
  }
}
