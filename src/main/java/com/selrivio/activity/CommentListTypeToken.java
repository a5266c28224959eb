/*
 * Gson type token whose getType() gives ArrayList<GoodComment>, used by CommentsParseCallback to
 * parse the comments array; the parent callback is only stored.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.GoodComment;

import java.util.ArrayList;

class CommentListTypeToken extends
        TypeToken<ArrayList<GoodComment>> {

    final CommentsParseCallback parent;

    CommentListTypeToken(
            final CommentsParseCallback commentsParseCallback) {
        this.parent = commentsParseCallback;
    }

}
