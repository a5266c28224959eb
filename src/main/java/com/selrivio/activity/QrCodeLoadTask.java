/*
 * Background work for ActivityShareCoupon that builds the user's invitation link, fetches a QR
 * image of it and hands the result to the UI thread. The link uses the alternate web base for the
 * lite edition and carries the current user's id. It is stored as shareUrl, then URL-encoded into
 * the API's QR code endpoint, and the downloaded bitmap goes into qrBitmap. On success the task
 * posts QrCodeShowRunnable; on any exception it sets qrLoaded to false and posts
 * QrCodeHideRunnable.
 */
package com.selrivio.activity;

import android.view.View;
import android.widget.ImageView;

import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.net.BitmapUtils;

import java.net.URLEncoder;

/** @noinspection UnusedDeclaration*/
class QrCodeLoadTask implements Runnable {
    final ActivityShareCoupon activity;

    private final ImageView qrImageView;
    private final View loadingView;

    QrCodeLoadTask(ActivityShareCoupon ref, ImageView imageView, View view) {
        this.activity = ref;
        this.qrImageView = imageView;
        this.loadingView = view;
    }

    public void run() {
        try {
            String flavor_url = ApiConfig.WEB_BASE_URL;
            if (((LuApplication)this.activity.getApplication()).getEdition().equals("lite")) {
                flavor_url = ApiConfig.WEB_BASE_URL_ALT;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(flavor_url);
            sb.append("/register");
            sb.append("?invited_by_user_id=");
            sb.append(LuApplication.currentUser.id);
            // Example: for user id 42, the link is the web base followed by
            // /register?invited_by_user_id=42.
            this.activity.shareUrl = sb.toString();

            StringBuilder sb2 = new StringBuilder();
            sb2.append(ApiConfig.API_BASE_URL);
            sb2.append("/util/qrcode");
            sb2.append("?text=");
            // Encoding turns the ? and = inside the link into part of the text value instead of
            // extra query parameters of the QR request.
            sb2.append(URLEncoder.encode(this.activity.shareUrl, "UTF-8"));
            String str = sb2.toString();

            // The bitmap is handed over through the activity's field, not the runnable, and
            // QrCodeShowRunnable reads it from there.
            this.activity.qrBitmap = BitmapUtils.loadBitmap(str);
            this.activity.handler.post(new QrCodeShowRunnable(this, this.qrImageView, this.loadingView));
        } catch (Exception e) {
            this.activity.qrLoaded = false;
            e.printStackTrace();
            this.activity.handler.post(new QrCodeHideRunnable(this, this.loadingView));
        }
    }
}
