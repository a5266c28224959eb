/*
 * Parses the home topic response in two passes over the same JSON. The first pass reads the topics
 * array into Topic objects and stages them in hotTopics, then stops the refresh header and calls
 * the loader callback's update. The second pass reads banner_recommends into Recommend objects,
 * typing each object as Star, Group or Topic by object_type. If banners arrive they are bound into
 * a header pager on the topic list, with auto scroll starting after 6000 ms; if none arrive, that
 * header is removed.
 */
package com.selrivio.activity;

import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.selrivio.R;
import com.selrivio.model.topic.Recommend;
import com.selrivio.model.topic.Topic;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.view.SquareChildViewPager;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

class TopicListParser extends ResponseHandler {

	private final boolean refresh;
	private final ListLoader callback;
	final TopicListResponseHandler owner;

	TopicListParser(TopicListResponseHandler owner, boolean refresh,
			ListLoader callback) {
		this.owner = owner;
		this.refresh = refresh;
		this.callback = callback;
	}

	@Override
	public void deal(String response) {
		try {
			// hotTopics is a staging list emptied on every call, so update only sees this
			// response's topics.
			owner.fragment.hotTopics.clear();

			if (!response.equals("")) {

				final Gson gson = new Gson();

				final Type type = new TopicTypeToken3(this).getType();

				JSONArray topicsReturnedArray = new JSONObject(response)
						.getJSONArray("topics");

				// Fewer than pageSize topics turns load-more off. For example, with pageSize 20, a
				// response of 20 topics keeps it on.
				if (topicsReturnedArray.length() < owner.fragment.pageSize) {
					owner.fragment.topicList.setPullLoadEnable(false);
				} else {
					owner.fragment.topicList.setPullLoadEnable(true);
				}

				if (refresh) {
					owner.fragment.topics.clear();
				}

				for (int i = 0; i < topicsReturnedArray.length(); i++) {

					Topic topic = gson.fromJson(topicsReturnedArray.getString(i),
							type);

					// Topics whose creator status is "2" are skipped; the rest are flagged isFirst
					// before staging.
					if (!topic.creator.status.equals("2")) {
						topic.isFirst = true;
						owner.fragment.hotTopics.add(topic);
					}
				}

				owner.fragment.topicList.stopRefresh();
				callback.callback.update();

				if (!response.equals("")) {
					// The banners are rebuilt from scratch on every response.
					owner.fragment.banners.clear();

					final Type startType = new StarTypeToken(this).getType();
					final Type topicType = new BannerTopicTypeToken(this)
							.getType();
					final Type groupType = new BannerGroupTypeToken(this)
							.getType();
					final Type recommentType = new BannerRecommendTypeToken(this)
							.getType();

					JSONArray topicsReturnedArray1 = new JSONObject(response)
							.getJSONArray("banner_recommends");
					if (owner.fragment.banners.size() <= 3) {
						for (int i = 0; i < topicsReturnedArray1.length(); i++) {
							JSONObject temp = topicsReturnedArray1
									.getJSONObject(i);

							Recommend recommend = gson
									.fromJson(
											topicsReturnedArray1.getString(i),
											recommentType);

							// object_type picks the model used for object. Any other type leaves
							// object_no unset, but the recommend is still added.
							if (recommend.object_type.equals("star")) {
								recommend.object_no = gson.fromJson(
										temp.getString("object"), startType);
							} else if (recommend.object_type.equals("group")) {
								recommend.object_no = gson.fromJson(
										temp.getString("object"), groupType);
							} else if (recommend.object_type.equals("topic")) {
								recommend.object_no = gson.fromJson(
										temp.getString("object"), topicType);
							}

							owner.fragment.banners.add(recommend);

						}
						if (owner.fragment.banners.size() != 0) {
							owner.fragment.bannerCount = owner.fragment.banners.size();
							// The header view, its touch listener, the BannerHolder and the first
							// auto-scroll post are created only once. Later responses just rebind
							// the new banners into the same header.
							if (owner.fragment.bannerHolder == null) {
								LayoutInflater inflater = LayoutInflater
										.from(owner.fragment.getActivity());
								owner.fragment.placeholderView = inflater.inflate(
										R.layout.item_banner_topic, null);
								owner.fragment.topicList
										.addHeaderView(owner.fragment.placeholderView);
								SquareChildViewPager v = (SquareChildViewPager) owner.fragment.placeholderView
										.findViewById(R.id.viewPager);
								v.setOnSingleTouchListener(new BannerTouchListener(this));
								owner.fragment.bannerHolder = owner.fragment.new BannerHolder();
								owner.fragment.messageHandler.postDelayed(
										owner.fragment.taskRunnable,
										6000L);// 延迟一个自动刷新的时间，开始轮询播放banner
							}
							owner.fragment.bannerHolder.bindBanners(
									owner.fragment.getActivity(),
									owner.fragment.placeholderView, owner.fragment.banners);
						} else {
							// With no banners, the header is removed and bannerHolder is cleared,
							// so the next response that has banners builds the header again.
							owner.fragment.topicList
									.removeHeaderView(owner.fragment.placeholderView);
							owner.fragment.bannerHolder = null;
						}
					}

				}
			}

		} catch (Exception e) {
			// An error in the banner pass comes after update has already run, so the topics still
			// show; any error is only logged.
			e.printStackTrace();
		}
	}
}
