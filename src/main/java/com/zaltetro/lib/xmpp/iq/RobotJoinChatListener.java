/*
 * Broadcasts each received RobotJoinChat, putting the packet under the "robot" extra of an intent
 * with the join-chat response action.
 */
package com.zaltetro.lib.xmpp.iq;

import android.content.Context;
import android.content.Intent;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

public class RobotJoinChatListener implements PacketListener {
	private Context mContext;

	public RobotJoinChatListener(Context context) {
		this.mContext = context;
	}

	@Override
	public void processPacket(Packet packet) {

		// The cast throws ClassCastException for other packet types, which RobotJoinChatFilter
		// rejects.
		RobotJoinChat robot = (RobotJoinChat)packet;
		
        Intent intent = new Intent("com.zaltetro.lib.action.KEFU_ROBOT_JOIN_CHAT_RESPONSE");
        intent.putExtra("robot", robot);
        mContext.sendBroadcast(intent);
		
	}

}
