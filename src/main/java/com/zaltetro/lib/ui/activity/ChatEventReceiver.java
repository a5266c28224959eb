package com.zaltetro.lib.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltetro.lib.xmpp.iq.RobotJoinChat;
import com.zaltetro.lib.xmpp.iq.RobotQueryAnswer;
import com.zaltetro.lib.xmpp.iq.RobotQueryAnswerBymsg;

/**
 * Brings the service's news into the chat screen: robot answers are appended, and a received or
 * sent message (already stored by the service) makes the list reload.
 */
class ChatEventReceiver extends BroadcastReceiver {
	final KFChatActivity chat;

	ChatEventReceiver(KFChatActivity chat) {
		this.chat = chat;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.endsWith("KEFU_ROBOT_JOIN_CHAT_RESPONSE")) {
			RobotJoinChat answer = (RobotJoinChat) intent.getParcelableExtra("robot");
			chat.appendRobotAnswer(answer.getWelcomeText(), answer.getQuestionItems());
		} else if (action.endsWith("KEFU_ROBOT_QUERY_ANSWER_RESPONSE")) {
			RobotQueryAnswer answer = (RobotQueryAnswer) intent.getParcelableExtra("robot");
			// answers asked for by a FAQ screen carry no workgroup
			if (chat.workgroupName != null && chat.workgroupName.equals(answer.getWorkgroupName())) {
				chat.appendRobotAnswer(answer.getAnswerText(), answer.getQuestionItems());
			}
		} else if (action.endsWith("KEFU_ROBOT_QUERY_ANSWER_BYMSG_RESPONSE")) {
			RobotQueryAnswerBymsg answer = (RobotQueryAnswerBymsg) intent.getParcelableExtra("robot");
			chat.appendRobotAnswer(answer.getAnswerText(), answer.getQuestionItems());
		} else {
			chat.reload();
		}
	}
}
