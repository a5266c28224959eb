/*
 * Turns a topic search response into entries of search.topics. Each "hits" element is parsed to a
 * Hit, its "object" field is parsed again with the Topic type, and the topic is appended. The
 * adapter is notified once at the end. A page of exactly pageSize hits keeps load-more on, and
 * clearExisting empties the list first for a fresh search.
 */
package com.selrivio.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.selrivio.model.Hit;
import com.selrivio.model.topic.Topic;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TopicSearchResultHandler extends com.selrivio.callback.ResponseHandler {
    private final boolean clearExisting;
    final TopicSearchCallback callback;

    TopicSearchResultHandler(TopicSearchCallback callback, boolean clearExisting) {
        this.callback = callback;
        this.clearExisting = clearExisting;
    }

    @Override
    public void deal(String content) {
        try {
            Gson gson = new Gson();
            // groupType comes from TopicTypeToken2, so it holds the Topic type.
            Type groupType = new TopicTypeToken2(this).getType();
            Type hitType = new TopicSearchHitTypeToken(this).getType();
            JSONObject obj = new JSONObject(content);
            JSONArray hitList = obj.getJSONArray("hits");
            // With pageSize 20, twenty hits enable load-more and nineteen disable it; the debug
            // log records which branch ran.
            if (hitList.length() == callback.search.pageSize) {
                callback.search.listView.setPullLoadEnable(true);
                Log.d("test", "more");
            } else {
                callback.search.listView.setPullLoadEnable(false);
                Log.d("test", "nomore");
            }
            // Clearing comes after "hits" has been read, so a reply without that array throws
            // first and keeps the current topics.
            if (clearExisting) {
                callback.search.topics.clear();
            }
            for (int i = 0; i < hitList.length(); i++) {
                JSONObject jsonObj = hitList.getJSONObject(i);
                Hit hit = gson.fromJson(hitList.getString(i), hitType);
                // object_no is replaced by the Topic parse so that the cast on the next line
                // holds.
                hit.object_no = gson.fromJson(jsonObj.getString("object"), groupType);
                Topic topic = (Topic) hit.object_no;
                callback.search.topics.add(topic);
            }
            callback.search.topicAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
