/*
 * Lists official notifications in a pull-to-refresh list with a header-less row layout and an edit
 * mode for deleting items. As on the personal message screen, the theme comes from the stored
 * night-mode flag, views are wired, then the adapter over notices is created and the refresh
 * loader starts the first fetch. loadNotifications builds each request and hands
 * MyNotificationsListResponse the flag and loader it got. Opening the screen clears the stored
 * notice flag and recomputes the red dot and tab badge.
 */
package com.welbelio.lu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;
import com.selrivio.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MyNotifications extends YlActivity implements View.OnClickListener {
    /**
     * At most 20 notifications are requested per call.
     */
    static int pageLimit = 20;
    /**
     * Adapter's backing list; its last entry supplies the paging cursor.
     */
    List<Message> notices = new ArrayList<Message>();
    List<Message> allNotices = new ArrayList<Message>();
    DataManager netManager = null;
    MessageAdapter adapter;
    PullListView listView = null;
    Handler handler = new Handler();

    private boolean nightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nightMode = ((LuApplication) getApplication()).getBoolean(
                "FieldUser",
                "night_mode", false);

        if (nightMode) {
            setTheme(R.style.main_activity_night_mode);
        } else {
            setTheme(R.style.main_activity_white_mode);
        }

        // The theme chosen above is applied first, so this inflated layout uses it.
        setContentView(R.layout.activity_more_notification);
        // Order matters: initData uses the listView, netManager and labels set in initViews.
        initViews();
        initData();
    }

    private HttpClient2 httpClient = null;

    private void initViews() {
        LuApplication.globalFlag = false;
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        netManager = DataManager.getInstance();
        httpClient = HttpClient2.getInstance(this);
        listView = (PullListView) findViewById(R.id.mListView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        doneLabel = getString(R.string.text_setfavorite4);
        editLabel = getString(R.string.text_setfavorite3);

    }

    private void initData() {
        // Uses item_notifications with MODE_HIDE_HEADER, whereas personal messages use
        // MODE_SHOW_HEADER.
        adapter = new MessageAdapter(this, notices,
                R.layout.item_notifications, MessageAdapter.MODE_HIDE_HEADER);
        listView.setAdapter(adapter);
        messageRefreshCallback = new ListLoader();
        messageRefreshCallback.callback = new MyNotificationsRefreshListener(this);

        noticeRefreshCallback = new ListLoader();
        noticeRefreshCallback.callback = new MyNotificationsLoadListener(this);
        listView.setAbOnListViewListener(new MyNotificationsListViewListener(this));

        // Only the refresh loader is executed on start; noticeRefreshCallback is created but not
        // run here.
        netManager.execute(messageRefreshCallback);

        LuApplication application = ((LuApplication) getApplication());
        // Clears the notice flag before the badge is recomputed, so hasNotice reads the new value.
        application
                .putString(
                        "FieldUser",
                        "keyPointNotice", "false");
        if (LuApplication.moreActivity != null) {
            LuApplication.moreActivity.setRedDotVisible(R.id.img_red_msg_1,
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
            // The badge is shown when any stored flag equals "true"; when mainActivity is null
            // nothing is updated.
            LuApplication.mainActivity.setTabBadgeVisible(hasNotice
                    || hasMsg || hasRemind);
        }
    }

    ListLoader messageRefreshCallback;
    ListLoader noticeRefreshCallback;
    String editLabel = "";
    private String doneLabel = "";


    public void loadNotifications(ListLoader callback, boolean addToEndFlag) {
        RequestParams params = new RequestParams();

        String url = ApiConfig.API_BASE_URL + "/message/list" + "?limit="
                + pageLimit;
        // This query flag is the only difference from the personal message request to the same
        // endpoint.
        url += "&is_official=true";

        //是否分页
        if (addToEndFlag == false && notices.size() > 0) {
            Message lastNotice = notices
                    .get(notices.size() - 1);
            url = url + "&last_sort="
                    + URLEncoder.encode(lastNotice.create_time);
        }
        // Logs the full URL at error level on every request.
        Log.e("url", url);
        httpClient.get(url, params, new MyNotificationsListResponse(this, addToEndFlag, callback));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_edit:
                // Flips edit mode, redraws the rows and relabels the button with the opposite
                // action.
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
            case R.id.btn_del_long:
                // The row's delete button holds its Message in the tag.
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
        // Sent as "ids"; the response object receives the same message.
        params.put("ids", message.id);
        httpClient.post(url, params,
                new MyNotificationsDeleteResponse(this, message));

    }
}
