/*
 * Reads the new-message count from a heartbeat reply. When the count is positive, it broadcasts a
 * message intent and asks the service to build a new-message notification.
 */
package com.selrivio.config;

import android.content.Intent;
import android.util.Log;

import com.selrivio.callback.ResponseHandler;

import org.json.JSONObject;

class HeartbeatResultHandler extends ResponseHandler {
	final HeartbeatResponseHandler parent;

	HeartbeatResultHandler(HeartbeatResponseHandler parent) {
		this.parent = parent;
	}

	@Override
	public void deal(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			// A missing or non-integer field throws and is logged, so no broadcast happens.
			int new_message_count = jsonObject.getInt("new_message_count");
			// A count of zero or less only logs.
			if (new_message_count > 0) {
				Intent i = new Intent();
				i.setAction("com.broadcast.MsgReceiver");
				parent.service.sendBroadcast(i);
				ConfigService.notifyNewMessages(parent.service, new_message_count);
				Log.e("cfgService getHeart", "已经提示消息。");
			} else {
				Log.i("result", "no message");
			}
			Log.e("con", content);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("CfgService", e.toString());
		}
	}
}
