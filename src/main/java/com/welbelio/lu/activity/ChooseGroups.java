/*
 * Shows a pull-to-refresh list of the groups the user has joined, and lets the user find a group
 * through search and pass it back to the caller. onCreate applies the day or night theme, then
 * initViews takes the shared DataManager and HttpClient instances, and initList wires the list,
 * its adapter and two PullHolder requests before starting the joined-groups request. loadJoined
 * and loadRecommend build GET URLs and pass each response to a handler object that is given this
 * activity. A group chosen in GroupSearch comes back through onActivityResult and is returned with
 * result code 4.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.app.adapter.JoinListAdapter;
import com.common.http.HttpClient;
import com.common.http.RequestParams;
import com.common.task.DataManager;
import com.common.task.PullHolder;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.model.topic.Group;
import com.welbelio.lu.model.topic.Join;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.selrivio.R;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 圈子列表
 */
public class ChooseGroups extends YlActivity implements View.OnClickListener {
    ArrayList<Join> joinedGroups = new ArrayList<>();
    ArrayList<Join> recommendGroups = new ArrayList<>();
    YlPullListView listView = null;
    JoinListAdapter adapter = null;
    // 网络请求客户端
    private HttpClient httpClient = null;
    DataManager groupService;
    PullHolder joinedRequest;
    PullHolder recommendRequest;

    /**
     * Page size sent as the limit parameter of every joined-groups request.
     */
    int pageLimit = 20;
    Handler handler = new Handler();
    private boolean nightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置日夜间模式相应的主题
        nightMode = ((LuApplication) getApplication()).getBooleanPref("FieldUser", "night_mode", false);
        // The theme has to be set before setContentView inflates the layout, or the views would
        // not pick up the night or day style.
        if (nightMode) {
            setTheme(R.style.main_activity_night_mode);
        } else {
            setTheme(R.style.main_activity_white_mode);
        }

        setContentView(R.layout.activity_choose_groups);
        initViews();
        initList();
    }

    public void initViews() {
        groupService = DataManager.getInstance();
        httpClient = HttpClient.getInstance(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.lv_search).setOnClickListener(this);
    }

    public void initList() {
        listView = (YlPullListView) findViewById(R.id.mListView);
        listView.setPullRefreshEnable(true);
        // Only pull-down refresh is enabled; loading more from the bottom is switched off.
        listView.setPullLoadEnable(false);

        // The adapter is built over joinedGroups, the same list whose last entry loadJoined reads
        // to page forward.
        adapter = new JoinListAdapter(this, joinedGroups);
        listView.setAdapter(adapter);

        showProgressDialog();
        joinedRequest = new PullHolder();
        joinedRequest.listener = new JoinedGroupsTaskListener(this);
        recommendRequest = new PullHolder();
        recommendRequest.listener = new RecommendGroupsTaskListener(this);
        //下拉进行事件回调
        listView.setAbOnListViewListener(new ChooseGroupsPullListener(this));
        // Of the two prepared holders, only the joined-groups request is started when the activity
        // is created.
        groupService.execute(joinedRequest);
    }

    public void loadRecommend(final PullHolder holder2) {
        RequestParams params = new RequestParams();
        // Asks for the hot_group recommendation type with a fixed limit of 8, independent of
        // pageLimit.
        String url = ApiConfig.API_HOST + "/recommend/list" + "?type=hot_group&limit="
                + 8;
        httpClient.get(url, params, new RecommendGroupsResponseHandler(this));
    }

    /**
     * 获取已经加入的所有小组
     *
     * @param holder
     * @param replace 替换之前列表的所有数据
     */
    public void loadJoined(PullHolder holder, boolean replace) {
        RequestParams params = new RequestParams();
        // Paging is keyed by time: the last_sort cursor is the create time of the last loaded
        // group, and an empty cursor means start from the top. With 20 groups loaded it holds the
        // 20th group's create time; a refresh with replace set sends it empty.
        int size = joinedGroups.size();
        String last_time = "";
        if (size != 0) {
            last_time = joinedGroups.get(size - 1).getCreate_time();
        }

        if (replace)
            last_time = "";

        // The single-argument URLEncoder.encode uses the platform default charset to escape the
        // cursor.
        String url = ApiConfig.API_HOST + "/group/joined"
                + "?last_sort=" + URLEncoder.encode(last_time)
                + "&ignore_empty=true" + "&limit=" + pageLimit;
        Log.d("test", url);
        httpClient.get(url, params, new JoinedGroupsResponseHandler(this, holder));
    }

    // 搜索小组的返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When no data comes back, for example when search is left with the back button, nothing
        // is forwarded and the super call is skipped.
        if (data != null) {
            switch (requestCode) {
                // Code 4 matches the request code that onClick uses to start GroupSearch.
                case 4:// 选择组搜索的结果
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The picked group is re-wrapped under the same "group" key and returned
                        // with result code 4, so the caller gets it as if it were chosen here; the
                        // search's own resultCode is not checked.
                        Group group = (Group) extras.getSerializable("group");
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("group", group);
                        intent.putExtras(bundle);
                        setResult(4, intent);
                        finish();
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.lv_search:// 小组搜索
                Intent intent4 = new Intent(ChooseGroups.this, GroupSearch.class);
                startActivityForResult(intent4, 4);
                break;
        }
    }

}
