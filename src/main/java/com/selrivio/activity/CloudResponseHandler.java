package com.selrivio.activity;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.selrivio.adapter.CodeListAdapter;
import com.selrivio.model.Cloud;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Fills the host activity's views from a reply holding a "cloud" JSON object. Empty content
 * changes nothing, and any exception is printed and swallowed, so a failure partway leaves the
 * views partly updated.
 */
class CloudResponseHandler extends ResponseHandler {

	final CodeCallback host;

	CloudResponseHandler(CodeCallback activity) {
		host = activity;
	}

	@Override
	public void deal(String content) {
		try {
			if (!content.equals("")) {
				Gson gson = new Gson();
				// Gson needs this TypeToken subclass to recover Cloud as the target type.
				Type limitSharesType = new CloudTypeToken(this).getType();
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss.SSS");
				// parsed server times are shifted by the local zone and DST offsets
				Calendar cal = Calendar.getInstance();
				int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
				int dstOffset = cal.get(Calendar.DST_OFFSET);
				JSONObject json = new JSONObject(content);
				String limt = json.getString("cloud");
				host.activity.limitSharesView = gson.fromJson(limt, limitSharesType);
				// Status 3 shows the announced result, 2 starts a countdown, and 1 only sets the
				// label. Any other value leaves the label as it was.
				if (3 == host.activity.limitSharesView.status) {
					host.activity.endTimeView.setVisibility(View.GONE);
					host.activity.unveilLayout.setVisibility(View.VISIBLE);
					// Keeps the 23 characters that match the "yyyy-MM-dd HH:mm:ss.SSS" pattern. A
					// shorter string throws and ends the whole update through the outer catch.
					String announce_time = host.activity.limitSharesView.cloud_reward.announce_time
							.substring(0, 23);
					Date date = new Date();
					// If parsing fails, date keeps the current time and that is what gets shown.
					try {
						date.setTime(sdf.parse(announce_time).getTime()
								+ zoneOffset + dstOffset);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					host.activity.density.setText("揭晓时间："
							+ sdf.format(date).substring(0, 10) + " "
							+ sdf.format(date).substring(11, 23));
					String create_time = host.activity.limitSharesView.cloud_reward.create_time;
					Date date2 = new Date();
					try {
						date2.setTime(sdf.parse(create_time).getTime()
								+ zoneOffset + dstOffset);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					host.activity.userNameView1
							.setTag(host.activity.limitSharesView.cloud_reward.user);
					// An empty nick falls back to the username.
					host.activity.userNameView1
							.setText(host.activity.limitSharesView.cloud_reward.user.nick.equals("")
									? host.activity.limitSharesView.cloud_reward.user.username
									: host.activity.limitSharesView.cloud_reward.user.nick);
					host.activity.buyTimeView2.setText("【第"
							+ host.activity.limitSharesView.cloud_num + "云】"
							+ host.activity.limitSharesView.name);
					host.activity.maxView.setText("已揭晓");
				}
				if (2 == host.activity.limitSharesView.status) {
					// The countdown target is now plus the remaining seconds. For example, 90
					// gives a moment 90000 ms ahead.
					long currentTime = System.currentTimeMillis()
							+ host.activity.limitSharesView.cloud_reward.remain_seconds
							* 1000;
					host.activity.avatarView1 = new Date(currentTime);
					host.activity.maxView.setText("计算中");
				}
				if (1 == host.activity.limitSharesView.status) {
					host.activity.maxView.setText("进行中");
				}
				// Each user cloud adds five header cells (type 0), then one cell per code (type
				// 1), then empty cells (type 3) up to a multiple of five. For example, 7 codes
				// give 5 + 7 + 3 = 15 cells.
				List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
				int mybuy = 0;
				for (int i = 0; i < host.activity.limitSharesView.user_clouds
						.size(); i++) {
					mybuy += host.activity.limitSharesView.user_clouds.get(i).buy_copies;
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("type", "0");
					String buy_time = host.activity.limitSharesView.user_clouds
							.get(i).buy_time.substring(0, 23);
					Date date = new Date();
					try {
						date.setTime(sdf.parse(buy_time).getTime() + zoneOffset
								+ dstOffset);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					map.put("content", sdf.format(date).substring(0, 10) + " "
							+ sdf.format(date).substring(11, 23));
					// the buy time header fills a whole row of five cells
					list.add(map);
					// All five header cells share the same map object.
					list.add(map);
					list.add(map);
					list.add(map);
					list.add(map);
					for (int j = 0; j < host.activity.limitSharesView.user_clouds
							.get(i).codes.length; j++) {
						map = new HashMap<String, String>();
						map.put("type", "1");
						map.put("content",
								host.activity.limitSharesView.user_clouds.get(i).codes[j]);
						Log.d("test",
								"type1"
										+ host.activity.limitSharesView.user_clouds
												.get(i).codes[j]);
						list.add(map);
					}
					// pad the last row of codes with empty cells up to five
					if (5 - (host.activity.limitSharesView.user_clouds.get(i).codes.length) % 5 != 5) {
						for (int k = 0; k < 5
								- (host.activity.limitSharesView.user_clouds
										.get(i).codes.length) % 5; k++) {
							map = new HashMap<String, String>();
							map.put("type", "3");
							map.put("content", "");
							list.add(map);
						}
					}
				}
				host.activity.userNameView2 = new CodeListAdapter(host.activity, list);
				host.activity.loadingView1
						.setAdapter(host.activity.userNameView2);
				host.activity.codeView.setText(String.valueOf(mybuy));
				// The 115-unit side is scaled by itemLayout and rounded to the nearest pixel.
				host.activity.imagesView.loadImage(host.activity.progressBar,
						host.activity.limitSharesView.image.url,
						(int) (115 * host.activity.itemLayout + 0.5f),
						(int) (115 * host.activity.itemLayout + 0.5f),
						0);
				host.activity.priceView.setText("【第"
						+ host.activity.limitSharesView.cloud_num + "云】"
						+ host.activity.limitSharesView.name);
				// The bought count is max_copies minus book_remain_copies.
				host.activity.titleView
						.setText(String
								.valueOf(host.activity.limitSharesView.max_copies
										- host.activity.limitSharesView.book_remain_copies));
				host.activity.avatarView
						.setText(String
								.valueOf(host.activity.limitSharesView.max_copies));
				host.activity.boughtView
						.setText(String
								.valueOf(host.activity.limitSharesView.book_remain_copies));
				host.activity.remainView
						.setMax(host.activity.limitSharesView.max_copies);
				host.activity.remainView
						.setProgress(host.activity.limitSharesView.max_copies
								- host.activity.limitSharesView.book_remain_copies);
				String end_time = host.activity.limitSharesView.closing_time;
				Date date = new Date();
				try {
					date.setTime(sdf.parse(end_time).getTime() + zoneOffset
							+ dstOffset);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
