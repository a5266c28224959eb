/*
 * Parses the home-page JSON and pushes it into the pager's lists and views in a fixed order. Ad
 * recommends go to the banner controller; an optional activity block sets the current goods,
 * banner image and countdown times and starts the countdown; topic recommends fill the topic
 * slots; navigation details fill four sections of three items. Every step runs inside one try, so
 * the first exception stops all later steps while views already updated keep their new values. The
 * countdown post comes after startTime and endTime are set, since the handler reads them on its
 * first tick.
 */
package com.selrivio.activity;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.Banner;
import com.selrivio.model.Goods;
import com.selrivio.model.topic.AdObject;
import com.selrivio.model.topic.Recommend;
import com.selrivio.model.topic.Topic;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeDataParser extends ResponseHandler
{
	/**
	 * The response handler that created this parser; all state is reached through its pager.
	 */
	final ShoppingMallBannerResponseHandler owner;

	HomeDataParser(ShoppingMallBannerResponseHandler owner)
	{
		this.owner = owner;
	}

	public void deal(String jsonString)
	{
		try
		{
			// An empty body changes nothing; a null body throws on equals and is caught below.
			if (!jsonString.equals("")) {
				JSONObject obj = new JSONObject(jsonString);

				// Cleared before parsing; if an element fails, recommends stays partly filled and
				// updateBanner is not reached.
				this.owner.pager.recommends.clear();
				// A missing ad_recommends array throws before the banner, activity or topic steps
				// run.
				JSONArray jsonArray = obj.getJSONArray("ad_recommends");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);

					// Each element is read twice: the whole element through Gson with
					// topicListType, then, for object_type good, its object field again with
					// navigationListType to replace object_no. A missing object_type makes equals
					// throw and ends the parse.
					Recommend recommend = (Recommend)this.owner.pager.gson.fromJson(jsonArray.getString(i), this.owner.pager.topicListType);
					if (recommend.object_type.equals("good")) {
						recommend.object_no = ((AdObject)this.owner.pager.gson.fromJson(jo.getString("object"), this.owner.pager.navigationListType));
					}

					this.owner.pager.recommends.add(recommend);
				}
				this.owner.pager.bannerController.updateBanner(this.owner.pager.recommends);

				//检查是否存在活动通知
				if ( obj.has("activity") )
				{
					// Banner is parsed with its own type token, unlike the goods, which reuse
					// navigationListType.
					Type type = new BannerTypeToken(this).getType();
					
					JSONObject jo = obj.getJSONObject("activity");
					//解析活动商品信息
					JSONArray jsonArrayGoods =  jo.getJSONArray("goods");
					// Only the first goods entry is kept; an empty goods array throws.
					this.owner.pager.currentGoods = (Goods)this.owner.pager.gson.fromJson(jsonArrayGoods.getString(0), this.owner.pager.navigationListType);
					//解析活动Banner信息
					String jsonBanner = jo.getString("banner");
					Banner banner = (Banner)this.owner.pager.gson.fromJson(jsonBanner, type);
					Log.d("test",banner.url);
					this.owner.pager.recentActivityImage.setImageURI(Uri.parse(banner.url));
					
					//解析开始时间和结束时间
					String startTimeString = jo.getString("start_time");
					String  endTimeString= jo.getString("end_time");

					// The pattern is parsed in the device's default zone; adding the current zone
					// and DST offsets moves the result to the instant the text names when read as
					// UTC. With a +8 h zone and no DST, 28,800,000 ms are added. The DST part
					// comes from now, not from the parsed date.
					SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Calendar calen = Calendar.getInstance();
					int zoneOffset = calen.get(Calendar.ZONE_OFFSET);
					int dstOffset = calen.get(Calendar.DST_OFFSET);
					
					this.owner.pager.startTime.setTime(zoneOffset + dstOffset + f.parse(startTimeString).getTime());
					this.owner.pager.endTime.setTime(zoneOffset + dstOffset + f.parse(endTimeString).getTime());
					// First countdown tick in one second; CountdownHandler reposts itself after
					// that.
					this.owner.pager.countDownHandler.postDelayed(this.owner.pager.countDownRunnable, 1000L);
					
					//显示匹配活动布局
					(this.owner.pager.recentActivityLayout).setVisibility(View.VISIBLE);

				}

				// Topic token is used for each topic's nested object.
				Type type = new TopicTypeToken(this).getType();

				// Only entries whose object_type is topic are kept, but the view arrays are
				// indexed by the element's position i, so topicTitles, topicReadTimes and
				// topicImages need a slot at every index that holds a topic; a higher index throws
				// and ends the parse.
				this.owner.pager.topics.clear();
				JSONArray jsonArray2 = obj.getJSONArray("good_topic_recommends");
				for (int i = 0; i < jsonArray2.length(); i++) {
					JSONObject jo = jsonArray2.getJSONObject(i);

					Recommend recommend = (Recommend)this.owner.pager.gson.fromJson(jsonArray2.getString(i), this.owner.pager.topicListType);
					if (recommend.object_type.equals("topic")) {
						recommend.object_no = ((AdObject)this.owner.pager.gson.fromJson(jo.getString("object"), type));

						Topic topic = (Topic)recommend.object_no;
						// Overwritten for each topic, so the last topic's group_id remains.
						this.owner.pager.keyword = topic.group_id;
						this.owner.pager.topicTitles[i].setText(topic.title);
						this.owner.pager.topicReadTimes[i].setText(topic.stat.view_count + "浏览");
						// Uses the first image of the topic's good; an empty image list throws.
						this.owner.pager.topicImages[i].setImageURI(Uri.parse(topic.good.images.get(0).url));

						this.owner.pager.topics.add(topic);
					}
				}
				// Clearing acts on the old list before the field is reassigned to the newly parsed
				// one.
				this.owner.pager.navigations.clear();
				type = new NavigationDetailsTypeToken(this).getType();

				// Gson builds an ArrayList of NavigationDetails from the token; it is stored
				// through a raw List cast.
				this.owner.pager.navigations = ((List)this.owner.pager.gson.fromJson(obj.getString("navigation_details"), type));

				// Sections are fixed by position: navigation 0 fills the man slots, 1 woman, 2
				// condom, 3 other, each from its first three good_recommends. Fewer than four
				// navigations, fewer than three recommends or an empty images list throws and
				// leaves the later slots unchanged.
				this.owner.pager.manTitle1.setText(this.owner.pager.navigations.get(0).good_recommends.get(0).show_words);
				// Price text is moneyMark followed by price formatted with priceFormat.
				this.owner.pager.manPrice1.setText(this.owner.pager.moneyMark + this.owner.pager.priceFormat.format(this.owner.pager.navigations.get(0).good_recommends.get(0).object.price));
				this.owner.pager.manImage1.setImageURI(Uri.parse(this.owner.pager.navigations.get(0).good_recommends.get(0).object.images.get(0).url));

				// The layout's tag holds the recommended object for that slot.
				this.owner.pager.manLayout1.setTag(this.owner.pager.navigations.get(0).good_recommends.get(0).object);

				this.owner.pager.manTitle2.setText(this.owner.pager.navigations.get(0).good_recommends.get(1).show_words);
				this.owner.pager.manPrice2.setText(this.owner.pager.moneyMark + this.owner.pager.priceFormat.format(this.owner.pager.navigations.get(0).good_recommends.get(1).object.price));
				this.owner.pager.manImage2.setImageURI(Uri.parse(this.owner.pager.navigations.get(0).good_recommends.get(1).object.images.get(0).url));

				this.owner.pager.manLayout2.setTag(this.owner.pager.navigations.get(0).good_recommends.get(1).object);

				this.owner.pager.manTitle3.setText(this.owner.pager.navigations.get(0).good_recommends.get(2).show_words);
				this.owner.pager.manPrice3.setText(this.owner.pager.moneyMark + this.owner.pager.priceFormat.format(this.owner.pager.navigations.get(0).good_recommends.get(2).object.price));
				this.owner.pager.manImage3.setImageURI(Uri.parse(this.owner.pager.navigations.get(0).good_recommends.get(2).object.images.get(0).url));

				this.owner.pager.manLayout3.setTag(this.owner.pager.navigations.get(0).good_recommends.get(2).object);

				// Second navigation entry, same three-slot pattern.
				this.owner.pager.womanTitle1.setText(this.owner.pager.navigations.get(1).good_recommends.get(0).show_words);
				this.owner.pager.womanPrice1.setText(this.owner.pager.moneyMark + this.owner.pager.priceFormat.format(this.owner.pager.navigations.get(1).good_recommends.get(0).object.price));
				this.owner.pager.womanImage1.setImageURI(Uri.parse(this.owner.pager.navigations.get(1).good_recommends.get(0).object.images.get(0).url));

				this.owner.pager.womanLayout1.setTag(this.owner.pager.navigations.get(1).good_recommends.get(0).object);

				this.owner.pager.womanTitle2.setText(this.owner.pager.navigations.get(1).good_recommends.get(1).show_words);
				this.owner.pager.womanPrice2.setText(this.owner.pager.moneyMark + this.owner.pager.priceFormat.format(this.owner.pager.navigations.get(1).good_recommends.get(1).object.price));
				this.owner.pager.womanImage2.setImageURI(Uri.parse(this.owner.pager.navigations.get(1).good_recommends.get(1).object.images.get(0).url));

				this.owner.pager.womanLayout2.setTag(this.owner.pager.navigations.get(1).good_recommends.get(1).object);

				this.owner.pager.womanTitle3.setText(this.owner.pager.navigations.get(1).good_recommends.get(2).show_words);
				this.owner.pager.womanPrice3.setText(this.owner.pager.moneyMark + this.owner.pager.priceFormat.format(this.owner.pager.navigations.get(1).good_recommends.get(2).object.price));
				this.owner.pager.womanImage3.setImageURI(Uri.parse(this.owner.pager.navigations.get(1).good_recommends.get(2).object.images.get(0).url));

				this.owner.pager.womanLayout3.setTag(this.owner.pager.navigations.get(1).good_recommends.get(2).object);

				// Third navigation entry.
				this.owner.pager.condomTitle1.setText(this.owner.pager.navigations.get(2).good_recommends.get(0).show_words);
				this.owner.pager.condomPrice1.setText(this.owner.pager.moneyMark + this.owner.pager.priceFormat.format(this.owner.pager.navigations.get(2).good_recommends.get(0).object.price));
				this.owner.pager.condomImage1.setImageURI(Uri.parse(this.owner.pager.navigations.get(2).good_recommends.get(0).object.images.get(0).url));

				this.owner.pager.condomLayout1.setTag(this.owner.pager.navigations.get(2).good_recommends.get(0).object);

				this.owner.pager.condomTitle2.setText(this.owner.pager.navigations.get(2).good_recommends.get(1).show_words);
				this.owner.pager.condomPrice2.setText(this.owner.pager.moneyMark + this.owner.pager.priceFormat.format(this.owner.pager.navigations.get(2).good_recommends.get(1).object.price));
				this.owner.pager.condomImage2.setImageURI(Uri.parse(this.owner.pager.navigations.get(2).good_recommends.get(1).object.images.get(0).url));

				this.owner.pager.condomLayout2.setTag(this.owner.pager.navigations.get(2).good_recommends.get(1).object);

				this.owner.pager.condomTitle3.setText(this.owner.pager.navigations.get(2).good_recommends.get(2).show_words);
				this.owner.pager.condomPrice3.setText(this.owner.pager.moneyMark + this.owner.pager.priceFormat.format(this.owner.pager.navigations.get(2).good_recommends.get(2).object.price));
				this.owner.pager.condomImage3.setImageURI(Uri.parse(this.owner.pager.navigations.get(2).good_recommends.get(2).object.images.get(0).url));

				this.owner.pager.condomLayout3.setTag(this.owner.pager.navigations.get(2).good_recommends.get(2).object);

				// Fourth navigation entry; navigations needs at least four elements to reach here.
				this.owner.pager.otherTitle1.setText(this.owner.pager.navigations.get(3).good_recommends.get(0).show_words);
				this.owner.pager.otherPrice1.setText(this.owner.pager.moneyMark + this.owner.pager.priceFormat.format(this.owner.pager.navigations.get(3).good_recommends.get(0).object.price));
				this.owner.pager.otherImage1.setImageURI(Uri.parse(this.owner.pager.navigations.get(3).good_recommends.get(0).object.images.get(0).url));

				this.owner.pager.otherLayout1.setTag(this.owner.pager.navigations.get(3).good_recommends.get(0).object);

				this.owner.pager.otherTitle2.setText(this.owner.pager.navigations.get(3).good_recommends.get(1).show_words);
				this.owner.pager.otherPrice2.setText(this.owner.pager.moneyMark + this.owner.pager.priceFormat.format(this.owner.pager.navigations.get(3).good_recommends.get(1).object.price));
				this.owner.pager.otherImage2.setImageURI(Uri.parse(this.owner.pager.navigations.get(3).good_recommends.get(1).object.images.get(0).url));

				this.owner.pager.otherLayout2.setTag(this.owner.pager.navigations.get(3).good_recommends.get(1).object);

				this.owner.pager.otherTitle3.setText(this.owner.pager.navigations.get(3).good_recommends.get(2).show_words);
				this.owner.pager.otherPrice3.setText(this.owner.pager.moneyMark + this.owner.pager.priceFormat.format(this.owner.pager.navigations.get(3).good_recommends.get(2).object.price));
				this.owner.pager.otherImage3.setImageURI(Uri.parse(this.owner.pager.navigations.get(3).good_recommends.get(2).object.images.get(0).url));

				this.owner.pager.otherLayout3.setTag(this.owner.pager.navigations.get(3).good_recommends.get(2).object);
			}
		} catch (Exception e) {
			// JSON, Gson, date and index failures all end here and are only printed; nothing is
			// rolled back.
			e.printStackTrace();
		}
	}
}
