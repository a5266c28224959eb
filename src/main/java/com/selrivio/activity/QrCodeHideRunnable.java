/*
 * Posted when the QR code could not be loaded; it hides the loading view. The task reference is
 * kept but not used.
 */
package com.selrivio.activity;

import android.view.View;

/** @noinspection UnusedDeclaration*/
class QrCodeHideRunnable implements Runnable {
    final QrCodeLoadTask parent;

    private final View loadingView;

    QrCodeHideRunnable(QrCodeLoadTask ref, View view) {
        this.parent = ref;
        this.loadingView = view;
    }

    public void run() {
        this.loadingView.setVisibility(View.GONE);
    }
}
