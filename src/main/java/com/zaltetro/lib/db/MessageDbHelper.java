/*
 * Creates the single message table in zaltetro.db at schema version 1 through SQLiteOpenHelper;
 * onUpgrade only logs, so raising the version leaves existing tables and rows as they are.
 */
package com.zaltetro.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltetro.lib.util.LogUtil;

public class MessageDbHelper extends SQLiteOpenHelper {

	MessageDbHelper(Context context) {
	    super(context, "zaltetro.db", null, 1);
	    LogUtil.log("construct");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {  
		db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, me TEXT,name TEXT, time TEXT, msg TEXT, voiceLength TEXT, issend INTEGER, msgpacketid TEXT,sendstatus INTEGER)");	
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.log("onUpgrade");
	}
}
