/*
 * Builds the mall home screen as one pull-to-refresh list. Its header rows are inflated in a fixed
 * order: search bar, endless banner pager, account shortcuts, recent activity, new-product strip,
 * three recommended topics and six group buttons. The body rows come from guessLikeItems. Each
 * section is fetched by a public load method that sends a request through the shared HttpClient,
 * and the matching parse method turns the JSON reply into list fields and posts an update task to
 * handler. Clicks on recommend items and group buttons come back to onClick, which indexes into
 * topics and navigations. The nested BannerHolder owns the banner views and keeps
 * currentBannerIndex in step with the pager for openCurrentBanner.
 */
package com.welbelio.lu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.NewProductAdapter;
import com.adapter.ShoppingMallAdapter;
import com.base.http.HttpClient;
import com.base.http.RequestParams;
import com.base.image.ImageLoadRequest;
import com.base.task.DataManager;
import com.base.task.PullHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.config.ScreenInfo;
import com.welbelio.lu.model.Goods;
import com.welbelio.lu.model.NavigationDetails;
import com.welbelio.lu.model.Navigations;
import com.welbelio.lu.model.ShoppingMallItem;
import com.welbelio.lu.model.topic.AdObject;
import com.welbelio.lu.model.topic.Recommend;
import com.welbelio.lu.model.topic.Topic;
import com.welbelio.lu.view.MyImageView;
import com.welbelio.lu.view.SecStatesBarText;
import com.welbelio.lu.view.SquareChildViewPager;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlSquarePullListView;
import com.mall.ui.ProductReviews;
import com.selrivio.R;

import it.sephiroth.android.library.widget.HListView;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that also acts as the click listener for the three recommend items, the six group
 * buttons and any other view whose id matches a case in onClick.
 */
public class ShoppingMallViewPager extends YlActivity implements View.OnClickListener {

	/**
	 * Pull list that hosts every header section. It is looked up in findViews, so it stays null
	 * until onCreate has called setContentView.
	 */
	YlSquarePullListView listView = null;

	// 猜你喜欢的商品投放列表
	ShoppingMallAdapter listAdapter = null;
	/**
	 * Loader used for the topic thumbnails; the banner pages use a separate loader created inside
	 * BannerHolder.
	 */
	ImageLoadRequest imageLoader = null;

	// 最近活动部分
	View recentActivityView;

	/**
	 * Countdown labels of the recent-activity header, looked up from recentActivityView in
	 * initViews.
	 */
	TextView countDownTag, countDownHour, countDownMinutes, countDownSecond;

	TextView countDownWords;

	ImageView recentActivityImage;

	TextView recentActivityText;

	// 推荐商品部分
	private ImageView[] topicImages;

	/**
	 * Each of these three-slot arrays is indexed the same way: slot i belongs to
	 * recommend_item(i+1).
	 */
	private TextView[] topicTitles;

	private RelativeLayout[] recommendItems;

	private TextView[] topicReadTimes;

	// 新品上市
	private HListView newProductList;

	// 猜你喜欢的商品信息列表
	List<ShoppingMallItem> guessLikeItems = new ArrayList<ShoppingMallItem>();

	/**
	 * One page of guess-like goods, emptied at the start of every parseGuessLikeGoods call and
	 * refilled from the reply.
	 */
	List<ShoppingMallItem> guessLikeGoods = new ArrayList<ShoppingMallItem>();

	// 头部顶部广告区域
	private List<Recommend> recommends = new ArrayList<Recommend>();

	// 猜你喜欢的分组
	private List<Navigations> navigations = new ArrayList<Navigations>();

	// 新品上市
	private List<Recommend> newGoods = new ArrayList<Recommend>();

	// 新品上市适配器
	private NewProductAdapter newProductAdapter;

	// 图片头图
	private BannerHolder bannerHolder;

	/**
	 * Banner slot from 0 to bannerCount - 1. onPageSelected sets it as the pager position modulo
	 * bannerCount, and bindBanner and openCurrentBanner read it.
	 */
	private int currentBannerIndex = 0;

	/**
	 * Number of banner pages. It sizes the BannerHolder arrays, caps bindBanner and matches the
	 * limit=4 that loadBanner requests.
	 */
	private int bannerCount = 4;

	// 话题列表
	private List<Topic> topics = new ArrayList<Topic>();

	/**
	 * Page size sent as limit in loadGuessLikeGoods. It is also the threshold that decides whether
	 * pull-to-load stays enabled.
	 */
	private int pageSize = 10;

	/**
	 * Overwritten for each "topic" entry in parseRecommendTopics, so it ends up holding the group
	 * id of the last one.
	 */
	String groupId = "";

	private TextView moreRecentActivity;

	Date startTime = new Date();

	Date endTime = new Date();

	/**
	 * Pads a number to at least two digits; for example, 7 is formatted as "07".
	 */
	DecimalFormat twoDigitFormat = new DecimalFormat("00");

	Message message = new Message();

	Goods goods = new Goods();

	private TextView moreRecommend;

	/**
	 * bannerRefresh starts the first load at the end of initViews, and goodsRefresh is the holder
	 * for guess-like refreshes. Each one carries its own listener.
	 */
	PullHolder bannerRefresh, goodsRefresh;

	// 商城分组导航文字
	private TextView[] radioTexts;

	/**
	 * Set in onCreate before initViews runs, because initViews ends by starting a load.
	 */
	private HttpClient requestClient;

	/**
	 * Read once in onCreate from the "FieldUser" store under night_mode, defaulting to false.
	 */
	private boolean nightMode;

	// 字体适配密度
	float density;

	LuApplication app;

	DataManager dataLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setTheme is called before setContentView so the chosen theme applies to the inflated
		// layout. The loader and client are assigned before initViews because initViews ends by
		// executing bannerRefresh.
		super.onCreate(savedInstanceState);

		imageLoader = new ImageLoadRequest(this);

		app = (LuApplication) this.getApplication();

		nightMode = app.getBoolean("FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}

		// With a positive densityDpi the value is divided by 160 as integers before it is stored,
		// so 480 gives 3 and 440 gives 2. Otherwise the screen's own density is used.
		if (ScreenInfo.getInstance().densityDpi > 0) {
			density = ScreenInfo.getInstance().densityDpi / 160;
		} else {
			density = ScreenInfo.getInstance().density;
		}

		setContentView(R.layout.activity_shopping_mall_view_pager);

		dataLoader = DataManager.getInstance();
		requestClient = HttpClient.getInstance(this);

		findViews();

		// 设置数据加载器
		initViews();
	}

	/**
	 * Must run after setContentView, because it looks listView up in the inflated layout.
	 */
	private void findViews() {
		listView = (YlSquarePullListView) this.findViewById(R.id.mListView);
	}

	// 填充列表view的数据和回调
	private void initViews() {
		// Each addHeaderView call places its section below the one before, so the order of the
		// calls in this method is the on-screen order of the sections.
		LayoutInflater layoutInflater = LayoutInflater.from(this);

		// 搜索框部分
		View searchView = layoutInflater.inflate(
				R.layout.view_shopping_mall_search, null);
		listView.addHeaderView(searchView);

		// 搜索界面
		searchView.findViewById(R.id.lv_search).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ShoppingMallViewPager.this,
								SearchProductActivity.class);
						startActivity(intent);
					}
				});

		// 购物车
		((ImageButton) searchView.findViewById(R.id.btn_shopping_cart))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(ShoppingMallViewPager.this,
								ShoppingCartActivity.class);
						startActivity(intent);
					}
				});

		// 加入顶部头图banner
		View moduleBanner = layoutInflater.inflate(R.layout.item_shopping_banner,
				null);
		listView.addHeaderView(moduleBanner);

		SquareChildViewPager bannerViewPager = (SquareChildViewPager) moduleBanner
				.findViewById(R.id.viewPager);
		// Single taps on the banner pager go to BannerSingleTouchListener, which is constructed
		// with this activity.
		bannerViewPager.setOnSingleTouchListener(new BannerSingleTouchListener(this));

		// 初始化banner
		if (bannerHolder == null)
			bannerHolder = new BannerHolder();
		// initBanner creates the banner loader, page views and info bar. It must run before
		// parseBanner calls bindBanner, which uses all three.
		bannerHolder.initBanner(this, moduleBanner);

		// 个人资金管理栏
		View myAccount = layoutInflater
				.inflate(R.layout.view_mall_bar, null);
		((TextView) myAccount.findViewById(R.id.my_favored)).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ShoppingMallViewPager.this,
								MyVouchersListActivity.class);
						startActivity(intent);
					}
				});

		((TextView) myAccount.findViewById(R.id.my_earn)).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ShoppingMallViewPager.this,
								MyExtractionActivity.class);
						startActivity(intent);
					}
				});
		((TextView) myAccount.findViewById(R.id.my_shark)).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						ShoppingMallViewPager.this
								.startActivity(new Intent(
										ShoppingMallViewPager.this,
										SharkActivity.class));
					}
				});
		((TextView) myAccount.findViewById(R.id.my_bought)).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ShoppingMallViewPager.this,
								ShoppingOrderListActivity.class);
						// The order list is opened with the extra "type" set to 1.
						intent.putExtra("type", 1);
						startActivity(intent);
					}
				});
		
		listView.addHeaderView(myAccount);

		// 最近活动区域
		recentActivityView = layoutInflater.inflate(
				R.layout.view_recent_activity, null);
		countDownTag = (TextView) recentActivityView
				.findViewById(R.id.count_down_tag);
		countDownHour = (TextView) recentActivityView
				.findViewById(R.id.count_down_hour);
		countDownMinutes = (TextView) recentActivityView
				.findViewById(R.id.count_down_minutes);
		countDownSecond = (TextView) recentActivityView
				.findViewById(R.id.count_down_second);
		countDownWords = (TextView) recentActivityView
				.findViewById(R.id.count_down_words);

		recentActivityImage = (ImageView) recentActivityView
				.findViewById(R.id.recent_activity_img);
		recentActivityText = (TextView) recentActivityView
				.findViewById(R.id.text_recent_activity);

		// A flat colour stands in for the activity image, and no code in this class replaces it.
		recentActivityImage.setImageResource(R.color.orange_trans);

		// The image, the "more" link and the my_shark shortcut all open SharkActivity.
		recentActivityImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShoppingMallViewPager.this.startActivity(new Intent(
						ShoppingMallViewPager.this, SharkActivity.class));

			}
		});

		moreRecentActivity = (TextView) recentActivityView
				.findViewById(R.id.more);

		moreRecentActivity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShoppingMallViewPager.this.startActivity(new Intent(
						ShoppingMallViewPager.this, SharkActivity.class));
			}
		});

		listView.addHeaderView(recentActivityView);

		// 新品上市加入listview
		View newProductView = layoutInflater.inflate(
				R.layout.hlistview_new_product, null);
		listView.addHeaderView(newProductView);

		// 新品上市部分
		newProductList = (HListView) newProductView
				.findViewById(R.id.hListView1);

		// 新品上市适配器(自带数据)
		newProductAdapter = new NewProductAdapter(this,
				R.layout.item_shopping_new_product, newGoods);
		// The adapter is given the newGoods list itself. parseNewProducts refills that same list
		// in place and then only has to call notifyDataSetChanged.
		newProductList.setAdapter(newProductAdapter);

		// 加入活动推荐
		topicImages = new ImageView[3];
		// Three fixed slots, matching the limit=3 that loadRecommendTopics requests.
		topicTitles = new TextView[3];
		recommendItems = new RelativeLayout[3];
		topicReadTimes = new TextView[3];
		View recommendView = layoutInflater.inflate(
				R.layout.view_recommend_product, null);

		topicImages[0] = (ImageView) recommendView.findViewById(R.id.topic1_img);
		topicImages[1] = (ImageView) recommendView.findViewById(R.id.topic2_img);
		topicImages[2] = (ImageView) recommendView.findViewById(R.id.topic3_img);

		// 更多活动点击
		moreRecommend = (TextView) recommendView.findViewById(R.id.more);
		moreRecommend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShoppingMallViewPager.this,
						PostBarActivity.class);
				startActivity(intent);
			}
		});

		topicTitles[0] = (TextView) recommendView.findViewById(R.id.topic1_title);
		topicTitles[1] = (TextView) recommendView.findViewById(R.id.topic2_title);
		topicTitles[2] = (TextView) recommendView.findViewById(R.id.topic3_title);

		topicReadTimes[0] = (TextView) recommendView.findViewById(R.id.topic1_read_times);
		topicReadTimes[1] = (TextView) recommendView.findViewById(R.id.topic2_read_times);
		topicReadTimes[2] = (TextView) recommendView.findViewById(R.id.topic3_read_times);

		recommendItems[0] = (RelativeLayout) recommendView.findViewById(R.id.recommend_item1);
		recommendItems[1] = (RelativeLayout) recommendView.findViewById(R.id.recommend_item2);
		recommendItems[2] = (RelativeLayout) recommendView.findViewById(R.id.recommend_item3);

		// All three items route to this activity's onClick, which picks topics.get(0), get(1) or
		// get(2) by view id.
		for (RelativeLayout remmendItem : recommendItems) {
			remmendItem.setOnClickListener(this);
		}

		listView.addHeaderView(recommendView);
		
		// 加入栏目分组选项
		View shoppingHead = layoutInflater.inflate(R.layout.view_shopping_head,
				null);
		
		// 属性设置
		int[] textIds = new int[] { R.id.radio_text_1, R.id.radio_text_2,
				R.id.radio_text_3, R.id.radio_text_4, R.id.radio_text_5,
				R.id.radio_text_6 };

		// textIds[i] and radioButtonIds[i] form a pair. radioTexts[i] is labelled with
		// navigations.get(i) in parseNavigations, and radio_btn_(i+1) opens that same entry in
		// onClick.
		int[] radioButtonIds = new int[] { R.id.radio_btn_1, R.id.radio_btn_2,
				R.id.radio_btn_3, R.id.radio_btn_4, R.id.radio_btn_5,
				R.id.radio_btn_6 };

		radioTexts = new TextView[radioButtonIds.length];

		for (int i = 0; i < radioButtonIds.length; i++) {
			View radioButton = shoppingHead.findViewById(radioButtonIds[i]);
			radioButton.setOnClickListener(this);
			radioTexts[i] = (TextView) shoppingHead.findViewById(textIds[i]);
		}

		listView.addHeaderView(shoppingHead);

		// The adapter keeps guessLikeItems by reference, and parseNavigations appends to that
		// list.
		listAdapter = new ShoppingMallAdapter(this, guessLikeItems);
		listView.setAdapter(listAdapter);
		// Loading more pages is off until parseGuessLikeGoods receives a full page;
		// pull-to-refresh is on from the start.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);

		// 首页加载更新
		bannerRefresh = new PullHolder();
		bannerRefresh.listener = new HomeRefreshListener(this);

		// 猜你喜欢刷新
		goodsRefresh = new PullHolder();
		goodsRefresh.listener = new GuessLikeRefreshListener(this);
		listView.setAbOnListViewListener(new MallListViewListener(this));

		// Starts the initial load through the listener held by bannerRefresh.
		dataLoader.execute(bannerRefresh);
	}

	// 获取最近活动
	public void loadRecentActivity() {
		RequestParams params = new RequestParams();

		// The request is sent with empty params; the reply goes to a RecentActivityResponseHandler
		// built with this activity.
		String url = ApiConfig.BASE_URL + "/mall/recent_activity";

		requestClient.request(url, params, new RecentActivityResponseHandler(this));
	}

	// 轮播图片列表
	public void loadBanner() {
		RequestParams requestParams = new RequestParams();

		// Asks for the first four mall-index ads, one for each of the bannerCount pages.
		String url = ApiConfig.BASE_URL + "/recommend/list" + "?type="
				+ "ad_mall_index&skip=0&limit=4";

		requestClient.request(url, requestParams, new BannerResponseHandler(this));
	}

	// 上方广告部分
	public void parseBanner(String data) {
		// An empty string leaves recommends as it was. Every array entry is parsed twice: once
		// whole as a Recommend, and once through its "object" field as Goods for "good" entries,
		// so object_no holds the Goods that bindBanner and openCurrentBanner cast back. Entries of
		// other types are still added. An exception is only printed, and recommends may be left
		// holding the entries parsed before it.
		try {
			if (!data.equals("")) {
				// 清楚数据
				recommends.clear();
				Gson gson = new Gson();

				Type adType = new TypeToken<Goods>() {
				}.getType();

				Type recommendType = new TypeToken<Recommend>() {
				}.getType();

				JSONArray recommendArrays = new JSONObject(data)
						.getJSONArray("recommends");

				for (int i = 0; i < recommendArrays.length(); i++) {

					JSONObject temp = (JSONObject) recommendArrays.getJSONObject(i);
					Recommend recommend = (Recommend) gson
							.fromJson(recommendArrays.getString(i),
									recommendType);

					if (recommend.object_type.equals("good")) {
						AdObject adObject = (AdObject) gson.fromJson(
								temp.getString("object"), adType);
						recommend.object_no = adObject;
					}
					recommends.add(recommend);
				}

				// The pages are bound before BannerUpdateTask is posted.
				bannerHolder.bindBanner(recommends);

				// 刷新页面界面
				handler.post(new BannerUpdateTask(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 新品上市
	public void loadNewProducts() {
		RequestParams requestParams = new RequestParams();

		String url = ApiConfig.BASE_URL + "/recommend/list" + "?type="
				+ "new_good";
		
		requestClient.request(url, requestParams, new NewProductResponseHandler(this));
	}

	// 新品上市
	public void parseNewProducts(String data) {
		// Unlike parseBanner, this keeps only "good" entries, so the strip can show fewer items
		// than the reply holds. An empty string changes nothing.
		try {
			if (!data.equals("")) {
				Gson gson = new Gson();

				newGoods.clear();
				Type recommendType = new TypeToken<Recommend>() {
				}.getType();

				Type adType = new TypeToken<Goods>() {
				}.getType();

				JSONArray recommendArrays = new JSONObject(data)
						.getJSONArray("recommends");

				for (int i = 0; i < recommendArrays.length(); i++) {

					JSONObject temp = (JSONObject) recommendArrays.getJSONObject(i);
					Recommend recommend = (Recommend) gson
							.fromJson(recommendArrays.getString(i),
									recommendType);

					if (recommend.object_type.equals("good")) {
						AdObject adObject = (AdObject) gson.fromJson(
								temp.getString("object"), adType);
						recommend.object_no = adObject;
						newGoods.add(recommend);
					}
				}

				// The adapter is notified directly here, and then NewProductUpdateTask is posted
				// to handler.
				newProductAdapter.notifyDataSetChanged();
				handler.post(new NewProductUpdateTask(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 推荐活动
	public void loadRecommendTopics() {
		RequestParams requestParams = new RequestParams();

		String url = ApiConfig.BASE_URL + "/recommend/list" + "?type="
				+ "good_topic" + "&limit=3";
		// The reply goes to a TopicResponseHandler built with this activity.
		requestClient.request(url, requestParams, new TopicResponseHandler(this));
	}

	// 活动推荐
	public void parseRecommendTopics(String data) {
		// View slot i is filled from reply entry i. topics collects only the "topic" entries in
		// order, and onClick reads topics by slot number. Each thumbnail uses the first image of
		// the topic's good, loaded at 150 by 150.
		try {
			if (!data.equals("")) {
				Gson gson = new Gson();

				topics.clear();

				Type recommendType = new TypeToken<Recommend>() {
				}.getType();
				Type adType = new TypeToken<Topic>() {
				}.getType();

				// 先顺序加入

				JSONArray recommendArrays = new JSONObject(data)
						.getJSONArray("recommends");

				for (int i = 0; i < recommendArrays.length(); i++) {

					JSONObject temp = (JSONObject) recommendArrays.getJSONObject(i);
					Recommend recommend = (Recommend) gson.fromJson(
							recommendArrays.getString(i), recommendType);
					if (recommend.object_type.equals("topic")) {
						AdObject adObject = (AdObject) gson.fromJson(
								temp.getString("object"), adType);
						recommend.object_no = adObject;
						Topic topic = (Topic) recommend.object_no;

						groupId = topic.group_id;
						topicTitles[i].setText(topic.title);
						topicReadTimes[i]
								.setText(topic.stat.view_count + "浏览");

						imageLoader
								.display(topicImages[i],
										topic.good.images.get(0).url, 150, 150,
										0);

						topics.add(topic);
					}

				}

				handler.post(new TopicUpdateTask(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 商城分组导航
	public void loadNavigations() {
		RequestParams requestParams = new RequestParams();
		String url = ApiConfig.BASE_URL + "/mall/new?limit=3";
		// Asks for limit=3; the reply goes to a NavigationResponseHandler.
		requestClient.request(url, requestParams, new NavigationResponseHandler(this));

	}

	public void parseNavigations(String data) {
		// The first loop labels radioTexts[i] for each navigation in the reply. The second loop
		// wraps each navigation detail's goods and navigation in a ShoppingMallItem and appends it
		// to guessLikeItems. navigations is cleared first, while guessLikeItems is not, so every
		// call adds rows to the existing list.
		try {
			if (!data.equals("")) {
				Gson gson = new Gson();
				Type navigationType = new TypeToken<Navigations>() {
				}.getType();

				Type detailType = new TypeToken<NavigationDetails>() {
				}.getType();

				JSONArray navigationArrays = new JSONObject(data)
						.getJSONArray("navigations");
				JSONArray detailArrays = new JSONObject(data)
						.getJSONArray("navigation_details");

				navigations.clear();

				for (int i = 0; i < navigationArrays.length(); i++) {
					Navigations navigation = (Navigations) gson.fromJson(
							navigationArrays.getString(i), navigationType);
					navigations.add(navigation);

					radioTexts[i].setText(navigation.name);
				}

				for (int i = 0; i < detailArrays.length(); i++) {
					NavigationDetails navigationDetail = (NavigationDetails) gson
							.fromJson(detailArrays.getString(i), detailType);

					ShoppingMallItem itemTemp = new ShoppingMallItem();
					itemTemp.group_goods = navigationDetail.goods;
					itemTemp.navigations = navigationDetail.navigation;

					guessLikeItems.add(itemTemp);
				}

				handler.post(new NavigationUpdateTask(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 猜你喜欢的商品
	public void loadGuessLikeGoods(final int skip, final PullHolder adapter, boolean changeText) {
		RequestParams requestParams = new RequestParams();

		// skip is the offset of the first good. For example, skip=20 with pageSize 10 asks for the
		// third page. adapter and changeText are passed through to the response handler.
		String url = ApiConfig.BASE_URL + "/mall" + "/guess_like_goods" + "?skip="
				+ skip + "&limit=" + pageSize;

		requestClient.request(url, requestParams, new GuessLikeResponseHandler(this,
				adapter, changeText));
	}

	public void parseGuessLikeGoods(String data, PullHolder adapter, boolean changeText) {
		// guessLikeGoods is cleared even when data is empty, but in that case
		// adapter.listener.update() is not called.
		try {

			guessLikeGoods.clear();
			if (!data.equals("")) {

				Gson gson = new Gson();

				Type goodType = new TypeToken<Goods>() {
				}.getType();

				// A reply shorter than pageSize marks the last page and turns loading off. For
				// example, 7 goods disables loading, while 10 keeps it on.
				JSONArray goodArrays = new JSONObject(data).getJSONArray("goods");

				// 不满足一页则禁止加载
				if (goodArrays.length() < pageSize)
					listView.setPullLoadEnable(false);
				else {
					// 允许加载下一页
					listView.setPullLoadEnable(true);
				}

				for (int i = 0; i < goodArrays.length(); i++) {
					ShoppingMallItem itemTemp = new ShoppingMallItem();
					itemTemp.goods = (Goods) gson.fromJson(
							goodArrays.getString(i), goodType);
					guessLikeGoods.add(itemTemp);
				}
				adapter.listener.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception still calls update, so the listener is notified even when parsing
			// fails.
			adapter.listener.update();
		}
	}

	@Override
	public void onClick(View v) {
		// intent and bundle are prepared for the category screen but are only used by the
		// navigation cases.
		int id = v.getId();

		Intent intent = new Intent(ShoppingMallViewPager.this,
				ShoppingProductCatogoryActivity.class);
		Bundle bundle = new Bundle();

		switch (id) {

		// 新品上市部分
		case R.id.hlistview_item:
			// The view's tag is cast straight to Goods, with no null or type check.
			Goods goods = (Goods) v.getTag();
			Intent itemIntent = new Intent(ShoppingMallViewPager.this,
					ProductReviews.class);
			Bundle itemBundle = new Bundle();
			itemBundle.putSerializable("goods", goods);
			itemIntent.putExtras(itemBundle);
			startActivity(itemIntent);
			break;

		// Here the tag is checked to be a Goods before the product page opens, so any other tag is
		// ignored.
		case R.id.content_left:
		case R.id.content_right:
			Object object = v.getTag();
			if (object != null && object instanceof Goods) {
				Goods goodsTemp = (Goods) object;
				Intent goodIntent = new Intent(ShoppingMallViewPager.this,
						ProductReviews.class);
				Bundle goodBundle = new Bundle();
				goodBundle.putSerializable("goods", goodsTemp);
				goodIntent.putExtras(goodBundle);
				startActivity(goodIntent);
			}
			break;

		// Opens the category screen with the tagged Navigations' id and name.
		case R.id.navigation_more:
			Object object1 = v.getTag();
			if (object1 != null && object1 instanceof Navigations) {
				Navigations navigationTemp = (Navigations) v.getTag();
				bundle.putString("id", navigationTemp.id);
				bundle.putString("name", navigationTemp.name);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;

		case R.id.item_1:
		case R.id.item_2:
		case R.id.item_3:
			Goods goods1 = (Goods) v.getTag();
			if (goods1 != null) {
				Intent intent1 = new Intent(ShoppingMallViewPager.this,
						ProductReviews.class);
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("goods", goods1);
				intent1.putExtras(bundle1);
				startActivity(intent1);
			}
			break;

		// Each topic case checks the list size before reading its index, so a click before the
		// topics have loaded does nothing.
		case R.id.recommend_item1:
			if (topics != null && !topics.isEmpty()) {
				Intent topic1Intent = new Intent(ShoppingMallViewPager.this,
						InvitationDetail.class);
				Bundle topic1Bundle = new Bundle();
				topic1Bundle.putSerializable("topic", topics.get(0));
				topic1Intent.putExtras(topic1Bundle);
				startActivity(topic1Intent);
			}
			break;

		case R.id.recommend_item2:
			if (topics != null && topics.size() > 1) {
				Intent topic2Intent = new Intent(ShoppingMallViewPager.this,
						InvitationDetail.class);
				Bundle topic2Bundle = new Bundle();
				topic2Bundle.putSerializable("topic", topics.get(1));
				topic2Intent.putExtras(topic2Bundle);
				startActivity(topic2Intent);
			}
			break;

		case R.id.recommend_item3:
			if (topics != null && topics.size() > 2) {
				Intent topic3Intent = new Intent(ShoppingMallViewPager.this,
						InvitationDetail.class);
				Bundle topic3Bundle = new Bundle();
				topic3Bundle.putSerializable("topic", topics.get(2));
				topic3Intent.putExtras(topic3Bundle);
				startActivity(topic3Intent);
			}
			break;

		// Same size guard for the six group buttons: radio_btn_n needs at least n navigations
		// loaded.
		case R.id.radio_btn_1:
			if (navigations != null && !navigations.isEmpty()) {
				bundle.putString("id", navigations.get(0).id);
				bundle.putString("name", navigations.get(0).name);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;

		case R.id.radio_btn_2:
			if (navigations != null && navigations.size() > 1) {
				bundle.putString("id", navigations.get(1).id);
				bundle.putString("name", navigations.get(1).name);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;

		case R.id.radio_btn_3:
			if (navigations != null && navigations.size() > 2) {
				bundle.putString("id", navigations.get(2).id);
				bundle.putString("name", navigations.get(2).name);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;

		case R.id.radio_btn_4:
			if (navigations != null && navigations.size() > 3) {
				bundle.putString("id", navigations.get(3).id);
				bundle.putString("name", navigations.get(3).name);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;

		case R.id.radio_btn_5:
			if (navigations != null && navigations.size() > 4) {
				bundle.putString("id", navigations.get(4).id);
				bundle.putString("name", navigations.get(4).name);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;

		case R.id.radio_btn_6:
			if (navigations != null && navigations.size() > 5) {
				bundle.putString("id", navigations.get(5).id);
				bundle.putString("name", navigations.get(5).name);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		}
	}

	Runnable refreshTask = new ShoppingMallRefreshTask(this);

	Handler handler = new ShoppingMallHandler(this);

	/**
	 * Builds and recycles the bannerCount page views, fills them from recommends and reports page
	 * changes back to currentBannerIndex. bannerTitles is handed to SecStatesBarText in
	 * initBanner, so titles written later by bindBanner land in the array the info bar already
	 * holds.
	 */
	class BannerHolder implements ViewPager.OnPageChangeListener {
		private MyImageView[] bannerImages;
		private ImageLoadRequest bannerLoader;
		private SquareChildViewPager bannerPager;
		private LayoutInflater inflater;
		private int imageSize;
		private View[] bannerViews;
		private SecStatesBarText infoBar;
		private View[] loadingViews;

		private String[] bannerTitles;

		public BannerHolder() {
			this.bannerLoader = null;

			this.bannerImages = new MyImageView[ShoppingMallViewPager.this.bannerCount];
			this.loadingViews = new View[ShoppingMallViewPager.this.bannerCount];
			this.bannerTitles = new String[4];
		}

		/**
		 * Binds at most bannerCount entries and replaces a null entry with an empty Recommend.
		 * Each entry's object_no is cast to Goods, and its poster url is loaded at screen width by
		 * imageSize. The Recommend is also stored on the image as param1.
		 */
		public void bindBanner(List<Recommend> paramList) {
			int screenWidth = ScreenInfo.getInstance().screenWidth;
			for (int i = 0; i < paramList.size(); i++) {
				if (i == ShoppingMallViewPager.this.bannerCount)
					break;
				Recommend recommend = paramList.get(i);
				if (recommend == null)
					recommend = new Recommend();
				Goods good = (Goods) recommend.object_no;

				this.bannerTitles[i] = recommend.show_words;

				String url = good.poster.url;
				MyImageView bannerImage = this.bannerImages[i];
				bannerImage.param1 = paramList.get(i);
				View loadingView = this.loadingViews[i];
				this.bannerLoader.displayWithLoading(bannerImage, url, screenWidth,
						this.imageSize, 0, 0, loadingView);

				// Runs on every pass, each time reselecting the info bar at currentBannerIndex.
				this.infoBar.setSelected(ShoppingMallViewPager.this.currentBannerIndex);
			}
		}

		/**
		 * Inflates the four page views once. The adapter then reuses them for every pager position
		 * instead of inflating new ones.
		 */
		protected void initBanner(Context context, View moduleBanner) {
			bannerPager = (SquareChildViewPager) moduleBanner
					.findViewById(R.id.viewPager);
			inflater = LayoutInflater.from(context);

			// The image height is 28/72 of the screen width; for example, 1080 gives 420.
			imageSize = (int) (ScreenInfo.getInstance().screenWidth * 28.0F / 72.0F);
			bannerLoader = new ImageLoadRequest(context);
			ViewGroup.LayoutParams layoutParams = this.bannerPager.getLayoutParams();

			// The pager height comes from the height_banner dimension and replaces whatever the
			// layout set.
			layoutParams.height = getResources().getDimensionPixelOffset(
					R.dimen.height_banner);
			this.bannerPager.setLayoutParams(layoutParams);
			this.bannerViews = new View[ShoppingMallViewPager.this.bannerCount];
			this.bannerLoader.setType(0);
			this.bannerLoader.setErrorImage(R.drawable.image_error);
			this.bannerLoader.setNoImage(R.drawable.image_error);

			int[] imgIds = new int[] { R.id.img_1, R.id.img_2, R.id.img_3,
					R.id.img_4 };
			for (int i = 0; i < this.bannerViews.length; i++) {
				View bannerView = this.inflater.inflate(
						R.layout.img_viewpager, null);
				MyImageView imageView = (MyImageView) bannerView
						.findViewById(R.id.img_res);
				// Gives each page image its own id, img_1 to img_4, in place of the shared
				// img_res.
				imageView.setId(imgIds[i]);
				View loadingView = (View) bannerView.findViewById(R.id.img_loading);
				this.bannerImages[i] = imageView;
				this.loadingViews[i] = loadingView;
				this.bannerViews[i] = bannerView;
			}
			ImageView[] infoStates = new ImageView[4];
			infoStates[0] = (ImageView) moduleBanner
					.findViewById(R.id.img_point1);
			infoStates[1] = (ImageView) moduleBanner
					.findViewById(R.id.img_point2);
			infoStates[2] = (ImageView) moduleBanner
					.findViewById(R.id.img_point3);
			infoStates[3] = (ImageView) moduleBanner
					.findViewById(R.id.img_point4);
			this.infoBar = new SecStatesBarText(
					(TextView) moduleBanner.findViewById(R.id.text_info),
					infoStates, this.bannerTitles);

			BannerAdapter bannerAdapter = new BannerAdapter();
			this.bannerPager.setAdapter(bannerAdapter);
			this.bannerPager.setOnPageChangeListener(this);
			// Position 400 modulo 4 is 0, so the first banner is shown with 400 pages available to
			// swipe back through.
			this.bannerPager.setCurrentItem(400);
		}

		@Override
		public void onPageScrollStateChanged(int paramInt) {
		}

		@Override
		public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
		}

		@Override
		public void onPageSelected(int paramInt) {
			// Maps the pager position to a slot; for example, position 403 selects slot 3 in both
			// the info bar and currentBannerIndex.
			this.infoBar.setSelected(paramInt
					% ShoppingMallViewPager.this.bannerCount);
			ShoppingMallViewPager.this.currentBannerIndex = paramInt
					% ShoppingMallViewPager.this.bannerCount;
		}

		/**
		 * Reports an effectively endless page count and maps each position to one of the four
		 * reused views by modulo.
		 */
		public class BannerAdapter extends PagerAdapter {
			public BannerAdapter() {
			}

			// 无限循环的总页数
			@Override
			public int getCount() {
				// With this many pages the user never reaches an end in either direction.
				return Integer.MAX_VALUE;
			}

			@Override
			public boolean isViewFromObject(View view, Object obj) {

				return view == obj;
			}

			@Override
			public void destroyItem(View view, int arg1, Object obj) {
				((ViewPager) view)
						.removeView(BannerHolder.this.bannerViews[arg1
								% BannerHolder.this.bannerViews.length]);
			}

			@Override
			public Object instantiateItem(View view, int arg1) {
				((ViewPager) view).addView(
						BannerHolder.this.bannerViews[arg1
								% BannerHolder.this.bannerViews.length], 0);

				MyImageView imageView = (MyImageView) view
						.findViewById(R.id.img_res);

				return BannerHolder.this.bannerViews[arg1
						% BannerHolder.this.bannerViews.length];
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling the superclass, reporting each key as not
		// handled here.
		return false;
	}

	/**
	 * Opens the product page for the banner at currentBannerIndex. It does nothing while that
	 * banner has not loaded.
	 */
	public void openCurrentBanner() {
		// Guards against a slot that has no entry, such as before parseBanner has filled
		// recommends or when it returned fewer entries than the current slot.
		if (currentBannerIndex >= recommends.size())
			return;

		Recommend recommend = recommends.get(currentBannerIndex);

		if (recommend != null) {
			// object_no is cast to Goods as filled in parseBanner and passed to the product page
			// as "goods".
			Goods good = (Goods) recommend.object_no;
			Intent bannerIntent = new Intent(ShoppingMallViewPager.this,
					ProductReviews.class);
			Bundle goodBundle = new Bundle();
			goodBundle.putSerializable("goods", good);
			bannerIntent.putExtras(goodBundle);
			startActivity(bannerIntent);
		}
	}
}
