/*
 * Shows the groups the user has joined in a pull-to-refresh list, fetched from /group/joined in
 * pages of 20 using a create-time cursor. initListView binds the adapter to groups and builds two
 * ListLoader tasks, one for refresh and one for load-more, each with its own callback object, then
 * starts the first refresh. requestJoinedGroups sends the request and passes the task and refresh
 * flag to the request handler. onJoinsLoaded takes that same pair: it parses the "joins" array
 * into groupsToAdd, clears groups on a refresh, and then calls task.callback.update().
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.selrivio.R;
import com.selrivio.adapter3.JoinGridAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.topic.Join;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;
import com.welbelio.lu.activity.GroupCreateNew;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class MyGroups extends YlActivity implements View.OnClickListener {

    /**
     * This is the list bound to the adapter; its last item's create_time is the cursor for the
     * next page.
     */
    ArrayList<Join> groups = new ArrayList<Join>();                      //主线程组列表
    /**
     * Staging list: it is cleared at the start of each parsed response and holds only the newest
     * page when task.callback.update() runs.
     */
    ArrayList<Join> groupsToAdd = new ArrayList<Join>();                 //暂存组列表
    PullListView groupListView = null;
    JoinGridAdapter groupAdapter = null;
    private Button createGroupButton;                                 //新建组按钮
    private HttpClient2 httpClient = null;
    DataManager dataLoader;
    ListLoader refreshTask;
    ListLoader loadMoreTask;
    /**
     * Sent as limit. A page shorter than this disables load-more: 12 items (< 20) turns it off,
     * while exactly 20 turns it on.
     */
    private int pageSize = 20;
    Handler uiHandler = new Handler();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_my_groups);
        // initViews must run first because initListView executes a task through dataLoader, which
        // initViews assigns.
        initViews();
        initListView();
    }


    //初始化
    public void initViews() {
        createGroupButton = (Button) findViewById(R.id.btn_create_group);
        createGroupButton.setOnClickListener(this);
        dataLoader = DataManager.getInstance();
        httpClient = HttpClient2.getInstance(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
    }

    //初始化listview
    public void initListView() {
        groupListView = (PullListView) findViewById(R.id.mListView);
        groupListView.setPullRefreshEnable(true);
        // Load-more stays off until onJoinsLoaded sees a full page.
        groupListView.setPullLoadEnable(false);
        groupAdapter = new JoinGridAdapter(this, groups, R.layout.item_mygroup);
        groupListView.setAdapter(groupAdapter);

        showProgressDialog();
        refreshTask = new ListLoader();
        refreshTask.callback = new MyGroupsRefreshCallback(this);

        loadMoreTask = new ListLoader();
        loadMoreTask.callback = new MyGroupsLoadMoreCallback(this);

        groupListView.setAbOnListViewListener(new MyGroupsPullListener(this));

        // Starts the first load as a refresh, so the list begins from the newest page.
        dataLoader.execute(refreshTask);
    }

    //刷新结束时回调函数
    public void onJoinsLoaded(String jsonStr, ListLoader task, boolean refresh) {
        try {
            // An empty response is ignored and update() is not called; a null jsonStr throws here
            // and ends in the catch below.
            if (!jsonStr.equals("")) {
                groupsToAdd.clear();
                Gson gson = new Gson();
                Type joinListType = new JoinListTypeToken(this).getType();
                JSONObject json = new JSONObject(jsonStr);
                String joinJson = json.getString("joins");
                ArrayList<Join> newJoins = gson.fromJson(joinJson, joinListType);


                if (newJoins.size() < pageSize) {
                    groupListView.setPullLoadEnable(false);
                } else {
                    groupListView.setPullLoadEnable(true);
                }

                // On a refresh the new page replaces the old list; on a load-more the old items
                // stay and the new page follows them.
                if (refresh) {
                    groups.clear();
                }
                groupsToAdd.addAll(newJoins);
                task.callback.update();
            }

        } catch (Exception e) {
            // A malformed body or a missing "joins" key ends here, so no callback fires and the
            // list is left as it was.
            e.printStackTrace();
        }
    }

    //刷新加载组信息
    public void requestJoinedGroups(ListLoader task, boolean refresh) {
        RequestParams params = new RequestParams();
        String lastSort = "";
        // With no items loaded yet there is no cursor, so an empty last_sort is sent.
        if (groups.size() == 0) {
            lastSort = "";
        } else {
            lastSort = groups.get(groups.size() - 1).getCreate_time();
        }

        // A refresh always starts from the top (empty last_sort). A load-more continues after the
        // last loaded item, for example last_sort=<its create_time>&limit=20.
        String createTimeLimit = refresh ? "" : lastSort;
        // The single-argument URLEncoder.encode uses the platform default charset.
        String url = ApiConfig.API_BASE_URL + "" + "/group/joined"
                + "?last_sort=" + URLEncoder.encode(createTimeLimit) + "&limit=" + pageSize;

        // The task and refresh flag travel with the handler; onJoinsLoaded receives the same pair.
        httpClient.get(url, params, new MyGroupsRequestHandler(this, task, refresh));
    }

    @Override
    public void onClick(View v) {
        // The create button only starts GroupCreateNew; this screen does not wait for a result or
        // reload the list here.
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_create_group:
                Intent nextIntent = new Intent(this, GroupCreateNew.class);
                startActivity(nextIntent);
                break;
            default:
                break;
        }
    }


}
