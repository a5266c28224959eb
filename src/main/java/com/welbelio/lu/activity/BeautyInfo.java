/*
 * Shows one star's page. It reads a serialized Star from the launching intent, asks the server for
 * that star's info, and builds a pull-to-refresh list with two header views (profile and a
 * three-button tab bar) over one of three adapters chosen by tabIndex. Works and photos are paged
 * by the number of items already held, and topics by an explicit skip offset; each request goes
 * through an HttpClient callback that is given this activity. A collect button posts favor or
 * unfavor requests and plays scale animations. loadStar must run before anything uses star,
 * httpClient or pullManager, and listView must be assigned before initHeader adds header views to
 * it.
 */
package com.welbelio.lu.activity;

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

import com.adapter.forum.topic.TopicAdapter2;
import com.adapter.star.PortraitAdapter;
import com.adapter.star.ProductAdapter;
import com.google.gson.Gson;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.model.Photo;
import com.welbelio.lu.model.Work;
import com.welbelio.lu.model.star.Star;
import com.welbelio.lu.model.topic.Topic;
import com.welbelio.lu.view.SelectButton3;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.toolkit.StringUtils;
import com.toolkit.data.DataManager;
import com.toolkit.data.PullHolder;
import com.toolkit.http.HttpClient;
import com.toolkit.http.RequestParams;
import com.toolkit.image.ImageLoadRequest;
import com.selrivio.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeautyInfo extends YlActivity implements View.OnClickListener {
	/**
	 * Compared in onActivityResult against the result code, not the request code, to decide on a
	 * refresh.
	 */
	public static final int REQUEST_CODE_REFRESH = 99;
	public static final String TAG = "BeautyInfo";
	LinearLayout buttonGroup;
	View headerButtonsView;
	DataManager pullManager;
	YlPullListView listView;
	TopicAdapter2 worksAdapter;
	PortraitAdapter portraitAdapter;
	ProductAdapter productAdapter;
	SelectButton3 tabButtons;
	SelectButton3 headerTabButtons;
	Star star;
	/**
	 * Selected tab: 0 shows productAdapter, 1 portraitAdapter and 2 worksAdapter (topics). The
	 * intent's "index" extra may set it, and the lite flavor forces 1.
	 */
	int tabIndex = 0;
	int loadCount = 0;
	private boolean nightMode;
	/**
	 * Page sizes sent as the limit parameter: topics 10, works 21, photos 28.
	 */
	private int topicsLimit = 10;
	int worksLimit = 21;
	int photosLimit = 28;
	/**
	 * Copied from the star in initViews; toggleCollect branches on this field, not on the Star.
	 */
	boolean isFavored;
	private ImageButton collectButton;
	private AnimationSet collectScaleUpAnimation;
	private AnimationSet collectScaleDownAnimation;
	ArrayList<Photo> photos = new ArrayList<Photo>();
	List<Work> works;

	List<HashMap<String,Work>> worksItems = null;
	List<Map<String,Photo>> photoItems;
	List<Map<String,Photo>> photoItemsCache = null;
	List<Topic> topics;
	List<Topic> topicsCache = new ArrayList<Topic>();
	Handler handler = new Handler();
	int orderIndex;
	int pageIndex;
	PullHolder refreshHolder;
	PullHolder loadMoreHolder;
	int worksSkip = 0;
	int photosSkip = 0;
	int topicsSkip = 0;
	private int pendingCount;
	private HttpClient httpClient = null;
	boolean hasMoreWorks = true;
	boolean hasMorePhotos = true;
	boolean hasMoreTopics = true;
	List<HashMap<String,Work>> productItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuApplication app = (LuApplication)getApplication();
		nightMode = app.getBooleanPref("FieldUser", "night_mode", false);
		// The theme is applied before setContentView so the inflated layout gets the night or day
		// styles.
		if(nightMode==true){
			setTheme(R.style.main_activity_night_mode);
		}else{
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_beauty_info);
		String index = getIntent().getStringExtra("index");
		// Only values 0 to 2 are taken; anything else leaves tabIndex at its default, so "5" keeps
		// the product tab.
		if(index != null && !"".equals(index)){
			int i = Integer.parseInt(index);
			if(i>=0&&i<=2){
				tabIndex = i;
			}
		}
		// The lite flavor overrides any requested tab and opens the portrait list.
		if(app.getFlavor().equals("lite")){
			tabIndex = 1;
		}
		loadStar();
	}
	
	public void loadStar(){
		Bundle starBundle = getIntent().getExtras();
		// Without a star the activity shows a message and finishes without sending any request.
		star = (Star) starBundle.getSerializable("star");
		if(star==null){
			showToast(getResources().getString(R.string.text_no_star));
			finish();
		}else{
			// Both singletons are fetched only when a star exists, and every later request uses
			// httpClient, so loads depend on this branch.
			pullManager = DataManager.getInstance();
			httpClient = HttpClient.getInstance(this);
			loadStarInfo(star.getId());
		}
	}
	
	public void loadStarInfo(String starId){
		RequestParams params = new RequestParams();
		// The star id goes in the query string, and params stays empty.
		String url = ApiConfig.BASE_URL + "/star/info" +"?id="+ starId;
		httpClient.get(url, params, new StarInfoResponseCallback(this));
	}
	
	public void initAnimations()
	{
		// 设置收藏按钮动画
		collectScaleUpAnimation = new AnimationSet(true);
		// Grows the button from 1x to 2x around its center; ScaleUpAnimationListener is given this
		// activity for what follows.
		ScaleAnimation animation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
		collectScaleUpAnimation.addAnimation(animation);
		collectScaleUpAnimation.setAnimationListener(new ScaleUpAnimationListener(this));
		
		collectScaleDownAnimation = new AnimationSet(true);
		ScaleAnimation animation2 = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
		collectScaleDownAnimation.addAnimation(animation2);
		collectScaleDownAnimation.setAnimationListener(new ScaleDownAnimationListener(this));
	}
	
	public void initViews(){
		// Reads star, so it needs loadStar to have set it first.
		isFavored = star.is_favored;
		initAnimations();
		topics = new ArrayList<Topic>();
		works = new ArrayList<Work>();
		findViewById(R.id.btn_return).setOnClickListener(this);
		buttonGroup = (LinearLayout)findViewById(R.id.line_group_btn);
		collectButton = (ImageButton)findViewById(R.id.btn_collect);
		collectButton.setOnClickListener(this);
		// The icon depends on both the favored state and night mode, which gives four
		// combinations.
		if(isFavored){
			if(nightMode){
				collectButton.setImageResource(R.drawable.h04_night);
			}else{
				collectButton.setImageResource(R.drawable.h04);
			}
		}else{
			if(nightMode){
				collectButton.setImageResource(R.drawable.btn_collect_night);
			}else{
				collectButton.setImageResource(R.drawable.btn_collects);
			}
		}
		
		Button btn_1 = (Button)findViewById(R.id.btn_left);
		Button btn_2 = (Button)findViewById(R.id.btn_middle);
		Button btn_3 = (Button)findViewById(R.id.btn_right);
		Button[] tabBtns = { btn_1, btn_2, btn_3 };
		
		for(Button tabBtn : tabBtns){
			tabBtn.setOnClickListener(this);
		}
		
		final int[] TAB_BUTTONS2 = { R.id.btn_left, R.id.btn_middle, R.id.btn_right };
		final SelectButton3 tabButtons = new MainTabButton(this,tabBtns,TAB_BUTTONS2,tabIndex,tabBtns);
		this.tabButtons = tabButtons;
	}
	
	public void initLists(){
		listView = (YlPullListView) findViewById(R.id.mListView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		worksAdapter = new TopicAdapter2(this,star,topics,R.layout.item_invitation_hot_nohot,new int[] { R.id.text_bar_name, R.id.text_title,R.id.text_content, R.id.text_user_name, R.id.text_time, R.id.text_msg_num ,R.id.image1,R.id.image2,R.id.image3,R.id.image4,R.id.image5,R.id.image6});
		productItems = new ArrayList<HashMap<String,Work>>();
		productAdapter = new ProductAdapter(this,productItems,R.layout.item_set_list_product,star);
		photoItems = new ArrayList<Map<String,Photo>>();
		portraitAdapter = new PortraitAdapter(this,photoItems,R.layout.item_set_list_portrait,photos);
		initHeader();
		// initHeader has already run, so both header views are in place before an adapter is set.
		switch(tabIndex){
		case 0:listView.setAdapter(productAdapter);
			break;
		case 1:listView.setAdapter(portraitAdapter);
			break;
		case 2:listView.setAdapter(worksAdapter);
			break;
		default:listView.setAdapter(productAdapter);
		}
		// Only refreshHolder is registered with the DataManager; loadMoreHolder is just created
		// with its callback here.
		refreshHolder = new PullHolder();
		refreshHolder.callback = new WorksLoadCallback(this);
		loadMoreHolder = new PullHolder();
		loadMoreHolder.callback = new PhotosLoadCallback(this);
		listView.setAbOnListViewListener(new PullListener(this));
		pullManager.register(refreshHolder);
		listView.setOnScrollListener(new ScrollListener(this));
	}
	
	public void initHeader(){
		LayoutInflater inflater = LayoutInflater.from(this);
		View  headerView = inflater.inflate(R.layout.view_header_beautyinfo, null);
		headerView.findViewById(R.id.line_info).setOnClickListener(this);
		TextView nameView = (TextView) headerView.findViewById(R.id.text_beauty_name_large);
		nameView.setText(StringUtils.formatName(star.getNames()));
		TextView tagsView = (TextView) headerView.findViewById(R.id.text_beauty_group);
		tagsView.setText(joinTags(star.getTags()));
		
		String avatarUrl = star.getAvatar().getUrl();
		loadAvatar((ImageView)headerView.findViewById(R.id.img_1),avatarUrl);
		
		headerButtonsView = inflater.inflate(R.layout.view_header_selected_button, null);
		Button btn_1 = (Button)headerButtonsView.findViewById(R.id.btn_left);
		Button btn_2 = (Button)headerButtonsView.findViewById(R.id.btn_middle);
		Button btn_3 = (Button)headerButtonsView.findViewById(R.id.btn_right);
		Button[] tabBtns = { btn_1, btn_2, btn_3 };
		final int[] TAB_BUTTONS2 = { R.id.btn_left, R.id.btn_middle, R.id.btn_right };
		final SelectButton3 tabButtons = new HeaderTabButton(this,tabBtns,TAB_BUTTONS2,tabIndex,tabBtns);
		this.headerTabButtons = tabButtons;
		listView.addHeaderView(headerView);
		listView.addHeaderView(headerButtonsView);
	}
	
	public void loadAvatar(ImageView imageView,String url){
		ImageLoadRequest request = new ImageLoadRequest(this);
		// The avatar is requested as a square of the img_round_large size, with caching off and
		// placeholders for the loading, error and empty states.
		int size = getResources().getDimensionPixelOffset(R.dimen.img_round_large);
		request.setWidth(size);
		request.setHeight(size);
		request.setCornerRadius(0);
		request.setLoadingResId(R.drawable.image_loading);
		request.setErrorResId(R.drawable.image_error);
		request.setEmptyResId(R.drawable.image_loading);
		request.setCacheEnabled(false);
		request.display(imageView, url, size, size, 2);
	}
	
	public void sendFavorRequest(String url, boolean isAddToFavor) {
		// Favoring sends the id as star_id, and unfavoring sends it as star_ids.
		String key = isAddToFavor ? "star_id" : "star_ids";
		RequestParams params = new RequestParams();
		params.put(key, star.getId());
		FavorResponseCallback callback = new FavorResponseCallback(this,isAddToFavor);
		httpClient.post(url, params, callback);
	}
	
	public void loadWorks(int skip,PullHolder holder,boolean reset){
		RequestParams params = new RequestParams();
		// With reset the server gets last_sort=0; otherwise it gets the count already held. For
		// example, 21 held works give last_sort=21 with limit=21 for the next page.
		int last = reset ? 0 : works.size();
		String url = ApiConfig.BASE_URL + "/star/works"+ "?last_sort="+last+"&limit=" + worksLimit +"&star_id=" + star.id + "&sort=custom_asc";
		Log.d("sdfsdfsdfsdfsd", "works url:"+url);
		WorksResponseCallback callback = new WorksResponseCallback(this,reset,holder);
		httpClient.get(url, params, callback);
	}
	
	public void loadPhotos(int skip,PullHolder holder,boolean reset){
		RequestParams params = new RequestParams();
		// Same paging as works, keyed on photos: 28 held photos give last_sort=28, limit=28.
		int last = reset ? 0 : photos.size();
		String url = ApiConfig.BASE_URL + "/star/photos" + "?last_sort="+last+"&limit=" + photosLimit +"&star_id=" + star.id + "&sort=custom_asc";
		PhotosResponseCallback callback = new PhotosResponseCallback(this,reset,holder);
		httpClient.get(url, params, callback);
	}
	
	public static String joinTags(List<String> tags){
		StringBuilder b = new StringBuilder();
		
		// A separator is added only between items: ["a","b","c"] becomes "a / b / c", a single tag
		// gets none, and an empty list gives "".
		for(int i=0;i<tags.size();i++){
			b.append(tags.get(i));
			if(i!=(tags.size()-1)){
				b.append(" / ");
			}
		}
		return b.toString();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_collect:
			toggleCollect();
			break;
		// Topic rows carry their Topic as the view tag; a missing tag or one of another type is
		// ignored.
		case R.id.line_parent:
			Object obj = v.getTag();
			if(obj!= null&&obj instanceof Topic){
				Topic topic = (Topic) obj;
				Intent intent = new Intent(BeautyInfo.this,InvitationDetail.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("topic", topic);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.line_info:
			Intent intent = new Intent(BeautyInfo.this,BeautyArchives.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("star", star);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refreshes only while the product tab is shown, by calling the list's own pull listener
		// as if the user had pulled.
		if (resultCode == REQUEST_CODE_REFRESH&&tabIndex==0) {
			listView.getListViewListener().onRefresh();
		}
	}

	public void toggleCollect() {
		star.isIs_favored();
		// The branch uses isFavored, and this method does not change it.
		if (!isFavored) {
			String url = ApiConfig.BASE_URL + "/star/favor";
			sendFavorRequest(url, true);
			// The 300 ms grow animation starts right away, without waiting for the favor response.
			collectScaleUpAnimation.setDuration(300);
			collectButton.startAnimation(collectScaleUpAnimation);
		} else {
			// Unfavoring restores the plain icon at once and sets the scale back to 1.
			String url = ApiConfig.BASE_URL + "/star/unfavor";
			sendFavorRequest(url, false);
			if (nightMode) {
				collectButton.setImageResource(R.drawable.btn_collect_night);
			} else {
				collectButton.setImageResource(R.drawable.btn_collects);
			}
			resetCollectButton();
		}
	}

	/**
	 * Swaps in the selected icon, halves the view's own scale, then plays the 2x-to-1x animation
	 * on the shrunken view.
	 */
	public void playCollectAnimation() {
		if (nightMode) {
			collectButton.setImageResource(R.drawable.btn_collect_s_night);
		} else {
			collectButton.setImageResource(R.drawable.btn_collect_s);
		}
		shrinkCollectButton();
		collectScaleDownAnimation.setDuration(300);
		collectButton.startAnimation(collectScaleDownAnimation);
	}

	@SuppressLint("NewApi")
	public void shrinkCollectButton() {
		try {
			// setScaleX and setScaleY exist only from API 11, so older systems skip the scaling;
			// any exception is printed and ignored.
			if (LuApplication.getSdkVersion() >= 11) {
				collectButton.setScaleX(0.5f);
				collectButton.setScaleY(0.5f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public void resetCollectButton() {
		try {
			if (LuApplication.getSdkVersion() >= 11) {
				collectButton.setScaleX(1f);
				collectButton.setScaleY(1f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	

	public void loadTopics(int skip,String starId,PullHolder holder,boolean reset){
		RequestParams params = new RequestParams();
		// Topics page by the skip argument rather than by the size of a held list, with a limit of
		// 10.
		String url = ApiConfig.BASE_URL + "/star/topics" + "?star_id=" + starId + "&limit=" + topicsLimit + "&skip=" + skip;
		Log.i("url", url);
		TopicsResponseCallback callback = new TopicsResponseCallback(this,holder,reset);
		httpClient.get(url, params, callback);
	}
	
	@SuppressWarnings("unchecked")
	public void parseTopics(String response,PullHolder holder,boolean intent){
		try{
			// topicsCache holds only the latest page because it is emptied before each parse.
			// topics itself is only cleared here, and only when intent is true.
			topicsCache.clear();
			String topicsResponse = response;
			// An empty response does nothing, and holder.callback is not called.
			if(!topicsResponse.equals("")){
				Gson gson = new Gson();
				Type topicType = new TopicListTypeToken(this).getType();
				JSONArray jsonArray = new JSONObject(topicsResponse).getJSONArray("topics");
				// Pull-to-load is switched off on every non-empty response.
				listView.setPullLoadEnable(false);
				if (intent) {
					topics.clear();
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					Topic topic = gson.fromJson((String) jsonArray.getString(i),topicType);
					topicsCache.add(topic);
				}
				// A blank Topic is appended after the parsed ones, so the cache holds one more
				// entry than the response array.
				Topic  ad = new Topic();
				topicsCache.add(ad);
				holder.callback.onLoaded();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
