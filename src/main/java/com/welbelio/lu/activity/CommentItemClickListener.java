/*
 * Fills VideoInfo's comment box with "@", the tapped comment author's nick and a space, puts the
 * cursor at the end, focuses the box and raises the keyboard.
 */
package com.welbelio.lu.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selrivio.LuApplication;
import com.selrivio.model.topic.Comment;

/**
 * VideoInfo's comment list: tapping a comment starts a reply to its author ("@nick ").
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {

	final VideoInfo activity;

	CommentItemClickListener(VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Any item that is not a Comment is ignored, so tapping such a row does nothing.
		if (item instanceof Comment) {
			// setText replaces whatever was already typed; for example, nick x gives "@x ".
			activity.commentInput.setText("@" + ((Comment) item).publisher.nick + " ");
			activity.commentInput.setSelection(activity.commentInput.getText().length());
			activity.commentInput.requestFocus();
			LuApplication.showKeyboard(activity);
		}
	}
}
