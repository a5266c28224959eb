/*
 * Runs a group search screen: the night-mode preference picks the theme, the cancel and clear
 * buttons are wired up, a text watcher goes on the search box, and a list is built over
 * adapterData with two listener holders. searchGroups turns a keyword and skip offset into a
 * search URL and hands it, with the append flag and holder, to a response handler. An empty
 * keyword clears the results locally without a request.
 */
package com.welbelio.lu.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.g.m_2;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.model.Hit;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.selrivio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索小组页面Activity
 */
public class GroupSearch extends YlActivity implements View.OnClickListener {
    Handler handler = new Handler();
    private com.g.c.h httpClient = null;
    YlPullListView listView = null;

    private List<String> keywordList = new ArrayList<String>();

    /**
     * Read once in onCreate; a change to the preference is not picked up until the activity is
     * recreated.
     */
    private boolean nightMode;

    List<Hit> hits = new ArrayList<Hit>();

    com.g.d.h dataManager;

    /**
     * Only resultHolder is passed to dataManager.a in initList; each holder carries its own task
     * listener in field b.
     */
    com.g.d.a_2 resultHolder;
    com.g.d.a_2 loadMoreHolder;

    ImageView searchBgImageView;
    TextView searchBgTextView;

    /* 整体数据源 */
    List<Map<String, Object>> searchResults = null;
    /* 构建适配器的数据源 */
    List<Map<String, Object>> adapterData = null;
    /* 自定义的适配器 */
    com.a.s adapter = null;
    /* 每页数量 */
    int pageLimit = 10;

    private Button cancelButton = null;
    EditText searchEditText;
    String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView so that the inflated layout is styled with it.
        nightMode = ((LuApplication) getApplication()).getBooleanPref("FieldUser",
                "night_mode", false);
        if (nightMode) {
            setTheme(R.style.main_activity_night_mode);
        } else {
            setTheme(R.style.main_activity_white_mode);
        }
        setContentView(R.layout.activity_group_search);
        // initViews must run first: it creates dataManager, which initList then uses, and
        // searchResults and the background views, which searchGroups needs.
        initViews();
        initList();
    }

    /**
    * 点击edittext中最后面的清除文本按钮
    */
    public void clearSearch() {
        searchEditText.setText("");
        findViewById(R.id.edit_search_clear).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.edit_search_clear:
            clearSearch();
            break;
        case R.id.btn_cancel:
            GroupSearch.this.finish();
            break;
        }
    }

    public void initViews() {
        this.dataManager = com.g.d.h.a();
        this.httpClient = com.g.c.h.a(this);
        searchResults = new ArrayList<Map<String, Object>>();

        searchBgImageView = (ImageView) findViewById(R.id.search_bg_imageview);
        searchBgTextView = (TextView) findViewById(R.id.search_bg_textview);

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.edit_search_clear).setOnClickListener(this);
        findViewById(R.id.edit_search_clear).setVisibility(View.INVISIBLE);

        searchEditText = (EditText) findViewById(R.id.edit_search);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }

    public void initList() {
        listView = (YlPullListView) findViewById(R.id.mListView);
        // Both pull gestures start disabled; the empty-keyword branch of searchGroups turns
        // loading off again.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        // The adapter is bound to adapterData, which is kept separate from searchResults.
        adapterData = new ArrayList<Map<String, Object>>();
        // 构建适配器
        adapter = new com.a.s(this,
                adapterData,// 数据来源
                R.layout.item_star_search_listview,// ListItem的XML布局实现
                new String[] { "title" },// 动态数组与ListItem对应的子项
                new int[] { R.id.text_name });// ListItem的XML文件里面的对应ID

        // 添加并且显示
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new SearchItemClickListener(this));

        resultHolder = new com.g.d.a_2();
        resultHolder.b = new SearchResultTaskListener(this);

        loadMoreHolder = new com.g.d.a_2();
        loadMoreHolder.b = new LoadMoreTaskListener(this);

        listView.setAbOnListViewListener(new SearchListViewListener(this));

        dataManager.a(resultHolder);

    }

    /**
     * Fetches one page of pageLimit groups starting at skip; for example skip 20 asks for items 21
     * to 30. Call it only after initList, because pullHolder.b must already be set.
     */
    public void searchGroups(String key, final int skip, final com.g.d.a_2 pullHolder, final boolean isAppend) {

        // With an empty keyword, no request is sent: results are cleared, the holder's listener is
        // invoked directly, and both background views are hidden.
        if ("".equals(key)) {
            listView.setPullLoadEnable(false);
            Log.d("test", "return");
            searchResults.clear();

            pullHolder.b.a();
            this.searchBgImageView.setVisibility(View.INVISIBLE);
            this.searchBgTextView.setVisibility(View.INVISIBLE);

            return;
        } else {
            // 关键字长度不足时不搜索
            if (m_2.n(key) < 2) {
                // Short keywords return here without clearing results, so the previous results
                // stay on screen.
                return;
            }
        }

        com.g.c.j params = new com.g.c.j();
        // Uri.encode escapes the keyword so spaces, ampersands or non-ASCII text cannot break the
        // query; "a b" becomes "a%20b".
        String url =
                ApiConfig.SERVER_URL + "/search" + "?keyword=" + Uri.encode(key) + "&type=group" + "&skip=" + skip + "&limit=" + pageLimit;
        // The handler receives isAppend and pullHolder, so the caller's choice of appending or
        // replacing goes along with the request.
        httpClient.a(url, params, new SearchResponseHandler(this, isAppend, pullHolder));
    }
}
