/*
 * Opens the message database once through MessageDbHelper and keeps writable and readable handles
 * in static fields that every subclass shares across instances.
 */
package com.zaltetro.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class DatabaseBase {
	protected static SQLiteDatabase writableDb;
	protected static SQLiteDatabase readableDb;

	DatabaseBase(Context context) {

    	if(writableDb == null){
            MessageDbHelper mHelper = new MessageDbHelper(context);
        	writableDb = mHelper.getWritableDatabase();
        	
    		readableDb = mHelper.getReadableDatabase();
    	}
 
	}

}
