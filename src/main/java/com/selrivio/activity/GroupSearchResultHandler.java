/*
 * Turns a search response into groups for the search screen. Each "hits" element is parsed to a
 * Hit, its "object" field is parsed again as a Group, and the group is appended to search.groups.
 * The adapter is notified once at the end. A full page enables load-more, and clearExisting
 * decides whether the reply replaces the list or extends it.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.Hit;
import com.selrivio.model.topic.Group;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupSearchResultHandler extends com.selrivio.callback.ResponseHandler {
    private final boolean clearExisting;
    final SearchCallback callback;

    GroupSearchResultHandler(SearchCallback callback, boolean clearExisting) {
        this.callback = callback;
        this.clearExisting = clearExisting;
    }

    @Override
    public void deal(String content) {
        try {
            Gson gson = new Gson();
            Type groupType = new GroupTypeToken(this).getType();
            Type hitType = new HitTypeToken(this).getType();
            JSONObject obj = new JSONObject(content);
            JSONArray hitList = obj.getJSONArray("hits");
            // A page exactly pageSize long may have more after it, so load-more stays on. With
            // pageSize 10, ten hits enable it and seven disable it.
            if (hitList.length() == callback.search.pageSize) {
                callback.search.listView.setPullLoadEnable(true);
            } else {
                callback.search.listView.setPullLoadEnable(false);
            }
            // Clearing comes after "hits" has been read, so a reply without that array throws
            // first and keeps the old list.
            if (clearExisting) {
                callback.search.groups.clear();
            }
            for (int i = 0; i < hitList.length(); i++) {
                JSONObject jsonObj = hitList.getJSONObject(i);
                Hit hit = gson.fromJson(hitList.getString(i), hitType);
                // object_no is overwritten with the "object" field read as a Group, and the cast
                // on the next line relies on that.
                hit.object_no = gson.fromJson(jsonObj.getString("object"), groupType);
                Group group = (Group) hit.object_no;
                callback.search.groups.add(group);
            }
            callback.search.groupAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
