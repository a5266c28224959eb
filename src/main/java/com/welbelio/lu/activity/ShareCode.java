/*
 * Page showing a QR code for sharing: the saved night mode preference picks the theme before the
 * layout is inflated, and for the lite flavor the default QR image is replaced with the lite one.
 * onClick closes the page on the return button.
 */
package com.welbelio.lu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welbelio.lu.LuApplication;
import com.welbelio.lu.view.YlActivity;
import com.selrivio.R;

public class ShareCode extends YlActivity implements View.OnClickListener {
    private static String TAG = "ShareCode";
    private boolean nightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LuApplication app = (LuApplication) this.getApplication();
        nightMode = app.getBooleanPref("FieldUser", "night_mode", false);
        if (nightMode) {
            this.setTheme(R.style.main_activity_night_mode);
        } else {
            this.setTheme(R.style.main_activity_white_mode);
        }
        setContentView(R.layout.activity_share_code);
        ImageView qrImage = (ImageView) findViewById(R.id.iv_qr_code);
        // Only the lite flavor changes the image; other flavors keep the one set in the layout.
        if (app.getFlavor().equals("lite")) {
            qrImage.setImageResource(R.drawable.qr_code_lite);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
        }
    }

}
