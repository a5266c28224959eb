/*
 * Turns the comment list's pull gestures into loadComments calls. A refresh starts again at offset
 * 0, while load-more uses the number of comments already shown, so 20 loaded gives offset 20.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class CommentsPagingListener implements ActionListener {

    final ShoppingMallComments comments;

    CommentsPagingListener(final ShoppingMallComments t) {
        this.comments = t;
    }

    @Override
    public void onRefresh() {
        comments.loadComments(0, true);
    }

    @Override
    public void onLoadMore() {
        comments.loadComments(comments.commentList.size(), false);
    }
}
