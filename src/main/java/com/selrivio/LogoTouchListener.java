/*
 * Touch listener on LogoActivity that starts login when a finger is lifted while the pager is on
 * its third page, index 2. It never consumes the event.
 */
package com.selrivio;

import android.view.MotionEvent;
import android.view.View;

class LogoTouchListener implements android.view.View.OnTouchListener {
    final LogoActivity logoActivity;

    LogoTouchListener(LogoActivity logoactivity) {
        super();
        logoActivity = logoactivity;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_UP:
            // 在最后一页抬起手指时进入登录
            if (logoActivity.viewPager != null
                    && logoActivity.viewPager.getCurrentItem() == 2)
                logoActivity.goToLogin();
            break;
        }
        // Returning false leaves the event unconsumed, so the pager still handles the swipe.
        return false;
    }
}
