/*
 * Lets Gson read the Message type through getType() for LoadMessagesCallback's parsing.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.message.Message;

class MessageTypeToken2 extends TypeToken<Message> {
	final  LoadMessagesCallback loadCallback;
	MessageTypeToken2(
			 LoadMessagesCallback loadCallback) {
		this.loadCallback = loadCallback;
	}
}
