/*
 * Turns a search response into User rows. Each element of "hits" is parsed as a Hit, and its
 * "object" field is parsed as a User and appended to the activity's users list. Pull-to-load-more
 * is enabled only when the page is full. A refresh clears the list before adding.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.Hit;
import com.selrivio.model.topic.AdObject;
import com.selrivio.model.user.User;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchPageCallback extends ResponseHandler {

    final SearchPageListener listener;
    private final boolean refresh;

    SearchPageCallback(SearchPageListener listener, boolean refresh) {
        this.listener = listener;
        this.refresh = refresh;
    }

    @Override
    public void deal(String responseString) {
        try {
            Gson gson = new Gson();
            Type type = new UserListTypeToken(this).getType();
            Type typeH = new HitListTypeToken(this).getType();

            JSONArray jsonArray = new JSONObject(responseString)
                    .getJSONArray("hits");
            // A full page means more may follow: with pageSize 20, 20 hits enable loading more and
            // 7 hits disable it.
            if (jsonArray.length() == listener.activity.pageSize) {
                listener.activity.listView.setPullLoadEnable(true);
            } else {
                listener.activity.listView.setPullLoadEnable(false);
            }
            // refresh true replaces the list with this page; false appends the page after the rows
            // already shown.
            if (refresh) {
                listener.activity.users.clear();
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // The element is parsed twice: once whole as a Hit, then its nested "object"
                // string with the User token.
                Hit hit = gson.fromJson(jsonArray.getString(i),
                        typeH);
                hit.object_no = (AdObject) gson
                        .fromJson(object
                                .getString("object"),
                                type);
                User object_no = (User) hit.object_no;
                listener.activity.users.add(object_no);

            }
            // The adapter is notified once, after the loop; a JSONException partway through leaves
            // earlier hits added but unnotified.
            listener.activity.userAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
