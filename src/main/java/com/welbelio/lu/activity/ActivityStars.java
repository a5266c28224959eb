/*
 * Lists stars in a pull-to-load list, paged 20 at a time from the "/star/tagged" API and filtered
 * by a row of tag tabs in the list header. onCreate builds the views, then onRefresh fetches the
 * first page; pulling up calls onLoadMore, and tapping a tab restarts the list with that tag. Each
 * request goes through HttpClient2 with a StarsResponseCallback that is told whether the page
 * replaces or extends the list. Tapping a star opens BeautyInfo with that star as a serialized
 * extra.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrivio.adapter.WaterfallStarAdapter;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.welbelio.lu.model.ImageInfo;
import com.selrivio.model.star.WaterFallStar;
import com.selrivio.view.TagsHolder;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.listener.ActionListener;
import com.selrivio.zero.pullview.PullListView;
import com.selrivio.R;
import com.selrivio.activity.BeautyInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityStars extends YlActivity implements View.OnClickListener, ActionListener {
	
	private static final int PAGE_SIZE								= 20;
	
	private String[] tagNames, tagKeys;
	
	private LinearLayout tagsTabsLayout;
	
	private boolean nightMode;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nightMode = ((LuApplication)getApplication()).getBoolean("FieldUser", "night_mode", false);
		if(nightMode) {
			setTheme(R.style.main_activity_night_mode);
		}
		else {
			setTheme(R.style.main_activity_white_mode);
		}
        // initViews must come first, since it sets up the list, the adapter and the stars list
        // whose size sets the skip offset.
        setContentView(R.layout.pull_multi_list);
        initViews();
        onRefresh();
	}
	
	/**
	 * 动画效果
	 */
	View tagArea;
	TranslateAnimation slideInAnimation, slideOutAnimation;
	
	/**
	 * Counted for the skip offset of a load-more; the adapter is given a separate LinkedList.
	 */
	List<WaterFallStar> stars = null;
	
	PullListView listView = null;
	
	WaterfallStarAdapter adapter = null;
	
	private HttpClient2 httpClient = null;
	
	public void initViews() {
		tagKeys = getResources().getStringArray(R.array.tag_keys);
		tagNames = getResources().getStringArray(R.array.tags);
		
		tagArea = findViewById(R.id.tag_area2);
		
		httpClient = HttpClient2.getInstance(this);
		
		listView = (PullListView) findViewById(R.id.mListView);
        
		LinkedList<WaterFallStar> lit = new LinkedList<WaterFallStar>();
		stars = new ArrayList<WaterFallStar>();
		
		initHeaderBar();
		
		adapter = new WaterfallStarAdapter(this, lit);
		listView.setAdapter(adapter);
		adapter.setImageLoadListener(new TagItemListener(this));
		
		// Only pull-up loading is enabled; the first page comes from the onRefresh call in
		// onCreate.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setAbOnListViewListener(this);
		
		// With a bar height of 48 px, the tag area slides in from -48 to 0 and out from 0 to -48
		// on the y axis.
		int tagAreaHeight = getResources().getDimensionPixelOffset(R.dimen.height_star_bar);
		
		initSlideInAnimation(-tagAreaHeight, 0, tagArea);
		initSlideOutAnimation(0, -tagAreaHeight, tagArea);

		listView.setOnScrollListener(new StarsScrollListener(this));
	}
	
	int currentPage = 0;
	/**
	 * Starts as "famous", matching the tag onRefresh loads, and changes on each tab tap so
	 * load-more follows the chosen tab.
	 */
	String currentTag = "famous";
	int lastPage;
	boolean isLoading = false;
	
	private void loadStars(String tag, final boolean isRefreshment) {
		RequestParams params = new RequestParams();
		
		// Example with tag "famous": API_BASE_URL + "/star/tagged?tag=famous&limit=20&skip=0"; a
		// load-more skips the stars already shown.
		String url = new StringBuilder(ApiConfig.API_BASE_URL)
			.append("/star/tagged")
			.append("?tag=")
			.append(tag)
			.append("&limit=")
			.append(PAGE_SIZE)
			.append("&skip=")
			.append(isRefreshment ? 0 : stars.size()).toString();
		
		// Recreated here if missing, so a load never goes through a null client.
		if(httpClient == null) {
			httpClient = HttpClient2.getInstance(this);
		}
		
		// isRefreshment is passed on so the callback knows whether the page starts the list over
		// (skip 0) or continues it.
		httpClient.get(url, params, new StarsResponseCallback(this, isRefreshment));
	}

	@Override
	public void onRefresh() {
		loadStars("famous", true);
	}

	@Override
	public void onLoadMore() {
		// This asks for the tag whose list is currently shown.
		loadStars(currentTag, false);
	}
	
	/**
	 * Reads data.blogs from a JSON response into ImageInfo items. A null "isrc" gives an empty
	 * URL, while a missing "iht" or bad JSON throws, is logged, and ends parsing with the items
	 * read so far. Null content gives an empty list.
	 */
	public List<ImageInfo> parseImages(String content) {
		List<ImageInfo> images = new ArrayList<ImageInfo>();
		if (content != null) {
			try {
				JSONObject json = new JSONObject(content);
				JSONArray imageArray = json.getJSONObject("data").getJSONArray("blogs");
				for (int i = 0; i < imageArray.length(); i++) {
					ImageInfo imageInfo = new ImageInfo();
					JSONObject imageObj = imageArray.getJSONObject(i);
					String url = imageObj.isNull("isrc") ? "" : imageObj
							.getString("isrc");
					imageInfo.setUrl(url);
					int height = imageObj.getInt("iht");
					imageInfo.setHeight(height);
					images.add(imageInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return images;
	}
	
	private void initHeaderBar() {
		View view = LayoutInflater.from(this).inflate(R.layout.view_stars_headerbar, null);
		listView.addHeaderView(view);
		tagsTabsLayout = (LinearLayout) findViewById(R.id.tags_tabs);
		tagsHolder = new TagsHolder();
		// Each tab's view tag holds its index as a string, e.g. "2" for the third tab, which
		// onClick parses back to pick tagKeys[2].
		for (int i = 0; i < tagNames.length; i++) {
			View item = getLayoutInflater().inflate(R.layout.view_tag_item_v2, tagsTabsLayout, false);
			TextView text = (TextView) item.findViewById(R.id.text_tag);
			text.setText(tagNames[i]);
			item.setTag(String.valueOf(i));
			item.setOnClickListener(this);
			tagsHolder.addTag(item);
			tagsHolder.addButton((Button) item.findViewById(R.id.btn_bottom_line));
			tagsHolder.addText(text);
			tagsTabsLayout.addView(item);
		}
		// Highlights the first tab at start.
		tagsHolder.refreshTagButtons(0);
	}
	
	TagsHolder tagsHolder;
	
	/**
	 * Vertical slide animation for the tag area, 400 ms.
	 */
	public void initSlideInAnimation(float paraFrom, float paraTo, View view) {
		// Vertical only: x stays 0 and y moves from paraFrom to paraTo.
		slideInAnimation = new TranslateAnimation(0, 0, paraFrom, paraTo);
		slideInAnimation.setDuration(400);
		slideInAnimation.setStartOffset(0);
		slideInAnimation.setAnimationListener(new SlideInListener(this, view));
	}
	
	/**
	 * Vertical slide animation for the tag area, 700 ms.
	 */
	public void initSlideOutAnimation(float paraFrom, float paraTo, View view) {
		slideOutAnimation = new TranslateAnimation(0, 0, paraFrom, paraTo);
		slideOutAnimation.setDuration(700);
		slideOutAnimation.setStartOffset(0);
		slideOutAnimation.setAnimationListener(new SlideOutListener(this, view));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tag_item:
			// Re-tapping the active tab does nothing; a tab with no matching entry in tagKeys only
			// changes the highlight.
			int id = Integer.parseInt(view.getTag().toString());
			if (tagsHolder.getCurrentPos() != id) {
				tagsHolder.refreshTagButtons(id);
				if(id < tagKeys.length) {
					currentTag = tagKeys[id];
					loadStars(tagKeys[id], true);
				}
			}
			break;
		case R.id.rv_parent:
			// Star items carry their WaterFallStar as the view tag, which is handed to BeautyInfo
			// under the key "star".
			WaterFallStar star = (WaterFallStar) view.getTag();
			Intent intent = new Intent(this, BeautyInfo.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("star", star);
	        intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}
}
