/*
 * Handles Sina authorization for the register screen. Start, error and cancel do nothing. On
 * completion with a uid it asks the social service for the Sina platform info, and
 * SinaUserInfoListener turns that result into a bind request. Otherwise it shows an
 * authorization-failure toast.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class SinaAuthListener implements SocializeListeners.UMAuthListener {
  final RegisterActivity activity;

  SinaAuthListener(RegisterActivity activity) {
    this.activity = activity;

  }

  @Override
  public void onStart(SHARE_MEDIA platform) {
  }

  @Override
  public void onError(SocializeException e, SHARE_MEDIA platform) {
  }

  @Override
  public void onComplete(Bundle value, SHARE_MEDIA platform) {
    // the authorization succeeded only if a uid came back
    if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
      // The access token and screen name used for binding come from this second call, not from the
      // authorization bundle.
      activity.socialService.getPlatformInfo(activity, SHARE_MEDIA.SINA, new SinaUserInfoListener(this));
    } else {
      Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onCancel(SHARE_MEDIA platform) {
  }
}
