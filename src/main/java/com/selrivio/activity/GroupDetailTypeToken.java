/*
 * Gives Gson the Group type for GroupDetailResultHandler, taken from this subclass's generic
 * parameter.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Group;

class GroupDetailTypeToken extends TypeToken<Group> {
    final GroupDetailResultHandler handler;

    GroupDetailTypeToken(GroupDetailResultHandler handler) {
        this.handler = handler;
    }
}
