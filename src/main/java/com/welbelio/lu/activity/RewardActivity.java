/*
 * Shows the rewards given to one post, whose id arrives as the "postId" intent extra, in a
 * pull-to-refresh list backed by RewardAdapter over the rewards list. onCreate applies the night
 * or day theme, then init reads the id, and setupList wires the adapter, two pager holders with
 * initial-load and load-more listeners, and the list listener. setupList then hands the first
 * holder to requestManager. loadRewards builds each page request and passes the reply to
 * RewardListResponseHandler. Row clicks open a user's profile or flip a follow state through
 * toggleFollow.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.jalrera.adapter.RewardAdapter;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.common.ApiConfig;
import com.welbelio.lu.model.topic.Poster;
import com.welbelio.lu.model.user.Follow;
import com.welbelio.lu.model.user.User;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.selrivio.R;

import java.util.ArrayList;
import java.util.List;

public class RewardActivity extends YlActivity implements View.OnClickListener  {
	private static String logTag = "MyMessageViewPager";
	com.g.d.a_2 primaryPager;
	com.g.d.a_2 secondaryPager;
	private TextView titleText;
	int scrollOffset;
	private static int pageSize = 20;
	RewardAdapter rewardAdapter;
	List<Poster.PostReward> rewards = new ArrayList<Poster.PostReward>();
	List<Poster.PostReward> pendingRewards = new ArrayList<Poster.PostReward>();
	/**
	 * 请求管理者
	 */
	com.g.d.h requestManager = null;
	private com.g.c.h httpClient = null;
	YlPullListView pullListView = null;
	Handler a_handler = new Handler();
	private boolean nightMode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme must be set before setContentView so the layout is inflated with night or day
		// styles. The preference defaults to day mode.
		nightMode = ((LuApplication)getApplication()).getBooleanPref("FieldUser", "night_mode", false);
		if(nightMode)
			setTheme(R.style.main_activity_night_mode);
		else setTheme(R.style.main_activity_white_mode);
		setContentView(R.layout.activity_reward);
		showProgressDialog();
		init();
	}
	
	private String postId = "";
	private void init(){
		// 绑定返回按钮
		View btnReturn = findViewById(R.id.btn_return);
		btnReturn.setOnClickListener(this);
		Intent im = getIntent();
		postId = im.getStringExtra("postId");
		// Without a post id no request URL can be built, so the screen shows an error toast and
		// closes.
		if(postId == null){
			showToast(R.string.text_toast_data_error);
			finish();
		}else{
			requestManager = com.g.d.h.a();
			httpClient = com.g.c.h.a(this);
			// 下拉读取控件
			pullListView = (YlPullListView) this.findViewById(R.id.mListView);
			pullListView.setPullRefreshEnable(true);
			pullListView.setPullLoadEnable(true);
			setupList();
		}
	}

	private void setupList() {
		pullListView = (YlPullListView) this.findViewById(R.id.mListView);
		rewardAdapter = new RewardAdapter(RewardActivity.this, rewards, R.layout.item_reward);
		pullListView.setAdapter(rewardAdapter);
		primaryPager = new com.g.d.a_2();
		primaryPager.b = new RewardInitialLoadListener(RewardActivity.this);

		secondaryPager = new com.g.d.a_2();
		secondaryPager.b = new RewardMoreLoadListener(RewardActivity.this);
		pullListView.setAbOnListViewListener(new RewardListViewListener(this));

		requestManager.a(primaryPager);
	}

	public void loadRewards(int skipNum, final com.g.d.a_2 dataHolder, final boolean isPrimary){
		com.g.c.j params = new com.g.c.j();
		// Pages are fetched by offset. With pageSize 20 and skipNum 40 the query asks for
		// limit=20&skip=40 plus the post id, which is the third page.
		String url = ApiConfig.BASE_URL + "/coin/post_rewards" + "?limit=" + pageSize + "&skip=" + skipNum+ "&post_id=" + postId;
		httpClient.a(url, params, new RewardListResponseHandler(this, dataHolder));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.line_content:{
			// Row views carry their User as the view tag. An untagged view does nothing; otherwise
			// the user is passed, serialized, to SetPersonCenter.
			User u = (User)v.getTag();
			if(u == null)break;
			Intent intent = new Intent (RewardActivity.this,SetPersonCenter.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("user", u);
			intent.putExtras(bundle);
			startActivity(intent);
			}
			break;
		case R.id.btn:{
			// Follow buttons carry their Follow object as the view tag, which toggleFollow reads
			// to choose the request.
			Follow follow = (Follow)v.getTag();
			toggleFollow(follow);
			}
			break;
		default:
			break;
		}
	}
	private void toggleFollow(final Follow follow){
		String url = "";
		com.g.c.j params = new com.g.c.j();
		
		// is_reverse_following picks the endpoint: true sends unfollow and false sends follow,
		// both with the same following_user_id parameter. FollowResponseHandler receives the
		// follow object so it can act on the reply.
		if(follow.is_reverse_following){
			url = ApiConfig.BASE_URL + "/user/unfollow";
		}else{
			url = ApiConfig.BASE_URL + "/user/follow";
		}
		params.a("following_user_id", follow.user_id);
		com.g.c.h.a(RewardActivity.this).b(url, params,
				new FollowResponseHandler(this, follow));
	}
}
