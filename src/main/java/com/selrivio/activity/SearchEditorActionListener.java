/*
 * Starts a search from the keyboard. It reacts to the IME send action or an Enter key-down, trims
 * the box text into activity.keyword and runs the search that searchType selects from position 0
 * with true. Then it saves the box to "history".
 */
package com.selrivio.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 发送键或回车键
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final GroupAndTopicSearch activity;

    SearchEditorActionListener(GroupAndTopicSearch activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for IME actions that carry no key event, so it is checked before reading
        // the key code.
        boolean enter = (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
        // Enter searches only on key-down; key-up is still consumed, so one press does not search
        // twice.
        boolean search = (actionId == EditorInfo.IME_ACTION_SEND || (enter && event.getAction() == KeyEvent.ACTION_DOWN));
        if (search) {
            activity.keyword = activity.searchEdit.getText().toString().trim();
            // searchType 1 is topics, 2 users and 3 groups; any other value runs no search.
            if (activity.searchType == 1) {
                activity.searchTopics(activity.keyword, 0, true);
            } else if (activity.searchType == 2) {
                activity.searchUsers(activity.keyword, 0, true);
            } else if (activity.searchType == 3) {
                activity.searchGroups(activity.keyword, 0, true);
            }
            // History is saved on every accepted action, even when no search type matched.
            activity.saveHistory("history", activity.searchEdit);
        }

        // Returning true consumes the action when a search ran or the key is Enter; other keys are left to the
        // default handling.
        return search || enter;
    }
}
