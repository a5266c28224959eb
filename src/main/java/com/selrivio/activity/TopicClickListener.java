/*
 * When the view is clicked, opens InvitationDetail for the topic bound to this listener. The
 * topic's id is passed under the key id, and the result is awaited with request code 301.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrivio.model.topic.Topic;

class TopicClickListener implements View.OnClickListener {
	final ProductReviews reviews;
	private final Topic topic;

	TopicClickListener(ProductReviews reviews, Topic topic) {
		this.reviews = reviews;
		this.topic = topic;
	}

	@Override
	public void onClick(View arg0) {
		Intent in = new Intent(reviews, InvitationDetail.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", topic.id);
		in.putExtras(bundle);
		reviews.startActivityForResult(in, 301);
	}
}
