/*
 * Cancel handler for the gesture unlock screen: it sets result code 415 and finishes the activity,
 * so the caller's onActivityResult receives 415.
 */
package com.selrivio.activity;

import android.view.View;

class UnlockCancelClickListener implements View.OnClickListener {
    
    /** UnlockGesturePasswordActivity的实例 */
    final UnlockGesturePasswordActivity activity;
    
    UnlockCancelClickListener(final UnlockGesturePasswordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.setResult(415);
        activity.finish();
    }

}
