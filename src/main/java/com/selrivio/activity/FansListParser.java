/*
 * Parses a fans-list reply into Follow entries and writes the reply's total into the activity's
 * pageOffset and into the total label. It then buffers the entries in pendingFollows and signals
 * the loader's callback, which moves them into the visible list.
 */
package com.selrivio.activity;

import android.widget.TextView;

import com.google.gson.Gson;
import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.user.Follow;
import com.selrivio.net.loader.ListLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

class FansListParser extends ResponseHandler {
	final FansListHandler handler;
	private final ListLoader callback;

	FansListParser(FansListHandler handler, ListLoader callback) {
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public void deal(String arg0) {
		try {
			Gson gson = new Gson();
			Type type = new FansListTypeToken(this).getType();
			JSONObject jo = new JSONObject(arg0);
			// The follows field is read as a JSON string that Gson turns into an ArrayList<Follow>
			// through FansListTypeToken.
			ArrayList<Follow> topics = gson.fromJson(jo.getString("follows"), type);
			TextView tv_total = (TextView) handler.fans
					.findViewById(R.id.text_total);
			handler.fans.pageOffset = jo.getInt("total");
			// The label reads fans_1 + total + fans_2; for example, a total of 7 sits between the
			// two resource strings.
			tv_total.setText(handler.fans.getString(R.string.fans_1) + handler.fans.pageOffset
					+ handler.fans.getString(R.string.fans_2));
			handler.fans.pendingFollows.addAll(topics);
			callback.callback.onLoaded();
		} catch (Exception e) {
			e.printStackTrace();
			// onLoaded also runs on error, so whichever load callback is attached still ends its
			// refresh or load-more state with whatever pendingFollows holds.
			callback.callback.onLoaded();
		}
	}
}
