/*
 * Renders one cloud detail response onto the ShoppingYunGouDetail screen, writing many fields of
 * that activity. deal parses the cloud member into detail.cloud and lays out the screen by status:
 * 3 shows the result with the user's code grid, 2 starts a countdown, and 1 shows the buy
 * controls. It then fills the fields shared by every status and sets the buy button from the
 * paying state and the start time. Last, it fills the record counts and the previous cloud. Any
 * exception stops the remaining updates, but views set before it keep their new state.
 */
package com.selrivio.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.selrivio.R;
import com.selrivio.adapter.CodeListAdapter;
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

class CloudDetailUpdater extends ResponseHandler {

	final DetailResponseCallback owner;
	
	CloudDetailUpdater(final DetailResponseCallback owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void deal(String response) {
		try {
			// An empty body leaves the screen untouched.
			if (!response.equals("")) {

				Gson gson = new Gson();
				Type type = new CloudTypeToken2(this).getType();
				// Server times are parsed with this pattern from their first 23 characters. A
				// shorter string throws, which ends the whole update.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss.SSS");
				Calendar cal = Calendar.getInstance();
				// Every parsed time is shifted forward by the device's zone plus DST offset. For
				// example, an offset of +8 h turns a parsed 12:00:00.000 into a displayed
				// 20:00:00.000.
				int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
				int dstOffset = cal.get(Calendar.DST_OFFSET);

				owner.detail.cloud = gson.fromJson((new JSONObject(response)).getString("cloud"), type);
				
				// Status 3: the countdown, unclosed and buy areas are hidden. The code detail,
				// result title, reward code, times, winner and the user's code grid are shown.
				if(3==owner.detail.cloud.status){
					owner.detail.codeDetailLayout.setVisibility(View.VISIBLE);
					owner.detail.winnerIconView.setVisibility(View.VISIBLE);
					owner.detail.titleView.setText("中奖结果");
					owner.detail.unveilClockView.setVisibility(View.GONE);
					owner.detail.unclosedLayout.setVisibility(View.GONE);
					owner.detail.closeLayout.setVisibility(View.VISIBLE);
					owner.detail.yungouLayout.setVisibility(View.GONE);
					owner.detail.countDetailLayout.setVisibility(View.VISIBLE);
					
					SpannableString ss = new SpannableString("幸运云购码："
							+ owner.detail.cloud.cloud_reward.code);
					// length is the code's char count, which matches the unit used by span
					// indexes.
					int length = owner.detail.cloud.cloud_reward.code.length();
					if (ShoppingYunGouDetail.isNightMode) {
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
						// Index 6 is the length of the six-character label. The first span colours
						// the label and the second colours the code. Night mode changes only the
						// two colours.
						ss.setSpan(colorSpan, 0, 6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						colorSpan = new ForegroundColorSpan(Color.parseColor("#0092ff"));
						ss.setSpan(colorSpan, 6, 6 + length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#aaaaaa"));
						ss.setSpan(colorSpan, 0, 6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						colorSpan = new ForegroundColorSpan(Color.parseColor("#ff5800"));
						ss.setSpan(colorSpan, 6, 6 + length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					owner.detail.codeView2.setText(ss);
					
					// If parsing fails, the Date keeps its construction time, so the device's
					// current time is displayed instead.
					String time = owner.detail.cloud.cloud_reward.announce_time.substring(0, 23);
					Date date = new Date();
					try {
						date.setTime(sdf.parse(time).getTime() + (zoneOffset + dstOffset));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// Joining substring(0,10) and substring(11,23) with a space reproduces the
					// full yyyy-MM-dd HH:mm:ss.SSS text.
					owner.detail.unveilTimeView2.setText("揭晓时间："
							+ sdf.format(date).substring(0, 10) + " "
							+ sdf.format(date).substring(11, 23));
					time = owner.detail.cloud.cloud_reward.buy_time.substring(0, 23);
					date = new Date();
					try {
						date.setTime(sdf.parse(time).getTime() + (zoneOffset + dstOffset));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					owner.detail.buyTimeView2.setText("云购时间："
							+ sdf.format(date).substring(0, 10) + " "
							+ sdf.format(date).substring(11, 23));
					
					// The winner's user object is attached to the avatar layout as its tag.
					owner.detail.avatarLayout2.setTag(owner.detail.cloud.cloud_reward.user);
					// The avatar is requested at the img_group_header_normal size for both width
					// and height, with loadingView2 as the placeholder view.
					owner.detail.imageDownloader.displayWithPlaceholder(owner.detail.avatarView2, owner.detail.cloud.cloud_reward.user.avatar.getUrl(),
							owner.detail.getResources().getDimensionPixelOffset(R.dimen.img_group_header_normal), owner.detail.getResources().getDimensionPixelOffset(R.dimen.img_group_header_normal), 0, 2, owner.detail.loadingView2);
					// An empty nick falls back to the username.
					owner.detail.userNameView2.setText(owner.detail.cloud.cloud_reward.user.nick.equals("") ? owner.detail.cloud.cloud_reward.user.username : owner.detail.cloud.cloud_reward.user.nick);
					
					owner.detail.priceView.setVisibility(View.GONE);
										
					// data feeds CodeListAdapter as a flat list of cells keyed by "type": "0"
					// holds a purchase time, "1" a code and "3" an empty filler.
					List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
					// totalCount sums buy_copies over all of the user's purchases and is shown in
					// countView once the loop ends.
					int totalCount=0;
					for(int i=0;i<owner.detail.cloud.user_clouds.size();i++){
						totalCount+=owner.detail.cloud.user_clouds.get(i).buy_copies;
						HashMap<String, String> item = new HashMap<String, String>();
						item.put("type", "0");
						time = owner.detail.cloud.user_clouds.get(i).buy_time.substring(0, 23);
						date = new Date();
						try {
							date.setTime(sdf.parse(time).getTime() + (zoneOffset + dstOffset));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						item.put("content", sdf.format(date).substring(0, 10) + " "
								+ sdf.format(date).substring(11, 23));
						// The same time map is added five times, so each purchase starts with five
						// type-0 entries that share one object.
						data.add(item);
						data.add(item);
						data.add(item);
						data.add(item);
						data.add(item);
						
						for (int j = 0; j < owner.detail.cloud.user_clouds.get(i).codes.length; j++) {
							HashMap<String, String> item2 = new HashMap<String, String>();
							item2.put("type", "1");
							item2.put("content", owner.detail.cloud.user_clouds.get(i).codes[j]);
							Log.d("test", "type1"+owner.detail.cloud.user_clouds.get(i).codes[j]);
							data.add(item2);
						}
						
						// Pads each purchase's codes up to a multiple of five. For example, 7
						// codes give 7 % 5 = 2, so 3 fillers are added. 10 codes give 5 - 0 = 5,
						// so no fillers are added.
						if ((5-owner.detail.cloud.user_clouds.get(i).codes.length%5)!=5) {
							for (int j = 0; j < 5-owner.detail.cloud.user_clouds.get(i).codes.length%5; j++) {
								HashMap<String, String> item3 = new HashMap<String, String>();
								item3.put("type", "3");
								item3.put("content", "");
								data.add(item3);
							}
						}
					}
					
					owner.detail.codeAdapter = new CodeListAdapter(owner.detail,data);
					owner.detail.codeListView.setAdapter(owner.detail.codeAdapter);
					owner.detail.countView.setText(String.valueOf(totalCount));
				}
				
				// Status 2: the code detail, winner icon and buy area are hidden, and the
				// countdown and price are shown.
				if(2==owner.detail.cloud.status){
					owner.detail.codeDetailLayout.setVisibility(View.GONE);
					owner.detail.winnerIconView.setVisibility(View.GONE);
					owner.detail.yungouLayout.setVisibility(View.GONE);
					owner.detail.unveilClockView.setVisibility(View.VISIBLE);
					owner.detail.priceView.setVisibility(View.VISIBLE);
					// 倒计时
					long now = System.currentTimeMillis();
					// The deadline is device time plus the remaining seconds; for example, 90
					// seconds gives now + 90,000 ms. refreshTask is posted to run one second later
					// on the activity's handler.
					long deadLine = now + owner.detail.cloud.cloud_reward.remain_seconds * 1000;
					owner.detail.date = new Date(deadLine);
					// priceView shows max_copies formatted as money, the same text that status 1
					// uses.
					owner.detail.priceView.setText(owner.detail.moneyMark + owner.detail.priceFormat.format(owner.detail.cloud.max_copies));
					owner.detail.handler.postDelayed(owner.detail.refreshTask, 1000);
				}
				// Status 1: the buy area is shown with the current buyCount and its total. Any
				// other status value skips all three layout blocks.
				if(1==owner.detail.cloud.status){
					owner.detail.codeDetailLayout.setVisibility(View.GONE);
					owner.detail.winnerIconView.setVisibility(View.GONE);
					owner.detail.yungouLayout.setVisibility(View.VISIBLE);
					owner.detail.priceView.setVisibility(View.VISIBLE);
					owner.detail.unveilClockView.setVisibility(View.GONE);
					
					owner.detail.goodsNumEdit.setText(String.valueOf(owner.detail.buyCount));
					
					
					owner.detail.priceView.setText(owner.detail.moneyMark + owner.detail.priceFormat.format(owner.detail.cloud.max_copies));
					// The total is buyCount itself formatted as money, so each copy counts as one
					// unit.
					owner.detail.allPriceView.setText(owner.detail.moneyMark + owner.detail.priceFormat.format(owner.detail.buyCount));
				}
				
				// Everything from here on is filled for every status.
				owner.detail.cloudNumView.setText("第" + owner.detail.cloud.cloud_num + "云");
				owner.detail.imageDownloader.displaySimple(owner.detail.imagesView, owner.detail.cloud.image.url, 
				          (int) (115 * owner.detail.density + 0.5f), (int) (115 * owner.detail.density + 0.5f),
				          0);
				owner.detail.titleTextView.setText("【第" + owner.detail.cloud.cloud_num + "云】" + owner.detail.cloud.name);
				// Bought is max_copies minus book_remain_copies. For example, 100 and 30 give 70
				// bought, which is also the progress bar value out of 100.
				owner.detail.boughtView.setText(String.valueOf(owner.detail.cloud.max_copies - owner.detail.cloud.book_remain_copies));
				owner.detail.maxView.setText(String.valueOf(owner.detail.cloud.max_copies));
				owner.detail.remainView.setText(String.valueOf(owner.detail.cloud.book_remain_copies));
				
				owner.detail.progressBar.setMax(owner.detail.cloud.max_copies);
				owner.detail.progressBar.setProgress(owner.detail.cloud.max_copies-owner.detail.cloud.book_remain_copies);
				
				// All copies booked but some still paying: the label shows the paying count and
				// the button is disabled. The start-time check below may disable the button, but
				// never enables it in this case.
				if(0==owner.detail.cloud.book_remain_copies&&0!=owner.detail.cloud.remain_copies){
					owner.detail.buyTagView.setText("已购(" + owner.detail.cloud.remain_copies + "份付款中)");
					if (ShoppingYunGouDetail.isNightMode) {
						owner.detail.buyButton.setBackgroundResource(R.drawable.bg_btn_yungou_disable_night);
					} else {
						owner.detail.buyButton.setBackgroundResource(R.drawable.bg_btn_yungou_disable);
					}
					owner.detail.buyButton.setClickable(false);
				}else{
					owner.detail.buyTagView.setText("已购");
					if (ShoppingYunGouDetail.isNightMode) {
						owner.detail.buyButton.setBackgroundResource(R.drawable.selector_btn_yungou_night);
					} else {
						owner.detail.buyButton.setBackgroundResource(R.drawable.selector_btn_yungou);
					}
					owner.detail.buyButton.setClickable(true);
				}

				
				// closing_time is formatted here, and both branches of the start-time check below
				// write endTimeView again.
				String time = owner.detail.cloud.closing_time.substring(0, 23);
				Date date = new Date();
				try {
					date.setTime(sdf.parse(time).getTime() + (zoneOffset + dstOffset));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				owner.detail.endTimeView.setText("截止时间："
						+ sdf.format(date).substring(0, 10) + " "
						+ sdf.format(date).substring(11, 23));

				// A limit of 0 hides the per-user limit line.
				if (owner.detail.cloud.user_limit_copies == 0) {
					owner.detail.limitSharesView.setVisibility(View.GONE);
				} else {
					owner.detail.limitSharesView.setText("每人限购" + owner.detail.cloud.user_limit_copies + "份");
				}
				
				// 根据手机时间设置按钮
				long nowtime = System.currentTimeMillis();
				Date nowdate = new Date(nowtime);
				Date startdate = new Date();
				try {
					startdate.setTime(sdf.parse(owner.detail.cloud.start_time.substring(0, 23)).getTime() + (zoneOffset + dstOffset));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// A start time still in the device's future disables the button and labels it as
				// not yet started. endTimeView then shows the start time instead of the closing
				// time.
				if ((startdate.getTime() - nowdate.getTime()) > 0) {
					if (ShoppingYunGouDetail.isNightMode) {
						owner.detail.buyButton.setBackgroundResource(R.drawable.bg_btn_yungou_disable_night);
					} else {
						owner.detail.buyButton.setBackgroundResource(R.drawable.bg_btn_yungou_disable);
					}
					owner.detail.buyButton.setText("即将开始");
					owner.detail.buyButton.setClickable(false);
					owner.detail.endTimeView.setText("开始时间："
							+ sdf.format(startdate).substring(0, 10) + " "
							+ sdf.format(startdate).substring(11, 23));
				} else {
					owner.detail.endTimeView.setText("截止时间："
							+ sdf.format(date).substring(0, 10) + " "
							+ sdf.format(date).substring(11, 23));
					owner.detail.buyButton.setText("一元云购");
					// Outside the paying state, the normal selector and clickability are restored,
					// because the button otherwise keeps whatever state earlier code gave it.
					if (!(0==owner.detail.cloud.book_remain_copies&&0!=owner.detail.cloud.remain_copies)) {
						if (ShoppingYunGouDetail.isNightMode) {
							owner.detail.buyButton.setBackgroundResource(R.drawable.selector_btn_yungou_night);
						} else {
							owner.detail.buyButton.setBackgroundResource(R.drawable.selector_btn_yungou);
						}
						owner.detail.buyButton.setClickable(true);
					}
				}

				
				// Both counts are required members. A missing one throws and skips the
				// previous-cloud section.
				int user_cloud_count = (new JSONObject(response)).getInt("user_cloud_count");
				owner.detail.recordView.setText("云购记录(" + user_cloud_count + ")");
				int cloud_topic_count = (new JSONObject(response)).getInt("cloud_topic_count");
				owner.detail.displayView.setText("中奖晒单(" + cloud_topic_count + ")");

				// last_cloud is optional and is parsed with the same Cloud type. Without it, the
				// previous-cloud section is hidden.
				if ((new JSONObject(response)).has("last_cloud")) {
					owner.detail.lastCloudLayout.setVisibility(View.VISIBLE);
					owner.detail.lastCloud = gson.fromJson((new JSONObject(response)).getString("last_cloud"), type);
					// A previous cloud at status 2 shows only a calculating label. Any other
					// status shows its reward code, times and winner, formatted the same way as
					// for the current cloud.
					if (2 == owner.detail.lastCloud.status) {
						owner.detail.lastTagView.setVisibility(View.VISIBLE);
						owner.detail.lastTagView.setText("正在计算中...");
						owner.detail.lastContentLayout.setVisibility(View.GONE);
					}
					else{
						owner.detail.lastTagView.setVisibility(View.GONE);
						owner.detail.lastContentLayout.setVisibility(View.VISIBLE);
						
						SpannableString ss = new SpannableString("幸运云购码："
								+ owner.detail.lastCloud.cloud_reward.code);
						int length = owner.detail.lastCloud.cloud_reward.code.length();
						if (ShoppingYunGouDetail.isNightMode) {
							ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
							ss.setSpan(colorSpan, 0, 6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							colorSpan = new ForegroundColorSpan(Color.parseColor("#0092ff"));
							ss.setSpan(colorSpan, 6, 6 + length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#aaaaaa"));
							ss.setSpan(colorSpan, 0, 6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							colorSpan = new ForegroundColorSpan(Color.parseColor("#ff5800"));
							ss.setSpan(colorSpan, 6, 6 + length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						owner.detail.codeView.setText(ss);
						
						String time2 = owner.detail.lastCloud.cloud_reward.announce_time.substring(0, 23);
						Date date2 = new Date();
						try {
							date2.setTime(sdf.parse(time2).getTime() + (zoneOffset + dstOffset));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						owner.detail.unveilTimeView.setText("揭晓时间："
								+ sdf.format(date2).substring(0, 10) + " "
								+ sdf.format(date2).substring(11, 23));
						time2 = owner.detail.lastCloud.cloud_reward.buy_time.substring(0, 23);
						date2 = new Date();
						try {
							date2.setTime(sdf.parse(time2).getTime() + (zoneOffset + dstOffset));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						owner.detail.buyTimeView.setText("云购时间："
								+ sdf.format(date2).substring(0, 10) + " "
								+ sdf.format(date2).substring(11, 23));
						
						owner.detail.avatarLayout.setTag(owner.detail.lastCloud.cloud_reward.user);
						owner.detail.imageDownloader.displayWithPlaceholder(owner.detail.avatarView1, owner.detail.lastCloud.cloud_reward.user.avatar.getUrl(),
								owner.detail.getResources().getDimensionPixelOffset(R.dimen.img_group_header_normal), owner.detail.getResources().getDimensionPixelOffset(R.dimen.img_group_header_normal), 0, 2, owner.detail.loadingView1);
						owner.detail.userNameView.setText(owner.detail.lastCloud.cloud_reward.user.nick.equals("") ? owner.detail.lastCloud.cloud_reward.user.username : owner.detail.lastCloud.cloud_reward.user.nick);
					}
				} else {
					owner.detail.lastCloudLayout.setVisibility(View.GONE);
				}

				
			}
		} catch (Exception e) {
			// Missing JSON members, short time strings or null model fields all end the update
			// here, and the exception is only printed.
			e.printStackTrace();
		}

	}

}
