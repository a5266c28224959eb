/*
 * Parses one reward page. The rewards value goes through Gson into a list, and total becomes
 * RewardActivity.loadedCount and the text_total label. The rows are then appended to cachedRewards
 * for the list loader's update.
 */
package com.selrivio.activity;

import android.widget.TextView;

import com.google.gson.Gson;
import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.topic.Poster;
import com.selrivio.net.loader.ListLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

class RewardLoadResultHandler extends ResponseHandler {

	final RewardLoadCallback loadCallback;
	private final ListLoader rewardList;
	
	RewardLoadResultHandler(RewardLoadCallback loadCallback, ListLoader rewardList) {
		this.loadCallback = loadCallback;
		this.rewardList = rewardList;
	}

	@Override
	public void deal(String responseString) {
		try {
			Gson gson = new Gson();
			Type type2 = new RewardListTypeToken2(this).getType();
			JSONObject jsonObject = new JSONObject(responseString);
			// The rewards value is taken as text and parsed a second time by Gson, using the
			// generic type from RewardListTypeToken2.
			ArrayList<Poster.PostReward> cached = gson.fromJson(
					jsonObject.getString("rewards"),
					type2);
			final TextView numberTextView = (TextView) loadCallback.rewardActivity
					.findViewById(R.id.text_total);
			loadCallback.rewardActivity.loadedCount = jsonObject.getInt("total");
			// With total 42 the label reads fans_1 + "42" + fans_2; the count is stored before the
			// label uses it.
			numberTextView.setText(loadCallback.rewardActivity.getString(R.string.fans_1) + loadCallback.rewardActivity.loadedCount
					+ loadCallback.rewardActivity.getString(R.string.fans_2));
			loadCallback.rewardActivity.cachedRewards.addAll(cached);
			// Runs only after the rows are in cachedRewards, because update drains that
			// buffer. An exception earlier in this method skips it.
			rewardList.callback.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
