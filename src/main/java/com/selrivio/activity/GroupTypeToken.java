/*
 * Supplies Gson with the Group type when GroupSearchResultHandler parses each hit's "object"
 * field.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Group;

class GroupTypeToken extends TypeToken<Group> {
    final GroupSearchResultHandler handler;

    GroupTypeToken(GroupSearchResultHandler handler) {
        this.handler = handler;
    }
}
