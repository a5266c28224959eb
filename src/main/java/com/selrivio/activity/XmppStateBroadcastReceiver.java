/*
 * Receives chat-service broadcasts for ProductReviews and branches on the intent action. Only a
 * connection change reaches the activity, through handleChatEvent with the new state. Actions
 * other than the three fixed strings are ignored.
 */
package com.selrivio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class XmppStateBroadcastReceiver extends BroadcastReceiver {
    final ProductReviews reviews;

    XmppStateBroadcastReceiver(ProductReviews reviews) {
        this.reviews = reviews;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // 客服系统连接状态改变
        if (action.equals("com.zaltetro.lib.action.XMPP.CONNECTION_CHANGED")) {
            // A missing new_state extra yields the default 0, which is then passed to
            // handleChatEvent like any other state.
            int connectionState = intent.getIntExtra("new_state", 0);
            reviews.handleChatEvent(connectionState);
        }
        // 收到客服消息
        else if (action.equals("com.zaltetro.lib.action.XMPP.MESSAGE_RECEIVED")) {
            intent.getStringExtra("body");
            org.jivesoftware.smack.util.StringUtils.parseName(intent.getStringExtra("from"));
        }
        // 客服在线状态应答
        else if (action.equals("com.zaltetro.lib.action.XMPP.WORKGROUP_ONLINESTATUS")) {
            String status = intent.getStringExtra("onlinestatus");
            status.equals("online");
        }
    }
}
