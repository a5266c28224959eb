/*
 * Runs a three-page inbox in a ViewPager with radio tabs: user messages, IM letters and official
 * notifications. Each page has its own list, adapter, and a refresh and a load-more ListLoader,
 * and onCreate starts a refresh for all three. Messages and notifications come from /message/list,
 * differ only in is_official, and page by a create-time cursor. Letters come from receive_tips on
 * a configured IM host and page by a numeric skip. Each tab setup resets that tab's unread flag in
 * app storage and then recomputes the main badge from four flags. onClick sends clear and delete
 * actions to the matching server endpoint, and reopening a conversation moves it to the top.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.adapter.ImTipAdapter;
import com.selrivio.message.MessageAdapter;
import com.selrivio.message.MessageAdapter2;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.ImTip;
import com.selrivio.model.message.Message;
import com.selrivio.model.user.User;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MyLetters extends YlActivity implements View.OnClickListener {

    ListLoader messageRefreshTask;
    ListLoader messageLoadMoreTask;
    ListLoader notificationRefreshTask;
    ListLoader notificationLoadMoreTask;

    ListLoader letterRefreshTask;
    ListLoader letterLoadMoreTask;

    MessageAdapter messageAdapter;
    MessageAdapter2 notificationAdapter;
    ImTipAdapter letterAdapter;

    private ViewPagerAdapter pagerAdapter;

    private RadioGroup tabGroup;
    RadioButton notificationRadio;
    RadioButton messageRadio;
    RadioButton letterRadio;
    ViewPager viewPager;
    private List<View> pageViews;
    private View messagePage;
    private View notificationPage;
    private View letterPage;


    List<ImTip> letters = new ArrayList<ImTip>();       //主线程聊天列表
    List<Message> messages = new ArrayList<Message>();
    List<Message> notifications = new ArrayList<Message>();

    List<ImTip> allLetters = new ArrayList<ImTip>();
    List<Message> allMessages = new ArrayList<Message>();
    List<Message> allNotifications = new ArrayList<Message>();
    DataManager dataLoader = null;


    PullListView messageListView = null;
    PullListView letterListView = null;
    PullListView notificationListView = null;

    /**
     * One page size serves all three tabs as the limit parameter.
     */
    int pageSize = 10;
    /**
     * btn_clear reads this value: 0 clears messages, 1 clears letters, and any other value clears
     * notifications. This matches the page order added in initViews.
     */
    int currentTab = 0;
    Handler uiHandler = new Handler();
    private String domain = "";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        LuApplication app = (LuApplication) getApplication();
        try {
            // The config read is wrapped because it can throw; on failure the default "" is kept.
            domain = app.getString("FieldConfig", "domainim");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_more_letters);

        tabGroup = (RadioGroup) findViewById(R.id.radiogroup);
        notificationRadio = (RadioButton) findViewById(R.id.radio_notification);
        messageRadio = (RadioButton) findViewById(R.id.radio_message);
        letterRadio = (RadioButton) findViewById(R.id.radio_letter);

        tabGroup.setOnCheckedChangeListener(new MyLettersTabListener(this));

        dataLoader = DataManager.getInstance();
        // initViews must run before the tab setups because they use the list views it assigns.
        // dataLoader is set just above because each setup executes a refresh task right away.
        initViews();
        initMessageTab();
        initLetterTab();
        initNotificationTab();
    }

    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pageViews = new ArrayList<View>();

        // Page 0 is the messages list.
        messagePage = LayoutInflater.from(this).inflate(R.layout.viewpage_listview, null);
        messageListView = (PullListView) messagePage.findViewById(R.id.mListView);
        messageListView.setPullRefreshEnable(true);
        messageListView.setPullLoadEnable(true);

        notificationPage = LayoutInflater.from(this).inflate(R.layout.viewpage_listview, null);
        // The page at index 1 holds letterListView and the page at index 2 holds
        // notificationListView; this order decides what each currentTab value means.
        letterListView = (PullListView) notificationPage.findViewById(R.id.mListView);
        letterPage = LayoutInflater.from(this).inflate(R.layout.viewpage_listview, null);
        // The letters list gets its pull settings later, in initLetterTab.
        notificationListView = (PullListView) letterPage.findViewById(R.id.mListView);
        notificationListView.setPullRefreshEnable(true);
        notificationListView.setPullLoadEnable(true);


        pageViews.add(messagePage);
        pageViews.add(notificationPage);
        pageViews.add(letterPage);

        pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // Unlike a PagerAdapter that inflates per position, this one only attaches and detaches
        // the three views built above.
        viewPager.setOnPageChangeListener(new MyLettersPageChangeListener(this));
    }


    private void initMessageTab() {
        messageAdapter = new MessageAdapter(this, messages,
                R.layout.item_msg, MessageAdapter.MODE_SHOW_HEADER);
        messageListView.setAdapter(messageAdapter);

        messageRefreshTask = new ListLoader();
        messageRefreshTask.callback = new MyLettersTabRefreshCallback(this);

        messageLoadMoreTask = new ListLoader();
        messageLoadMoreTask.callback = new MyLettersTabLoadMoreCallback(this);

        messageListView.setAbOnListViewListener(new MyLettersTabPullListener(this));
        // Starts the first messages load as a refresh.
        dataLoader.execute(messageRefreshTask);

        LuApplication app = (LuApplication) getApplication();
        // The message flag is reset before the four flags are read, so the badge depends only on
        // the other three. For example, if keyPointLetter alone is "true", the badge stays
        // visible.
        app.putString("FieldUser", "keyPointMsg", "false");
        boolean pointLetter = app.getStringOrDefault("FieldUser", "keyPointLetter", "false").equals("true");
        boolean pointNotif = app.getStringOrDefault("FieldUser", "keyPointNotice", "false").equals("true");
        boolean pointMsg = app.getStringOrDefault("FieldUser", "keyPointMsg", "false").equals("true");
        boolean pointFavorite = app.getStringOrDefault("FieldUser", "keyPointFavorite",
                "false").equals("true");
        // The badge shows if any flag equals exactly "true"; a missing key defaults to "false".
        boolean pointBoolean = pointNotif || pointMsg || pointFavorite || pointLetter;
        // The badge update is skipped when no main activity is registered.
        if (LuApplication.mainActivity != null) {
            LuApplication.mainActivity.setTabBadgeVisible(pointBoolean);
        }
    }


    public void requestMessages(ListLoader task, boolean refresh) {
        RequestParams params = new RequestParams();

        String url = ApiConfig.API_BASE_URL + "" + "/message/list" + "?limit=" + pageSize;

        // is_official=false selects user messages; requestNotifications sends true instead.
        String notificationParam = "&is_official=false";
        String url4New = url + notificationParam;

        // A refresh, or an empty list, omits last_sort and gets the newest page. Otherwise the
        // last loaded message's create_time is the cursor, for example
        // ?limit=10&is_official=false&last_sort=<encoded time>.
        if (!refresh && messages.size() > 0) {
            String createTimeLimit = messages.get(messages.size() - 1).create_time;
            url4New = url4New + "&last_sort=" + URLEncoder.encode(createTimeLimit);
        }

        // mAbHttpUtil is not declared here, so it comes from YlActivity.
        mAbHttpUtil.get(url4New, params, new MyLettersTabRequestHandler(this, refresh, task));

    }


    private void initLetterTab() {
        LuApplication.globalFlag = false;
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        letterListView.setPullRefreshEnable(true);
        letterListView.setPullLoadEnable(true);


        // One progress dialog is shown for all three initial loads.
        showProgressDialog();

        letterAdapter = new ImTipAdapter(this, letters);
        letterListView.setAdapter(letterAdapter);

        letterRefreshTask = new ListLoader();
        letterRefreshTask.callback = new RefreshLettersCallback(this);

        letterLoadMoreTask = new ListLoader();
        letterLoadMoreTask.callback = new LoadMoreLettersCallback(this);

        letterListView.setAbOnListViewListener(new LettersActionListener(this));

        LuApplication app = (LuApplication) getApplication();
        // Clears the letter unread flag and hides the matching red dot on the "more" screen before
        // the badge is recomputed.
        app.putString("FieldUser", "keyPointLetter", "false");
        if (LuApplication.moreActivity != null) {
            LuApplication.moreActivity.setRedDotVisible(R.id.iv_my_letter_red_msg, false);
        }

        boolean pointLetter = app.getStringOrDefault("FieldUser", "keyPointLetter", "false").equals("true");
        boolean pointNotif = app.getStringOrDefault("FieldUser", "keyPointNotice", "false").equals("true");
        boolean pointMsg = app.getStringOrDefault("FieldUser", "keyPointMsg", "false").equals("true");
        boolean pointFavorite = app.getStringOrDefault("FieldUser", "keyPointFavorite", "false").equals("true");
        boolean pointBoolean = pointNotif || pointMsg || pointFavorite || pointLetter;
        if (LuApplication.mainActivity != null) {
            LuApplication.mainActivity.setTabBadgeVisible(pointBoolean);
        }

        // The letters refresh starts only after the flags and badge are updated.
        dataLoader.execute(letterRefreshTask);

    }


    public void requestReceiveTips(int skip, ListLoader task, boolean refresh) {
        RequestParams params = new RequestParams();
        String url = "http://" + domain + "/im/receive_tips?skip=" + skip + "&limit=" + pageSize;
        Log.d("test", url);

        mAbHttpUtil.get(url, params, new MyLettersRequestHandler(this, refresh, task));
    }

    private void initNotificationTab() {
        // The notification adapter is built with MessageAdapter's hide-header mode constant.
        notificationAdapter = new MessageAdapter2(this, notifications,
                R.layout.item_notifications, MessageAdapter.MODE_HIDE_HEADER);
        notificationListView.setAdapter(notificationAdapter);

        notificationRefreshTask = new ListLoader();
        notificationRefreshTask.callback = new MyLettersRefreshCallback(this);

        notificationLoadMoreTask = new ListLoader();
        notificationLoadMoreTask.callback = new MyLettersLoadMoreCallback(this);

        notificationListView.setAbOnListViewListener(new MyLettersPullListener(this));
        dataLoader.execute(notificationRefreshTask);
        LuApplication app = (LuApplication) getApplication();

        // Same badge recomputation as the other tabs, this time after the notice flag is reset.
        app.putString("FieldUser", "keyPointNotice", "false");
        boolean pointLetter = app.getStringOrDefault("FieldUser", "keyPointLetter", "false").equals("true");
        boolean pointNotif = app.getStringOrDefault("FieldUser", "keyPointNotice", "false").equals("true");
        boolean pointMsg = app.getStringOrDefault("FieldUser", "keyPointMsg", "false").equals("true");
        boolean pointFavorite = app.getStringOrDefault("FieldUser", "keyPointFavorite", "false").equals("true");
        boolean pointBoolean = pointNotif || pointMsg || pointFavorite || pointLetter;
        if (LuApplication.mainActivity != null) {
            LuApplication.mainActivity.setTabBadgeVisible(pointBoolean);
        }
    }


    public void requestNotifications(ListLoader task, boolean refresh) {
        RequestParams params = new RequestParams();

        String url = ApiConfig.API_BASE_URL + "" + "/message/list" + "?limit=" + pageSize;

        String notificationParam = "&is_official=true";
        String url4New = url + notificationParam;

        // Same cursor rule as requestMessages, applied to the notifications list.
        if (!refresh && notifications.size() > 0) {
            String createTimeLimit = notifications.get(notifications.size() - 1).create_time;
            url4New = url4New + "&last_sort=" + URLEncoder.encode(createTimeLimit);
        }

        Log.e("url", url4New);


        mAbHttpUtil.get(url4New, params, new MyLettersMessageRequestHandler(this, refresh, task));

    }

    /**
     * Serves the three prebuilt page views in a fixed order. instantiateItem attaches the view and
     * returns that same view as the key, so isViewFromObject can compare by identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private List<View> pages;

        public ViewPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // The view is only detached; it stays in pages, so it can be attached again later.
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //将打开过的会话移到列表顶部
        if (resultCode == 419 && pendingPosition != 0) {
            ImTip tip = letters.get(pendingPosition);
            for (int i = pendingPosition; i > 0; i--) {
                letters.set(i, letters.get(i - 1));
            }
            letters.set(0, tip);
            letterAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set in onClick from the tapped row's User.position just before the conversation starts, and
     * read back in onActivityResult.
     */
    private int pendingPosition;

    public void deleteLetter(ImTip tip) {
        String url = ApiConfig.API_BASE_URL + "" + "/im/imtips_clear";
        RequestParams params = new RequestParams();
        // The other party is the sender when one exists, otherwise the receiver; that id is sent
        // as other_id.
        if (tip.sender != null) {
            params.put("other_id", tip.sender.id);
        } else {
            params.put("other_id", tip.receiver.id);
        }
        // Deletes one conversation through API_BASE_URL. clearTips uses the same path on the IM
        // domain without other_id.
        mAbHttpUtil.post(url, params, new ImTipDeleteRequestHandler(this, tip));
    }

    public void deleteMessage(Message m) {
        String url = ApiConfig.API_BASE_URL + "" + "/message/delete";
        RequestParams params = new RequestParams();
        // Deletes one message by sending its id as ids.
        params.put("ids", m.id);
        mAbHttpUtil.post(url, params, new MessageDeleteRequestHandler(this, m));
    }

    public void clearTips() {
        String url = "http://" + domain + "/im/imtips_clear";
        RequestParams params = new RequestParams();
        // Sent to the IM domain with no parameters.
        mAbHttpUtil.post(url, params, new ClearImTipsRequestHandler(this));
    }


    public void clearMessages() {
        String url = ApiConfig.API_BASE_URL + "" + "/message/clear";
        RequestParams params = new RequestParams();
        // clearMessages and clearNotifications share /message/clear and differ only in
        // display_type: message or notify.
        params.put("display_type", "message");
        mAbHttpUtil.post(url, params, new ClearMessagesRequestHandler(this));
    }

    public void clearNotifications() {
        String url = ApiConfig.API_BASE_URL + "" + "/message/clear";
        RequestParams params = new RequestParams();
        params.put("display_type", "notify");
        mAbHttpUtil.post(url, params, new ClearAllRequestHandler(this));
    }

    @Override
    public void onClick(View v) {

        // Row-level views carry their item in the tag: a Message for btn_del_long, an ImTip for
        // btn_del_letter, and a User for rela_header and rl_main.
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_clear: {
                if (currentTab == 0) {
                    clearMessages();
                } else if (currentTab == 1) {
                    clearTips();
                } else {
                    clearNotifications();
                }

            }
            break;

            case R.id.btn_del_long: {
                Message m = (Message) v.getTag();
                deleteMessage(m);
            }
            break;
            case R.id.rela_header: {
                // A tag that is not a User, including null, is ignored.
                if (v.getTag() != null && v.getTag() instanceof User) {
                    Intent intent = new Intent(MyLetters.this, SetPersonCenter.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", (User) v.getTag());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
            break;
            case R.id.rl_main: {
                if (v.getTag() != null && v.getTag() instanceof User) {
                    Intent intent = new Intent(this, MyLettersConversations.class);
                    // Remembers the row so onActivityResult can move it up when the conversation
                    // returns.
                    pendingPosition = ((User) v.getTag()).position;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", (User) v.getTag());
                    intent.putExtras(bundle);
                    // Request code 419 is used here; onActivityResult checks for a result code of
                    // 419.
                    startActivityForResult(intent, 419);
                }
            }
            break;
            case R.id.btn_del_letter: {
                ImTip tip = (ImTip) v.getTag();
                deleteLetter(tip);
            }
            break;
            default:
                break;
        }
    }


}
