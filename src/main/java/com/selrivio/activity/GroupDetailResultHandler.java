/*
 * Parses a group-detail response: the "group" field is read as JSON text, turned into a Group by
 * Gson and stored on the activity. A parse failure is only printed, which leaves the previous
 * group in place.
 */
package com.selrivio.activity;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

class GroupDetailResultHandler extends com.selrivio.callback.ResponseHandler {
    final GroupDetailCallback callback;

    GroupDetailResultHandler(GroupDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void deal(String content) {
        try {
            JSONObject obj = new JSONObject(content);
            Gson gson = new Gson();
            Type groupType = new GroupDetailTypeToken(this).getType();
            // getString returns the nested object as text, and Gson then parses that text into a
            // Group.
            callback.detail.group = gson.fromJson(obj.getString("group"), groupType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
