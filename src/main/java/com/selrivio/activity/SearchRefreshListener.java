/*
 * Routes the search list's refresh and load-more gestures by search.searchType: 1 searches topics,
 * 2 searches users and 3 searches groups, while any other value does nothing. Refresh asks for
 * offset 0 with true. Load-more uses the current list size as the offset with false.
 */
package com.selrivio.activity;

class SearchRefreshListener implements com.selrivio.zero.listener.ActionListener {
    private final GroupAndTopicSearch search;

    SearchRefreshListener(GroupAndTopicSearch search) {
        this.search = search;
    }

    @Override
    public void onRefresh() {
        if (search.searchType == 1) {
            search.searchTopics(search.keyword, 0, true);
        } else if (search.searchType == 2) {
            search.searchUsers(search.keyword, 0, true);
        } else if (search.searchType == 3) {
            search.searchGroups(search.keyword, 0, true);
        }
    }

    @Override
    public void onLoadMore() {
        if (search.searchType == 1) {
            // Load-more on an empty list is skipped, so offset 0 comes only from refresh. With 20
            // topics shown, the next request starts at 20.
            if (search.topics.size() != 0) {
                search.searchTopics(search.keyword, search.topics.size(), false);
            }
        } else if (search.searchType == 2) {
            if (search.users.size() != 0) {
                search.searchUsers(search.keyword, search.users.size(), false);
            }
        } else if (search.searchType == 3) {
            if (search.groups.size() != 0) {
                search.searchGroups(search.keyword, search.groups.size(), false);
            }
        }

    }
}
