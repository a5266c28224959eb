/*
 * Forwards changes of the switch it was built with to AppSet.updateSwitchSetting under the key
 * settings_notify_im_message. SettingsSwitchDealHandler compares against this same key.
 */
package com.selrivio.activity;

import android.widget.CompoundButton;

import com.selrivio.view.MySwitch;

/** @noinspection UnusedDeclaration*/
class AppSetImMessageListener implements CompoundButton.OnCheckedChangeListener {
    final AppSet activity;
    private final MySwitch switchView;
    AppSetImMessageListener(AppSet ref, MySwitch ele) {
        this.activity = ref;
        this.switchView = ele;
    }
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.updateSwitchSetting(switchView, isChecked, "settings_notify_im_message");
    }
}
