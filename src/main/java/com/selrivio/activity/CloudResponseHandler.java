/*
 * Turns a cloud-detail JSON reply into screen state. The "cloud" member is deserialized into a
 * Cloud, and its status picks which header fields are filled. Every participation record is then
 * flattened into a five-column grid of cells for CodeListAdapter. Server timestamps are parsed to
 * millisecond precision and shifted by the device's zone and DST offsets before display, and
 * progress, counts and the goods image are filled last. Any exception, including a missing field,
 * is printed and skips the remaining updates; an empty reply changes nothing.
 */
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
				// CloudTypeToken carries the Cloud type so Gson can build the object from the
				// nested JSON string.
				Type limitSharesType = new CloudTypeToken(this).getType();
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss.SSS");
				// parsed server times are shifted by the local zone and DST offsets
				Calendar cal = Calendar.getInstance();
				int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
				int dstOffset = cal.get(Calendar.DST_OFFSET);
				JSONObject json = new JSONObject(content);
				String limt = json.getString("cloud");
				host.activity.cloud = gson.fromJson(limt, limitSharesType);
				// Status 3 is the announced case; statuses 1, 2 and 3 are checked independently,
				// so any other value sets no state label.
				if (3 == host.activity.cloud.status) {
					host.activity.openLayout.setVisibility(View.GONE);
					host.activity.closedLayout.setVisibility(View.VISIBLE);
					// The first 23 characters match the pattern length, so text after the
					// milliseconds is dropped; a shorter string throws and ends the method through
					// the outer catch.
					String announce_time = host.activity.cloud.cloud_reward.announce_time
							.substring(0, 23);
					Date date = new Date();
					// On a parse failure, date keeps the current device time.
					try {
						date.setTime(sdf.parse(announce_time).getTime()
								+ zoneOffset + dstOffset);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					host.activity.unveilTimeView.setText("揭晓时间："
							+ sdf.format(date).substring(0, 10) + " "
							+ sdf.format(date).substring(11, 23));
					String create_time = host.activity.cloud.cloud_reward.create_time;
					Date date2 = new Date();
					try {
						date2.setTime(sdf.parse(create_time).getTime()
								+ zoneOffset + dstOffset);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					host.activity.userNameView
							.setTag(host.activity.cloud.cloud_reward.user);
					// An empty nick falls back to username.
					host.activity.userNameView
							.setText(host.activity.cloud.cloud_reward.user.nick.equals("")
									? host.activity.cloud.cloud_reward.user.username
									: host.activity.cloud.cloud_reward.user.nick);
					host.activity.goodsTitleView.setText("【第"
							+ host.activity.cloud.cloud_num + "云】"
							+ host.activity.cloud.name);
					host.activity.stateView.setText("已揭晓");
				}
				if (2 == host.activity.cloud.status) {
					// The unveil moment is projected from the device clock: with 30 remaining
					// seconds it lands 30,000 ms after now.
					long currentTime = System.currentTimeMillis()
							+ host.activity.cloud.cloud_reward.remain_seconds
							* 1000;
					host.activity.unveilDate = new Date(currentTime);
					host.activity.stateView.setText("计算中");
				}
				if (1 == host.activity.cloud.status) {
					host.activity.stateView.setText("进行中");
				}
				List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
				int mybuy = 0;
				for (int i = 0; i < host.activity.cloud.user_clouds
						.size(); i++) {
					mybuy += host.activity.cloud.user_clouds.get(i).buy_copies;
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("type", "0");
					String buy_time = host.activity.cloud.user_clouds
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
					list.add(map);
					list.add(map);
					list.add(map);
					list.add(map);
					for (int j = 0; j < host.activity.cloud.user_clouds
							.get(i).codes.length; j++) {
						map = new HashMap<String, String>();
						map.put("type", "1");
						map.put("content",
								host.activity.cloud.user_clouds.get(i).codes[j]);
						Log.d("test",
								"type1"
										+ host.activity.cloud.user_clouds
												.get(i).codes[j]);
						list.add(map);
					}
					// pad the last row of codes with empty cells up to five
					if (5 - (host.activity.cloud.user_clouds.get(i).codes.length) % 5 != 5) {
						// With 7 codes, 7 % 5 = 2, so three blank cells follow, giving 5 header +
						// 7 + 3 = 15 cells; with 10 codes the test above sees 5 and adds none.
						for (int k = 0; k < 5
								- (host.activity.cloud.user_clouds
										.get(i).codes.length) % 5; k++) {
							map = new HashMap<String, String>();
							map.put("type", "3");
							map.put("content", "");
							list.add(map);
						}
					}
				}
				// The adapter is rebuilt on every reply, so a reload replaces the whole grid.
				host.activity.adapter = new CodeListAdapter(host.activity, list);
				host.activity.codeList
						.setAdapter(host.activity.adapter);
				// countView shows the sum of buy_copies over all records.
				host.activity.countView.setText(String.valueOf(mybuy));
				// The 115-unit side is scaled by density and rounded to the nearest pixel.
				host.activity.imageLoader.displaySimple(host.activity.goodsImage,
						host.activity.cloud.image.url,
						(int) (115 * host.activity.density + 0.5f),
						(int) (115 * host.activity.density + 0.5f),
						0);
				host.activity.subtitleView.setText("【第"
						+ host.activity.cloud.cloud_num + "云】"
						+ host.activity.cloud.name);
				// Bought copies are max_copies minus book_remain_copies; for example, 100 and 37
				// give 63, which is also the progress bar value against a maximum of 100.
				host.activity.boughtView
						.setText(String
								.valueOf(host.activity.cloud.max_copies
										- host.activity.cloud.book_remain_copies));
				host.activity.maxView
						.setText(String
								.valueOf(host.activity.cloud.max_copies));
				host.activity.remainView
						.setText(String
								.valueOf(host.activity.cloud.book_remain_copies));
				host.activity.progressBar
						.setMax(host.activity.cloud.max_copies);
				host.activity.progressBar
						.setProgress(host.activity.cloud.max_copies
								- host.activity.cloud.book_remain_copies);
				String end_time = host.activity.cloud.closing_time;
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
