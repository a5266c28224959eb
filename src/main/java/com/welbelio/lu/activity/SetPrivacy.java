/*
 * Privacy settings page: it applies the saved night or day theme before inflating its layout and
 * wires the return button to close the page. Nothing else is handled; onClick ignores every other
 * view.
 */
package com.welbelio.lu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.selrivio.LuApplication;
import com.selrivio.R;

/**
 * 隐私设置
 */
public class SetPrivacy extends Activity implements View.OnClickListener {

    private boolean nightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LuApplication app = (LuApplication) this.getApplication();
        // The night mode preference defaults to false, so a missing value gives the day theme.
        nightMode = app.getBoolean("FieldUser", "night_mode", false);
        if (nightMode) {
            this.setTheme(R.style.main_activity_night_mode);
        } else {
            this.setTheme(R.style.main_activity_white_mode);
        }
        setContentView(R.layout.activity_set_privacy);
        bindReturnButton();
    }

    public void bindReturnButton() {
        View returnView = findViewById(R.id.btn_return);
        returnView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            default:
                break;
        }

    }

}
