/*
 * Gson type token for a single Message; MyLettersMessageResponseHandler uses it to turn each entry
 * of the messages array into a Message.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.message.Message;

class MessageTypeToken extends TypeToken<Message> {

	MessageTypeToken(MyLettersMessageResponseHandler mylettersmessageresponsehandler) {
		super();
		responseHandler = mylettersmessageresponsehandler;
	}

	final MyLettersMessageResponseHandler responseHandler;
}
