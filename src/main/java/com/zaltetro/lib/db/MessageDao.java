/*
 * Reads and writes chat rows in the message table through the static database handles that
 * DatabaseBase opens. The constructor must run before any static method is called. It opens those
 * handles and stores the AppSettings instance whose username fills the me column of every insert
 * and filters each per-account query. Queries map each row to a ChatMessage. Inserts build
 * ContentValues through the buildValues overloads and report success from the returned row id.
 * Rows are matched by _id, by msgpacketid, or by the current account together with a remote name.
 */
package com.zaltetro.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zaltetro.lib.ui.entity.ChatMessage;
import com.zaltetro.lib.util.AppSettings;
import com.zaltetro.lib.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;

public class MessageDao extends DatabaseBase {

	/**
	 * Static and overwritten by each constructor call, so every static method uses the settings
	 * object of the most recently constructed MessageDao.
	 */
	private static AppSettings account = null;
	
	MessageDao(Context context) {
	    super(context);
	    account = AppSettings.getInstance(context);
	}
	
	public static ArrayList queryMessages(String username, int offset, int limit){
		ArrayList msgList = new ArrayList();
		String sizeLimit = null;

        // Builds the SQL LIMIT clause as "offset,limit". For example, offset 20 and limit 10 give
        // "20,10", which skips the 20 newest rows and returns the next 10.
        sizeLimit = offset + "," + limit;

		// Ordering by time descending before the limit makes offset count back from the latest
		// message, so growing offsets page backwards through the history.
		Cursor cursor = readableDb.query("message", 
				new String[]{"_id", 
                             "name",
        		             "time", 
        		             "msg",
        		             "voiceLength", 
        		             "issend",
        		             "msgpacketid",
        		             "sendstatus"}, 
        		"me = ? and name = ?", 
        		new String[]{String.valueOf(account.getUsername()), String.valueOf(username)}, null, null, "time desc", sizeLimit);

		int numRows = cursor.getCount();
		// moveToFirst is called even when there are no rows; the loop then runs zero times and the
		// result is an empty list.
		cursor.moveToFirst();
		for (int i = 0; i < numRows; ++i) {
            // Column indexes follow the projection order above, so adding or reordering projected
            // columns means updating these getters too.
            int id = cursor.getInt(0);
            String remoteuser = cursor.getString(1);
            String time = cursor.getString(2);
            String msg = cursor.getString(3);
            String voicelength = cursor.getString(4);
            int issend = cursor.getInt(5);
            String msgPacketId = cursor.getString(6);
            int sendstatus = cursor.getInt(7);

            ChatMessage chatMsg = new ChatMessage(id, remoteuser, time, msg, voicelength, issend);
            chatMsg.setMsgPacketId(msgPacketId);
            chatMsg.setSendStatus(sendstatus);
            
            LogUtil.log(time+":"+msg);
	        msgList.add(chatMsg);
            
	        cursor.moveToNext();
        }
		cursor.close();
		
		if(msgList.size() > 0){
			// The page is re-sorted by ChatMessage's natural ordering, so the returned order comes
			// from its compareTo rather than from the query's time desc.
			Collections.sort(msgList);  
		}
		
		return msgList;
	}
	
	/**
	 * Queries by msgpacketid only to learn whether a matching row exists. If one does, every row
	 * with that packet id gets the new sendstatus; if none does, nothing is written.
	 */
	public static void updateSendStatus(String msgPacketId, int sendstatus){
        Cursor cursor = readableDb.query("message", 
				new String[]{"name",
        		             "msg",
        		             "issend",
        		             "sendstatus"}, 
        		             "msgpacketid = ?", 
        		new String[]{String.valueOf(msgPacketId)}, null, null, "time desc");
        if(cursor.moveToFirst()){
        	ContentValues cv = new ContentValues();
	        cv.put("sendstatus", sendstatus);
	        writableDb.update("message", cv, "msgpacketid = ?", new String[]{String.valueOf(msgPacketId)});
        }
        cursor.close();
	}
	
	public static boolean deleteMessage(int id){
		// Returns true only when exactly one row with this _id was removed; zero removed rows
		// gives false.
		int nReturn = writableDb.delete("message", "_id = '"+id+"'", null);
		if(nReturn == 1){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Removes the whole conversation between the current account and username. Returns true when
	 * at least one row was deleted and false for an empty history.
	 */
	public static boolean deleteMessagesWith(String username) {
		int nReturn = writableDb.delete("message", "me = ? and name = ?", new String[]{String.valueOf(account.getUsername()), String.valueOf(username)});
		if(nReturn >= 1){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Matches the exact msg text across all of the current account's conversations, not just one
	 * peer, and is true on one or more hits.
	 */
	public static boolean hasMessage(String msg){
		Cursor cursor = writableDb.query("message", new String[]{"msg"}, 
				"me = ? and msg = ?", 
				new String[]{String.valueOf(account.getUsername()), String.valueOf(msg)}, null, null, null);

		int num = cursor.getCount();
		cursor.close();
		
		return num >= 1;
	}
	
	public static boolean insertMessage(String remoteuser, String time, String msg, int issend) {
		ContentValues cv = buildValues(remoteuser, time, msg, issend);
		long rowID = writableDb.insert("message", null,
				cv);
		// SQLiteDatabase.insert returns -1 on failure, which maps to false; any other row id means
		// the row was stored. The other insert methods follow the same rule.
		if (rowID != -1) {
			return true;
		} else {
			return false;
		}

	}
	
	/**
	 * Also stores the packet id and an explicit send status, so the row can later be found by
	 * updateSendStatus and getSendStatus.
	 */
	public static boolean insertMessage(String remoteuser, String time, String msg, int issend, String msgpacketid, int sendstatus) {
		ContentValues cv = buildValues(remoteuser, time, msg, issend, msgpacketid, sendstatus);
		long rowID = writableDb.insert("message", null,
				cv);
		if (rowID != -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Voice variant: voicelength goes into the voiceLength column next to msg, and buildValues
	 * fixes sendstatus at 1.
	 */
	public static boolean insertVoiceMessage(String remoteuser, String time, String msg, String voicelength, int issend) {
		ContentValues cv = buildValues(remoteuser, time, msg, voicelength, issend);
		long rowID = writableDb.insert("message", null,
				cv);
		if (rowID != -1) {
			return true;
		} else {
			return false;
		}

	}
	
	public static boolean insertVoiceMessage(String remoteuser, String time, String msg, String voicelength, int issend, String msgpacketid, int sendstatus) {
		ContentValues cv = buildValues(remoteuser, time, msg, voicelength, issend, msgpacketid, sendstatus);
		long rowID = writableDb.insert("message", null,
				cv);
		if (rowID != -1) {
			return true;
		} else {
			return false;
		}

	}
	
	/**
	 * Rows saved without a packet id get sendstatus 1, and msgpacketid is left out, so that column
	 * stays NULL under the schema.
	 */
	private static ContentValues buildValues(String remoteuser, String time, String msg, int issend){
		LogUtil.log(time+":"+msg);
		ContentValues cv = new ContentValues();
		cv.put("me", account.getUsername());
		cv.put("name", remoteuser);
		cv.put("time", time);
		cv.put("msg", msg);
		cv.put("issend", issend);		
		cv.put("sendstatus", 1);
		return cv;
	}
	
	private static ContentValues buildValues(String remoteuser, String time, String msg, int issend, String msgpacketid, int sendstatus){
		LogUtil.log(time+":"+msg);
		ContentValues cv = new ContentValues();
		cv.put("me", account.getUsername());
		cv.put("name", remoteuser);
		cv.put("time", time);
		cv.put("msg", msg);
		cv.put("issend", issend);
		cv.put("msgpacketid", msgpacketid);
		cv.put("sendstatus", sendstatus);
		return cv;
	}
	
	/**
	 * Unlike the text builders, the voice builders do not log the message.
	 */
	private static ContentValues buildValues(String remoteuser, String time, String msg, String voicelength, int issend){
		ContentValues cv = new ContentValues();
		cv.put("me", account.getUsername());
		cv.put("name", remoteuser);
		cv.put("time", time);
		cv.put("voiceLength", voicelength);
		cv.put("msg", msg);
		cv.put("issend", issend);		
		cv.put("sendstatus", 1);
		return cv;
	}
	
	private static ContentValues buildValues(String remoteuser, String time, String msg, String voicelength, int issend, String msgpacketid, int sendstatus){
		ContentValues cv = new ContentValues();
		cv.put("me", account.getUsername());
		cv.put("name", remoteuser);
		cv.put("time", time);
		cv.put("voiceLength", voicelength);
		cv.put("msg", msg);
		cv.put("issend", issend);
		cv.put("msgpacketid", msgpacketid);
		cv.put("sendstatus", sendstatus);
		return cv;
	}
	
	
	/**
	 * Uses the same row mapping as queryMessages but with no limit, no ORDER BY and no sort, so
	 * rows come back in whatever order SQLite returns them.
	 */
	public static ArrayList getAllMessages(String username){
		ArrayList msgList = new ArrayList();
		
		Cursor cursor = readableDb.query("message", 
				new String[]{"_id", 
                             "name",
        		             "time", 
        		             "msg",
        		             "voiceLength", 
        		             "issend",
        		             "msgpacketid",
        		             "sendstatus"}, 
        		"me = ? and name = ?", 
        		new String[]{String.valueOf(account.getUsername()), String.valueOf(username)}, null, null, null);

		int numRows = cursor.getCount();
		cursor.moveToFirst();
		for (int i = 0; i < numRows; ++i) {
            int id = cursor.getInt(0);
            String remoteuser = cursor.getString(1);
            String time = cursor.getString(2);
            String msg = cursor.getString(3);
            String voicelength = cursor.getString(4);
            int issend = cursor.getInt(5);
            String msgPacketId = cursor.getString(6);
            int sendstatus = cursor.getInt(7);

            ChatMessage chatMsg = new ChatMessage(id, remoteuser, time, msg, voicelength, issend);
            chatMsg.setMsgPacketId(msgPacketId);
            chatMsg.setSendStatus(sendstatus);
            
	        msgList.add(chatMsg);
            
	        cursor.moveToNext();
        }
		cursor.close();

		return msgList;		
	}
	
	public static int getSendStatus(String msgPacketId){
		// Defaults to 2 when no row carries this packet id. Otherwise it returns the sendstatus of
		// the first matching row, looked up by column name rather than by index.
		int sendstatus = 2;
		Cursor cursor = readableDb.query("message", 
				new String[]{"sendstatus"},
				    "msgpacketid = ?", 
				    new String[]{String.valueOf(msgPacketId)}, null, null, null);
		if (cursor.moveToFirst()) {
			sendstatus = cursor.getInt(cursor
					.getColumnIndex("sendstatus"));
			
		}
		cursor.close();
		return sendstatus;
	}
	
}
