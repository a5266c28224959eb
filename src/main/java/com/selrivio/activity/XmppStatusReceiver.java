/*
 * Receives XMPP status broadcasts and, on a connection change, passes the integer new_state extra
 * to the order list's handleResult.
 */
package com.selrivio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class XmppStatusReceiver extends BroadcastReceiver
{
	final ShoppingOrderList list;

	XmppStatusReceiver(ShoppingOrderList list)
	{
		this.list = list;
	}

	public void onReceive(Context context, Intent intent)
	{
		// A broadcast with no action leaves action null, and the equals call throws.
		String action = intent.getAction();

		if (action.equals("com.zaltetro.lib.action.XMPP.CONNECTION_CHANGED")) {
			// A missing new_state extra yields 0.
			this.list.handleResult(intent.getIntExtra("new_state", 0));
		} else if (action.equals("com.zaltetro.lib.action.XMPP.MESSAGE_RECEIVED")) {
			intent.getStringExtra("body");

			org.jivesoftware.smack.util.StringUtils.parseName(intent.getStringExtra("from"));
		} else if (action.equals("com.zaltetro.lib.action.XMPP.WORKGROUP_ONLINESTATUS")) {
			// A missing onlinestatus extra makes equals throw.
			intent.getStringExtra("onlinestatus").equals("online");
		}
	}
}
