/*
 * Notification click handler whose custom-action hook has an empty body, so a click on a
 * notification with a custom action does nothing here.
 */
package com.selrivio;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class PushNotificationClickHandler extends UmengNotificationClickHandler {
    final LuApplication application;

    PushNotificationClickHandler(LuApplication luapplication) {
        super();
        application = luapplication;
    }

    public void dealWithCustomAction(Context context, UMessage umessage) {
    }
}
