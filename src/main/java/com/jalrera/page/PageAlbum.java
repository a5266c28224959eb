/*
 * Shows one album's works in a pull-to-refresh list that can also page in more items. onCreate
 * picks the theme from the stored night-mode flag, then initViews reads the album id and title
 * from the launching intent and binds the list view. setupList puts a WorkAdapter over the works
 * list, creates a refresh loader and a load-more loader with their own callbacks, attaches the
 * list listener, and starts the refresh through the shared DataManager behind a progress dialog.
 * loadWorks builds the paged request URL and passes the reply to a WorkResponse tied to the loader
 * it was given.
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

public class PageAlbum extends YlActivity implements View.OnClickListener {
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
    private String albumId = "";
    private boolean nightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LuApplication app = (LuApplication) getApplication();
        nightMode = app.getBoolean("FieldUser", "night_mode", false);
        // The theme must be set before setContentView so the inflated views pick up night or day
        // styling.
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
        // getStringExtra returns null when the launching intent has no "id" extra, and string
        // concatenation in loadWorks would then put the text null into the URL.
        albumId = this.getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        // The layout's own title text stays unless the intent supplies a non-empty title.
        if (title != null && !title.equals("")) {
            ((TextView) findViewById(R.id.text_title)).setText(title);
        }

        workLoader = DataManager.getInstance();
        httpClient = HttpClient2.getInstance(this);
        listView = (PullListView) findViewById(R.id.mListView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
    }

    private void setupList() {
        adapter = new WorkAdapter(this, works, R.layout.item_work_album);
        listView.setAdapter(adapter);

        refreshRequest = new ListLoader();
        refreshRequest.callback = new RefreshCallback(this);
        loadMoreRequest = new ListLoader();
        loadMoreRequest.callback = new LoadMoreCallback(this);

        listView.setAbOnListViewListener(new ListListener(PageAlbum.this));
        // Only the refresh loader is run at startup; the progress dialog is shown after the
        // request has been handed to the DataManager.
        workLoader.execute(refreshRequest);
        showProgressDialog();
    }

    public void loadWorks(ListLoader holder, boolean isPull) {
        String baseUrl;
        RequestParams param = new RequestParams();
        // With pageSize 10 and albumId "7" this gives .../star/album_works?limit=10&album_id=7,
        // and a skip parameter is appended below.
        baseUrl = ApiConfig.API_BASE_URL + "/star/album_works" + "?limit="
                + pageSize + "&album_id=" + albumId;
        // A pull restarts at offset 0; a load-more uses the count already held, so with 25 works
        // loaded the next page asks for skip=25.
        if (isPull) baseUrl = baseUrl + "&skip=" + "0";
        else baseUrl = baseUrl + "&skip=" + works.size();
        // The RequestParams object stays empty, because every query value is already in the URL.
        httpClient.get(baseUrl, param, new WorkResponse(this, holder));
    }

}
