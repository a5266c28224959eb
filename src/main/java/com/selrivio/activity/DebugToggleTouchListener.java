/*
 * Hidden server switch on AppSet. Holding a touch for more than five seconds flips a stored flag
 * between the test and production APIs and then restarts the app. ACTION_DOWN records the time and
 * ACTION_UP measures the hold. The new flag value depends on which base URL is currently
 * configured; a toast reports the switch, and AppRestartRunnable runs half a second later.
 */
package com.selrivio.activity;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;

/** @noinspection UnusedDeclaration*/
class DebugToggleTouchListener implements View.OnTouchListener {
    final AppSet activity;
    private long lastDownTime;
    DebugToggleTouchListener(AppSet ref) {
        this.activity = ref;
    }

    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {

            // Example: a down at 1000 ms and an up at 7000 ms make a 6000 ms hold, which is over
            // 5000, so the switch happens. A hold of exactly 5000 ms does not switch.
            if (System.currentTimeMillis() - lastDownTime > 5000) {
                // On the test base URL the flag is written as empty to go back to production.
                // Otherwise it is written as true.
                if (ApiConfig.API_BASE_URL.equals("http://api.test.example")) {
                    LuApplication app = (LuApplication) this.activity.getApplication();
                    app.putString("FieldConfig", "keyUseTestUrl", "");
                    app.noop();
                    this.activity.showToast("已切换到正式服务器，正在清除缓存并退出应用");
                } else {
                    LuApplication app = (LuApplication) this.activity.getApplication();
                    app.putString("FieldConfig", "keyUseTestUrl", "true");
                    app.noop();
                    this.activity.showToast("已切换到测试服务器，正在清除缓存并退出应用");
                }

                // The 500 ms delay gives the toast time to appear before the process ends.
                new Handler().postDelayed(new AppRestartRunnable(this), 500);

            }

        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {

            lastDownTime = System.currentTimeMillis();

        }

        // Returning false leaves the event to the view's normal handling, such as clicks.
        return false;
    }
}
