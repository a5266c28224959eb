/*
 * Broadcasts each received RobotQueryAnswerBymsg, putting the packet under the "robot" extra of an
 * intent with the by-message answer response action.
 */
package com.zaltetro.lib.xmpp.iq;

import android.content.Context;
import android.content.Intent;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

public class RobotQueryAnswerBymsgListener implements PacketListener {
	private Context mContext;

	public RobotQueryAnswerBymsgListener(Context context) {
		this.mContext = context;
	}

	@Override
	public void processPacket(Packet packet) {

		// The cast throws ClassCastException for other packet types, which
		// RobotQueryAnswerBymsgFilter rejects.
		RobotQueryAnswerBymsg robot = (RobotQueryAnswerBymsg)packet;
		
        Intent intent = new Intent("com.zaltetro.lib.action.KEFU_ROBOT_QUERY_ANSWER_BYMSG_RESPONSE");
        intent.putExtra("robot", robot);
        mContext.sendBroadcast(intent);
		
	}

}
