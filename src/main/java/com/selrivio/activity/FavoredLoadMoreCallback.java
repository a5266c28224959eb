/*
 * Load-more step for the favorites list. load() gives the activity a fresh favors buffer and posts
 * a FavoredLoadMoreRunnable, which requests the next page. When parsing ends, update() appends the
 * buffered favors to favorItems, empties the buffer and stops the load-more indicator.
 */
package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.model.Favor;
import com.selrivio.net.loader.ListLoadCallback;

class FavoredLoadMoreCallback extends ListLoadCallback {

    final ShoppingMallFavored activity;

    FavoredLoadMoreCallback(
            final ShoppingMallFavored shoppingMallFavored) {
        this.activity = shoppingMallFavored;
    }

    @Override
    public void update() {
        if (activity.favors != null && activity.favors.size() > 0) {
            activity.favorItems.addAll(activity.favors);
            activity.favors.clear();
        }
        activity.favorAdapter.notifyDataSetChanged();// 列表数据有刷新
        activity.listView
                .stopLoadMore();
    }

    @Override
    public void load() {
        try {
            // The buffer is replaced before each request, so the parse callback fills a list of
            // its own.
            activity.favors = new ArrayList<Favor>();
            activity.handler.post(new FavoredLoadMoreRunnable(
                    this));
        } catch (Exception e) {
            activity.favors.clear();
            activity.showToastInThread(e.getMessage());
        }
    }
}
