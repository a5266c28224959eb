/*
 * Gives Gson the ImP2p type through getType(); the activity reference is only stored.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.ImP2p;

class ImP2pTypeToken extends TypeToken<ImP2p> {
	final  MyLettersConversations conversations;

	ImP2pTypeToken(
			 MyLettersConversations convs) {
		conversations = convs;
	}
}
