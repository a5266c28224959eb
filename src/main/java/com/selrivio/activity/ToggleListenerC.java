package com.selrivio.activity;

import android.widget.CompoundButton;

//第二个开关的状态变化监听
class ToggleListenerC implements CompoundButton.OnCheckedChangeListener {
	final UserInfoResultHandler outer;//外部类引用

	ToggleListenerC(UserInfoResultHandler userInfo) {
		outer = userInfo;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// isChecked is not passed on; toggleShield takes no arguments.
		outer.userInfoCallback.setConversation.toggleShield();
	}
}
