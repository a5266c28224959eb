/*
 * Switches the search tab. It sets searchType, puts the matching adapter on the list view and
 * reruns the current keyword from position 0 with true.
 */
package com.selrivio.activity;

import android.widget.RadioGroup;

class SearchTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final GroupAndTopicSearch activity;

    SearchTabCheckListener(GroupAndTopicSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is compared with the three tab views; an unknown id changes nothing.
        if (checkedId == activity.topicTab.getId()) {
            // searchType is stored first, so later keyboard and item searches use the same kind as
            // the shown adapter.
            activity.searchType = 1;
            activity.listView.setAdapter(activity.topicAdapter);
            activity.searchTopics(activity.keyword, 0, true);
        } else if (checkedId == activity.userTab.getId()) {
            activity.searchType = 2;
            activity.listView.setAdapter(activity.userAdapter);
            activity.searchUsers(activity.keyword, 0, true);
        } else if (checkedId == activity.groupTab.getId()) {
            activity.searchType = 3;
            activity.listView.setAdapter(activity.groupAdapter);
            activity.searchGroups(activity.keyword, 0, true);
        }
    }
}
