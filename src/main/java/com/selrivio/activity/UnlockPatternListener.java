/*
 * Checks each finished gesture on the unlock screen against the pattern held by the application's
 * data manager. A match shows the correct state, sets result 413, toasts and finishes. A wrong
 * pattern shorter than four cells is rejected without counting as an error, while a longer wrong
 * one increments errorCount and updates the tip. From five errors on, activity.runnable is posted
 * to the handler after 2000 ms; below that, clearTipRunnable is posted to the pattern view
 * instead.
 */
package com.selrivio.activity;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.view.LockPatternView;

import java.util.List;

class UnlockPatternListener implements LockPatternView.OnPatternListener {
    
    /** UnlockGesturePasswordActivity的实例 */
    final UnlockGesturePasswordActivity activity;
    
    UnlockPatternListener(final UnlockGesturePasswordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPatternStart() {
        // Starting a new gesture cancels any clearTipRunnable still pending from the previous
        // attempt.
        activity.lockPatternView.removeCallbacks(activity.clearTipRunnable);
        resetPatternState();
    }

    @Override
    public void onPatternCleared() {
        activity.lockPatternView.removeCallbacks(activity.clearTipRunnable);
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        if (pattern != null) {
            // The match is tested before the length, so a stored pattern shorter than four cells
            // still unlocks.
            if (LuApplication.getInstance().getDataManager().checkPattern(pattern)) {
                activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                activity.setResult(413);
                activity.showToast("解锁成功");
                activity.finish();
            } else if (pattern.size() < 4) {
                activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                activity.showToast("输入长度不够，请重试");
                // Uses errorCount unchanged, so a short pattern after five errors still schedules
                // runnable.
                if (activity.errorCount >= 5) {
                    activity.handler.removeCallbacks(activity.runnable);
                    activity.handler.postDelayed(activity.runnable, 2000);
                } else {
                    activity.lockPatternView.postDelayed(activity.clearTipRunnable, 2000);
                }
            } else {
                // Only full-length wrong patterns count toward the five-error limit.
                activity.errorCount ++;
                activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // times is the number of attempts left; e.g. the third error gives 5 - 3 = 2, and
                // a sixth gives -1, which skips the tip update.
                final int times = 5 - activity.errorCount;
                if (times >= 0) {
                    // times reaches 0 exactly on the fifth error, so the lockout toast shows once.
                    if (times == 0) {
                        activity.showToast("您已5次输错密码，请30秒后再试");
                    }
                    activity.tipText.setText("密码错误，还可以再输入" + times + "次");
                    activity.tipText.setTextColor(activity.getResources().getColor(R.color.color_input_wrong));
                    activity.tipText.startAnimation(activity.shakeAnimation);
                }

                // From the fifth error on, runnable runs after 2000 ms in place of the tip
                // clear.
                if (activity.errorCount >= 5) {
                    // removeCallbacks drops any earlier post first, so only this latest runnable
                    // stays pending on the handler.
                    activity.handler.removeCallbacks(activity.runnable);
                    activity.handler.postDelayed(activity.runnable, 2000);
                } else {
                    activity.lockPatternView.postDelayed(activity.clearTipRunnable,2000);
                }
            }
        }
    }

    private void resetPatternState() {

    }

}
