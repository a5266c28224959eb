/*
 * Parses a favorites page into the activity's favors buffer and then calls the loader callback's
 * update(), which merges that buffer into favorItems. The length of the favors array, compared
 * with the activity's limit, decides whether pull-to-load stays enabled. On refresh, favorItems is
 * emptied before the favors are added. update() is called after both success and failure, so the
 * list indicator is always released.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.Favor;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.net.loader.ListLoader;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

class FavoredParseCallback extends ResponseHandler {

    final FavoredResponseHandler handler;

    private final boolean refresh;

    private final ListLoader listener;

    FavoredParseCallback(
            final FavoredResponseHandler handler,
            final boolean refresh, final ListLoader listener) {
        this.handler = handler;
        this.refresh = refresh;
        this.listener = listener;
    }

    @Override
    public void deal(final String response) {
        try {

            handler.activity.favors
                    .clear();// 先前的缓存清空
            Gson gson = new Gson();
            Type listType = new FavorTypeToken2(
                    this).getType();
            JSONObject object = new JSONObject(response);
            // If the favors key is missing, this throws before the buffer is filled, so the
            // update() in the catch merges nothing.
            JSONArray jsonArray = object
                    .getJSONArray("favors");
            // 返回条数不足一页时关闭上拉加载
            if (jsonArray.length() < handler.activity.limit) {
                // With a limit of 10, 4 returned favors turn load-more off and 10 leave it on.
                handler.activity.listView
                        .setPullLoadEnable(false);
            } else {
                handler.activity.listView
                        .setPullLoadEnable(true);
            }
            if (refresh) {
                handler.activity.favorItems
                        .clear();
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each array element is turned back into a JSON string and parsed on its own with
                // the single-Favor type.
                Favor favor = gson.fromJson(
                        jsonArray.getString(i),
                        listType);
                handler.activity.favors.add(favor);
            }
            listener.callback.update();
        } catch (Exception e) {
            // On any failure update() is still called, so the list indicator is stopped.
            e.printStackTrace();
            listener.callback.update();
        }
    }
}
