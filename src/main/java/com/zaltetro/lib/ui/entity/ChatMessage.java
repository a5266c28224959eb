package com.zaltetro.lib.ui.entity;

/**
 * One chat row as stored in the message table. type is the issend column: 1 = sent by this user.
 * status: 1 sending, 2 sent, 3 failed. Rows sort by time, oldest first.
 */
public class ChatMessage implements Comparable {

	private int id;
	private String name;
	private String date;
	private String content;
	private String voiceLength;
	private int type;
	private String msgPacketId;
	private int status;

	public ChatMessage(int id, String name, String date, String content, String voiceLength, int type) {
		this.id = id;
		this.name = name;
		this.date = date;
		this.content = content;
		this.voiceLength = voiceLength;
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public String getDate() {
		return date;
	}

	public String getContent() {
		return content;
	}

	public String getVoiceLength() {
		return voiceLength;
	}

	public int getStatus() {
		return status;
	}

	public void setSendStatus(int status) {
		this.status = status;
	}

	public void setMsgPacketId(String msgPacketId) {
		this.msgPacketId = msgPacketId;
	}

	@Override
	public int compareTo(Object another) {
		ChatMessage other = (ChatMessage) another;
		int byDate = String.valueOf(date).compareTo(String.valueOf(other.date));
		return byDate != 0 ? byDate : id - other.id;
	}
}
