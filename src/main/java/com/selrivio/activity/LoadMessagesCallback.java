/*
 * Parses one page from the "messages" array of the JSON body. The page length decides whether
 * load-more stays on, and clear empties the displayed messages list. Each parsed message is kept
 * in allMessages only if it has a context and a subtype that MessageAdapter supports. The loader's
 * callback is notified at the end.
 */
package com.selrivio.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.selrivio.message.MessageAdapter;
import com.selrivio.model.message.Message;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadMessagesCallback extends ResponseHandler {
	final  MyLettersTabRequestHandler requestHandler;
	private final boolean clear;

	private final ListLoader callback;

	LoadMessagesCallback( MyLettersTabRequestHandler requestHandler, boolean clear,
			ListLoader loader) {
		this.requestHandler = requestHandler;
		this.clear=clear;
		callback=loader;
	}

	@Override
	public void deal(String response) {
		try {
			Gson gson = new Gson();
			Type typeA = new MessageTypeToken2(this).getType();
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.getJSONArray("messages");
			// A short page means there is no more to fetch: with pageSize 20, a 12-item array
			// turns pull-to-load off, while 20 items keep it on.
			if (jsonArray.length() < requestHandler.letters.pageSize)
				requestHandler.letters.messageListView.setPullLoadEnable(false);
			else
				requestHandler.letters.messageListView.setPullLoadEnable(true);

			if (clear) {
				requestHandler.letters.messages.clear();
			}

			int i = 0;
			while (i < jsonArray.length()) {
				String str = jsonArray.getString(i);
				Message message = (Message) gson.fromJson(str, typeA);
				// Rejected messages are not kept; their subtype is only logged.
				if (null != message.context
						&& MessageAdapter.isSupportedType(message.subtype))
					requestHandler.letters.allMessages.add(message);
				else
					Log.e("message",
							"not contain this subtype " + message.subtype);
				++i;
			}
			// Not reached if any parse step throws, because the catch only prints the trace.
			callback.callback.onLoaded();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}
}
