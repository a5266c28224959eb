/*
 * Hosts a two-page swipeable screen: a star page with list and search panels and, except in the
 * lite edition, a work page with recommend and ranking lists and a ranking picker overlay.
 * onCreate must call setupPages before initViews, because setupPages inflates starPage and
 * workPage and initViews looks up every child view inside them. One onClick routes the clicks for
 * the tabs, the search panels and the ranking picker, and RankingTabs keeps the chosen ranking.
 * The activity registers itself in static fields of LuApplication so other screens can call
 * showStarSearch, isReady or reset, and it unregisters in onDestroy.
 */
package com.welbelio.lu.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrera.page.StarListController;
import com.jalrera.page.StarSearchController;
import com.selrivio.ActivityResultListener;
import com.selrivio.LuApplication;
import com.selrivio.adapter.banner.ListStateCallback;
import com.selrivio.model.star.Star;
import com.selrivio.view.WaterFallItemView;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;
import com.zaltetro.lib.ui.adapter.ViewListPagerAdapter;
import com.umeng.analytics.MobclickAgent;
import com.selrivio.R;
import com.selrivio.activity.BeautyInfo;
import com.selrivio.activity.PicSearchPerview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Star and work browsing page with search and ranking tabs.
 */

public class BeautyWaterFallPage extends YlActivity implements View.OnClickListener, ListStateCallback,ActivityResultListener {

	Button leftTabButton;
	Button rightTabButton;
	private Button rankingButton;
	private RelativeLayout rankingSelectionPage;
	private Button recommendButton;
	private PullListView recommendListView;
	private PullListView rankingListView;
	private RankingTabs rankingTabs;

    private View starPage;
	private RelativeLayout levelOneMain;
	private LinearLayout levelOneSearch;
	private StarSearchController starSearchController;

	private View workPage;
	private RelativeLayout levelTwoMain;
	private LinearLayout levelTwoSearch;

	public static final int TAB_FIRST = 0;
    private static String LOG_TAG = "BeautyWaterFallPage";
	private ViewPager viewPager;

	public static final int REQUEST_PICK_PHOTO = 2;
	
	/**
	 * Read once in onCreate to pick the theme; nothing else here changes it.
	 */
	private boolean nightMode = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nightMode = ((LuApplication) getApplication()).getBoolean(
				"FieldUser", "night_mode", false);
		// The theme must be applied before setContentView, since views inflated earlier would keep
		// the old theme.
		if(nightMode){
			this.setTheme(R.style.main_activity_night_mode);
		}else {
			this.setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_beauty_stars);
        // Other screens reach this instance through this static field; onDestroy clears it only if
        // it still points here.
        LuApplication.beautyWaterFallPage = this;
		setupPages();
		initViews();
	}

	/**
	 * Assumes setupPages has already run, otherwise starPage and workPage are null and the first
	 * lookup throws. The work views are looked up even in the lite edition, because workPage is
	 * always inflated and simply not added to the pager.
	 */
	private void initViews() {
		leftTabButton = (Button) findViewById(R.id.btn_left);
		rightTabButton = (Button) findViewById(R.id.btn_right);
		leftTabButton.setSelected(true);
        levelOneMain = (RelativeLayout) starPage.findViewById(R.id.rl_level_one_main);
        levelOneSearch = (LinearLayout) starPage.findViewById(R.id.rl_level_one_search);

		levelTwoMain = (RelativeLayout) workPage.findViewById(R.id.rl_level_two_main);
		levelTwoSearch = (LinearLayout) workPage.findViewById(R.id.rl_level_two_search);

        // The list controller is not kept in a field; only the search controller is, because
        // showStarSearch has to call its onShow.
        new StarListController(this, levelOneMain);
        starSearchController = new StarSearchController(this, levelOneSearch);
		recommendButton = (Button) workPage.findViewById(R.id.btn_recommend);
		recommendButton.setSelected(true);
		rankingButton = (Button) workPage.findViewById(R.id.btn_ranking);
		recommendListView = (PullListView) workPage.findViewById(R.id.mListView_recommand);
		rankingSelectionPage = (RelativeLayout) workPage.findViewById(R.id.ranking_selection_page);
		rankingSelectionPage.setOnClickListener(this);
		// Text views and arrow images are added in the same order, high score, new work, hot
		// comment, wanna, so index n in both lists matches keys and labels at n.
		rankingTabs = new RankingTabs();
		rankingTabs.addTextView((TextView) workPage.findViewById(R.id.tv_high_score_ranking));
		rankingTabs.addTextView((TextView) workPage.findViewById(R.id.tv_new_work_ranking));
		rankingTabs.addTextView((TextView) workPage.findViewById(R.id.tv_hot_comment_ranking));
		rankingTabs.addTextView((TextView) workPage.findViewById(R.id.tv_wanna_ranking));
		rankingTabs.addImageView((ImageView) workPage.findViewById(R.id.iv_high_score_ranking));
		rankingTabs.addImageView((ImageView) workPage.findViewById(R.id.iv_new_work_ranking));
		rankingTabs.addImageView((ImageView) workPage.findViewById(R.id.iv_hot_comment_ranking));
		rankingTabs.addImageView((ImageView) workPage.findViewById(R.id.iv_wanna_ranking));
		rankingListView = (PullListView) workPage.findViewById(R.id.mListView_ranking);
		// Registers as the main activity's handler only when that activity already exists;
		// otherwise nothing is registered.
		if (LuApplication.mainActivity != null) {
			LuApplication.mainActivity.mePageHandler = this;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	 /**
	  * Swaps the star main panel for its search panel and lets the controller prepare it, then
	  * logs an analytics event with value 0.
	  */
	 public void showStarSearch(){
		 levelOneMain.setVisibility(View.GONE);
		 levelOneSearch.setVisibility(View.VISIBLE);
		 starSearchController.onShow();

		 Map<String, String> map = new HashMap<String, String>();
		 map.put("Star", "搜索页面");
		 MobclickAgent.onEventValue(getApplicationContext(), "SEARCH_STAR", map, 0);
	 }
	 /**
	  * Same swap for the work page, but there is no controller to notify.
	  */
	 public void showWorkSearch(){
		 levelTwoMain.setVisibility(View.GONE);
		 levelTwoSearch.setVisibility(View.VISIBLE);
		 Map<String, String> map = new HashMap<String, String>();
		 map.put("Work", "搜索页面");
		 MobclickAgent.onEventValue(getApplicationContext(), "SEARCH_WORK", map, 0);
	 }
	/**
	 * click event
	 */
	@Override
	public void onClick(View v) {
		// Clicks on views with other ids fall through this switch with no effect and then reach
		// the star-item check below.
		switch (v.getId()) {
		case R.id.btn_left:
			switchTab(0);
			break;
		case R.id.btn_right:
			switchTab(1);
			break;
		case R.id.btn_search_star_cancel:
			levelOneSearch.setVisibility(View.GONE);
			levelOneMain.setVisibility(View.VISIBLE);
			LuApplication.hideKeyboard(BeautyWaterFallPage.this);
			break;
		case R.id.rl_work_btn_1:
			showWorkSearch();
			break;
		case R.id.ranking_selection_page:
			rankingSelectionPage.setVisibility(View.GONE);
			break;
		case R.id.rl_high_score_ranking:
			rankingTabs.selectTab(0);
			break;
		case R.id.rl_new_work_ranking:
			rankingTabs.selectTab(1);
			break;
		case R.id.rl_hot_comment_ranking:
			rankingTabs.selectTab(2);
			break;
		case R.id.rl_wanna_ranking:
			rankingTabs.selectTab(3);
			break;
		case R.id.btn_search_work_cancel:
			levelTwoMain.setVisibility(View.VISIBLE);
			levelTwoSearch.setVisibility(View.GONE);
			LuApplication.hideKeyboard(BeautyWaterFallPage.this);
			break;
		case R.id.btn_recommend:
			recommendButton.setSelected(true);
			rankingButton.setSelected(false);
			rankingListView.setVisibility(View.GONE);
			recommendListView.setVisibility(View.VISIBLE);
			rankingSelectionPage.setVisibility(View.GONE);
			break;
		case R.id.btn_ranking:
			// A first tap only switches from the recommend list to the ranking list; further taps
			// while ranking is selected toggle the picker overlay open and closed.
			if(rankingButton.isSelected()) {
				if(rankingSelectionPage.getVisibility() != View.VISIBLE) {
					rankingSelectionPage.setVisibility(View.VISIBLE);
				} else {
					rankingSelectionPage.setVisibility(View.GONE);
				}
			} else {
				recommendButton.setSelected(false);
				rankingButton.setSelected(true);
				rankingListView.setVisibility(View.VISIBLE);
				recommendListView.setVisibility(View.GONE);
			}
			break;
		}
		// Applies to any clicked WaterFallItemView whatever its id; its tag must hold a Star,
		// which is passed to BeautyInfo as a serializable extra.
		if (v instanceof WaterFallItemView) {
			Star star = (Star) v.getTag();
			Intent it = new Intent(BeautyWaterFallPage.this, BeautyInfo.class);
			Bundle b = new Bundle();
			b.putSerializable("star", star);
			it.putExtras(b);
			startActivity(it);
		}
	}
	/**
	 * Holds the selected ranking index 0 to 3, keeps the picker's highlighted text and visible
	 * arrow in step with it, and maps it to a ranking key.
	 */
	public class RankingTabs {
		private String workScoreKey = "work_score";
		private String workNewKey 	 = "work_new";
		private String workCommentKey = "work_comment";
		private String workWantedKey  = "work_wanted";
		String[] labels = new String[4];
		
		/**
		 * Field initializers run before this body whatever their place in the source, so keys
		 * already exists here even though it is declared below.
		 */
		public RankingTabs() {
			keys.add(workScoreKey);
			keys.add(workNewKey);
			keys.add(workCommentKey);
			keys.add(workWantedKey);
			Resources res = BeautyWaterFallPage.this.getResources();
			labels[0] = res.getString(R.string.text_work_3);
			labels[1] = res.getString(R.string.text_work_4);
			labels[2] = res.getString(R.string.text_work_5);
			labels[3] = res.getString(R.string.text_work_6);
		}
		
		private int selectedIndex = 0;
		private List<TextView> textViews = new ArrayList<TextView>();
		private List<ImageView> imageViews = new ArrayList<ImageView>();
		private List<String> keys = new ArrayList<String>();

		public void addTextView(TextView textView) {
			textViews.add(textView);
		}

		public void addImageView(ImageView imageView) {
			imageViews.add(imageView);
		}
		/**
		 * Returns the key at the current index, for example "work_comment" after selectTab(2), or
		 * null if the index is out of range.
		 */
		public String currentKey() {
			return (selectedIndex > -1 && selectedIndex < keys.size()) ? keys.get(selectedIndex) : null; 
		}
		/**
		 * For example selectTab(2) sets the ranking button's label to labels[2], stores index 2,
		 * selects only the third text view, shows only the third arrow and closes the overlay.
		 */
		public void selectTab(int position) {
			BeautyWaterFallPage.this.rankingButton.setText(labels[position]);
			if (position < 0 || position > 3)
				return;
			selectedIndex = position;
			for (TextView tv : textViews) {
				tv.setSelected(false);
			}
			textViews.get(position).setSelected(true);

			for (ImageView iv : imageViews) {
				iv.setVisibility(View.INVISIBLE);
			}
			imageViews.get(position).setVisibility(View.VISIBLE);

			BeautyWaterFallPage.this.rankingSelectionPage.setVisibility(View.GONE);
		}
	}

	/**
	 * Any position other than 1 selects the first page, so selection state and the pager page stay
	 * in step.
	 */
	private void switchTab(int position) {
		if (position == 1) {
			leftTabButton.setSelected(false);
			rightTabButton.setSelected(true);
			viewPager.setCurrentItem(1);
		} else {
			leftTabButton.setSelected(true);
			rightTabButton.setSelected(false);
			viewPager.setCurrentItem(0);
		}
	}

	/**
	 * Only the star page is always added; the work page is added only when getEdition() is not
	 * "lite", so the pager has one or two pages.
	 */
	public void setupPages() {
		// 显示ProgressDialog
		showProgressDialog();

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// step1: make a viewList
		List<View> viewList = new ArrayList<View>();
		// step2: create need view
		LayoutInflater inflater = LayoutInflater.from(this);
		starPage = inflater.inflate(R.layout.view_page_star, null);
		workPage = inflater.inflate(R.layout.view_page_work, null);
		// step3: add these view to viewList
		viewList.add(starPage);
		// 根据版本加载内容。
		if(!((LuApplication)this.getApplication()).getEdition().equals("lite")) {
			//如果不是 lite 版本，添加“作品”tab。
			viewList.add(workPage);
		}
		// step4: create PagerAdapter
		ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter((ArrayList<View>) viewList);
		// step5: add adapter to viewpager
		viewPager.setAdapter(pagerAdapter);
		// step6: add a change listenter to viewpager
		viewPager.setOnPageChangeListener(new WaterFallPageChangeListener(this));
	}

	/**
	 * Returns true when either search panel is visible, and also while the panels are still null
	 * before initViews runs; for example, both panels GONE gives false.
	 */
	public boolean isSearchActive() {
		boolean result = true;
		if (levelOneSearch != null && levelTwoSearch != null) {
			boolean resultState = levelOneSearch.getVisibility() == View.VISIBLE ? true : false;
			boolean fraudSearchState = levelTwoSearch.getVisibility() == View.VISIBLE ? true : false;
			if (!resultState && !fraudSearchState) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Ready means neither search panel is showing.
	 */
	public boolean isReady() {
		return !isSearchActive();
	}

	/**
	 * Closes whichever search panels are open and hides the keyboard; needs initViews to have run,
	 * since the panels are used without null checks.
	 */
	public void reset() {
		if (levelOneSearch.getVisibility() == View.VISIBLE) {
			levelOneSearch.setVisibility(View.GONE);
			levelOneMain.setVisibility(View.VISIBLE);
			LuApplication.hideKeyboard(BeautyWaterFallPage.this);
		}
		if (levelTwoSearch.getVisibility() == View.VISIBLE) {
			levelTwoSearch.setVisibility(View.GONE);
			levelTwoMain.setVisibility(View.VISIBLE);
			LuApplication.hideKeyboard(BeautyWaterFallPage.this);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and results without data are ignored, and in that case the super call
		// below is skipped too.
		if (resultCode != Activity.RESULT_CANCELED && data != null) {
			if (requestCode == REQUEST_PICK_PHOTO) {
				Cursor cursor = null;
				try {
					// Looks up the file path of the picked image through the MediaStore DATA
					// column and opens the picture-search preview with it, using the first row of
					// the cursor.
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					cursor = getContentResolver().query(data.getData(),
							filePathColumn, null, null, null);
					int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String picturePath = cursor.getString(columnIndex);
					Intent it = new Intent(this, PicSearchPerview.class);
					it.putExtra("filePath", picturePath);
					it.putExtra("type","photo");
					startActivity(it);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		// Compares against this instance so a newer page that has already registered is not
		// cleared.
		if (LuApplication.beautyWaterFallPage == this) {
			LuApplication.beautyWaterFallPage = null;
		}
		super.onDestroy();
	}

}
