/*
 * Click handler for a topic action inside a dialog. If tagView's tag is a Topic, it closes the
 * dialog and asks GroupDetail to hide that topic; otherwise it only logs whether the clicked
 * view's tag is null.
 */
package com.selrivio.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.selrivio.model.topic.Topic;

class TopicSelectClickListener implements View.OnClickListener {
    private final View tagView;
    private final Dialog dialog;
    final GroupDetail detail;

    TopicSelectClickListener(GroupDetail detail, View tagView, Dialog dialog) {
        this.detail = detail;
        this.tagView = tagView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // instanceof is false for a null tag, so this listener never passes null to hideTopic.
        if (tagView.getTag() instanceof Topic) {
            Topic temp = (Topic) tagView.getTag();
            dialog.cancel();
            detail.hideTopic(temp);
        } else {
            Log.e("v.gettag", (v.getTag() == null) + "--");
        }
    }
}
