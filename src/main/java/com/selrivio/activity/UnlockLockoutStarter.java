/*
 * Starts the unlock lockout: it clears the drawn pattern, disables the pattern view and starts a
 * 30001 ms countdown ticking every 1000 ms. The timer is stored on the activity as countDownTimer
 * and reaches the activity through this starter.
 */
package com.selrivio.activity;

class UnlockLockoutStarter implements Runnable {
    
    /** UnlockGesturePasswordActivity的实例 */
    final UnlockGesturePasswordActivity activity;
    
    UnlockLockoutStarter(final UnlockGesturePasswordActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lockPatternView.clearPattern();
        activity.lockPatternView.setEnabled(false);
        activity.countDownTimer = new UnlockLockoutTimer(this, 30001, 1000);
        activity.countDownTimer.start();
    }

}
