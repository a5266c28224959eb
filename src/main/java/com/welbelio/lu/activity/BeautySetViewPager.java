/*
 * Runs a three-page star browser: page one lists famous stars, page two shows a floating keyword
 * cloud of star names with a shake-to-search control, and page three lists new stars. onCreate
 * must create the http client and DataManager (showLoading, initPager) before the two lists start
 * loading through their ListLoader holders. Every parse appends first names to starNames and stars
 * to the static allStars. Parsing new stars then rebuilds the search page, whose picked keywords
 * are matched back to stars by name. Shake gestures and taps on the shake text share the
 * shakeReady and shaking guard, so no new search starts until resetShake runs.
 */
package com.welbelio.lu.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selrivio.adapter.StarAdapter;
import com.google.gson.Gson;
import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.star.Star;
import com.welbelio.lu.util.ShakeDetector;
import com.selrivio.view.KeywordsFlow;
import com.selrivio.view.SelectButton3;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeautySetViewPager extends YlActivity implements View.OnClickListener{
	
	/**
	 * Static, so it is shared by all instances and only appended to. fillKeywords looks a star up
	 * here by its first name, so entries added by other instances or earlier loads do not matter.
	 */
	static List<Star> allStars = new ArrayList<Star>();
	
	private boolean nightMode;
	SelectButton3 tabButtons;
	DataManager pullManager;
	private String TAG = "BeautySetViewPager";
	Handler handler = new Handler();
	ViewPager viewPager;
	KeywordsFlow keywordsFlow;
	/**
	 * Sent as the limit for both the famous and the new star requests.
	 */
	int pageSize = 10;
	PullListView famousList = null;
	StarAdapter famousAdapter = null;
	ListLoader famousHolder;
	List<Star> famousStars = new ArrayList<Star>();

	List<Star> famousItems = new ArrayList<Star>();
	/**
	 * Gets the first names from every parse and is never cleared, so reloads add duplicates;
	 * fillKeywords counts only distinct names.
	 */
	public List<String> starNames = new ArrayList<String>();
	PullListView newList = null;
	StarAdapter newAdapter = null;
	ListLoader newStarHolder;
	List<Star> newStarsCache = new ArrayList<Star>();
	private List<View> pageViews;
	private PageListAdapter pagerAdapter;
	
	int famousOffset = 0;
	int newOffset = 0;
	List<Star> newStarItems = new ArrayList<Star>();
	private HttpClient2 httpClient = null;
	/**
	 * Set when a search starts and cleared only by resetShake; shakeReady must also be true before
	 * either path searches.
	 */
	private boolean shaking;
	boolean shakeReady;
	
	private View page1View;
	
	private View page2View;
	
	private View page3View;
	
	ShakeDetector shakeDetector = null;
	
	/**
	 * Serves a fixed list of pre-inflated page views. Each view is its own key, so
	 * isViewFromObject is an identity check.
	 */
	public class PageListAdapter extends PagerAdapter {
		private List<View> views;

		public PageListAdapter(List<View> v) {
			views = v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuApplication app = (LuApplication) getApplication();
		nightMode = app.getBoolean("FieldUser", "night_mode", false);
		if (nightMode == true) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_beauty_set_view_pager);
		// Order matters: showLoading creates httpClient, and initPager sets pullManager and the
		// page views that the list setups read.
		shakeReady = false;
		shaking  = false;
		shakeDetector = new ShakeDetector(this);
		shakeDetector.setListener(new ShakeCallback());
		showLoading();
		initPager();
		initTabs();
		initFamousList();
		initNewList();
	}

	@Override
	protected void onDestroy() {
		// Stops the shake detector before the activity is torn down.
		shakeDetector.stop();
		super.onDestroy();
	}
	
	public void showLoading(){
		httpClient = HttpClient2.getInstance(this);
		showProgressDialog();
	}
	
	public void initFamousList(){
		famousList = (PullListView) page1View.findViewById(R.id.mListView);
		famousList.setPullRefreshEnable(true);
		famousList.setPullLoadEnable(false);
		famousList.addHeaderView(LayoutInflater.from(this).inflate(R.layout.view_header_margin_top, null));
		famousAdapter = new StarAdapter(this, famousItems, R.layout.item_beauty_contact);
		famousList.setAdapter(famousAdapter);
		famousList.setOnItemClickListener(new StarItemClickListener(this));
		famousHolder = new ListLoader();
		famousHolder.callback = new FamousLoadCallback(this);
		famousList.setAbOnListViewListener(new FamousPullListener(this));
		// Loading starts at once by handing famousHolder to the DataManager.
		pullManager.execute(famousHolder);
	}
	
	public void initSearchPage(){
		Button searchView = (Button) page2View.findViewById(R.id.btn_search);
		page2View.findViewById(R.id.text_shake).setOnClickListener(this);
		String searchBtnInfo =  getResources().getString(R.string.text_star_wait_for_you_info);
		SpannableStringBuilder star_info = new SpannableStringBuilder(searchBtnInfo);
		ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_msg_num)); 
		ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.line_content_info)); 
		// The first five characters get one color and index 6 to the end another, so the character
		// at index 5 keeps the default.
		star_info.setSpan(whiteSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		star_info.setSpan(blackSpan, 6,searchBtnInfo.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		searchView.setText(star_info);
		// This method runs after every new-stars parse, so the keyword cloud is refilled and its
		// listeners are set again each time.
		keywordsFlow.setDuration(800l);
		keywordsFlow.setOnItemClickListener(this);
		keywordsFlow.setBeautyContext(this);
		BeautySetViewPager.fillKeywords(keywordsFlow,starNames);
		keywordsFlow.go2Show(1);
		searchView.setOnClickListener(this);
	}
	
	/**
	 * Picks up to ten random names. A duplicate pick is retried with i--. A name that feedKeyword
	 * rejects still uses up its slot. No more picks than there are distinct names.
	 */
	private static void fillKeywords(KeywordsFlow keywordsFlow,List<String> starNames) {
		// With no names count is 0, so nextInt is never called on an empty list. For example, [A,
		// B, A] gives count 2, so the loop ends once A and B are both taken.
		int count = Math.min(10, new java.util.HashSet<String>(starNames).size());
		keywordsFlow.rubKeywords();
		Random random = new Random();
		List<String> rndKeywords = new ArrayList<String>(); 
		Map<String,Star> starMap = new HashMap<String,Star>();
		for (int i = 0; i < count; i++) {
			boolean rdFlag = false;
			int rnd = random.nextInt(starNames.size());
			String tmp = starNames.get(rnd);
			for(int j=0;j<rndKeywords.size();j++){
				String keyword = rndKeywords.get(j);
				if(keyword.equals(tmp)){
					i--;
					rdFlag = true;
					break;
				}
			}
			if(!rdFlag&&keywordsFlow.feedKeyword(tmp)) {
				rndKeywords.add(tmp);
				// The star is looked up by name, so starNames and allStars need not stay aligned.
				Star temp = findStar(tmp);
				// findStar can return null, and that null is stored under the name.
				starMap.put(tmp, temp);
			}
		}
		keywordsFlow.setStarMap(starMap);
	}
	
	private static Star findStar(String name) {
		// Scanning from the end returns the most recently added star whose first name matches, so
		// names "A,B" match "A".
		for (int k = allStars.size() - 1; k >= 0; k--) {
			Star s = allStars.get(k);
			if (s.names.split(",")[0].equals(name)) {
				return s;
			}
		}
		return null;
	}
	
	public void initNewList(){
		newList = (PullListView) page3View.findViewById(R.id.mListView);
		newList.setPullRefreshEnable(true);
		newList.setPullLoadEnable(false);
		newList.addHeaderView(LayoutInflater.from(this).inflate(R.layout.view_header_margin_top, null));
		// The list is replaced before the adapter is built, so the adapter holds this new
		// instance.
		newStarItems = new ArrayList<Star>();
		newAdapter = new StarAdapter(this, newStarItems, R.layout.item_beauty_contact_3);
		newList.setAdapter(newAdapter);
		newList.setOnItemClickListener(new NewItemClickListener(this));
		newStarHolder = new ListLoader();
		newStarHolder.callback = new NewLoadCallback(this);
		newList.setAbOnListViewListener(new NewPullListener(this));
		pullManager.execute(newStarHolder);
	}
	
	public void initTabs(){
		Button btn_1 = (Button)findViewById(R.id.btn_left);
		Button btn_2 = (Button)findViewById(R.id.btn_middle);
		Button btn_3 = (Button)findViewById(R.id.btn_right);
		// The first tab starts selected, matching SearchTabButtons' initial index 0 and page one.
		btn_1.setSelected(true);
		Button[] tabBtns = { btn_1, btn_2, btn_3};
		final int[] TAB_BUTTONS2 = { R.id.btn_left, R.id.btn_middle, R.id.btn_right };
		Resources res = getResources();
		final SelectButton3 tabButtons = new SearchTabButtons(this,tabBtns,TAB_BUTTONS2, 0);
		this.tabButtons = tabButtons;
	}
	
	public void initPager(){
		pullManager = DataManager.getInstance();
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		page1View = inflater.inflate(R.layout.view_beautyset_1, null);
		page2View = inflater.inflate(R.layout.view_beautyset_2, null);
		page3View = inflater.inflate(R.layout.view_beautyset_3, null);
			// The page order matches onClick: btn_left shows 0, btn_middle 1, btn_right 2.
			pageViews.add(page1View);
			pageViews.add(page2View);
			pageViews.add(page3View);
		keywordsFlow = (KeywordsFlow) page2View.findViewById(R.id.frameLayout1);
		pagerAdapter = new PageListAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}
	
	
	@SuppressWarnings("unchecked")
	public void parseFamousStars(String response,ListLoader holder) {
		try{
			String starsHot = response;
			// An empty response is skipped, but the holder is still notified.
			if(!starsHot.equals("")) {
				Gson gson = new Gson();
				Type listType = new StarListTypeToken(this).getType();
				JSONArray jsonArray = new JSONObject(starsHot).getJSONArray("stars");
				// famousItems, the adapter's list, is emptied here, while the parsed stars go to
				// famousStars; starNames and allStars are appended to, not cleared.
				famousItems.clear();
				// 添加明星
				famousStars.clear();
				for (int i = 0; i < jsonArray.length(); i++) {
					Star temp = gson.fromJson(jsonArray.getString(i),listType);
					String tempName = temp.names;
					// Only the part before the first comma is kept: "A,B" gives "A".
					if(tempName.contains(",")){
						tempName = tempName.split(",")[0];
					}
					famousStars.add(temp);
					starNames.add(tempName);
					allStars.add(temp);
				}
			}
			// The holder is notified after both success and failure.
			holder.callback.onLoaded();
		}catch(Exception e){
			e.printStackTrace();
			holder.callback.onLoaded();
		}
	}
	
	private static final String NAME_SEPARATOR = ",";
	
	public void loadFamous(int skip,ListLoader holder){
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/star/famous" + "?skip=" + skip + "&limit=" + pageSize;
		FamousResponseCallback callback = new FamousResponseCallback(this,holder);
		httpClient.get(url, params, callback);
	}
	
	@SuppressWarnings("unchecked")
	public void parseNewStars(String response,ListLoader holder) {
		try{
			Gson gson = new Gson();
			Type listType = new NewStarsTypeToken(this).getType();
			// There is no empty check: an empty response throws, and the catch still notifies the
			// holder and builds the search page.
			JSONObject jsonStars = new JSONObject(response);
			JSONArray jsonArray = jsonStars.getJSONArray("stars");
			newStarItems.clear();
			newStarsCache.clear();
			for (int i = 0; i < jsonArray.length(); i++) {
				Star temp = gson.fromJson(jsonArray.getString(i),listType);
				String tempName = temp.names;
				if(tempName.contains(",")){
					tempName = tempName.split(",")[0];
				}
				newStarsCache.add(temp);
				starNames.add(tempName);
				allStars.add(temp);
			}
			holder.callback.onLoaded();
			initSearchPage();
		}catch(Exception e){
			e.printStackTrace();
			holder.callback.onLoaded();
			initSearchPage();
		}
	}
	
	public void loadNewStars(int skip,ListLoader holder){
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/star/new" + "?skip=" + skip + "&limit=" + pageSize;
		NewStarsResponseCallback callback = new NewStarsResponseCallback(this,holder);
		httpClient.get(url, params, callback);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Defers to the activity's default key handling.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_left:
			viewPager.setCurrentItem(0);
			break;
		case R.id.btn_middle:
			viewPager.setCurrentItem(1);
			break;
		case R.id.btn_right:
			viewPager.setCurrentItem(2);
			break;
		case R.id.text_shake:
			if(shakeReady&&!shaking){
				shaking = true;
				searchByShake();
			}
			break;
		}
	}
	
	private class ShakeCallback implements ShakeDetector.ShakeListener{
		@Override
		public void onShake() {
		// Same guard as the text_shake tap, so a shake during a running search is ignored.
		if(shakeReady&&!shaking){
			shaking = true;
			searchByShake();
		}
		}
	};
	
	public void searchByShake(){
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/star/search";
	    // The current keywords are cleared before the search request is sent.
	    keywordsFlow.rubKeywords();
		httpClient.get(url, params, new SearchResponseCallback(this));
	}

	public void resetShake() {
		// Until this runs, both the tap and the shake paths stay blocked.
		shaking = false;
	}
	
}
