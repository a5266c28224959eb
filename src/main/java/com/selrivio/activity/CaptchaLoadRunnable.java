/*
 * Downloads the captcha image from the API's captcha endpoint and stores it in the register
 * activity's captchaBitmap field. It then posts a CaptchaShowRunnable to the activity's handler to
 * display it. On any exception it clears captchaLoading instead.
 */
package com.selrivio.activity;

import android.view.View;
import android.widget.ImageView;

import com.selrivio.config2.ApiConfig;
import com.selrivio.net.BitmapUtils;

class CaptchaLoadRunnable implements Runnable {

  /**
   * Kept package-visible so CaptchaShowRunnable can reach the activity through this loader.
   */
  final RegisterActivity activity;
  private final ImageView image;
  private final View container;

  CaptchaLoadRunnable(RegisterActivity activity, ImageView image, View container) {
    this.activity = activity;
    this.image = image;
    this.container = container;
  }

  @Override
  public void run() {
    try {
      activity.captchaBitmap = BitmapUtils.loadBitmap(ApiConfig.API_BASE_URL + "/security/captcha");
      this.activity.handler.post(new CaptchaShowRunnable(this, image, container));
    } catch (Exception e) {
      activity.captchaLoading = false;
      e.printStackTrace();
    }
  }
}
