/*
 * Runnable that clears the drawn pattern on the unlock screen's pattern view.
 */
package com.selrivio.activity;

class UnlockPatternClearTask implements Runnable {
    
    /** UnlockGesturePasswordActivity的实例 */
    final UnlockGesturePasswordActivity activity;
    
    UnlockPatternClearTask(final UnlockGesturePasswordActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lockPatternView.clearPattern();
    }

}
