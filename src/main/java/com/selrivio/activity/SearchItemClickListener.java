/*
 * Runs a search when a list item is clicked. It re-reads the search box rather than the clicked
 * item and dispatches on searchType.
 */
package com.selrivio.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final GroupAndTopicSearch activity;

    SearchItemClickListener(GroupAndTopicSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position and id are ignored, and unlike the editor-action path, history is not saved
        // here.
        activity.keyword = activity.searchEdit.getText().toString().trim();
        if (activity.searchType == 1) {
            activity.searchTopics(activity.keyword, 0, true);
        } else if (activity.searchType == 2) {
            activity.searchUsers(activity.keyword, 0, true);
        } else if (activity.searchType == 3) {
            activity.searchGroups(activity.keyword, 0, true);
        }
    }
}
