/*
 * Shows the user's non-official messages in a pull-to-refresh list, with an edit mode that reveals
 * per-item delete buttons. onCreate picks a day or night theme, wires the views, then builds the
 * adapter over the messages list and starts the first fetch through the refresh loader.
 * loadMessages is the single request path: the loader listeners call it, and
 * MyMessagesListResponse receives the result together with the flag and loader it was called with.
 * Opening the screen also clears the stored personal-message flag and recomputes the red dot and
 * tab badge shown by other activities.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.selrivio.message.MessageAdapter;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.message.Message;
import com.selrivio.model.user.User;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;
import com.selrivio.R;
import com.selrivio.activity.InvitationDetail;
import com.selrivio.activity.SetPersonCenter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MyMessages extends YlActivity implements View.OnClickListener {
    /**
     * Page size sent as limit on every list request, so each fetch asks for at most 20 messages.
     */
    static int pageLimit = 20;
    /**
     * Backing list of the adapter; loadMessages reads its last element to build the paging cursor,
     * so its order matters.
     */
    List<Message> messages = new ArrayList<Message>();
    List<Message> allMessages = new ArrayList<Message>();
    DataManager netManager = null;
    private HttpClient2 httpClient = null;
    MessageAdapter adapter;
    PullListView listView = null;
    Handler handler = new Handler();
    private static String viewPagerTag = "MyMessageViewPager";
    private boolean nightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nightMode = ((LuApplication) getApplication()).getBoolean(
                "FieldUser",
                "night_mode", false);

        if (nightMode) {
            // The theme is set before setContentView so the inflated layout picks up the chosen
            // style.
            setTheme(R.style.main_activity_night_mode);
        } else {
            setTheme(R.style.main_activity_white_mode);
        }

        setContentView(R.layout.activity_more_message);
        // initViews must run first, because initData needs the listView, netManager and edit
        // labels it sets up.
        initViews();
        initData();
    }

    private void initViews() {
        LuApplication.globalFlag = false;
        // 初始化顶部菜单事件
        findViewById(R.id.btn_return).setOnClickListener(this);

        findViewById(R.id.btn_edit).setOnClickListener(this);
        netManager = DataManager.getInstance();
        httpClient = HttpClient2.getInstance(this);

        listView = (PullListView) findViewById(R.id.mListView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        // Edit button labels: doneLabel is shown while edit mode is on, editLabel while it is off.
        doneLabel = getString(R.string.text_setfavorite4);
        editLabel = getString(R.string.text_setfavorite3);
    }

    private void initData() {
        adapter = new MessageAdapter(this, messages, R.layout.item_msg,
                MessageAdapter.MODE_SHOW_HEADER);
        listView.setAdapter(adapter);
        // Two loaders with different listeners are built, but only messageRefreshCallback is
        // executed here to start the first fetch.
        messageRefreshCallback = new ListLoader();
        messageRefreshCallback.callback = new MyMessagesRefreshListener(this);

        noticeRefreshCallback = new ListLoader();
        noticeRefreshCallback.callback = new MyMessagesLoadListener(this);

        listView.setAbOnListViewListener(new MyMessagesListViewListener(this));

        netManager.execute(messageRefreshCallback);

        //设置消息已读
        //设置个人消息已读
        LuApplication application = ((LuApplication) getApplication());
        // Marks personal messages as seen before the badge values below are read, so hasMsg
        // reflects this write.
        application.putString(
                "FieldUser",
                "keyPointMsg", "false");
        // The more and main activities are reached through static fields that may be null; each is
        // updated only when present.
        if (LuApplication.moreActivity != null) {
            LuApplication.moreActivity.setRedDotVisible(R.id.img_red_msg_2,
                    false);
        }
        boolean hasNotice = application
                .getStringOrDefault("FieldUser",
                        "keyPointNotice", "false")
                .equals("true");
        boolean hasMsg = application
                .getStringOrDefault("FieldUser",
                        "keyPointMsg", "false")
                .equals("true");
        boolean hasRemind = application
                .getStringOrDefault("FieldUser",
                        "keyPointNotice", "false")
                .equals("true");
        if (LuApplication.mainActivity != null) {
            // The tab badge stays visible if any stored flag still holds "true"; only that exact
            // string counts, and a missing key reads as "false".
            LuApplication.mainActivity.setTabBadgeVisible(hasNotice
                    || hasMsg || hasRemind);
        }
    }

    ListLoader messageRefreshCallback;
    ListLoader noticeRefreshCallback;
    String editLabel = "";
    private String doneLabel = "";


    /**
     * Builds the list URL from the base, the limit and is_official=false; the response handler
     * gets addToEndFlag and callback unchanged.
     */
    public void loadMessages(ListLoader callback, boolean addToEndFlag) {
        RequestParams params = new RequestParams();

        String url = ApiConfig.API_BASE_URL + "/message/list" + "?limit="
                + pageLimit;
        url += "&is_official=false";

        //是否分页
        if (addToEndFlag == false && messages.size() > 0) {
            Message lastMessage = messages.get(messages
                    .size() - 1);
            url = url + "&last_sort="
                    + URLEncoder.encode(lastMessage.create_time);
        }
        httpClient.get(url, params, new MyMessagesListResponse(this, addToEndFlag, callback));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_edit:
                // Toggles edit mode and redraws every row so the adapter can show or hide its edit
                // controls; the button then shows the label for the next action.
                if (adapter.editMode) {
                    adapter.editMode = false;
                    adapter.notifyDataSetChanged();
                    Button editButton = (Button) findViewById(R.id.btn_edit);
                    editButton.setText(editLabel);
                } else {
                    adapter.editMode = true;
                    adapter.notifyDataSetChanged();
                    Button editButton = (Button) findViewById(R.id.btn_edit);
                    editButton.setText(doneLabel);

                }
                break;
            case R.id.line_header:
                // The header row's tag is expected to hold a User, which is passed to the profile
                // screen under "user".
                Intent intent = new Intent(this, SetPersonCenter.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", (User) v.getTag());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.line_content:
                // Any exception from clickContent, such as a wrong or missing tag, is printed and
                // swallowed so one row cannot crash the screen.
                try {
                    clickContent(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_del_long:
                // The delete button's tag carries the Message it belongs to.
                Message del_message = (Message) v.getTag();
                deleteMessage(del_message);
                break;
            default:
                break;
        }
    }

    public void deleteMessage(Message message) {
        String url = ApiConfig.API_BASE_URL
                + "/message/delete";
        RequestParams params = new RequestParams();
        // The server takes the id under "ids", and the response handler receives the same Message
        // object.
        params.put("ids", message.id);

        httpClient.post(url, params,
                new MyMessagesDeleteResponse(this, message));

    }

    public void clickContent(View v) {
        // Rows react to taps only outside edit mode; in edit mode a tap on the content does
        // nothing here.
        if (adapter.editMode == false) {
            Intent intent = new Intent(this, InvitationDetail.class);
            Bundle bundle = new Bundle();

            Message message = (Message) v.getTag();
            int subType = message.subtype;
        }
    }

}
