/*
 * Applies a successful favorite request to the topic page. Without a view, the topic's favorite
 * flag simply flips and favor_floor becomes "1"; with a reply view, the new flag is derived below
 * and favor_floor takes that reply's floor. A favored result is put back on the activity's intent
 * and set as result code 304, and every path toasts and redraws the list.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrivio.R;
import com.selrivio.model.topic.Poster;
import com.selrivio.callback.ResponseHandler;

// 收藏回调
class FavoriteCallback2 extends ResponseHandler {
	FavoriteHandler handler;
	private final View view;

	FavoriteCallback2(FavoriteHandler handler, View view) {
		this.handler = handler;
		this.view = view;
	}

	@Override
	public void deal(String content) {
		try {
			if (view == null) {
				boolean is_favored = handler.detail.topic.is_favored ? false: true;
				handler.detail.topic.is_favored = is_favored;
				handler.detail.favorButton.setSelected(is_favored);

				if (is_favored) {
					handler.detail.showToast(handler.detail.getString(R.string.text_favor_1));
					handler.detail.topic.favor_floor = "1";
					Intent data = handler.detail.getIntent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("topic", handler.detail.topic);
					data.putExtras(bundle);
					handler.detail.setResult(304, data);
				} else {
					handler.detail.showToast(handler.detail.getString(R.string.text_favor_2));
				}
				handler.detail.adapter.notifyDataSetChanged();
			} else {
				// Clears the favorite only when the topic is favored and the tapped view is
				// selected; every other combination sets it, e.g. a favored topic with an
				// unselected view yields true.
				boolean is_favored = ((handler.detail.topic.is_favored) && (view.isSelected()))?false: true;
				handler.detail.favorButton.setSelected(is_favored);
				handler.detail.topic.is_favored = is_favored;
				if (is_favored) {
					handler.detail.showToast(handler.detail.getString(R.string.text_favor_1));
					Poster poster = (Poster) view.getTag();
					handler.detail.topic.favor_floor = poster.floor;
					Intent data = handler.detail.getIntent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("topic", handler.detail.topic);
					data.putExtras(bundle);
					handler.detail.setResult(304, data);
				} else {
					handler.detail.showToast(handler.detail.getString(R.string.text_favor_2));
				}
				handler.detail.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
