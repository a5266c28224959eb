/*
 * Parses one page of product comments from the JSON body and merges it into the list on
 * ShoppingMallComments. The page is read into the activity's shared tempComments buffer, and its
 * size decides whether pull-to-load stays enabled. On refresh the page replaces commentList; on
 * load-more it is appended. The adapter is then notified and the matching list indicator is
 * stopped. The refresh flag picks both the merge mode and which indicator is stopped, on the error
 * path as well.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONObject;

class CommentsParseCallback extends ResponseHandler {

    final CommentsResponseHandler handler;

    /**
     * True when this page answers a pull-to-refresh, false when it answers a load-more.
     */
    private final boolean refresh;

    CommentsParseCallback(
            final CommentsResponseHandler commentsResponseHandler,
            final boolean refresh) {
        this.handler = commentsResponseHandler;
        this.refresh = refresh;
    }

    @Override
    public void deal(final String response) {
        try {
            // An empty body changes nothing but still stops the indicator.
            if (!response.equals("")) {
                if (handler.comments.tempComments != null) {
                    handler.comments.tempComments.clear();
                }
                // 解析返回的json
                Gson gson = new Gson();
                Type listType = new CommentListTypeToken(this)
                        .getType();
                JSONObject object = new JSONObject(response);
                // The comments value is taken as a string and parsed by Gson into the list type,
                // so it must be JSON array text; if the key is missing, getString throws and
                // control goes to the catch.
                handler.comments.tempComments = gson
                        .fromJson(
                                object.getString("comments"),
                                listType);

                // 设置上拉刷新是否可用
                if (handler.comments.tempComments == null
                        || handler.comments.tempComments.size() < handler.comments.pageSize) {
                    // A page shorter than pageSize means there are no more comments: 7 results
                    // with pageSize 10 turn load-more off, and a full page of 10 leaves it on.
                    handler.comments.listView
                            .setPullLoadEnable(false);
                } else {
                    handler.comments.listView
                            .setPullLoadEnable(true);
                }
                // 给适配器赋值
                if (refresh) {
                    // A refresh drops everything shown before, even when the new page is empty, so
                    // the list can end up with no entries.
                    handler.comments.commentList.clear();
                    if (handler.comments.tempComments != null
                            && handler.comments.tempComments.size() > 0) {
                        handler.comments.commentList
                                .addAll(handler.comments.tempComments);
                        // The buffer is emptied after copying, so the next parse starts from an
                        // empty list.
                        handler.comments.tempComments.clear();
                    }
                    handler.comments.commentAdapter.notifyDataSetChanged();
                    handler.comments.listView
                            .stopRefresh();
                } else {
                    if (handler.comments.tempComments != null
                            && handler.comments.tempComments.size() > 0) {
                        handler.comments.commentList
                                .addAll(handler.comments.tempComments);
                        handler.comments.commentAdapter.notifyDataSetChanged();
                        handler.comments.tempComments.clear();
                    }
                    handler.comments.listView
                            .stopLoadMore();
                }
            } else {
                stopIndicator();
            }
        } catch (Exception e) {
            // Any failure, including a missing comments key, is logged, and then the list
            // indicator is stopped.
            e.printStackTrace();
            stopIndicator();
        }
    }

    private void stopIndicator() {
        if (refresh) {
            handler.comments.listView.stopRefresh();
        } else {
            handler.comments.listView.stopLoadMore();
        }
    }
}
