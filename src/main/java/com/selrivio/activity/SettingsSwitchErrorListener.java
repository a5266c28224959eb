/*
 * Undoes a switch change when ResponseDispatcher reports an error. It sets the switch to the
 * opposite of the requested state and clears the pending callback slot.
 */
package com.selrivio.activity;

import com.selrivio.callback.StringCallback;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.view.MySwitch;

/** @noinspection UnusedDeclaration*/
class SettingsSwitchErrorListener implements StringCallback {
    final SettingsSwitchCallback parent;

    private final MySwitch switchView;
    private final boolean checked;

    SettingsSwitchErrorListener(SettingsSwitchCallback view, MySwitch switchView, boolean checked) {
        this.parent = view;
        this.switchView = switchView;
        this.checked = checked;
    }

    @Override
    public void onResult(String message) {
        // The message passed in is not shown here; only the switch state is reverted.
        this.switchView.setChecked(!this.checked);
        ResponseDispatcher.pendingCallback = null;
    }
}
