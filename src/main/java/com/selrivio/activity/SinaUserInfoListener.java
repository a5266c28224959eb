/*
 * Receives the Sina user info fetched after authorization. When the status is 200 and the info map
 * is present, it sends the access token and screen name, with third_party set to weibo, to
 * RegisterActivity.bindUser. Any other result does nothing beyond the start toast.
 */
package com.selrivio.activity;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.selrivio.net.http.RequestParams;

import java.util.Map;

class SinaUserInfoListener implements SocializeListeners.UMDataListener {
  final SinaAuthListener parent;

  SinaUserInfoListener(SinaAuthListener parent) {
    this.parent = parent;
  }

  @Override
  public void onStart() {
    Toast.makeText(parent.activity, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onComplete(int status, Map<String, Object> info) {
    if (status == 200 && info != null) {
      RequestParams params = new RequestParams();
      params.put("third_party", "weibo");
      // Throws if either key is absent, because toString is called on the map's null value.
      params.put("access_token", info.get("access_token").toString());
      params.put("screen_name", info.get("screen_name").toString());
      parent.activity.bindUser(params);
    }
  }
}
