/*
 * Shows a paged list of the followers of the user passed in the "user" extra, and lets the viewer
 * open a follower's profile or follow and unfollow them. onCreate shows a progress dialog and
 * builds the views. initListView binds the adapter to followList and queues the first load through
 * refreshRequest. loadFollowers sends a GET for one page and hands the reply, with the loader that
 * asked for it, to FansListHandler. onClick handles row taps (line_content) and row buttons (btn),
 * whose view tag holds that row's Follow.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.user.Follow;
import com.selrivio.model.user.User;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.ui.adapter.FollowerAdapter;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝类
 */
public class PersonalFans extends YlActivity implements View.OnClickListener{

    private TextView totalText;
    private static String tag = "MyMessageViewPager";
    /**
     * Sent as the limit of every followers request, so each page asks for at most 20 entries.
     */
    private static int pageSize = 20;
    FollowerAdapter adapter;
    ListLoader refreshRequest, loadMoreRequest;
    int pageOffset;
    /**
     * The same list instance is given to FollowerAdapter, so the rows shown are whatever this list
     * holds.
     */
    List<Follow> followList = new ArrayList<Follow>();
    List<Follow> pendingFollows = new ArrayList<Follow>();

    DataManager dataManager = null;
    private HttpClient2 httpClient = null;
    PullListView listView = null;
    Handler handler = new Handler();

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        showProgressDialog();
        initViews();
    }

    private void initViews() {
        findViewById(R.id.btn_return).setOnClickListener(this);
        //获取用户数据
        try {
            // A missing or wrongly typed extra ends the activity with an error toast. The return
            // stops view setup from running for an activity that is already finishing.
            Serializable serializable = getIntent().getExtras()
                    .getSerializable("user");
            if (serializable == null
                    || !(serializable instanceof User)) {
                showToast(getResources().getString(
                        R.string.text_toast_data_error));
                finish();
                return;
            }
            user = (User) serializable;
        } catch (Exception e) {
            e.printStackTrace();
        }

        totalText = (TextView) findViewById(R.id.text_total);
        totalText.setText("共0人");
        // The default title is kept only for the signed-in user's own followers; any other user's
        // list gets the fans_6 title.
        if(!user.id.equals(LuApplication.currentUser.id)){
            ((TextView)findViewById(R.id.text_title)).setText(R.string.fans_6);
        }

        dataManager = DataManager.getInstance();
        httpClient = HttpClient2.getInstance(this);
        listView = (PullListView) findViewById(R.id.mListView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        initListView();
    }

    /**
     * 初始化粉丝列表
     *
     */
    private void initListView() {
        listView = (PullListView) findViewById(R.id.mListView);
        adapter = new FollowerAdapter(this, followList, R.layout.item_attention_fans,user);
        listView.setAdapter(adapter);

        // The two loaders carry separate callbacks, one for refreshing and one for loading more.
        // loadFollowers passes whichever loader it is given on to FansListHandler with the
        // response.
        refreshRequest = new ListLoader();
        refreshRequest.callback = new FansLoadCallback(this);

        loadMoreRequest = new ListLoader();
        loadMoreRequest.callback = new FansLoadMoreCallback(this);

        listView.setAbOnListViewListener(new FansRefreshCallback(this));
        dataManager.execute(refreshRequest);
    }

    public void loadFollowers(int offset, ListLoader request,
                             boolean checkDuplicate) {
        RequestParams params = new RequestParams();

        String url = null;
        //显示我的粉丝
        url = ApiConfig.API_BASE_URL + "/user/followers" + "?limit=" + pageSize + "&skip="
                + offset+"&following_user_id="+user.id;
        httpClient.get(url, params, new FansListHandler(
                this, request));
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.line_content: {
                // Opens the tapped follower's profile, passing it under the same "user" key that
                // this activity reads.
                User user = ((Follow) v.getTag()).user;
                Intent intent = new Intent(this, SetPersonCenter.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.btn: {
                toggleFollow((Follow) v.getTag());
                break;
            }
        }
    }

    private void toggleFollow(Follow follow) {
        // No request is sent when no list owner was loaded.
        if (user == null)
            return;
        RequestParams params = new RequestParams();

        // is_reverse_following picks the endpoint: true posts to unfollow and false to follow. In
        // both cases the target is follow.user_id, and FansFollowHandler gets the Follow to handle
        // the reply.
        String url = follow.is_reverse_following ? ApiConfig.API_BASE_URL
                + "/user/unfollow" : ApiConfig.API_BASE_URL + "/user/follow";
        //关注什么
        params.put("following_user_id", follow.user_id);
        HttpClient2.getInstance(this).post(url, params,
                new FansFollowHandler(this, follow));
    }

}
