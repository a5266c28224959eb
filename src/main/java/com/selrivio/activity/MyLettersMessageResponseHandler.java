/*
 * Parses a notification page reply into Message objects and stages them in allNotifications for
 * the loader's callback to publish. The length of the messages array decides whether load-more
 * stays enabled, and a refresh clears the visible notifications first. Entries without context or
 * with an unsupported subtype are logged and skipped. On success, update runs on the loader's
 * callback; in this package the notification refresh and load-more callbacks then copy
 * allNotifications into notifications.
 */
package com.selrivio.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.message.MessageAdapter;
import com.selrivio.model.message.Message;
import com.selrivio.net.loader.ListLoader;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

class MyLettersMessageResponseHandler extends ResponseHandler {

    MyLettersMessageResponseHandler(MyLettersMessageRequestHandler mylettersmessagerequesthandler, boolean flag, ListLoader listloader) {
        super();
        requestHandler = mylettersmessagerequesthandler;
        refresh = flag;
        callback = listloader;
    }

    @Override
    public void deal(String s) {
        try {

            Gson gson = new Gson();
            Type type = new MessageTypeToken(this).getType();
            JSONObject jsonobject = new JSONObject(s);
            JSONArray jsonarray = jsonobject.getJSONArray("messages");
            // A short page marks the end of the list: with pageSize 20, 12 entries turn
            // pull-to-load off while 20 keep it on. The check uses the raw count, before any
            // filtering.
            if (jsonarray.length() < requestHandler.letters.pageSize) {
                requestHandler.letters.notificationListView.setPullLoadEnable(false);
            } else {
                requestHandler.letters.notificationListView.setPullLoadEnable(true);
            }

            if (refresh) {
                requestHandler.letters.notifications.clear();
            }
            for (int i = 0; i < jsonarray.length(); i++) {
                Message message = (Message) gson.fromJson(jsonarray.getString(i), type);
                if (message.context != null && MessageAdapter.isSupportedType(message.subtype)) {
                    requestHandler.letters.allNotifications.add(message);
                } else {
                    Log.e("message", "not contain this subtype " + message.subtype);
                }
            }
            callback.callback.update();
        } catch (Exception exception) {
            exception.printStackTrace();
            // update is skipped on failure, so both indicators are stopped here instead.
            requestHandler.letters.notificationListView.stopLoadMore();
            requestHandler.letters.notificationListView.stopRefresh();
        }
    }

    final MyLettersMessageRequestHandler requestHandler;
    private final boolean refresh;
    private final ListLoader callback;
}
