/*
 * Shows two lists for one user on swipeable pages, topics they created on the left and their
 * replies on the right, switched by tab buttons or by swiping. onCreate reads the user from the
 * intent, builds the two pages, sets up the tabs along with the network singletons, then fills
 * each page's list and starts its first fetch through its refresh holder. loadTopics and
 * loadReplies build cursor-paged requests for their list, and tapping a row opens the detail
 * screen for a result. When that screen returns an updated topic, its like state is copied onto
 * the matching row in either list.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.adapter.topic.ReplyAdapter;
import com.adapter.topic.timeline.TopicAdapter;
import com.lib.http.HttpClient;
import com.lib.http.RequestParams;
import com.lib.task.DataManager;
import com.lib.task.PullHolder;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.model.topic.Poster;
import com.welbelio.lu.model.topic.Topic;
import com.welbelio.lu.model.user.User;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.selrivio.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MyTopic extends YlActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private List<View> pageViews;
    private ViewListPagerAdapter pagerAdapter;
    private View leftPage;
    private View rightPage;
    Button leftButton, rightButton;

    private boolean nightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Night mode chooses the theme before setContentView so the layout is inflated with it.
        nightMode = ((LuApplication) getApplication()).readBoolean(
                "FieldUser",
                "night_mode", false);

        if (nightMode) {
            setTheme(R.style.main_activity_night_mode);
        } else {
            setTheme(R.style.main_activity_white_mode);
        }

        setContentView(R.layout.activity_my_topic);
        // The starting intent must carry a serializable User under "user"; without extras this
        // line throws.
        user = (User) getIntent().getExtras().getSerializable("user");
        // Order is required: the list setups need leftPage and rightPage from initViewPager, and
        // netManager and httpClient from initTabs.
        initViewPager();
        initTabs();
        initTopicList();
        initReplyList();
    }

    YlPullListView topicListView = null;
    TopicAdapter topicAdapter = null;

    PullHolder topicRefreshCallback;
    PullHolder topicLoadCallback;

    public void initTopicList() {
        // The topic list lives inside the left page view, not the activity layout, so it is looked
        // up through leftPage.
        topicListView = (YlPullListView) leftPage
.findViewById(R.id.mListView);
        topicListView.setPullRefreshEnable(true);
        topicListView.setPullLoadEnable(true);
        // A spacer header adds top margin above the first row.
        topicListView.addHeaderView(LayoutInflater.from(this).inflate(
                R.layout.view_header_margin_top, null));

        topicAdapter = new TopicAdapter(this, topics,
                R.layout.item_invitation_user_timeline);
        topicListView.setAdapter(topicAdapter);

        // Both holders are built, but only the refresh holder is executed here to start the first
        // load.
        topicRefreshCallback = new PullHolder();
        topicRefreshCallback.listener = new MyTopicTopicRefreshListener(this);

        topicLoadCallback = new PullHolder();
        topicLoadCallback.listener = new MyTopicTopicLoadListener(this);

        topicListView.setAbOnListViewListener(new MyTopicTopicListViewListener(this));

        netManager.execute(topicRefreshCallback);

    }

    /**
     * Topics are requested ten at a time.
     */
    int topicPageLimit = 10;
    Handler handler = new Handler();
    ArrayList<Topic> topics = new ArrayList<Topic>();
    List<Topic> topicCache = null;
    DataManager netManager = null;
    private HttpClient httpClient = null;
    User user = null;

    /**
     * The URL carries limit=10 and the user's id; the response handler receives only the holder,
     * not addToEndFlag.
     */
    public void loadTopics(PullHolder callback, boolean addToEndFlag) {
        RequestParams params = new RequestParams();


        String url = ApiConfig.BASE_URL + "/topic/created"
                + "?limit=" + topicPageLimit + "&user_id=" + user.getId();
        // When addToEndFlag is false and topics exist, the cursor comes from the last topic's
        // latest_post_time, unlike replies, which use create_time.
        if (addToEndFlag == false && topics.size() > 0) {
            Topic lastTopic = topics.get(topics.size() - 1);
            url = url + "&last_sort="
                    + URLEncoder.encode(lastTopic.latest_post_time);
        }
        httpClient.get(url, params, new MyTopicTopicResponse(this, callback));
    }

    // 回复
    YlPullListView replyListView = null;
    ReplyAdapter replyAdapter = null;

    PullHolder replyRefreshCallback;
    PullHolder replyLoadCallback;
    List<Poster> replies = new ArrayList<Poster>();
    List<Poster> replyCache = null;

    public void initReplyList() {
        // The list is replaced before the adapter is built, so the adapter, loadReplies and
        // onActivityResult all share this new instance.
        replies = new ArrayList<Poster>();

        // Looked up through rightPage, the second page.
        replyListView = (YlPullListView) rightPage
.findViewById(R.id.mListView);
        replyListView.setPullRefreshEnable(true);
        replyListView.setPullLoadEnable(true);
        replyListView.addHeaderView(LayoutInflater.from(this).inflate(
                R.layout.view_header_margin_top, null));

        replyAdapter = new ReplyAdapter(this, replies, user,
                R.layout.item_invitation_user_reply);
        replyListView.setAdapter(replyAdapter);

        replyRefreshCallback = new PullHolder();
        replyRefreshCallback.listener = new MyTopicReplyRefreshListener(this);

        replyLoadCallback = new PullHolder();
        replyLoadCallback.listener = new MyTopicReplyLoadListener(this);

        replyListView.setAbOnListViewListener(new MyTopicReplyListViewListener(this));

        netManager.execute(replyRefreshCallback);

    }

    /**
     * Replies are also fetched ten at a time.
     */
    int replyPageLimit = 10;

    public void loadReplies(PullHolder callback, boolean addToEndFlag) {
        RequestParams params = new RequestParams();


        String url = ApiConfig.BASE_URL + "/post/replied"
                + "?limit=" + replyPageLimit + "&user_id=" + user.getId();

        // The reply cursor is the last reply's create_time, sent only when addToEndFlag is false
        // and the list is not empty.
        if (addToEndFlag == false && replies.size() > 0) {
            Poster lastPoster = replies.get(replies.size() - 1);
            url = url + "&last_sort="
                    + URLEncoder.encode(lastPoster.create_time);
        }
        httpClient.get(url, params, new MyTopicReplyResponse(this, callback));
    }

    public void initTabs() {
        findViewById(R.id.btn_return).setOnClickListener(this);
        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // The left tab starts selected, matching page 0, which the pager shows first.
        leftButton.setSelected(true);

        // These singletons are assigned here, which is why both list setups must run after
        // initTabs.
        netManager = DataManager.getInstance();
        httpClient = HttpClient.getInstance(this);
    }

    public void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pageViews = new ArrayList<View>();
        // Both pages are inflated once and kept in pageViews in this order, so index 0 is the
        // topic page and index 1 the reply page.
        leftPage = LayoutInflater.from(this).inflate(
                R.layout.view_homepager_left, null);
        rightPage = LayoutInflater.from(this).inflate(
                R.layout.view_homepager_right, null);
        pageViews.add(leftPage);
        pageViews.add(rightPage);
        pagerAdapter = new ViewListPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new MyTopicPageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_left:
                // Tab buttons set their selection state by hand and move the pager to the matching
                // page index.
                leftButton.setSelected(true);
                rightButton.setSelected(false);
                viewPager.setCurrentItem(0);
                break;
            case R.id.btn_right:
                leftButton.setSelected(false);
                rightButton.setSelected(true);
                viewPager.setCurrentItem(1);
                break;
            case R.id.line_parent:
                // Rows in both lists share line_parent; the tag's type tells them apart, and a
                // null or other tag does nothing.
                Object obj = v.getTag();
                if (obj != null && obj instanceof Topic) {
                    Topic topic = (Topic) obj;
                    Intent intent = new Intent(MyTopic.this,
                            InvitationDetail.class);
                    Bundle bundle = new Bundle();
                    // A topic with a group is passed whole; otherwise only its id goes to the
                    // detail screen.
                    if (topic.group != null) {
                        bundle.putSerializable("topic", topic);
                    } else {
                        bundle.putSerializable("id", topic.id);
                    }
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 301);
                }
                if (obj != null && obj instanceof Poster) {
                    Poster p = (Poster) obj;
                    Intent intent = new Intent(MyTopic.this,
                            InvitationDetail.class);
                    Bundle bundle = new Bundle();
                    // For a reply, the embedded topic is passed only if it and its group are
                    // present; otherwise the topic id plus the reply's floor are sent.
                    if (p.topic != null && p.topic.group != null) {
                        bundle.putSerializable("topic", p.topic);
                    } else {
                        bundle.putSerializable("id", p.topic_id);
                        bundle.putSerializable("floor", p.floor);
                    }
                    intent.putExtras(bundle);
                    // Request code 301 is the one matched in onActivityResult.
                    startActivityForResult(intent, 301);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 301 answered with result code 302 and non-null data is handled; every
        // result still reaches super.
        if (requestCode == 301 && resultCode == 302 && data != null) {
            try {
                Topic topic = (Topic) data.getExtras().getSerializable("topic");

                // isFirst picks which list to search: the topics themselves, or the topic embedded
                // in each reply.
                if (topic.isFirst) {
                    // The first row whose id equals the returned id gets is_liked and like_count
                    // copied, then the list is redrawn and the search stops; a match at index 3
                    // leaves later rows untouched.
                    for (int i = 0, len = topics.size(); i < len; i++) {
                        Topic tempTopic = topics.get(i);
                        if (tempTopic.id.equals(topic.id)) {
                            tempTopic.is_liked = topic.is_liked;
                            tempTopic.stat.like_count = topic.stat.like_count;
                            topicAdapter.notifyDataSetChanged();
                            break;
                        }
                    }

                } else {

                    for (int i = 0, len = replies.size(); i < len; i++) {
                        Topic tempTopic = replies.get(i).topic;
                        // Replies without an embedded topic are skipped.
                        if (tempTopic != null && tempTopic.id.equals(topic.id)) {
                            tempTopic.is_liked = topic.is_liked;
                            tempTopic.stat.like_count = topic.stat.like_count;
                            replyAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

            } catch (Exception e) {
                // A missing extra, a null topic or a null stat ends up here and is only printed.
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 定义适配器
     */
    public class ViewListPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewListPagerAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * 从当前容器中移除指定位置的View对象
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page's view from the container; the view stays in the list for reuse.
            container.removeView(this.views.get(position));
        }

        /**
         * 第一次加载View对象时候调用
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the page view at child index 0 and returns the view itself as the page key.
            container.addView(this.views.get(position), 0);
            return this.views.get(position);
        }

        /**
         * 获取当前要显示的View的总个数
         */
        @Override
        public int getCount() {
            // Two here, since the activity passes only the left and right pages.
            return this.views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Keys are the views themselves, so an identity comparison matches a page to its key.
            return arg0 == arg1;
        }
    }
}
