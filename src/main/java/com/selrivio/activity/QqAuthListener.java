/*
 * Receives the social SDK's QQ authorization callbacks for the register screen. Start, error,
 * completion and cancel each show a short toast. On completion, the returned access token and
 * openid are sent with third_party set to qq to RegisterActivity.bindUser.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.selrivio.net.http.RequestParams;

class QqAuthListener implements SocializeListeners.UMAuthListener {

  final RegisterActivity activity;

  QqAuthListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart(SHARE_MEDIA platform) {
    Toast.makeText(activity, "授权开始", Toast.LENGTH_SHORT).show();

  }

  @Override
  public void onError(SocializeException e, SHARE_MEDIA platform) {
    Toast.makeText(activity, "授权错误", Toast.LENGTH_SHORT).show();

  }

  @Override
  public void onComplete(Bundle value, SHARE_MEDIA platform) {
    Toast.makeText(activity, "授权完成", Toast.LENGTH_SHORT).show();
    // These three values form the whole bind request; the Sina flow sends screen_name where this
    // sends openid.
    RequestParams params = new RequestParams();
    params.put("third_party", "qq");
    // Both values are read from the completion bundle by key.
    params.put("access_token", value.getString("access_token"));
    params.put("openid", value.getString("openid"));
    activity.bindUser(params);
  }

  @Override
  public void onCancel(SHARE_MEDIA platform) {
    Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();

  }
}
