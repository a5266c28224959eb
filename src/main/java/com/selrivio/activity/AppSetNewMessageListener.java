/*
 * Forwards changes of the switch it was built with to AppSet.updateSwitchSetting under the key
 * settings_notify_new_message. SettingsSwitchDealHandler compares against this same key.
 */
package com.selrivio.activity;

import android.widget.CompoundButton;

import com.selrivio.view.MySwitch;

/** @noinspection UnusedDeclaration*/
class AppSetNewMessageListener implements CompoundButton.OnCheckedChangeListener {
    final AppSet activity;
    private final MySwitch switchView;
    AppSetNewMessageListener(AppSet ref, MySwitch sw) {
        this.activity = ref;
        this.switchView = sw;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.updateSwitchSetting(this.switchView, isChecked, "settings_notify_new_message");
    }
}
