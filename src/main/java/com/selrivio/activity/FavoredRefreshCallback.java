/*
 * Refresh step for the favorites list. load() sets a fresh favors buffer and posts a
 * FavoredRefreshRunnable, which requests offset 0. update() removes the progress dialog, replaces
 * favorItems with the buffered page, empties the buffer, notifies the adapter and stops the
 * refresh indicator.
 */
package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.model.Favor;
import com.selrivio.net.loader.ListLoadCallback;

class FavoredRefreshCallback extends ListLoadCallback {

    final ShoppingMallFavored activity;

    FavoredRefreshCallback(
            final ShoppingMallFavored shoppingMallFavored) {
        this.activity = shoppingMallFavored;
    }

    @Override
    public void update() {
        activity.removeProgressDialog();
        // The list is cleared before the copy, so an empty or failed page leaves it empty.
        activity.favorItems.clear();
        // 如果最新存储的页面中有数据，我们就把它们保存到列表里面
        if (activity.favors != null && activity.favors.size() > 0) {
            activity.favorItems.addAll(activity.favors);
            activity.favors.clear();
        }

        activity.favorAdapter.notifyDataSetChanged();// 列表数据有刷新
        activity.listView
                .stopRefresh();
    }

    @Override
    public void load() {
        try {
            activity.favors = new ArrayList<Favor>();
            activity.handler.post(new FavoredRefreshRunnable(
                    this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
