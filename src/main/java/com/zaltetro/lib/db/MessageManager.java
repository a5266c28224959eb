/*
 * Gives the app one shared entry point to stored chat messages. The first getInstance call
 * constructs a MessageDao, which opens the database and captures the account settings, and every
 * method then forwards to MessageDao's static methods. Save methods stamp rows with
 * ChatUtils.getCurrentDateTime and reject some input before it reaches the database. Later
 * getInstance calls ignore their context argument.
 */
package com.zaltetro.lib.db;

import android.content.Context;

import com.zaltetro.lib.util.ChatUtils;
import com.zaltetro.lib.util.LogUtil;

import java.util.ArrayList;

public class MessageManager {
	private static MessageManager instance = null;
	
	private MessageManager(Context context){
		new MessageDao(context);
	}

	public static MessageManager getInstance(Context context) {
		if(instance==null)
			instance = new MessageManager(context);
		return instance;
	}
	
	public ArrayList getMessages(String username, int offset, int limit){
		return MessageDao.queryMessages(username, offset, limit);
	}
	
	public void updateSendStatus(String msgPacketId, int sendstatus){
		MessageDao.updateSendStatus(msgPacketId, sendstatus);
	}
	
	public boolean deleteMessage(int id){
		return MessageDao.deleteMessage(id);
	}

	public boolean saveMessage(String name, String msg, int issend){
		// Returns false without writing when name or msg is null, blank after trimming, or
		// contains a single quote; for example, msg "it's" is refused.
		if(name == null || msg == null || name.trim().length() == 0 || msg.trim().length() == 0 || name.contains("'") || msg.contains("'")){
			return false;
		}
		
		return MessageDao.insertMessage(name, ChatUtils.getCurrentDateTime(), msg, issend);
	}
	
	public boolean saveMessage(String name, String msg, int issend, String msgpacketid){
		// Logging happens before validation, so rejected messages are logged too. The new row is
		// saved with sendstatus 1.
		LogUtil.log(ChatUtils.getCurrentDateTime()+":"+msg);
		if(name == null || msg == null || name.trim().length() == 0 || msg.trim().length() == 0 || name.contains("'") || msg.contains("'")){
			return false;
		}
		
		return MessageDao.insertMessage(name, ChatUtils.getCurrentDateTime(), msg, issend, msgpacketid,1);
	}

	public boolean saveVoiceMessage(String name, String msg, String voiceLength, int issend){
		if(name == null || msg == null || name.trim().length() == 0 || msg.trim().length() == 0 || name.contains("'") || msg.contains("'")){
			return false;
		}
		
		return MessageDao.insertVoiceMessage(name, ChatUtils.getCurrentDateTime(), msg, voiceLength, issend);
	}
	
	public boolean saveVoiceMessage(String name, String msg, String voiceLength, int issend, String msgpacketid){
		if(name == null || msg == null || name.trim().length() == 0 || msg.trim().length() == 0 || name.contains("'") || msg.contains("'")){
			return false;
		}
		if(msg.trim().length() == 0){
			return false;
		}
		
		return MessageDao.insertVoiceMessage(name, ChatUtils.getCurrentDateTime(), msg, voiceLength, issend, msgpacketid,1);
	}
	
	public boolean deleteChatHistory(String username) {
		// Only names containing a single quote are rejected; a null username throws
		// NullPointerException on contains, and hasMessage behaves the same way for a null msg.
		if(username.contains("'")){
			return false;
		}
		
		return MessageDao.deleteMessagesWith(username);
	}

	public boolean hasMessage(String msg){
        if (msg.contains("'")) return false;
		return MessageDao.hasMessage(msg);
	}
	
	public ArrayList getAllMessages(String username){
		return MessageDao.getAllMessages(username);
	}
	
	public int getSendStatus(String msgPacketId){
		return MessageDao.getSendStatus(msgPacketId);
	}
	
}
