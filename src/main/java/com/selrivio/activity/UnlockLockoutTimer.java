/*
 * Counts down the unlock lockout. Each tick shows the seconds left in tipText; once the count is
 * spent, it restores the normal tip text and gray color. onFinish re-enables the pattern view and
 * resets errorCount.
 */
package com.selrivio.activity;

import android.os.CountDownTimer;

import com.selrivio.R;

class UnlockLockoutTimer extends CountDownTimer {
    
    /** UnlockLockoutStarter的实例 */
    final UnlockLockoutStarter starter;
    
    UnlockLockoutTimer(final UnlockLockoutStarter starter, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.starter = starter;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // One is subtracted from the whole seconds; e.g. 30001 ms gives 30 - 1 = 29, and anything
        // under 2000 ms gives 0 or less, which takes the else branch.
        final int secondsRemaining = (int) (millisUntilFinished / 1000L) - 1;
        if (secondsRemaining > 0) {
            starter.activity.tipText.setText(secondsRemaining + " 秒后重试");
        } else {
            starter.activity.tipText.setText(starter.activity.getString(R.string.text_gesture_1));
            starter.activity.tipText.setTextColor(starter.activity.getResources().getColor(R.color.gray_main));
        }
    }

    @Override
    public void onFinish() {
        starter.activity.lockPatternView.setEnabled(true);
        // Resetting to 0 means five more full-length wrong patterns are needed before
        // UnlockPatternListener's five-error branch runs again.
        starter.activity.errorCount = 0;
    }

}
