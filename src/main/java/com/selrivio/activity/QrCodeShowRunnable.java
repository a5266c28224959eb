/*
 * Runs after a QR download to put the bitmap into the image view and hide the loading view. If
 * qrBitmap is null, it does nothing.
 */
package com.selrivio.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

/** @noinspection UnusedDeclaration*/
class QrCodeShowRunnable implements Runnable {
    final QrCodeLoadTask parent;

    private final ImageView qrImageView;
    private final View loadingView;
    QrCodeShowRunnable(QrCodeLoadTask ref, ImageView imageView, View view) {
        this.parent = ref;
        this.qrImageView = imageView;
        this.loadingView = view;
    }

    public void run() {
        if (this.parent.activity.qrBitmap != null) {
            // The same bitmap is set both as the view's background and as its image content.
            this.qrImageView.setBackgroundDrawable(
                    new BitmapDrawable(this.parent.activity.qrBitmap));
            this.qrImageView.setImageBitmap(this.parent.activity.qrBitmap);
            // The field is cleared once used, so a second run finds null and changes nothing.
            this.parent.activity.qrBitmap = null;
            this.loadingView.setVisibility(View.GONE);
            this.parent.activity.qrLoaded = false;
        }
    }
}
