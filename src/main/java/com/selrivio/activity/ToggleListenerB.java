package com.selrivio.activity;

import android.widget.CompoundButton;

//第一个开关的状态变化监听
class ToggleListenerB implements CompoundButton.OnCheckedChangeListener {
	final UserInfoResultHandler outer;//外部类引用

	ToggleListenerB(UserInfoResultHandler userInfo) {
		outer = userInfo;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// isChecked is not passed on; toggleFollow takes no arguments.
		outer.userInfoCallback.setConversation.toggleFollow();
	}
}
