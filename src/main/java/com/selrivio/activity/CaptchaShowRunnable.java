/*
 * Displays a captcha bitmap that CaptchaLoadRunnable has left on the activity. It sets the bitmap
 * on the image view, hides the container, and clears both the stored bitmap and the captchaLoading
 * flag.
 */
package com.selrivio.activity;

import android.view.View;
import android.widget.ImageView;

class CaptchaShowRunnable implements Runnable {

  final CaptchaLoadRunnable loader;
  private final ImageView image;
  private final View container;

  CaptchaShowRunnable(CaptchaLoadRunnable loader, ImageView image, View container) {
    this.loader = loader;
    this.image = image;
    this.container = container;
  }

  @Override
  public void run() {
    // When no bitmap is pending, nothing changes and captchaLoading keeps its value.
    if (this.loader.activity.captchaBitmap != null) {
      image.setImageBitmap(this.loader.activity.captchaBitmap);
      loader.activity.captchaBitmap = null;
      container.setVisibility(View.GONE);
      this.loader.activity.captchaLoading = false;
    }
  }
}
