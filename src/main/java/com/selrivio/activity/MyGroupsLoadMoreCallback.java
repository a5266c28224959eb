/*
 * Load-more step for MyGroups. load gives groupsToAdd a fresh staging list and posts a task that
 * requests the next page with refresh false. update then appends whatever was staged to groups,
 * refreshes the adapter and ends the load-more indicator.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class MyGroupsLoadMoreCallback extends ListLoadCallback {

    MyGroupsLoadMoreCallback(MyGroups mygroups) {
        super();
        groups = mygroups;
    }

    @Override
    public void update() {
        if (groups.groupsToAdd != null && groups.groupsToAdd.size() > 0) {
            groups.groups.addAll(groups.groupsToAdd);
            groups.groupAdapter.notifyDataSetChanged();
            groups.groupsToAdd.clear();
        }
        // This runs even when nothing was staged, so the footer indicator also stops after an
        // empty page.
        groups.groupListView.stopLoadMore();
    }

    @Override
    public void load() {
        try {
            groups.groupsToAdd = new ArrayList();
            groups.uiHandler.post(new MyGroupsLoadMoreTask(this));
        } catch (Exception exception) {
            groups.groupsToAdd.clear();
            groups.showToastInThread(exception.getMessage());
            exception.printStackTrace();
        }
    }

    final MyGroups groups;
}
