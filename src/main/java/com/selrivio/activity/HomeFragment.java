/*
 * Builds a home screen with three swipeable pages: an audio player, a topic list and a list of
 * recommended groups, switched by three header buttons or by swiping. onCreateView builds the view
 * once and then reuses it, registers MusicReceiver for the music service's broadcasts and starts
 * the first data requests through HttpClient2 and DataManager, with response handlers and
 * callbacks that all hold this fragment. The play button and seek bar send intents to the music
 * service. The broadcasts that come back update isMusicPlaying, canAutoPlay, the title, the times
 * and the seek bar, and tell RotateListener whether to turn the album cover. BannerHolder, given a
 * banner list, builds a looping carousel of up to four banners over twelve reused views and keeps
 * bannerIndex current for openBannerTopic.
 */
package com.selrivio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.adapter.GroupListAdapter;
import com.selrivio.invitation.adapter.InvitationFragmentAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.DateUtil;
import com.selrivio.imageloader.ImageLoaderHelper;
import com.selrivio.model.AudioColumn;
import com.selrivio.model.Goods;
import com.selrivio.model.topic.Recommend;
import com.selrivio.model.topic.Topic;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.view.SecStatesBar;
import com.selrivio.view.SquareChildViewPager;
import com.selrivio.zero.pullview.PullListView;
import com.selrivio.zero.pullview.YlPreLoadPullListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing OnClickListener lets one onClick handle the header buttons, the audio controls and
 * list items, since the adapters are given HomeFragment.this and dispatch is by view id or tag.
 */
public class HomeFragment extends Fragment implements View.OnClickListener{
     
    
    /**
     * Delay in milliseconds: it stays 30000 unless onCreateView reads horn_newest_seconds from
     * FieldConfig, e.g. "20" gives 20000. It is static, so one value is shared by every instance.
     */
    static int hornNewestMs = 30000;
	ListLoader tribeHotLoader;
	DataManager dataManager;
	/**
	 * Number of distinct banners shown, from 0 to 4, set by bindBanners; BannerAdapter and
	 * onPageSelected use it as a count and as a modulus.
	 */
	int bannerCount;
	View placeholderView;
	BannerHolder bannerHolder;

	PullListView nextGroupList;
	
	private ImageView playButton;
	ImageView albumArt;
	
	private com.nineoldandroids.animation.ObjectAnimator rotateAnimator;  
	/**
	 * Degrees applied to the album cover by RotateListener; it grows by 0.1 per animator frame,
	 * wraps to 0 once above 360, and the play button sets it to 0 when a track is first started.
	 */
	private float rotateAngle;
	
	private TextView totalTimeText;//播放总时长
	private TextView currentTimeText;//当前播放时间
	/**
	 * Last position sent with MUSIC_CURRENT; a value of 0 is treated as buffering.
	 */
	private int currentPosition;
	private SeekBar seekBar;
	private ViewPager mainPager;//页卡内容
	int pageIndex;
	TextView hornText;
	
	private View mainView;//主界面视图
	/**
	 * List order fixes the page indexes: 0 is audio, 1 is the topic list and 2 is groups, and
	 * btn_last, btn_current and btn_next select exactly those indexes.
	 */
	private List<View> pageViews;//页卡视图列表
	private HomePagerAdapter pagerAdapter;
    GroupListAdapter groupAdapter;
    
	//页卡
	private View audioView;
	private View topicListView;
	private View groupView;
	
	//Header Button
	Button lastButton;
	Button currentButton;
	Button nextButton;
	
	TextView titleText;
	ProgressBar loadingBar;

	ListLoader recommendLoader;
	
    //音乐播放广播接收者
	private MusicReceiver musicReceiver = new MusicReceiver();
	private HttpClient2 httpClient = null;
	/**
	 * Host for horn requests, read from FieldConfig key domainim; if that read fails it stays
	 * empty and loadHornNewest sends nothing.
	 */
	private String domain = "";
	
	boolean visible = true;
	//播放音频时提示是否在播放音乐
	private boolean isMusicPlaying =false;
	//没有播放音乐时是否要自动播放音乐?
	private boolean canAutoPlay = true;
	
    InvitationFragmentAdapter topicAdapter = null;
    YlPreLoadPullListView topicList = null;
    
    List<Topic> topics = new ArrayList<Topic>();
    List<Topic> hotTopics = new ArrayList<Topic>();
    
    int pageSize = 10;//分页大小
	
    List<Recommend> groupRecommends = new ArrayList<Recommend>();
	List<Recommend> featuredGroups = new ArrayList<Recommend>();
    /**
     * Index into banners of the carousel page now shown, kept in 0..bannerCount-1 by
     * onPageSelected; openBannerTopic reads it.
     */
    private int bannerIndex = 0;//当前显示banner
    RotateListener rotateListener = new RotateListener();
    
    /**
     * Set by MusicReceiver when a START_ACTION url matches a loaded column; the iv_topic click
     * opens this topic.
     */
    String topicId = "";
    /**
     * Set from the matching column on START_ACTION; seekTo sends it to the service and the audio
     * list screen receives it.
     */
    String audioUrl = "";
    
  //音频已缓冲好
  	public boolean isReady = true;
  	
  	//BANNER
  	List<Recommend> banners = new ArrayList<Recommend>();
  	List<AudioColumn> audioColumns = new ArrayList<AudioColumn>();

  	Message sharedMessage = new Message();
  	/**
  	 * initRunnable is posted once to visibilityHandler from onCreateView; every runnable and
  	 * handler here is built with this fragment.
  	 */
  	Runnable initRunnable = new BannerTickRunnable(this);
  	Runnable taskRunnable = new BannerAutoScrollRunnable(this);
  	Handler messageHandler = new BannerAutoScrollHandler(this);
  	Handler visibilityHandler = new AutoRefreshHandler(this);
  	
  	@Override
  	public void onResume() {
  		super.onResume();
  		// Marks the fragment visible and sends a message with what=1 to visibilityHandler each
  		// time the fragment resumes.
  		visible = true;
  		Message m = new Message();
		m.what = 1;
		if (visible) visibilityHandler.sendMessage(m);
  	}

  	@Override
  	public void onPause() {
  		super.onPause();
  		// Clears visible so code that checks the flag treats the fragment as paused.
  		visible = false;
  		Message m = new Message();
		m.what = 1;
		if (visible) visibilityHandler.sendMessage(m);
  	}
  	
  	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built only once per fragment instance, so the listeners, the receiver
		// registration and the first data loads below happen a single time; later calls reuse
		// mainView.
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.activity_home_view_pager,
					container, false);
			
			mainView.findViewById(R.id.btn_search).setOnClickListener(
					HomeFragment.this);
			
			lastButton = (Button)mainView.findViewById(R.id.btn_last);
			lastButton.setOnClickListener(this);
			currentButton =(Button)mainView.findViewById(R.id.btn_current);
			currentButton.setOnClickListener(this);
			currentButton.setSelected(true);
			nextButton = (Button)mainView.findViewById(R.id.btn_next);
            nextButton.setOnClickListener(this);
            
			dataManager = DataManager.getInstance();
			
			LuApplication luApplication = (LuApplication) getActivity().getApplication();
			// Resets is_playing in FieldUser to false whenever the view is first built.
			luApplication.putBoolean("FieldUser","is_playing", false);
			try {
				// A missing or non-numeric setting throws here and leaves hornNewestMs at its
				// current value.
				hornNewestMs = Integer.valueOf(luApplication.getString("FieldConfig", "horn_newest_seconds")) * 1000;
			} catch (Exception e) {
				e.printStackTrace();
			}
			try{
				domain = luApplication.getString("FieldConfig", "domainim");
			}catch(Exception e){
				e.printStackTrace();
			}
			hornText = (TextView)mainView.findViewById(R.id.tv_horn);
			hornText.setOnClickListener(new HornsOpenListener(this));
			
			mainView.findViewById(R.id.iv_speaker).setOnClickListener(
					HomeFragment.this);
			
			mainView.findViewById(R.id.btn_message).setOnClickListener(this);
			
			httpClient = HttpClient2.getInstance(getActivity());
			// Queues initRunnable on visibilityHandler instead of running it inline.
			visibilityHandler.post(initRunnable);
			// Five actions from the music service reach MusicReceiver; onReceive handles each one.
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.selrivio.action.UPDATE_ACTION");
			filter.addAction("com.selrivio.action.START_ACTION");
			filter.addAction("com.selrivio.action.PAUSE_ACTION");
			filter.addAction("com.selrivio.action.MUSIC_DURATION");
			filter.addAction("com.selrivio.action.MUSIC_CURRENT");
			getActivity().registerReceiver(musicReceiver, filter);
			
			setupViews();
		}

		// A reused view can still be attached to the container of an earlier onCreateView; it is
		// detached first because a View can have only one parent.
		ViewGroup parent = (ViewGroup) mainView.getParent();
		if (parent != null) {
			parent.removeView(mainView);
		}

		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered, which is the case if onCreateView never built the view; the try keeps
			// onDestroy going.
			getActivity().unregisterReceiver(musicReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stops the endless animator so its update listener no longer touches albumArt.
		if (rotateAnimator != null) {
			rotateAnimator.cancel();
		}
		super.onDestroy();
	}
	    
  	public void loadHornNewest(){
  		RequestParams rp = new RequestParams();

  		if (!domain.equals("")) {
  			// The URL is built from the configured host; the response goes to
  			// ToastResponseHandler, which holds this fragment.
  			String url = "http://"+domain+"/horn/horn_newest";
  			ToastResponseHandler hop = new ToastResponseHandler(HomeFragment.this);
  			httpClient.get(url, rp, hop);
  		}
  	}

	
	public void setupViews(){
		mainPager = (ViewPager)mainView.findViewById(R.id.viewPager);
		pageViews = new ArrayList<View>();
		
		///AUDIO
		audioView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_audio_home, null);
		// The seek bar starts hidden; MUSIC_DURATION sets its max and MUSIC_CURRENT its progress,
		// both in the units the service sends.
		seekBar = (SeekBar)audioView.findViewById(R.id.seekbar_def);
		seekBar.setVisibility(View.GONE);
		seekBar.setOnSeekBarChangeListener(new SeekListener());
		//进入交流区
        audioView.findViewById(R.id.iv_topic).setOnClickListener(
                HomeFragment.this);
        //点击列表
      audioView.findViewById(R.id.btn_audio_list).setOnClickListener(
	             HomeFragment.this);
		playButton = (ImageView)audioView.findViewById(R.id.imgbtn_play);
		playButton.setOnClickListener(this);
		
		titleText = (TextView) audioView.findViewById(R.id.text_title);
		albumArt = (ImageView)audioView.findViewById(R.id.iv_head);
		totalTimeText = (TextView)audioView.findViewById(R.id.time_length);
		currentTimeText = (TextView)audioView.findViewById(R.id.time_current_length);
		
		// Runs endlessly at 60 s per cycle with a linear interpolator, serving mainly as a frame
		// clock: RotateListener ignores the animated value and turns albumArt itself by 0.1
		// degrees per update.
		rotateAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(albumArt, "rotate", new float[]{0.0f, 360.0f});  
		rotateAnimator.setRepeatCount(com.nineoldandroids.animation.ValueAnimator.INFINITE);
		rotateAnimator.setInterpolator(new LinearInterpolator());
		rotateAnimator.setDuration(60000L);  
		rotateAnimator.addUpdateListener(rotateListener); 
		rotateAnimator.start();  

	     // 推荐音频栏目
        loadAudioColumns(0,true);
		///END AUDIO
		
		///TOPIC LIST
		topicListView = LayoutInflater.from(getActivity()).inflate(R.layout.view_homepager_1, null);
		loadingBar = (ProgressBar)topicListView.findViewById(R.id.pb_content);
		topicList = (YlPreLoadPullListView)topicListView.findViewById(R.id.mListView);
		topicList.setPullRefreshEnable(true);
		topicList.setPullLoadEnable(false);

		topicAdapter = new InvitationFragmentAdapter(HomeFragment.this,
				topics, R.layout.item_invitation_hot, 
				new int[] { R.id.text_title, R.id.text_content,
						R.id.text_user_name, R.id.text_time,
						R.id.text_msg_num, R.id.image1, R.id.image2,
						R.id.image3, R.id.image4, R.id.image5,
						R.id.image6},
				false);
		topicList.setAdapter(topicAdapter);
		
		// recommendLoader is run right away while the progress bar shows; tribeHotLoader is only
		// created and wired to LoadMoreCallback here, and both go through dataManager.
		recommendLoader = new ListLoader();
		recommendLoader.callback = new ReloadCallback(this);
		
		tribeHotLoader = new ListLoader();
		tribeHotLoader.callback = new LoadMoreCallback(this);
		topicList.setAbOnListViewListener(new PullRefreshListener2(this));
		
		loadingBar.setVisibility(View.VISIBLE);
		dataManager.execute(recommendLoader);
		
		///END TOPIC LIST
		

		///GROUPS
		groupView = LayoutInflater.from(getActivity()).inflate(R.layout.view_next_group, null);
		nextGroupList = (PullListView)groupView.findViewById(R.id.mListView);
		groupAdapter = new GroupListAdapter(groupRecommends,HomeFragment.this);
		nextGroupList.setAdapter(groupAdapter);
		nextGroupList.setAbOnListViewListener(new TopicListPullListener(this));
		nextGroupList.setPullRefreshEnable(true);
		// The groups page requests its first page (skip 0) at once, as the audio page did above.
		loadHotGroups(0,true);

		//GROUPS END
		
		pageViews.add(audioView);
		pageViews.add(topicListView);
		pageViews.add(groupView);
		pagerAdapter = new HomePagerAdapter(pageViews);
		mainPager.setAdapter(pagerAdapter);
		mainPager.setOnPageChangeListener(new TabPageChangeListener(HomeFragment.this));
        currentButton.setSelected(true);
        // Opens on the topic list, which matches currentButton being selected.
        mainPager.setCurrentItem(1);
	}
	
	
	//滚动条的监听事件
	private class SeekListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
			switch (seekBar.getId()) {
			case R.id.seekbar_def:
				// Only drags by the user seek; progress set from MUSIC_CURRENT broadcasts also
				// fires this callback and must not send a seek back to the service.
				if (b) {
					Log.d("test", "change");
					seekTo(i);
				}
				break;
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
	};
	
	/**
	 * Sends the music service MSG 7 with the current audioUrl and position; the position is in
	 * seek bar units, and MUSIC_DURATION set the seek bar max from the service's duration.
	 */
	public void seekTo(int position){
		Intent intent=new Intent();
		intent.setAction("com.selrivio.media.MUSIC_SERVICE");
		intent.setPackage(getActivity().getPackageName());
		intent.putExtra("url", audioUrl);
		intent.putExtra("MSG", 7);
		intent.putExtra("progress", position);
		getActivity().startService(intent);
	}
	
	
	public void loadAudioColumns(int skip,boolean refresh){
		RequestParams rp = new RequestParams();
		// Asks for pageSize columns starting at skip, e.g. pageSize 10 and skip 20 give
		// limit=10&skip=20; the reply goes to AudioColumnResponseHandler.
		String url = ApiConfig.API_BASE_URL + "/audio/columns" + "?limit=" + pageSize + "&skip=" + skip;
		httpClient.get(url, rp, new AudioColumnResponseHandler(this));
	}
	
	public void loadHotGroups(int skip,boolean refresh){
		RequestParams rp = new RequestParams();
		// Same paging for hot groups; refresh is passed on to RecommendResponseHandler together
		// with this fragment.
		String url = ApiConfig.API_BASE_URL + "/recommend/list" + "?type=hot_group&skip=" + skip + "&limit=" + pageSize;
		Log.d("test", url); 
		httpClient.get(url, rp, new RecommendResponseHandler(this,refresh));
	}
	
	public void loadTribeHot(int skip,ListLoader loader,boolean refresh){
		RequestParams rp = new RequestParams();
		// The query asks the server to include banner topics; the loader and refresh flag go to
		// TopicListResponseHandler with this fragment.
		String url = ApiConfig.API_BASE_URL+ "/apppage/tribe_hot" + "?skip=" + skip
				+ "&limit=" + pageSize + "&is_contain_banner_topics=true";
		httpClient.get(url, rp, new TopicListResponseHandler(this, refresh,
				loader));
	}
	
	
	//record playcount
	public void recordPlayCount(String audio_id){
		// Posts one play-count increment (name = audio id, items = play_count, values = 1); the
		// reply goes to DebugResponseHandler.
		Log.d("test", audio_id);
		RequestParams rp = new RequestParams();
		String url = ApiConfig.API_BASE_URL+ "/datamining/metric_stat";
		Log.d("test", url);
		rp.put("name", audio_id);
		rp.put("items", "play_count");
		rp.put("values", "1");
		httpClient.post(url, rp, new DebugResponseHandler(this));		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.btn_audio_list:
                Intent aintent = new Intent(getActivity(), AudioHome.class);
                aintent.putExtra("audio_url", audioUrl);
                aintent.putExtra("is_playing", isMusicPlaying);
                startActivity(aintent);
                break;
			case R.id.imgbtn_play:
			    // The first press, or the next press after UPDATE_ACTION restores canAutoPlay,
			    // starts the first column whose audio url is not empty. Columns [empty, a.mp3,
			    // b.mp3] start a.mp3. After that, presses alternate between the two branches
			    // below, chosen by isMusicPlaying.
			    if (canAutoPlay) {
                    for (int i = 0; i < audioColumns.size(); i++) {
                        // INITIAL AUDIO , PLAY AUDIO.mp3
                        if (!TextUtils.isEmpty(audioColumns.get(i).audio.url)) {
                            Intent intent = new Intent();
                            intent.setAction("com.selrivio.media.MUSIC_SERVICE");
                            intent.setPackage(getActivity().getPackageName());
                            intent.putExtra("url", audioColumns.get(i).audio.url);
                            intent.putExtra("MSG", 1);
                            getActivity().startService(intent);
                            canAutoPlay = false;
                            isMusicPlaying = true;
                            // A newly started track turns its cover from 0 degrees.
                            rotateAngle = 0;
                            // A play is counted only on this first-start path, not when playback
                            // resumes.
                            recordPlayCount(audioColumns.get(i).audio_id);
                            break;
                        }
                    }

                } else if (isMusicPlaying) {// STOP AUDIO
                    isMusicPlaying = false;
                    Intent intent = new Intent();
                    intent.setAction("com.selrivio.media.MUSIC_SERVICE");
                    intent.setPackage(getActivity().getPackageName());
                    intent.putExtra("MSG", 2);
                    getActivity().startService(intent);
                } else { // START AUDIO
                    isMusicPlaying = true;
                    Intent intent = new Intent();
                    intent.setAction("com.selrivio.media.MUSIC_SERVICE");
                    intent.setPackage(getActivity().getPackageName());
                    intent.putExtra("MSG", 4);
                    getActivity().startService(intent);
                }
                break;
            case R.id.iv_topic:
                Intent topic_detail_intent = new Intent(getActivity(),
                        InvitationDetail.class);
                Bundle topic_bundle = new Bundle();
                topic_bundle.putString("id", topicId);
                topic_detail_intent.putExtras(topic_bundle);
                startActivity(topic_detail_intent);
                break;
            case R.id.btn_next:
                mainPager.setCurrentItem(2);
                break;
			case R.id.iv_speaker:
				startActivity(new Intent(getActivity(), Horns.class));
				break;
			case R.id.btn_message:
				startActivity(new Intent(getActivity(),
							MyLetters.class));
				break;
			case R.id.btn_search:
				startActivity(new Intent(getActivity(),
						GroupAndTopicSearch.class));
				break;
			case R.id.btn_last:
				mainPager.setCurrentItem(0);
				break;
			case R.id.btn_current:
				// Tapping the current tab while already on page 1 scrolls the topic list back to
				// the top.
				if(mainPager.getCurrentItem() == 1) {
					topicList.smoothScrollToPosition(0);
				}
				mainPager.setCurrentItem(1);
				break;
            case R.id.line_parent:
                Object topic = v.getTag();
                // Topic rows carry their Topic as the tag, and any other tag is ignored; the
                // detail screen is opened for a result with request code 301.
                if (topic != null && topic instanceof Topic) {
                    Topic topic2 = (Topic) topic;
                    Intent detail_intent = new Intent(getActivity(),
                            InvitationDetail.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("id", topic2.id);
                    detail_intent.putExtras(bundle2);
                    startActivityForResult(detail_intent, 301);
                }
                break;
            case R.id.content_left:
            case R.id.content_right:
                // Tags on content_left and content_right are cast to Recommend, and object_no is
                // passed as the serializable extra "group".
                Recommend r = (Recommend) v.getTag();
                Intent intent = new Intent(getActivity(),
                        GroupDetail.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("group", r.object_no);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
			case R.id.tv_head_item:
				// tv_head_item views carry a page index as an Integer tag.
				int position = (Integer) v.getTag();
				mainPager.setCurrentItem(position);
				break;
			default:
				// Any other id opens product reviews, but only when its tag is a Goods.
				if(v.getTag() instanceof Goods) {
					Goods goods = (Goods) v.getTag();
					Intent intent2 = new Intent(getActivity(), ProductReviews.class);
					Bundle bundle2 = new Bundle();
					bundle2.putSerializable("goods", goods);
					intent2.putExtras(bundle2);
					startActivity(intent2);
				}

				break;
		}
	}

	public void openBannerTopic() {//点击进入有关话题
		Map<String, String> map = new HashMap<String, String>();
		// With no banners loaded there is nothing to open; otherwise object_no is cast to Topic,
		// so banner entries must hold topics.
		if (banners.size() == 0) {
			return;
		}
		Recommend r = banners.get(bannerIndex);
		if (r != null) {
			Topic o_t = (Topic) r.object_no;
			String title = o_t.title;
			// The title is cut to its first 15 characters before going into the map, so a
			// 20-character title keeps characters 0 to 14.
			if (title.length() > 15) {
				title = title.substring(0, 15);
			}
			map.put("Topic", title);
			Intent intent = new Intent(getActivity(),
					InvitationDetail.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", o_t.id);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	//音乐播放状态广播接收者
	private class MusicReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// UPDATE_ACTION clears the playing state and restores the play button's first-start
			// path; the same action is handled again further down to reset the button, isReady and
			// the cover.
			if (action.equals("com.selrivio.action.UPDATE_ACTION")) {
			    isMusicPlaying =false;
                canAutoPlay = true;
                intent.getStringExtra("url");
            }
			if (action.equals("com.selrivio.action.START_ACTION")) { 
				isMusicPlaying =true;
				canAutoPlay = false;
				intent.getStringExtra("url");
				playButton.setBackgroundResource(R.drawable.bg_audio_middle_s);
				// Matches the broadcast url against the loaded columns to show that column's
				// title, cover and topic; if nothing matches, the earlier title, topicId and
				// audioUrl stay.
				for (int i = 0; i < audioColumns.size(); i++) {
				    if (intent.getStringExtra("url").equals(audioColumns.get(i).audio.url)) {
                        topicId = audioColumns.get(i).topic_id;
                        ImageLoaderHelper.displayImage(audioColumns.get(i).image.url,albumArt, R.color.transparent);
                        titleText.setText(audioColumns.get(i).title);
                        audioUrl = audioColumns.get(i).audio.url;
                        canAutoPlay = false;
                        isMusicPlaying = true;
                        break;
                    }
                }
            }
			if (action.equals("com.selrivio.action.PAUSE_ACTION")) {
				isMusicPlaying = false;
				// canAutoPlay stays false, so the next play press resumes playback instead of
				// starting the first column again; the cover stops at its current angle.
				canAutoPlay = false;
				playButton.setBackgroundResource(R.drawable.bg_audio_middle);
				rotateListener.pause();
            }
            if (action.equals("com.selrivio.action.UPDATE_ACTION")) {
	            isMusicPlaying =false;
                canAutoPlay = true;
                playButton.setBackgroundResource(R.drawable.bg_audio_middle);
                isReady = true;
                rotateListener.resetRotation();
            } else if (action.equals("com.selrivio.action.MUSIC_DURATION")) {
				// The duration defaults to -1 when the extra is missing; it becomes the seek bar
				// max, so progress and max share the service's units.
				int duration = intent.getIntExtra("duration", -1);//获取长度 
				totalTimeText.setText(" / "+DateUtil.formatDuration(duration));
				seekBar.setMax(duration);
			} else if (action.equals("com.selrivio.action.MUSIC_CURRENT")) {
				currentPosition = intent.getIntExtra("currentTime", -1);
				// Position 0 means buffering: the buffering text shows, the total time hides, the
				// cover is held at 0 and isReady stays false until a nonzero position arrives.
				if(currentPosition==0){
					currentTimeText.setText("缓冲中...");
					totalTimeText.setVisibility(View.GONE);
					currentTimeText.setVisibility(View.VISIBLE);
					rotateListener.resetRotation();
					isReady = false;
				}else{
					Log.d("test", currentPosition+"");
					currentTimeText.setText(DateUtil.formatDuration(currentPosition));
					totalTimeText.setVisibility(View.VISIBLE);
					// Rotation resumes only while music plays, so progress broadcasts that arrive
					// after a pause do not turn the cover.
					if(isMusicPlaying){
						rotateListener.start();
					}
					isReady = true;
				}
				seekBar.setProgress(currentPosition);
			}
		
		}
	}
	
	//音频封面图像旋转
	class RotateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener{	
		/**
		 * While true, onAnimationUpdate leaves the angle unchanged; pause() sets it and start()
		 * clears it, and it starts true, so the cover stays still until a nonzero MUSIC_CURRENT
		 * arrives during playback.
		 */
		private boolean running = true;
		/**
		 * While true, each frame holds the cover at 0; resetRotation sets it and only start()
		 * clears it.
		 */
		private boolean resetting = false;

		public boolean isRotating(){
			return running;
		}
		
		public void pause(){
			running = true;
		}
		
		public void resetRotation(){
			this.resetting = true;
		}
		
		public void start(){
			running = false;
			resetting = false;
		}
		
		@Override
		public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator arg0) {
			// The angle wraps after passing 360; at 0.1 degrees per frame a full turn takes about
			// 3600 frames.
			if(rotateAngle > 360){
				rotateAngle = 0;
			}
			if(resetting){
				albumArt.setRotation(0);
				rotateAngle = 0;
			}else{
				if(!running){
					albumArt.setRotation(rotateAngle);
					rotateAngle+=0.1f;
				}
			}
		}
	}
	
	/**
	 * Serves the prebuilt page views by position; each page object is the view itself, so
	 * isViewFromObject compares identity.
	 */
	public class HomePagerAdapter extends PagerAdapter{        
		private List<View> pageViews;
		
        public HomePagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object){
            container.removeView(pageViews.get(position));
        }
        @Override
        public Object instantiateItem(ViewGroup container,int position){
            container.addView(pageViews.get(position),0);
            return pageViews.get(position);
        }
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

	
	//BANNER HOLDER
	class BannerHolder implements ViewPager.OnPageChangeListener{
		SquareChildViewPager pager;
		private SecStatesBar indicator;//状态栏
		private LayoutInflater inflater;
		private View[] bannerViews;//页面数组
		/**
		 * Twelve slots, the most bannerViews that bindBanners creates; 12 is divisible by 2, 3 and
		 * 4, so each slot maps to exactly one banner.
		 */
		private SimpleDraweeView[] images = new SimpleDraweeView[12];
		/**
		 * One description per banner, up to four.
		 */
		private String[] descriptions = new String[4];
		
        public class BannerAdapter extends PagerAdapter{    
        	@Override
			public int getCount() {
				// With several banners the count is effectively endless, so the carousel can keep
				// wrapping; a single banner gets one page and nothing to swipe to.
				if (bannerCount == 1) {
					return 1;
				} else {
					return Integer.MAX_VALUE;
				}
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public void destroyItem(View arg0, int arg1, Object arg2) {
				((ViewPager) arg0)
						.removeView(bannerViews[arg1 % bannerViews.length]);
			}

			@Override
			public Object instantiateItem(View arg0, int arg1) {
				ViewPager pager = ((ViewPager) arg0);
				// A slot's view can still be attached from an earlier position that shares the
				// slot; it is detached first because a View can have only one parent.
				if (bannerViews[arg1 % bannerViews.length].getParent() == null) {
					pager.addView(bannerViews[arg1 % bannerViews.length], 0);
				} else {
					((ViewGroup) bannerViews[arg1 % bannerViews.length]
							.getParent()).removeView(bannerViews[arg1
							% bannerViews.length]);
					pager.addView(bannerViews[arg1 % bannerViews.length], 0);
				}
				return bannerViews[arg1 % bannerViews.length];
			}
		};
        
		public void bindBanners(Context context,View headView,List<Recommend> banners){
			// Capped at 4, the number of indicator dots found below.
			bannerCount = Math.min(banners.size(), 4);
			pager =(SquareChildViewPager)headView.findViewById(R.id.viewPager);
			inflater = LayoutInflater.from(context);
			if(banners.size() == 1){
				bannerViews = new View[1];
			}else{
				bannerViews = new View[12];
			}
			for(int i=0;i<bannerViews.length;i++){
				View v = inflater.inflate(R.layout.img_viewpager, null);
				SimpleDraweeView img = (SimpleDraweeView)v.findViewById(R.id.img_res);
				images[i] = img;
				bannerViews[i] = v;
			}
			ImageView[] point_imgs =new ImageView[]{
					(ImageView) headView.findViewById(R.id.img_point1),
					(ImageView) headView.findViewById(R.id.img_point2),
					(ImageView) headView.findViewById(R.id.img_point3),
					(ImageView) headView.findViewById(R.id.img_point4),
					} ;
			indicator =new SecStatesBar((TextView)headView.findViewById(R.id.text_info),point_imgs,descriptions,bannerCount);
			pager.setAdapter(new BannerAdapter());
			pager.setOnPageChangeListener(this);
			if (bannerCount == 1) {
				pager.setCurrentItem(0);
			} else {
				// Starts far from position 0 so the user can also swipe left. bannerCount*100 is a
				// multiple of bannerCount, so the first banner shows: 3 banners start at 300,
				// which is view 300%12=0 showing banner 0.
				pager.setCurrentItem(bannerCount * 100);
			}
			
			if(banners.size() == 1){
				descriptions[0] = banners.get(0).show_words;
				images[0].setImageURI(Uri.parse(banners.get(0).object_no.getPoster().url));
			}else if(banners.size() == 2){
				// Slot i shows banner i % size. With 2 banners the slots alternate 0,1,0,1, and
				// since 12 is a multiple of 2, pager position p shows banner p % 2.
				descriptions[0] = banners.get(0).show_words;
				descriptions[1] = banners.get(1).show_words;
				images[0].setImageURI(Uri.parse(banners.get(0).object_no.getPoster().url));
				images[1].setImageURI(Uri.parse(banners.get(1).object_no.getPoster().url));
				images[2].setImageURI(Uri.parse(banners.get(0).object_no.getPoster().url));
				images[3].setImageURI(Uri.parse(banners.get(1).object_no.getPoster().url));
				images[4].setImageURI(Uri.parse(banners.get(0).object_no.getPoster().url));
				images[5].setImageURI(Uri.parse(banners.get(1).object_no.getPoster().url));
				images[6].setImageURI(Uri.parse(banners.get(0).object_no.getPoster().url));
				images[7].setImageURI(Uri.parse(banners.get(1).object_no.getPoster().url));
				images[8].setImageURI(Uri.parse(banners.get(0).object_no.getPoster().url));
				images[9].setImageURI(Uri.parse(banners.get(1).object_no.getPoster().url));
				images[10].setImageURI(Uri.parse(banners.get(0).object_no.getPoster().url));
				images[11].setImageURI(Uri.parse(banners.get(1).object_no.getPoster().url));
			}else if(banners.size() == 3){
				descriptions[0] = banners.get(0).show_words;
				descriptions[1] = banners.get(1).show_words;
				descriptions[2] = banners.get(2).show_words;
				images[0].setImageURI(Uri.parse(banners.get(0).object_no.getPoster().url));
				images[1].setImageURI(Uri.parse(banners.get(1).object_no.getPoster().url));
				images[2].setImageURI(Uri.parse(banners.get(2).object_no.getPoster().url));
				images[3].setImageURI(Uri.parse(banners.get(0).object_no.getPoster().url));
				images[4].setImageURI(Uri.parse(banners.get(1).object_no.getPoster().url));
				images[5].setImageURI(Uri.parse(banners.get(2).object_no.getPoster().url));
				images[6].setImageURI(Uri.parse(banners.get(0).object_no.getPoster().url));
				images[7].setImageURI(Uri.parse(banners.get(1).object_no.getPoster().url));
				images[8].setImageURI(Uri.parse(banners.get(2).object_no.getPoster().url));
				images[9].setImageURI(Uri.parse(banners.get(0).object_no.getPoster().url));
				images[10].setImageURI(Uri.parse(banners.get(1).object_no.getPoster().url));
				images[11].setImageURI(Uri.parse(banners.get(2).object_no.getPoster().url));
			}else{
				// With four or more banners only the first four are used, and slot i shows banner
				// i % 4.
				descriptions[0] = banners.get(0).show_words;
				descriptions[1] = banners.get(1).show_words;
				descriptions[2] = banners.get(2).show_words;
				descriptions[3] = banners.get(3).show_words;
				images[0].setImageURI(Uri.parse(banners.get(0).object_no.getPoster().url));
				images[1].setImageURI(Uri.parse(banners.get(1).object_no.getPoster().url));
				images[2].setImageURI(Uri.parse(banners.get(2).object_no.getPoster().url));
				images[3].setImageURI(Uri.parse(banners.get(3).object_no.getPoster().url));
				images[4].setImageURI(Uri.parse(banners.get(0).object_no.getPoster().url));
				images[5].setImageURI(Uri.parse(banners.get(1).object_no.getPoster().url));
				images[6].setImageURI(Uri.parse(banners.get(2).object_no.getPoster().url));
				images[7].setImageURI(Uri.parse(banners.get(3).object_no.getPoster().url));
				images[8].setImageURI(Uri.parse(banners.get(0).object_no.getPoster().url));
				images[9].setImageURI(Uri.parse(banners.get(1).object_no.getPoster().url));
				images[10].setImageURI(Uri.parse(banners.get(2).object_no.getPoster().url));
				images[11].setImageURI(Uri.parse(banners.get(3).object_no.getPoster().url));
			}
			// The indicator is set from bannerIndex as it stands when binding ends.
			indicator.setSelected(bannerIndex);
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int arg0) {
			// Reduces the endless position to a banner index, e.g. position 403 with 4 banners
			// gives 3; openBannerTopic opens this index.
			indicator.setSelected(arg0 % bannerCount);
			bannerIndex = arg0 % bannerCount;
		}
	}
//bannerHolder end
}
