/*
 * Shows recommended album information in a list that refreshes but does not page. onCreate applies
 * the night or day theme before inflating the album detail layout, then initViews takes the album
 * key from the intent's "index" extra, and setupList puts a WorkAdapter over the works list and
 * starts the refresh loader through the shared DataManager. A load-more loader and callback are
 * still built, but pull-to-load is switched off. loadRecommend sends a single request with no
 * paging and hands the reply to a RecommendResponse tied to the given loader.
 */
package com.jalrera.page;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.Work;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;
import com.selrivio.R;

import java.util.ArrayList;
import java.util.List;

public class PageAlbumWork extends YlActivity implements View.OnClickListener {
    private static String tag = "MyWorkViewPager";
    ListLoader refreshRequest;
    ListLoader loadMoreRequest;
    DataManager workLoader = null;
    private HttpClient2 httpClient = null;
    private int pageSize = 10;
    PullListView listView = null;
    Handler handler = new Handler();
    List<Work> works = new ArrayList<Work>();
    List<Work> pendingWorks = new ArrayList<Work>();
    WorkAdapter adapter;
    /**
     * initViews overwrites this default with the intent's "index" extra, which is null when that
     * extra is missing.
     */
    private String albumId = "1";
    private boolean nightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LuApplication app = (LuApplication) getApplication();
        nightMode = app.getBoolean("FieldUser", "night_mode", false);
        if (nightMode) setTheme(R.style.main_activity_night_mode);
        else setTheme(R.style.main_activity_white_mode);
        setContentView(R.layout.activity_album_detail);
        initViews();
        setupList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
        }
    }

    private void initViews() {
        findViewById(R.id.btn_return).setOnClickListener(this);
        // The key comes from the "index" extra, not from the "id" extra that the album page reads.
        albumId = this.getIntent().getStringExtra("index");
        String title = getIntent().getStringExtra("title");
        if (title != null && !title.equals("")) {
            ((TextView) findViewById(R.id.text_title)).setText(title);
        }

        workLoader = DataManager.getInstance();
        httpClient = HttpClient2.getInstance(this);
        listView = (PullListView) findViewById(R.id.mListView);
        listView.setPullRefreshEnable(true);
        // With pull-to-load off, only the refresh path can start a request from the list.
        listView.setPullLoadEnable(false);
    }

    private void setupList() {
        adapter = new WorkAdapter(this, works, R.layout.item_work_album);
        listView.setAdapter(adapter);

        refreshRequest = new ListLoader();
        refreshRequest.callback = new WorkRefreshCallback(this);
        loadMoreRequest = new ListLoader();
        loadMoreRequest.callback = new WorkLoadMoreCallback(this);

        listView.setAbOnListViewListener(new WorkListListener(PageAlbumWork.this));
        // Unlike the album page, the first refresh runs without a progress dialog.
        workLoader.execute(refreshRequest);
    }

    public void loadRecommend(ListLoader holder) {
        String baseUrl;
        RequestParams param = new RequestParams();
        // For albumId "3" the request is .../datamining/recommend_album_info?album=3; no limit or
        // skip is sent.
        baseUrl = ApiConfig.API_BASE_URL + "/datamining/recommend_album_info" + "?album=" + albumId;
        httpClient.get(baseUrl, param, new RecommendResponse(this, holder));
    }

}
