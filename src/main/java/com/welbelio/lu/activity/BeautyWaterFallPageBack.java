/*
 * Shows a two-column waterfall of stars fetched page by page for the selected tag, plus a second
 * top-level section with recommended and ranked work lists and two search panels. onCreate applies
 * the night or day theme, then runs initViews, initData and initTags, selects tag 1 and finally
 * runs initWaterFall, which issues the first tagged request; initTags and initWaterFall read the
 * tag arrays that initData loads, so that order must hold. Tag clicks, reaching the bottom of the
 * scroll view and load-more callbacks all go through fetchTaggedStars, which uses the starItems
 * count as the skip offset. LoadWaterFallItemTask sizes each item and hands it to the scroll
 * view's handler, and the public isReady and reset let other code check for and close an open
 * search panel.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrera.page.PullListController;
import com.jalrera.page.StarSearchController;
import com.jalrera.page.WorkSearchController;
import com.selrivio.LuApplication;
import com.selrivio.adapter.banner.ListStateCallback;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.Work;
import com.selrivio.model.star.Star;
import com.selrivio.model.star.WaterFallStar;
import com.selrivio.view.TagsHolder;
import com.selrivio.view.WaterFallItemView;
import com.selrivio.view.WaterFallScrollView;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;
import com.selrivio.R;
import com.selrivio.activity.BeautyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 瀑布流页面
 */
public class BeautyWaterFallPageBack extends YlActivity implements
		View.OnClickListener, ListStateCallback, WaterFallScrollView.OnScrollListener {

	static String TAG = "BeautyWaterFallPage";
	static int MODE_LEFT = 0x01;
	static int MODE_RIGHT = 0x02;
	/**
	 * Held by each page, so each new page gets the first-visit default selection.
	 */
	private int workTabInitialized = 1;
	/**
	 * Same once-per-page flag for the ranking tab: it stays 1 until the first switch to ranking
	 * applies tab 0, then becomes 0.
	 */
	private int rankingInitialized = 1;
	
	// 瀑布流滚动视图
	WaterFallScrollView waterFallView;
	// 1）记录star数据
	ArrayList<WaterFallStar> starItems;
	// 瀑布流item view容器
	private LinearLayout leftColumn, rightColumn;
	// 网络请求
	private com.selrivio.net.http.HttpClient2 requester;
	// 左侧所有ImageView
	HashMap<String, ImageView> leftImageViews;
	// 右侧所有ImageView
	HashMap<String, ImageView> rightImageViews;
	// 第一级tab
	private Button leftTabButton, rightTabButton;
	// 第一级tab对应容器
	private FrameLayout levelOneContainer, levelTwoContainer;
	// 一级底层
	private RelativeLayout levelOneMain;
	// 一级搜索
	private LinearLayout levelOneSearch;
	// 二级底层
	private RelativeLayout levelTwoMain;
	// 二级搜索
	private LinearLayout levelTwoSearch;	
	private EditText searchInput;
	// 作品控制按钮
	private RelativeLayout workBtn1, workBtn2, workBtn3;
	// 推荐listview
	private PullListView recommendListView;
	// 排行listview
	private PullListView rankingListView;
	// 排行筛选页
	private RelativeLayout rankingSelectionPage;
	private RankingHolder rankingHolder;
	// 作品二梯度按钮1
	private TextView workText2;
	// 作品二梯度按钮2
	private TextView workText3;
	// 作品tab下划线
	private ImageView workLine2, workLine3;
	// UI线程handler
	Handler uiHandler = new Handler();
	int pageIndex = 0;
	// 分页大小
	private static final int PAGE_SIZE = 20;
	// 正在加载完推荐项标记
	boolean loadingMore = false;
	private boolean nightMode;

	private com.selrivio.net.loader.ListLoader workTabRequester;
	private com.selrivio.net.loader.ListLoader rankingRequester;
	
	private TagsHolder tagsHolder;
	private String[] tagNames;
	private String[] tagKeys;
	private LinearLayout tagsContainer;
	
	private List<Work> works;

	private List<Map<String, Object>> recommendItems = null;
	private ArrayList<Map<String, Object>> rankingItems = null;
	private PullListView currentListView = null;
	private ListAdapter currentAdapter = null;
	private int currentOffset = 0;
	private int pageLimit = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme has to be set before setContentView so that the inflated layout picks up the
		// theme's attributes.
		nightMode = ((LuApplication) getApplication()).getBoolean(
				"FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_beauty_waterfall);
		// 初始化界面
		initViews();
		// 初始化数据
		initData();
		//初始化tags
		initTags();
		// Tag 1 is selected before initWaterFall because index 0 is the search entry and the first
		// request uses tagKeys[1]; onBottom and onLoadMore later read getCurrentPos to pick the
		// key, so the selection and the loaded tag must agree.
		tagsHolder.refreshTagButtons(1);
		//初始化瀑布流
		initWaterFall();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		leftTabButton = (Button) findViewById(R.id.btn_left);
		rightTabButton = (Button) findViewById(R.id.btn_right);
		leftTabButton.setSelected(true);
		levelOneContainer = (FrameLayout) findViewById(R.id.fl_level_one);
		levelTwoContainer = (FrameLayout) findViewById(R.id.fl_level_two);
		// 一级底层
		levelOneMain = (RelativeLayout) findViewById(R.id.rl_level_one_main);
		levelOneSearch = (LinearLayout) findViewById(R.id.rl_level_one_search);
		// 二级底层
		levelTwoMain = (RelativeLayout) findViewById(R.id.rl_level_two_main);
		levelTwoSearch = (LinearLayout) findViewById(R.id.rl_level_two_search);
		// No reference to either search controller is kept; each is built around its own search
		// panel.
		new StarSearchController(this,
				findViewById(R.id.rl_level_one_search));
		new WorkSearchController(this,
				findViewById(R.id.rl_level_two_search));

		workBtn1 = (RelativeLayout) findViewById(R.id.rl_work_btn_1);
		workBtn2 = (RelativeLayout) findViewById(R.id.rl_work_btn_2);
		workBtn3 = (RelativeLayout) findViewById(R.id.rl_work_btn_3);
		workText2 = (TextView) findViewById(R.id.text_work_btn_2);
		workText3 = (TextView) findViewById(R.id.text_work_btn_3);
		workLine2 = (ImageView) findViewById(R.id.bottom_line_work_btn_2);
		workLine3 = (ImageView) findViewById(R.id.bottom_line_work_btn_3);

		recommendListView = (PullListView) findViewById(R.id.mListView_recommand);
		new PullListController(this, recommendListView);

		rankingSelectionPage = (RelativeLayout) findViewById(R.id.ranking_selection_page);
		// Text and image views are added in the same order as RankingHolder's keys and titles
		// (score, new, comment, wanted), so one index selects matching entries in every list.
		rankingHolder = new RankingHolder();
		rankingHolder.addTextView((TextView) findViewById(R.id.tv_high_score_ranking));
		rankingHolder.addTextView((TextView) findViewById(R.id.tv_new_work_ranking));
		rankingHolder.addTextView((TextView) findViewById(R.id.tv_hot_comment_ranking));
		rankingHolder.addTextView((TextView) findViewById(R.id.tv_wanna_ranking));

		rankingHolder.addImageView((ImageView) findViewById(R.id.iv_high_score_ranking));
		rankingHolder.addImageView((ImageView) findViewById(R.id.iv_new_work_ranking));
		rankingHolder.addImageView((ImageView) findViewById(R.id.iv_hot_comment_ranking));
		rankingHolder.addImageView((ImageView) findViewById(R.id.iv_wanna_ranking));

		rankingListView = (PullListView) findViewById(R.id.mListView_ranking);

		// Registers this page as mePageHandler on the application's main activity when one exists.
		if(LuApplication.mainActivity!=null){
			LuApplication.mainActivity.mePageHandler = this;
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		//获取标签
		tagNames = getResources().getStringArray(R.array.tags);
		tagKeys = getResources().getStringArray(R.array.tag_keys);
		starItems = new ArrayList<WaterFallStar>();
		leftImageViews = new HashMap<String, ImageView>();
		rightImageViews = new HashMap<String, ImageView>();
		// Replaces the plain Handler created with the field, so the delayed task posted in
		// onBottom goes through UiHandler.
		uiHandler = new UiHandler(this);
	}

	private void initWaterFall() {
		// 初始化左右布局
		leftColumn = (LinearLayout) findViewById(R.id.fall_layout_left);
		rightColumn = (LinearLayout) findViewById(R.id.fall_layout_right);
		// 初始化waterfallview
		waterFallView = (WaterFallScrollView) findViewById(R.id.view_waterfall);
		waterFallView.setOnScrollListener(this);
		waterFallView.getView();
		//对应有两个列，所以这里需要添加两列
		waterFallView.addColumn(leftColumn);
		waterFallView.addColumn(rightColumn);
		
		//取出个标签的数据
		fetchTaggedStars(tagKeys[1]);
	}
	
	/**
	 * 按标签获取star数据
	 */
	private void loadStarsByTag(String tag) {
		// params stays empty; the tag, limit and offset all travel in the URL.
		com.selrivio.net.http.RequestParams params = new com.selrivio.net.http.RequestParams();
		// Tag and limit go into the query string without encoding, so tag_keys entries must
		// already be valid there. Each call asks for PAGE_SIZE (20) items after those in
		// starItems, which a tag switch empties.
		String url = ApiConfig.API_BASE_URL + "/star/tagged" + "?tag=" + tag + "&limit="
				+ PAGE_SIZE + "&skip=" + starItems.size();
		// The HTTP client is fetched on the first request and reused afterwards.
		if (requester == null) {
			requester = com.selrivio.net.http.HttpClient2.getInstance(this);
		}
		requester.get(url, params, new TaggedStarsCallback(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so no key, back included, gets the default Activity
		// handling here. Back is dealt with through isReady and reset.
		return false;
	}

	private void initTags() {
		tagsContainer = (LinearLayout) findViewById(R.id.tags_tabs);
		tagsHolder = new TagsHolder();
		// Index 0 becomes a search entry instead of a tag, but addTag and addButton are still
		// called once for every index, so position i in TagsHolder lines up with tagNames[i]. The
		// bottom-line Button made for index 0 is never added to the layout.
		for(int i=0;i<tagNames.length;i++) {
			if(i == 0) {
				View searchTab = this.getLayoutInflater().inflate(R.layout.view_search_small, null);
				searchTab.setTag(i);
				TextView text = (TextView) searchTab.findViewById(R.id.text_tag);
				searchTab.setOnClickListener(this);
				tagsHolder.addTag(text);
				Button bottomLine = new Button(this);
				tagsHolder.addButton(bottomLine);
				tagsContainer.addView(searchTab);
			}else {
				View view = getLayoutInflater().inflate(R.layout.view_tag_item_v2, null);
				TextView text = (TextView) view.findViewById(R.id.text_tag);
				text.setText(tagNames[i]);
				// The loop index stored as the view's tag is parsed back in the tag_item case of
				// onClick.
				view.setTag(i);
				view.setOnClickListener(this);
				tagsHolder.addTag(view);
				tagsHolder.addButton((Button)view.findViewById(R.id.btn_bottom_line));
				tagsHolder.addText(text);
				//把tag的view加入到view容器中
				tagsContainer.addView(view);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id over the level buttons, work tabs, ranking choices, cancel buttons
		// and tag items; the waterfall-item check after the switch runs for every click regardless
		// of id.
		switch (v.getId()) {
		case R.id.btn_left:
			switchLevel(0);
			break;

		case R.id.btn_right:
			switchLevel(1);
			break;

		case R.id.btn_search_star_cancel:
			// Closes the star search panel the same way reset does, but for this panel only.
			levelOneSearch.setVisibility(View.GONE);
			levelOneMain.setVisibility(View.VISIBLE);
			LuApplication.hideKeyboard(BeautyWaterFallPageBack.this);
			break;

		case R.id.rl_work_btn_1:
			levelTwoMain.setVisibility(View.GONE);
			levelTwoSearch.setVisibility(View.VISIBLE);
			break;

		case R.id.rl_work_btn_2:
			// Switching to the recommended list also closes the ranking selection page.
			workText2.setSelected(true);
			workText3.setSelected(false);
			workLine2.setSelected(true);
			workLine3.setSelected(false);
			rankingListView.setVisibility(View.GONE);
			recommendListView.setVisibility(View.VISIBLE);
			rankingSelectionPage.setVisibility(View.GONE);
			break;

		case R.id.rl_work_btn_3:
			// A second tap on the already selected ranking tab only toggles the ranking selection
			// page.
			if (workText3.isSelected()) {
				if (rankingSelectionPage.getVisibility() != View.VISIBLE) {
					rankingSelectionPage.setVisibility(View.VISIBLE);
				} else {
					rankingSelectionPage.setVisibility(View.GONE);
				}
			} else {
				workText2.setSelected(false);
				workText3.setSelected(true);
				workLine2.setSelected(false);
				workLine3.setSelected(true);
				rankingListView.setVisibility(View.VISIBLE);
				recommendListView.setVisibility(View.GONE);
				// The default ranking tab is applied only on the first switch after the page is
				// created.
				if (rankingInitialized == 1) {
					rankingHolder.selectTab(0);
					rankingInitialized = 0;
				}
			}
			break;

		case R.id.rl_high_score_ranking:
			rankingHolder.selectTab(0);
			break;

		case R.id.rl_new_work_ranking:
			rankingHolder.selectTab(1);
			break;

		case R.id.rl_hot_comment_ranking:
			rankingHolder.selectTab(2);
			break;

		case R.id.rl_wanna_ranking:
			rankingHolder.selectTab(3);
			break;

		case R.id.btn_search_work_cancel:
			levelTwoMain.setVisibility(View.VISIBLE);
			levelTwoSearch.setVisibility(View.GONE);
			LuApplication.hideKeyboard(BeautyWaterFallPageBack.this);
			break;
			
		case R.id.tag_item:
			// The tag was set from the loop index in initTags; 0 is the search entry, which opens
			// the search panel instead of loading.
			int position = Integer.parseInt(v.getTag().toString());
			if (position == 0) {
				// 隐藏主页面，显示搜索页面
				levelOneMain.setVisibility(View.GONE);
				levelOneSearch.setVisibility(View.VISIBLE);
				break;
			}
			// Clicking the current tag does nothing. A new tag clears the scroll view and
			// starItems first, so the next request starts with skip=0.
			if (tagsHolder.getCurrentPos() != position) {
				tagsHolder.refreshTagButtons(position);
				waterFallView.reset();
				starItems.clear();
				// A tag with no matching entry in tagKeys is highlighted but loads nothing.
				if (position < tagKeys.length) {
					fetchTaggedStars(tagKeys[position]);
				}
			}
			break;

		default:
			break;
		}
		// 点击瀑布流item，跳转详情
		if (v instanceof WaterFallItemView) {
			// Each WaterFallItemView carries its Star as the view tag; it goes to BeautyInfo
			// serialized under the key "star".
			Star s = (Star) v.getTag();
			Intent intent = new Intent(this, BeautyInfo.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("star", s);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * 排行tab管理
	 */
	public class RankingHolder {

		/**
		 * titles, keys, textViews and imageViews are parallel lists indexed 0 to 3, and
		 * selectedIndex starts at 0.
		 */
		String[] titles = new String[4];
		private String workScoreKey = "work_score";
		private String workNewKey = "work_new";
		private String workCommentKey = "work_comment";
		private String workWantedKey = "work_wanted";
		private int selectedIndex = 0;
		private List<TextView> textViews = new ArrayList<TextView>();
		private List<ImageView> imageViews = new ArrayList<ImageView>();
		private List<String> keys = new ArrayList<String>();

		public RankingHolder() {
			keys.add(workScoreKey);
			keys.add(workNewKey);
			keys.add(workCommentKey);
			keys.add(workWantedKey);
			Resources r = getResources();
			titles[0] = r.getString(R.string.text_work_3);
			titles[1] = r.getString(R.string.text_work_4);
			titles[2] = r.getString(R.string.text_work_5);
			titles[3] = r.getString(R.string.text_work_6);
		}

		public void addTextView(TextView tv) {
			textViews.add(tv);
		}

		public void addImageView(ImageView tv) {
			imageViews.add(tv);
		}

		/**
		 * Returns the key of the selected ranking, for example "work_new" after selectTab(1), or
		 * null when the index is out of range.
		 */
		public String currentKey() {
			if (selectedIndex > -1 && selectedIndex < keys.size()) {
				return keys.get(selectedIndex);
			} else {
				return null;
			}
		}

		public void selectTab(int index) {
			// 假如在tag范围内，更新ui，同时记录选中的tab index
			workText3.setText(titles[index]);
			if (index < 0 || index > 3) {
				return;
			}
			selectedIndex = index;
			for (TextView tv : textViews) {
				tv.setSelected(false);
			}
			// Every selection is cleared before one is marked, so exactly one text view is
			// selected and one indicator image is visible.
			textViews.get(index).setSelected(true);

			for (ImageView image : imageViews) {
				image.setVisibility(View.INVISIBLE);
			}

			imageViews.get(index).setVisibility(View.VISIBLE);
			// Picking a ranking also closes the selection page.
			rankingSelectionPage.setVisibility(View.GONE);
		}
	}

	/**
	 * 将dp转换为px
	 * 
	 * @param dpValue
	 * @return
	 */
	private int dpToPx(float dpValue) {
		// Scale is dpi/160 when FieldSizeConfig reports a positive dpi, otherwise its density. For
		// example, dpi 480 gives 3, so 60 dp becomes (int)(180 + 0.5) = 180 px; the +0.5 rounds to
		// the nearest pixel.
		float densityDpi = FieldSizeConfig.getInstance().dpi;
		float density = FieldSizeConfig.getInstance().density;
		float scale = 0;
		if(densityDpi>0){
			scale = densityDpi / 160;			
		}else{
			scale = density;
			Log.d("sdfsdfdsf", "bad! scale = Si.si().sDensity");
		}
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 显示loading并按标签请求数据
	 */
	private void fetchTaggedStars(String tagId) {
		// 显示loadingdialog
		showProgressDialog();
		loadStarsByTag(tagId);
	}

	/**
	 * The scroll callbacks other than onBottom do nothing on this page.
	 */
	@Override
	public void onStartScroll() {
	}

	@Override
	public void onStopScroll() {
	}

	@Override
	public void onTop() {
	}

	@Override
	public void onShowTab() {

	}

	@Override
	public void onHideTab() {

	}

	@Override
	public void onBottom() {
		// loadingMore keeps repeated bottom events from starting a second request; it is set here,
		// and clearing it is left to the task posted 2000 ms later.
		if (loadingMore) {
			Log.d(TAG, "onbottomWorking = true");
		} else {
			loadingMore = true;
			fetchTaggedStars(tagKeys[tagsHolder.getCurrentPos()]);

			// 延迟修改标记，防止一次性加载太多数据
			uiHandler.postDelayed(new ResetLoadingTask(this), 2000);
		}
	}

	/**
	 * 加载瀑布流item的runnable
	 */
	class LoadWaterFallItemTask implements Runnable {

		/**
		 * Column width, image size, URL and star for one item, read by run.
		 */
		private WaterFallItemData starData;

		public LoadWaterFallItemTask(WaterFallItemData starData) {
			this.starData = starData;
		}

		@Override
		public void run() {
			
			int image_width = 0;
			int image_height = 0;
			if(starData.getStar().photo.image.pixel_size.size() != 0){
				image_width = Integer.parseInt(starData.getStar().photo.image.pixel_size.get(0));
				image_height = Integer.parseInt(starData.getStar().photo.image.pixel_size.get(1));		
			}
			
			// An empty pixel_size or any zero dimension falls back to a 2:3 width-to-height ratio.
			if(image_width == 0 || image_height == 0){
				image_width = 2;
				image_height = 3;
			}
			
			// 图片实际高度
			int imgHeight = image_height * starData.getImageWidth()
					/ image_width;
			// 对应view的高度，额外加上60dp
			int itemHeight = imgHeight + dpToPx(60);
			// The image height keeps the source ratio at the item's image width, using integer
			// division: a 600x900 photo at width 300 gives 900*300/600 = 450 px, and the item adds
			// dpToPx(60) below it.
			WaterFallItemView itemView = new WaterFallItemView(BeautyWaterFallPageBack.this, starData.getColumnWidth(),
					starData.getImageWidth(), imgHeight,
					starData.getImageHeight(), itemHeight, starData.getImageUrl(), starData.getStar());
			// 发送一个消息给waterfallview，让它移动底部滚动条以及找到底部的栏目
			// 因为只有ui线程才能操作ui
			WaterFallScrollView.AddItemHandler handler = waterFallView.getmAddItemHandler();
			// The item reaches the scroll view only when its AddItemHandler exists, as a message
			// with what 0 and the view as obj.
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(0, itemView));
			}
			// 延迟加载bitmap
			itemView.loadImage();
		}
	}

	// 瀑布流item数据
	class WaterFallItemData {

		// star数据
		private WaterFallStar star;
		// 单个栏目的宽度
		private int columnWidth;
		// 图像宽度
		private int imageWidth;
		// 图像高度
		private int imageHeight;
		// 图像url
		private String imageUrl;

		public WaterFallStar getStar() {
			return star;
		}

		public void setStar(WaterFallStar star) {
			this.star = star;
		}

		public int getColumnWidth() {
			return columnWidth;
		}

		public void setColumnWidth(int columnWidth) {
			this.columnWidth = columnWidth;
		}

		public int getImageWidth() {
			return imageWidth;
		}

		public void setImageWidth(int imageWidth) {
			this.imageWidth = imageWidth;
		}

		public int getImageHeight() {
			return imageHeight;
		}

		public void setImageHeight(int imageHeight) {
			this.imageHeight = imageHeight;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}

	/**
	 * 切换一级tab
	 * 
	 * @param position
	 */
	private void switchLevel(int position) {
		// Only 1 shows the second level; any other value shows the first.
		if (position == 1) {
			leftTabButton.setSelected(false);
			rightTabButton.setSelected(true);
			levelOneContainer.setVisibility(View.GONE);
			levelTwoContainer.setVisibility(View.VISIBLE);
			// The default second-level selection is applied once per page creation.
			if (workTabInitialized == 1) {
				workText2.setSelected(true);
				workLine2.setSelected(true);
				workTabInitialized = 0;
			}

		} else {
			leftTabButton.setSelected(true);
			rightTabButton.setSelected(false);
			levelOneContainer.setVisibility(View.VISIBLE);
			levelTwoContainer.setVisibility(View.GONE);
		}

	}


	public boolean isReady() {
		// Before initViews has run, the panels are null and the page counts as ready.
		if (levelOneSearch == null || levelTwoSearch == null) {
			return true;
		}

		boolean firstLevelSearching = levelOneSearch.getVisibility() == View.VISIBLE;
		boolean secondLevelSearching = levelTwoSearch.getVisibility() == View.VISIBLE;
		// Back is held while either search panel is visible, which leaves reset to close it.
		return !firstLevelSearching && !secondLevelSearching;
	}

	/**
	 * Closes whichever search panels are visible, restores their main views and hides the
	 * keyboard, which makes isReady true again. It needs initViews to have run, since it reads the
	 * panels without a null check.
	 */
	public void reset() {
		// 处理搜索跳转页
		if (levelOneSearch.getVisibility() == View.VISIBLE) {
			levelOneSearch.setVisibility(View.GONE);
			levelOneMain.setVisibility(View.VISIBLE);
			LuApplication.hideKeyboard(BeautyWaterFallPageBack.this);
		}
		if (levelTwoSearch.getVisibility() == View.VISIBLE) {
			levelTwoSearch.setVisibility(View.GONE);
			levelTwoMain.setVisibility(View.VISIBLE);
			LuApplication.hideKeyboard(BeautyWaterFallPageBack.this);
		}

	}

	@Override
	public void onLoadMore() {
		// Called through ListStateCallback; it sends the same request as onBottom but without the
		// loadingMore guard.
		fetchTaggedStars(tagKeys[tagsHolder.getCurrentPos()]);
	}

	
}
