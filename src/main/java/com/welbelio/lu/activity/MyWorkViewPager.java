/*
 * Shows two paged lists of works tied to the userId passed in the intent: a "wanted" list on the
 * left page and a "watched" list on the right page of a ViewPager, with clickable tab headers
 * above them. onCreate rejects a missing userId, applies the saved theme, builds both pages in
 * initViews, then wires adapters, listeners and ListLoaders in initLists, which starts the left
 * list's refresh. The right list is fetched only the first time updateTabs is called with tab 1.
 * loadWantWorks and loadWatchedWorks page through results by sending the create_time of the last
 * item already held as a last_sort cursor.
 */
package com.welbelio.lu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivio.work.WorkAdapter;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.Work;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;
import com.selrivio.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MyWorkViewPager extends YlActivity implements View.OnClickListener {

    private static String TAG = "MyWorkViewPager";

    /**
     * wantAdapter renders wantWorks in the left list and watchedAdapter renders watchedWorks in
     * the right list. Both adapters are built over these exact list objects, so the lists are
     * filled in place and never replaced.
     */
    WorkAdapter wantAdapter, watchedAdapter;
    /**
     * Each loader carries its own callback object, set in initLists. wantRefresh runs at startup
     * and watchedRefresh runs on the first visit to the right tab.
     */
    ListLoader wantRefresh, watchedRefresh, wantFirstLoad, watchedFirstLoad;
    DataManager dataManager = null;
    private HttpClient2 httpClient = null;
    private boolean nightMode;
    private RelativeLayout leftTab, rightTab;
    private TextView leftTitle, rightTitle;
    private ImageView leftLine, rightLine;
    private View leftPage, rightPage;
    private ViewPager viewPager;
    private List<View> pageViews;
    private WorkPagerAdapter pagerAdapter;
    /**
     * Stays true until the right tab is first shown, so watchedRefresh is executed at most once
     * from updateTabs.
     */
    private boolean firstTabLoad = true;
    /**
     * Sent as the limit query parameter in both list requests.
     */
    int pageSize = 10;
    private String userId;

    PullListView leftList = null;
    PullListView rightList = null;
    Handler handler = new Handler();
    List<Work.WorkComment> wantWorks = new ArrayList<Work.WorkComment>();
    List<Work.WorkComment> watchedWorks = new ArrayList<Work.WorkComment>();
    List<Work.WorkComment> wantCache = new ArrayList<Work.WorkComment>();
    List<Work.WorkComment> watchedCache = new ArrayList<Work.WorkComment>();
    Context context;
    private TextView numberDesc;
    private String wantTipText, watchedTipText;
    /**
     * Kept as strings and placed directly in front of the tip text in updateNumberDesc; both start
     * at "0".
     */
    String wantCount = "0", watchedCount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        // A null or empty userId would produce requests with an empty publisher_id, so the
        // activity shows an error toast and finishes. The return is needed because finish() does
        // not stop the rest of onCreate from running.
        if(userId == null || "".equals(userId)) {
            this.showToast(this.getResources().getString(
                    R.string.text_toast_data_error));
            this.finish();
            return;
        }
        this.context = this;
        // theme defined here.
        nightMode = ((LuApplication) getApplication()).getBoolean(
                "FieldUser", "night_mode", false);
        // The theme has to be set before setContentView so that the inflated layout uses the night
        // or day style.
        if (nightMode) {
            setTheme(R.style.main_activity_night_mode);
        } else {
            setTheme(R.style.main_activity_white_mode);
        }
        setContentView(R.layout.activity_my_work_view_pager);
        // Order matters: initViews creates the lists and dataManager that initLists uses, and
        // initLists creates watchedRefresh, which updateTabs(1) would execute.
        this.initViews();
        this.initLists();
        updateTabs(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.rl_left:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_right:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    private void initViews() {
        numberDesc = ((TextView) findViewById(R.id.tv_number_desc));
        findViewById(R.id.btn_return).setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pageViews = new ArrayList<View>();
        leftTab = (RelativeLayout) findViewById(R.id.rl_left);
        rightTab = (RelativeLayout) findViewById(R.id.rl_right);
        leftTitle = (TextView) findViewById(R.id.title_text_left);
        rightTitle = (TextView) findViewById(R.id.title_text_right);
        leftLine = (ImageView) findViewById(R.id.bottom_line_left);
        rightLine = (ImageView) findViewById(R.id.bottom_line_right);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);

        dataManager = DataManager.getInstance();
        httpClient = HttpClient2.getInstance(this);

        // Both pages are inflated from the same layout, so each PullListView is looked up inside
        // its own page rather than through the activity, where the shared id mListView would be
        // ambiguous.
        leftPage = getLayoutInflater().inflate(R.layout.view_my_work_page, null);
        rightPage = getLayoutInflater().inflate(
                R.layout.view_my_work_page, null);

        leftList = (PullListView) leftPage.findViewById(R.id.mListView);
        rightList = (PullListView) rightPage
                .findViewById(R.id.mListView);
        leftList.setPullRefreshEnable(true);
        leftList.setPullLoadEnable(true);
        rightList.setPullRefreshEnable(true);
        rightList.setPullLoadEnable(true);

        pageViews.add(leftPage);
        pageViews.add(rightPage);

        pagerAdapter = new WorkPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // Page swipes are reported to TabPageChangeListener, which receives this activity.
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    /**
     * Marks the title and underline of the chosen tab as selected: 1 selects the right tab and any
     * other value selects the left tab. On the first call with 1 it also starts loading the right
     * list.
     */
    final void updateTabs(int currentTab) {
        if (currentTab == 1) {
            leftTitle.setSelected(false);
            rightTitle.setSelected(true);
            leftLine.setSelected(false);
            rightLine.setSelected(true);
            // the right page is loaded only the first time it is shown
            if (firstTabLoad) {
                dataManager.execute(watchedRefresh);
                firstTabLoad = false;
            }
        } else {
            leftTitle.setSelected(true);
            rightTitle.setSelected(false);
            leftLine.setSelected(true);
            rightLine.setSelected(false);
        }
    }

    /**
     * Binds each list to its adapter and its click and long-click listeners, creates the four
     * ListLoaders, and attaches the pull listeners. Only the left list is fetched here; the right
     * list waits for updateTabs.
     */
    private void initLists() {
        wantAdapter = new WorkAdapter(
                MyWorkViewPager.this, wantWorks, R.layout.item_work);
        watchedAdapter = new WorkAdapter(
                MyWorkViewPager.this, watchedWorks, R.layout.item_work);
        leftList.setAdapter(wantAdapter);
        rightList.setAdapter(watchedAdapter);

        leftList.setOnItemClickListener(new WantItemClickListener(this));
        leftList.setOnItemLongClickListener(new WantItemLongClickListener(this));
        rightList.setOnItemClickListener(new WatchedItemClickListener(this));
        rightList.setOnItemLongClickListener(new WatchedItemLongClickListener(this));

        wantRefresh = new ListLoader();
        wantRefresh.callback = new WantRefreshCallback(this);
        watchedRefresh = new ListLoader();
        watchedRefresh.callback = new WatchedRefreshCallback(this);

        wantFirstLoad = new ListLoader();
        wantFirstLoad.callback = new WantFirstLoadCallback(this);
        watchedFirstLoad = new ListLoader();
        watchedFirstLoad.callback = new WatchedFirstLoadCallback(this);

        leftList.setAbOnListViewListener(new WantListViewListener(this));
        rightList.setAbOnListViewListener(new WatchedListViewListener(this));

        dataManager.execute(wantRefresh);//refresh want activity as default
    }

    /**
     * With refresh true, or with an empty list, no cursor is sent and the first page is requested.
     * Otherwise, with 10 works held, last_sort is the URL-encoded create_time of the 10th work.
     * The refresh flag and the holder are passed on to WantLoadCallback.
     */
    public void loadWantWorks(ListLoader holder, boolean refresh) {
        RequestParams params = new RequestParams();
        String url = ApiConfig.API_BASE_URL + "/star/wanted_works";
        url += "?limit=" + pageSize
                + "&publisher_id=" + userId;
        if (!refresh && wantWorks.size() > 0) {
            String lastSort = wantWorks.get(wantWorks.size() - 1).create_time;
            url += "&last_sort=" + URLEncoder.encode(lastSort);
        }

        httpClient.get(url, params, new WantLoadCallback(
                this, refresh, holder));
    }

    /**
     * Builds the same kind of request as loadWantWorks, but against watched_works, using the
     * watchedWorks cursor, and passes the result to WatchedLoadCallback.
     */
    public void loadWatchedWorks(ListLoader holder, boolean refresh) {
        RequestParams params = new RequestParams();
        String url = ApiConfig.API_BASE_URL + "/star/watched_works";
        url += "?limit=" + pageSize
                + "&publisher_id=" + userId;

        if (!refresh && watchedWorks.size() > 0) {
            String lastSort = watchedWorks.get(watchedWorks.size() - 1).create_time;
            url += "&last_sort=" + URLEncoder.encode(lastSort);
        }

        httpClient.get(url, params, new WatchedLoadCallback(
                this, refresh, holder));
    }

    /**
     * The two tip strings are read from resources on the first call and then cached. The label
     * shows the count for the current page, for example wantCount "3" followed by the want tip.
     * Any page index other than 0 or 1 hides the label.
     */
    final void updateNumberDesc() {
        if (wantTipText == null) {
            wantTipText = getResources().getString(
                    R.string.text_number_tip_want);
        }

        if (watchedTipText == null) {
            watchedTipText = getResources().getString(
                    R.string.text_number_tip_watched);
        }

        int currentItem = viewPager.getCurrentItem();

        if (currentItem == 0) {
            numberDesc.setVisibility(View.VISIBLE);
            numberDesc.setText(wantCount + wantTipText);
        } else if (currentItem == 1) {
            numberDesc.setVisibility(View.VISIBLE);
            numberDesc.setText(watchedCount + watchedTipText);
        } else {
            numberDesc.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Posts the comment id to delete_work_comment. The list position is handed to
     * DeleteCommentCallback.
     */
    void deleteComment(String id, final int position) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", id);
        String url = ApiConfig.API_BASE_URL + "/star/delete_work_comment";
        httpClient.post(url, requestParams, new DeleteCommentCallback(
                this, position));
    }

    /**
     * Serves the fixed list of page views built in initViews, two in this activity. Each page's
     * own view is used as the key object.
     */
    public class WorkPagerAdapter extends PagerAdapter {

        private List<View> pages;

        public WorkPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inserted at index 0 of the container and then returned. This makes
            // isViewFromObject an identity check and lets destroyItem remove the same view.
            container.addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
