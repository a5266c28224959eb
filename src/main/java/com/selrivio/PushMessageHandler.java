/*
 * Push message handler that receives custom messages and posts each one, wrapped in a
 * PushMessageDispatcher, to the application's main looper.
 */
package com.selrivio;

import android.content.Context;
import android.os.Handler;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class PushMessageHandler extends UmengMessageHandler {
    final LuApplication application;

    PushMessageHandler(LuApplication luapplication) {
        super();
        application = luapplication;
    }

    public void dealWithCustomMessage(Context context, UMessage umessage) {
        (new Handler(application.getMainLooper())).post(new PushMessageDispatcher(
                this, umessage));
    }
}
