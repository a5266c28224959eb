/*
 * Parses one page of a group's topics into detail.pendingTopics, then calls the loader's callback
 * update to move them into the visible list. Pinned entries from "top_topics" are added first and
 * marked is_top, followed by ordinary entries from "topics". Each topic gets the current group
 * attached, and topics whose creator status is "2" are skipped. Load-more is enabled only when the
 * "topics" page is full.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.topic.Topic;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

class TopicListResultHandler extends com.selrivio.callback.ResponseHandler {
    private final com.selrivio.net.loader.ListLoader listener;
    final TopicListCallback callback;

    TopicListResultHandler(TopicListCallback callback, com.selrivio.net.loader.ListLoader listener) {
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void deal(String content) {
        try {
            Gson gson = new Gson();
            Type topicType = new TopicListTypeToken(this).getType();
            JSONObject obj = new JSONObject(content);
            JSONArray topicArray = obj.getJSONArray("topics");
            JSONArray topArray = new JSONArray();
            // A missing or malformed "top_topics" keeps the empty array, so the page still loads
            // with no pinned topics.
            try {
                topArray = new JSONObject(content).getJSONArray("top_topics");
            } catch (Exception e) {
                // top_topics may be absent
            }
            // Only the "topics" count decides paging, and pinned topics are not counted. With
            // pageSize 10, nine topics disable load-more and ten enable it.
            if (topicArray.length() < callback.detail.pageSize) {
                callback.detail.listView.setPullLoadEnable(false);
            } else {
                callback.detail.listView.setPullLoadEnable(true);
            }
            for (int i = 0; i < topArray.length(); i++) {
                Topic temp = gson.fromJson(topArray.getString(i), topicType);
                temp.group = callback.detail.group;
                // 标识为置顶
                temp.is_top = true;
                // Filtering happens before adding, so a skipped topic never reaches pendingTopics,
                // which the listener's load created before the request.
                if (!temp.creator.status.equals("2")) {
                    callback.detail.pendingTopics.add(temp);
                }
            }
            for (int i = 0; i < topicArray.length(); i++) {
                Topic temp = gson.fromJson(topicArray.getString(i), topicType);
                temp.group = callback.detail.group;
                if (!temp.creator.status.equals("2")) {
                    callback.detail.pendingTopics.add(temp);
                }
            }
            // update runs only after both arrays are parsed; an exception earlier in the try skips
            // it.
            listener.callback.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
