/*
 * Shows one star's page: a header with the star's names, tags and avatar, above a pull-to-refresh
 * list that switches between three tabs of works, photos and topics. onCreate picks the starting
 * tab from the "index" extra, and the lite edition forces the photos tab. initStar then reads the
 * Star extra and requests /star/info, passing the reply to BeautyInfoCallback. initViews must run
 * before initListView, because it creates the topics and works lists that the adapters and loaders
 * use. Lists fetch their pages through ListLoader objects run by DataManager, and the favour
 * button posts favor or unfavor requests and animates its own scale.
 */
package com.selrivio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.adapter2.PhotoGridAdapter;
import com.selrivio.adapter2.WorkListAdapter;
import com.selrivio.invitation.adapter.InvitationAdapter2;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.Photo;
import com.selrivio.model.Work;
import com.selrivio.model.star.Star;
import com.selrivio.model.topic.Topic;
import com.selrivio.net.StringUtils;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.SelectButton3;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeautyInfo extends YlActivity implements View.OnClickListener {

	/**
	 * Result code that makes onActivityResult refresh the list, but only while the works tab (0)
	 * is shown.
	 */
	public static final int RESULT_REFRESH = 99;
	public static final String TAG = "BeautyInfo";
	DataManager dataCenter;
	ListLoader refreshHandler;
	ListLoader loadMoreHandler;
	/**
	 * Tab index as used by the adapter switch in initListView: 0 works, 1 photos, 2 topics. An
	 * "index" extra outside 0..2 is ignored.
	 */
	int currentTab = 0;
	int pageOffset = 0;
	/**
	 * Page sizes sent as the limit parameter: 10 topics, 21 works and 28 photos per request.
	 */
	private int topicLimit = 10;
	int worksLimit = 21;
	int photosLimit = 28;
	Star star;
	ArrayList<Photo> photos = new ArrayList<Photo>();
	/**
	 * 产品。
	 */
	List<HashMap<String, Work>> productCache = null;

	List<Map<String, Photo>> portraitCache = null;
	/**
	 * 话题
	 */
	List<Topic> topics = null;
	List<Topic> topicBuffer = null;
	Handler handler = new Handler();
	int worksSkip = 0;
	int photosSkip = 0;
	int topicsSkip = 0;
	private HttpClient2 httpClient = null;
	boolean worksLoadable = true;
	boolean photosLoadable = true;
	boolean topicsLoadable = true;
	private ImageButton collectButton;
	/**
	 * Copied from the star in initViews; toggleFavor reads this field, not the star, to choose
	 * between favouring and unfavouring.
	 */
	boolean isFavored;
	PullListView listView;
	WorkListAdapter productAdapter;
	InvitationAdapter2 hotTopicAdapter;
	PhotoGridAdapter portraitAdapter;
	int scrollPosition;
	int listPosition;
	View headerView;
	SelectButton3 topTabSelector;
	SelectButton3 headerTabSelector;
	LinearLayout groupButtonLayout;
	private int pendingCount;
	List<Work> works;
	List<HashMap<String, Work>> productItems;
	List<Map<String, Photo>> portraitItems;
	private AnimationSet shrinkAnimation;
	private AnimationSet expandAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuApplication application = (LuApplication) getApplication();
		setContentView(R.layout.activity_beauty_info);
		String param = this.getIntent().getStringExtra("index");
		// A missing or empty "index" keeps tab 0. For example, "2" opens the topics tab, while "5"
		// is parsed but rejected by the range check.
		if (param != null && !"".equals(param)) {
			int index = Integer.parseInt(param);
			if (index >= 0 && index <= 2) {
				currentTab = index;
			}
		}
		// 精简版只显示人像
		if (application.getEdition().equals("lite")) {
			currentTab = 1;
		}
		// initStar finishes the activity when no star was passed, so the tab chosen above only
		// matters when a star exists.
		initStar();
	}

	public void initStar() {
		// Expects the starting intent to carry an extras bundle; a bundle without a "star" entry
		// takes the toast-and-finish branch.
		star = (Star) getIntent().getExtras().getSerializable("star");
		if (star == null) {
			showToast(getResources().getString(R.string.text_no_star));
			finish();
		} else {
			// The data manager and HTTP client are fetched only when a star is found, and every
			// later load goes through these two.
			dataCenter = DataManager.getInstance();
			httpClient = HttpClient2.getInstance(this);
			requestStarInfo(star.getId());
		}
	}

	public void requestStarInfo(String star_id) {
		RequestParams params = new RequestParams();
		String url = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL))
				.append("/star/info").append("?id=").append(star_id).toString();
		// The params object is empty because the id travels in the query string.
		httpClient.get(url, params, new BeautyInfoCallback(this));
	}

	public void initAnimations() {
		// Expand grows the favour button from 1x to 2x about its centre, and shrink runs from 2x
		// back to 1x. Each duration is set to 300 ms where that animation is started.
		expandAnimation = new AnimationSet(true);
		ScaleAnimation scaleAnimation1 = new ScaleAnimation(1, 2, 1, 2,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		expandAnimation.addAnimation(scaleAnimation1);
		expandAnimation.setAnimationListener(new ExpandAnimationListener(this));

		shrinkAnimation = new AnimationSet(true);
		ScaleAnimation scaleAnimation2 = new ScaleAnimation(2, 1, 2, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		shrinkAnimation.addAnimation(scaleAnimation2);
		shrinkAnimation.setAnimationListener(new ShrinkAnimationListener(this));

	}

	public void initViews() {
		isFavored = star.is_favored;

		initAnimations();

		topics = new ArrayList<Topic>();
		works = new ArrayList<Work>();
		// press return button
		findViewById(R.id.btn_return).setOnClickListener(this);
		// select group of selectButtons
		groupButtonLayout = (LinearLayout) findViewById(R.id.line_group_btn);
		// favor button
		collectButton = (ImageButton) findViewById(R.id.btn_collect);
		collectButton.setOnClickListener(this);

		// The icon depends on two flags, favoured or not and night mode or day, which gives four
		// drawables.
		if (isFavored) {
			if (isNightMode) {
				collectButton.setImageResource(R.drawable.h04_night);
			} else {
				collectButton.setImageResource(R.drawable.h04);
			}
		} else {
			if (isNightMode) {
				collectButton
						.setImageResource(R.drawable.btn_collect_night);
			} else {
				collectButton.setImageResource(R.drawable.btn_collects);
			}
		}
		Button button1 = (Button) findViewById(R.id.btn_left);
		Button button2 = (Button) findViewById(R.id.btn_middle);
		Button button3 = (Button) findViewById(R.id.btn_right);
		Button[] buttons = new Button[] { button1, button2, button3 };
		for (Button btn : buttons) {
			btn.setOnClickListener(this);
		}

		// Top tab bar; its three button ids line up with tab indices 0, 1 and 2, and it starts on
		// currentTab.
		topTabSelector = new TabButtonListener(this, buttons, new int[] {
				R.id.btn_left, R.id.btn_middle, R.id.btn_right }, currentTab,
				buttons);
	}

	public void initListView() {

		// listView must be assigned here, before initHeader adds the header views to it.
		listView = (PullListView) findViewById(R.id.mListView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);

		// Each of the three tabs has its own adapter and backing list; only the one for currentTab
		// is attached below.
		hotTopicAdapter = new InvitationAdapter2(this, star, topics,
				R.layout.item_invitation_hot_nohot, new int[] {
						R.id.text_bar_name, R.id.text_title, R.id.text_content,
						R.id.text_user_name, R.id.text_time,
						R.id.text_msg_num, R.id.image1, R.id.image2,
						R.id.image3, R.id.image4, R.id.image5, R.id.image6 });

		productItems = new ArrayList<HashMap<String, Work>>();
		productAdapter = new WorkListAdapter(this, productItems,
				R.layout.item_set_list_product, star);

		portraitItems = new ArrayList<Map<String, Photo>>();
		portraitAdapter = new PhotoGridAdapter(this, portraitItems,
				R.layout.item_set_list_portrait, photos);

		// The headers are added here, before setAdapter is called below.
		initHeader();

		switch (currentTab) {
		case 0:
			listView.setAdapter(productAdapter);
			break;
		case 1:
			listView.setAdapter(portraitAdapter);
			break;
		case 2:
			listView.setAdapter(hotTopicAdapter);
			break;
		default:
			listView.setAdapter(productAdapter);
			break;
		}

		// Two loaders, one for refreshes and one for further pages; both callbacks receive this
		// activity.
		refreshHandler = new ListLoader();
		refreshHandler.callback = new TabLoader(this);
		loadMoreHandler = new ListLoader();
		loadMoreHandler.callback = new TabLoadMoreLoader(this);

		listView.setAbOnListViewListener(new BeautyInfoListViewListener(this));
		// Runs the refresh loader once, so the list is filled without the user having to pull.
		dataCenter.execute(refreshHandler);
		listView.setOnScrollListener(new BeautyInfoScrollListener(this));
	}

	public void initHeader() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Star header: display names joined by StringUtils, tags joined by joinTags, and the
		// avatar taken from the star's avatar URL.
		View headerStar = inflater.inflate(R.layout.view_header_beautyinfo,
				null);
		headerStar.findViewById(R.id.line_info).setOnClickListener(this);

		((TextView) headerStar.findViewById(R.id.text_beauty_name_large))
				.setText(StringUtils.join(star.getNames()));
		((TextView) headerStar.findViewById(R.id.text_beauty_group))
				.setText(joinTags(star.getTags()));
		// star avatar
		String imageUrl = star.getAvatar().getUrl();
		ImageView avatarImage = (ImageView) headerStar
				.findViewById(R.id.img_1);
		loadAvatar(avatarImage, imageUrl);
		// A second header holds another set of tab buttons inside the list, with its own selector
		// starting on currentTab.
		headerView = inflater.inflate(R.layout.view_header_selected_button,
				null);
		Button button1 = (Button) headerView.findViewById(R.id.btn_left);
		Button button2 = (Button) headerView.findViewById(R.id.btn_middle);
		Button button3 = (Button) headerView.findViewById(R.id.btn_right);
		Button[] buttons = new Button[] { button1, button2, button3 };
		headerTabSelector = new HeaderTabButtonListener(this, buttons,
				new int[] { R.id.btn_left, R.id.btn_middle, R.id.btn_right },
				currentTab, buttons);
		// The order in which headers are added is their order on screen: star info first, tab
		// buttons under it.
		listView.addHeaderView(headerStar);
		listView.addHeaderView(headerView);
	}

	public void loadAvatar(ImageView img, String url) {
		ImageDownloader downloader = new ImageDownloader(this);
		// One dimension is used as both target width and target height, so the avatar is requested
		// square, with zero animation duration.
		int size = getResources().getDimensionPixelOffset(
				R.dimen.img_round_large);
		downloader.setLoadType(0);
		downloader.setLoadingResId(R.drawable.image_loading);
		downloader.setErrorResId(R.drawable.image_error);
		downloader.setAnimationDuration(0);
		downloader.displaySimple(img, url, size, size, 2);
	}

	public void postFavorRequest(String url, boolean isfavor) {
		// Favouring sends "star_id" and unfavouring sends "star_ids", both carrying this one
		// star's id. FavoriteCallback is told which of the two requests it answers.
		String key = "";
		if (!isfavor) {
			key = "star_ids";
		} else {
			key = "star_id";
		}
		RequestParams params = new RequestParams();
		params.put(key, star.getId());
		httpClient.post(url, params, new FavoriteCallback(this, isfavor));
	}

	/**
	 * 作品
	 * 
	 * @param skipCount
	 * @param loader
	 * @param isRefresh
	 */
	public void loadWorks(int skipCount, ListLoader loader, boolean isRefresh) {

		RequestParams params = new RequestParams();
		// Pages by count. A refresh sends last_sort 0; a further load sends how many works are
		// held, so after one full page of 21 the next request sends last_sort=21&limit=21.
		int sort = isRefresh ? 0 : works.size();

		String url = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL))
				.append("/star/works").append("?last_sort=").append(sort)
				.append("&limit=").append(worksLimit).append("&star_id=")
				.append(star.id).append("&sort=custom_asc").toString();

		httpClient.get(url, params, new WorkListCallback(this, isRefresh,
				loader));
	}

	public void loadPhotos(int skipCount, ListLoader loader, boolean isRefresh) {
		RequestParams params = new RequestParams();
		// Same scheme as loadWorks, counted on the photos list: with 28 photos held, last_sort=28.
		int sort = isRefresh ? 0 : photos.size();
		String url = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL))
				.append("/star/photos").append("?last_sort=").append(sort)
				.append("&limit=").append(photosLimit).append("&star_id=")
				.append(star.id).append("&sort=custom_asc").toString();
		httpClient.get(url, params, new PhotoListCallback(this, isRefresh,
				loader));
	}

	/**
	 * Puts " / " only between items: ["a","b","c"] gives "a / b / c", a single item comes back
	 * unchanged, and an empty list gives "".
	 */
	public static String joinTags(List<String> list) {
		StringBuilder tagStringBuilder = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			tagStringBuilder.append(list.get(i));
			if (i != list.size() - 1) {
				tagStringBuilder.append(" / ");
			}
		}
		return tagStringBuilder.toString();
	}

	// when press on buttons
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_collect:
			toggleFavor();
			break;

		case R.id.line_info:
			Intent beautyArchivesInfo = new Intent(this, BeautyArchives.class);
			Bundle bun = new Bundle();
			bun.putSerializable("star", star);
			beautyArchivesInfo.putExtras(bun);
			startActivity(beautyArchivesInfo);
			break;
		// Topic rows carry their Topic as the view tag; a null tag or a tag of another type does
		// nothing.
		case R.id.line_parent:
			/*查看话题详细*/
			Object tag = v.getTag();
			if (tag == null) {
				break;
			}
			if (tag instanceof Topic) {
				Topic topic = (Topic) tag;
				Intent url = new Intent(this, InvitationDetail.class);
				Bundle data = new Bundle();
				data.putString("id", topic.id);
				url.putExtras(data);
				startActivity(url);
			}
			break;

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the works tab is refreshed on this result, and the request code is not checked.
		if (resultCode == RESULT_REFRESH) {
			if (currentTab == 0) {
				listView.getListViewListener().onRefresh();
			}
		}
	}

	public void toggleFavor() {
		star.isIs_favored();
		// Favouring posts to /star/favor and plays the expand animation at once; the filled icon
		// and the shrink are applied by onFavorSuccess. Unfavouring posts to /star/unfavor and
		// resets the icon and scale straight away, without waiting for the reply.
		if (!isFavored) {
			String postUrl = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL)).append(
					"/star/favor").toString();
			postFavorRequest(postUrl, true);
			expandAnimation.setDuration(300);
			collectButton.startAnimation(expandAnimation);
		} else {
			String postUrl = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL)).append(
					"/star/unfavor").toString();
			postFavorRequest(postUrl, false);
			if (isNightMode) {
				collectButton.setImageResource(R.drawable.btn_collect_night);
			} else {
				collectButton.setImageResource(R.drawable.btn_collects);
			}
			restoreCollectButton();
		}
	}

	public void onFavorSuccess() {
		if (isNightMode) {
			collectButton.setImageResource(R.drawable.btn_collect_s_night);
		} else {
			collectButton.setImageResource(R.drawable.btn_collect_s);
		}
		// The view's own scale is set to 0.5 before the 2x-to-1x animation starts. Its drawn size
		// therefore goes from about full size down to half, and stays at half once the animation
		// ends, until restoreCollectButton sets it back to 1.
		shrinkCollectButton();
		shrinkAnimation.setDuration(300);
		collectButton.startAnimation(shrinkAnimation);
	}

	@SuppressLint("NewApi")
	public void shrinkCollectButton() {
		try {
			// setScaleX and setScaleY exist only from API 11, which is why the version check and
			// lint suppression are here. On older versions the button keeps its size.
			if (LuApplication.getSdkVersion() >= 11) {
				collectButton.setScaleX(0.5f);
				collectButton.setScaleY(0.5f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public void restoreCollectButton() {
		try {
			if (LuApplication.getSdkVersion() >= 11) {
				collectButton.setScaleX(1.0f);
				collectButton.setScaleY(1.0f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 话题-获取列表
	 * 
	 * @param skipCount
	 * @param starId
	 * @param loader
	 * @param isRefresh
	 */
	public void loadTopics(int skipCount, String starId, ListLoader loader,
			boolean isRefresh) {
		RequestParams params = new RequestParams();
		// Unlike works and photos, topics page by skip count; for example, skipCount 20 with limit
		// 10 requests the third page.
		String url = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL))
				.append("/star/topics").append("?star_id=").append(starId)
				.append("&limit=").append(topicLimit).append("&skip=")
				.append(skipCount).toString();
        Log.i("url", url);
		httpClient.get(url, params, new BeautyInfoListCallback(this, loader,
				isRefresh));
	}

	public void parseTopics(String content, ListLoader loader, boolean isRefresh) {
		try {
			// New topics are gathered in topicBuffer, and the shown list is cleared only when
			// isRefresh is set. Empty content skips both parsing and the loader update.
			topicBuffer.clear();
			if (!content.equals("")) {
				Gson gson = new Gson();
				Type type = new TopicType(this).getType();
				// Expects an object with a "topics" array. Each element is read as a string and
				// mapped to a Topic by Gson using the type from TopicType. Any parse error is
				// caught and printed, and update is then not called.
				JSONObject object = new JSONObject(content);
				JSONArray topicArray = object
						.getJSONArray("topics");
				// Further loading is switched off after every parsed reply.
				listView.setPullLoadEnable(false);
				if (isRefresh) {
					topics.clear();
				}
				for (int i = 0; i < topicArray.length(); i++) {
					Topic topic = gson.fromJson(topicArray.getString(i), type);
					topicBuffer.add(topic);
				}
				// An empty Topic is appended after the parsed ones before the loader's update
				// callback runs.
				Topic bufferBarHead = new Topic();

				topicBuffer.add(bufferBarHead);
				loader.callback.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
