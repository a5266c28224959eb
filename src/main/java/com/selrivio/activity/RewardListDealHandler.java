/*
 * Parses one page of reward records into secondBuffer and then refreshes or extends secondClouds,
 * as the cloud handlers do. It then gives every status-2 record an absolute end time and schedules
 * the countdown loop run by CountdownHandler2.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.Cloud;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;
import java.util.Date;

import org.json.JSONObject;

class RewardListDealHandler extends ResponseHandler {

	@Override
	public void deal(String result) {
		try {
			// An empty body is skipped, so the end times are not recomputed and no countdown is
			// scheduled.
			if (!result.equals("")) {
				callback.fragment.secondBuffer.clear();
				Gson gson = new Gson();
				Type listType = new RewardListTypeToken(this).getType();
				JSONObject object = new JSONObject(result);
				callback.fragment.secondBuffer = gson.fromJson(object.getString("clouds"),listType);

				// no more data
				if (callback.fragment.secondBuffer.size() < callback.fragment.pageSize) {
					callback.fragment.secondListView.setPullLoadEnable(false);
				} else {
					callback.fragment.secondListView.setPullLoadEnable(true);
				}
				
				
				
				if (refresh) {
					callback.fragment.secondClouds.clear();
					if (callback.fragment.secondBuffer != null
							&& callback.fragment.secondBuffer.size() > 0) {
						callback.fragment.secondClouds.addAll(callback.fragment.secondBuffer);
						callback.fragment.secondBuffer.clear();
					}
					callback.fragment.secondAdapter.notifyDataSetChanged();
					callback.fragment.secondListView.stopRefresh();

				} else {
					if (callback.fragment.secondBuffer != null
							&& callback.fragment.secondBuffer.size() > 0) {
						callback.fragment.secondClouds.addAll(callback.fragment.secondBuffer);
						callback.fragment.secondAdapter.notifyDataSetChanged();
						callback.fragment.secondBuffer.clear();
					}
					callback.fragment.secondListView.stopLoadMore();
				}
				
				
				// Every status-2 record in secondClouds gets its startDate recomputed from its
				// remain_seconds and the current time, including records from earlier pages.
				for(int i = 0 ;i < callback.fragment.secondClouds.size();i++){
					if (callback.fragment.secondClouds.get(i).status == 2) {
						// remain_seconds is turned into milliseconds and added to now. For
						// example, 90 seconds puts startDate 90,000 ms ahead, and that is the
						// moment CountdownHandler2 counts down to.
						long curtime = System.currentTimeMillis() + callback.fragment.secondClouds.get(i).cloud_reward.remain_seconds * 1000;
						callback.fragment.secondClouds.get(i).startDate = new Date(curtime);
					}
				}
				
				
				// The first countdown tick runs one second after a successful page. Each tick
				// after that posts itself again with a 10 ms delay.
				callback.fragment.handler.postDelayed(callback.fragment.countdownTask, 1000L);

			}
		} catch (Exception e) {
			// Parse errors are printed and dropped, and the pull indicator in use is stopped.
			e.printStackTrace();
			if (refresh) {
				callback.fragment.secondListView.stopRefresh();
			} else {
				callback.fragment.secondListView.stopLoadMore();
			}
		}

	}

	final RewardListCallback callback;
	private final boolean refresh;

	RewardListDealHandler(RewardListCallback rewardlistcallback, boolean flag) {
		callback = rewardlistcallback;
		refresh = flag;
	}
}
