/*
 * Turns a successful attention-list reply into Follow entries and appends them to the activity's
 * followCache. It then stores the reply's total, writes it into the total label and tells the
 * loader's callback that the page is loaded.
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

class AttentionListParser extends ResponseHandler {
	final AttentionListHandler listHandler;
	private final ListLoader callback;

	AttentionListParser(AttentionListHandler listHandler, ListLoader callback) {
		this.listHandler = listHandler;
		this.callback = callback;
	}

	@Override
	public void deal(String arg0) {
		try {
			Gson gson = new Gson();
			// The TypeToken subclass keeps the generic ArrayList<Follow> type, so Gson builds
			// Follow elements from the follows string.
			Type type = new AttentionListTypeToken(this).getType();
			JSONObject jo = new JSONObject(arg0);
			ArrayList<Follow> topics = gson.fromJson(jo.getString("follows"),
					type);
			listHandler.attention.followCache.addAll(topics);
			TextView tv_total = (TextView) listHandler.attention.findViewById(R.id.text_total);
			listHandler.attention.total = jo.getInt("total");
			// The label reads fans_1 + total + fans_2; for example, a total of 12 sits between the
			// two resource strings.
			tv_total.setText(listHandler.attention.getString(R.string.fans_1) + listHandler.attention.total + listHandler.attention.getString(R.string.fans_2));
			callback.callback.onLoaded();
		} catch (Exception e) {
			e.printStackTrace();
			// onLoaded is also called on any parse error, so the loader's callback still runs even
			// when no entries were added.
			callback.callback.onLoaded();
		}
	}
}
