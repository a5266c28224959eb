/*
 * Carries the result of a join-related request back to MyGroup. No progress UI is shown, a failure
 * shows the exception message as a toast, and a successful body goes through ResponseDispatcher to
 * GroupJoinResponseHandler along with the list position the request was made for.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class GroupJoinRequestHandler extends HttpResponseHandler {

    GroupJoinRequestHandler(MyGroup mygroup, int i) {
        super();
        group = mygroup;
        position = i;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int i, String s) {
        ResponseDispatcher.handleActivityResponse(i, s, group, new GroupJoinResponseHandler(this, position));
    }

    @Override
    public void onFailure(int i, String s, Throwable throwable) {
        group.showToast(throwable.getMessage());
    }

    @Override
    public void onFinish() {
    }

    final MyGroup group;
    private final int position;
}
