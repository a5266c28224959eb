/*
 * Clickable link placed in robot chat messages, whose type code chooses the action. "01" joins the
 * robot chat and appends a default prompt. "02" asks to join a human chat session and appends a
 * routing notice. Any other code is sent as a question for the robot to answer, and the link text
 * is echoed. The link is drawn underlined in the paint's link colour.
 */
package com.zaltetro.lib.ui.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zaltetro.lib.c.KefuApi;
import com.zaltetro.lib.ui.activity.KFChatActivity;
import com.zaltetro.lib.ui.widgets.EmojiRegistry;
import com.zaltetro.lib.xmpp.SessionManager;

class RobotLinkSpan extends ClickableSpan {
	String type, text;
	final ChatMessageAdapter chat;
	
	public RobotLinkSpan(ChatMessageAdapter chat, String type, String text) {
		super();

		this.chat = chat;
		this.type = type;
		this.text = text;
	}

	@Override
	public void onClick(View textView) {
		// type must be non-null, because equals is called on it directly.
		if(type.equals("01"))
		{
			KefuApi.joinRobotChat(chat.userId, chat.context);
			String msg = chat.context.getString(EmojiRegistry.getInstance(chat.context).getStringId("zaltetro_robot_get_default"));
			((KFChatActivity)chat.context).appendMessage(msg, true);
		}
		else if(type.equals("02"))
		{
			//在线坐席
			KefuApi.joinChatSession(chat.userId, SessionManager.getInstance(chat.context).getSessionId(), chat.context);
			// The session id comes from the SessionManager singleton for this context.
			String msg = chat.context.getString(EmojiRegistry.getInstance(chat.context).getStringId("zaltetro_robot_is_routing_human_service"));
			((KFChatActivity)chat.context).appendMessage(msg, true);
		}
		else
		{
			//问题
			KefuApi.queryRobotAnswer(chat.userId, type, chat.context);
			((KFChatActivity)chat.context).appendMessage(text, true);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Takes the link colour the TextPaint already carries, instead of a fixed colour.
		ds.setColor(ds.linkColor);        //设置文字颜色
        ds.setUnderlineText(true);        //设置下划线 
	}
}
