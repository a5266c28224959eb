/*
 * Applies a finished like toggle to the screen's list: the poster's is_liked value, as captured
 * when the request was made, decides the direction, and every list entry with the same id is
 * flipped and has its like count adjusted before the adapter is refreshed.
 */
package com.selrivio.activity;

import com.selrivio.model.topic.Poster;
import com.selrivio.callback.ResponseHandler;

/**
 * 结果操作类
 *
 */
class InvitationLikeResult extends ResponseHandler {
	
	private final Poster poster;
	final InvitationLikeRequest parent;

	InvitationLikeResult(InvitationLikeRequest invitationLikeRequest, Poster poster) {
		this.parent = invitationLikeRequest;
		this.poster = poster;
	}
	
	@Override
	public void deal(String result) {
		try {
			// Example: a captured is_liked of true with like_count 5 makes each matching entry
			// false with count 4.
			if (poster.is_liked) {
				for (int i = 0; i < parent.detail.posters.size(); i++) {
					if (parent.detail.posters.get(i).id.equals(poster.id)) {
						Poster tempPoster = parent.detail.posters.get(i);
						tempPoster.is_liked = false;
						tempPoster.stat.like_count--;
						parent.detail.posters.set(i, tempPoster);
					}
				}
				parent.detail.adapter.notifyDataSetChanged();
			} else {
				for (int i = 0; i < parent.detail.posters.size(); i++) {
					if (parent.detail.posters.get(i).id.equals(poster.id)) {
						Poster tempPoster = parent.detail.posters.get(i);
						tempPoster.is_liked = true;
						tempPoster.stat.like_count++;
						parent.detail.posters.set(i, tempPoster);
					}
				}
				parent.detail.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
