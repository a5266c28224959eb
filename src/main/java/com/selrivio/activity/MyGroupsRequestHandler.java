/*
 * HTTP callback for a MyGroups page request. On success it passes the list loader and refresh flag
 * through ResponseDispatcher to MyGroupsResponseHandler.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

class MyGroupsRequestHandler extends HttpResponseHandler {

    MyGroupsRequestHandler(MyGroups mygroups, ListLoader listloader, boolean flag) {
        super();
        groups = mygroups;
        callback = listloader;
        refresh = flag;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int i, String s) {
        ResponseDispatcher.handleActivityResponse(i, s, groups, new MyGroupsResponseHandler(this, callback, refresh));
    }

    @Override
    public void onFailure(int i, String s, Throwable throwable) {
        groups.showToast(throwable.getMessage());
        groups.removeProgressDialog();
    }

    @Override
    public void onFinish() {
        // Clears the dialog and both list indicators once the request ends, so the list is not
        // left spinning when update is never reached.
        groups.removeProgressDialog();
        groups.groupListView.stopLoadMore();
        groups.groupListView.stopRefresh();
    }

    final MyGroups groups;
    private final ListLoader callback;
    private final boolean refresh;
}
