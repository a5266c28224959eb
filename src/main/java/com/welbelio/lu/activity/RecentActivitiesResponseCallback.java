/*
 * Reads ShoppingRecentActivities' sales and sorts each one against the current time. One whose end
 * time has passed competes for the last ended, one that has started but not ended becomes the
 * current one, and the rest compete for the next to start. Each one found fills its page's banner,
 * and the first two pages also get their buyer rows. Its end and start times feed the countdown,
 * whose task is then posted again. The progress dialog shows from onStart until the request fails
 * or finishes.
 */
package com.welbelio.lu.activity;

import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.ShoppingActivity;
import com.selrivio.net.http.HttpResponseHandler;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ShoppingRecentActivities' /mall/recent_activities: of the activities, the last one ended, the
 * one running and the first one to come fill the three pages; then the countdown clock starts.
 */
class RecentActivitiesResponseCallback extends HttpResponseHandler {

	final ShoppingRecentActivities activity;
	/**
	 * Every parse call in this handler reads the server times with this one pattern, in the
	 * device's default time zone.
	 */
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	RecentActivitiesResponseCallback(ShoppingRecentActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				try {
					List<ShoppingActivity> list = new Gson().fromJson(
							new JSONObject(response).getString("activities"),
							new TypeToken<List<ShoppingActivity>>() {}.getType());
					Date now = new Date();
					for (ShoppingActivity a : list) {
						// An end time equal to or before now counts as ended. Among the ended ones
						// the latest end wins: of two ending at 10:00 and 12:00, the 12:00 one is
						// kept.
						if (!parse(a.end_time).after(now)) {
							if (activity.lastActivity == null || parse(a.end_time).after(parse(activity.lastActivity.end_time))) {
								activity.lastActivity = a;
							}
						} else if (!parse(a.start_time).after(now)) {
							// If several have started and not yet ended, the last one in the list
							// is kept.
							activity.currentActivity = a;
						} else if (activity.nextActivity == null || parse(a.start_time).before(parse(activity.nextActivity.start_time))) {
							// Among the ones not yet started, the earliest start wins.
							activity.nextActivity = a;
						}
					}
					if (activity.lastActivity != null) {
						fill(activity.lastActivity, activity.firstBanner, activity.firstData);
						activity.firstAdapter.notifyDataSetChanged();
					}
					if (activity.currentActivity != null) {
						fill(activity.currentActivity, activity.secondBanner, activity.secondData);
						activity.secondAdapter.notifyDataSetChanged();
						// The countdown reads endDate and startDate on each tick. A page with no
						// activity leaves its date as it was.
						activity.endDate = parse(activity.currentActivity.end_time);
					}
					if (activity.nextActivity != null) {
						// The third page has no buyer list, so only its banner is drawn.
						fill(activity.nextActivity, activity.thirdBanner, null);
						activity.startDate = parse(activity.nextActivity.start_time);
					}
					// Removing the task first means a repeated answer does not queue a second copy
					// of updateTask.
					activity.handler.removeCallbacks(activity.updateTask);
					activity.handler.post(activity.updateTask);
				} catch (Exception e) {
					// A bad time string or bad JSON stops the handling here. The pages already
					// filled stay as they are and the countdown is not posted again.
					e.printStackTrace();
				}
			}
		});
	}

	private Date parse(String time) throws java.text.ParseException {
		return timeFormat.parse(time);
	}

	// Shows the activity's banner and puts one row per buyer in data (when the page has a list).
	private void fill(ShoppingActivity a, ImageView banner, List<Map<String, Object>> data) {
		// The banner is drawn screen-wide at a 2:1 ratio; a screen 1080 px wide gives a banner 540
		// px high.
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		activity.imageLoader.displaySimple(banner, a.banner.url, width, width / 2, 0);
		if (data == null) {
			return;
		}
		data.clear();
		for (ShoppingActivity.UserSecbuyInfos info : a.user_secbuy_infos) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("name", info.nick);
			row.put("style", info.good_name + " " + info.style_name);
			row.put("num", info.num);
			// create_time is split at its spaces into a date and a time column; if there is no
			// space, the time column stays empty.
			String[] time = info.create_time.split(" ");
			row.put("date", time[0]);
			row.put("time", time.length > 1 ? time[1] : "");
			data.add(row);
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
		activity.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		activity.removeProgressDialog();
	}
}
