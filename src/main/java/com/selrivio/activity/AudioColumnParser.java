/*
 * Parses a column-list response into the home fragment. The audio_columns string is read with Gson
 * and replaces the fragment's list. The first column with a non-empty audio URL becomes the
 * selected one and sets the fragment's topic id, album art, title and audio URL.
 */
package com.selrivio.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.imageloader.ImageLoaderHelper;

import java.lang.reflect.Type;

import org.json.JSONObject;

class AudioColumnParser extends ResponseHandler {

	final AudioColumnResponseHandler owner;

	AudioColumnParser(AudioColumnResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void deal(String response) {
		try {
			// An empty body keeps the existing columns. Otherwise the list is replaced once parsed.
			if (!response.equals("")) {
				final Gson gson = new Gson();
				final Type type = new AudioColumnListTypeToken(this).getType();

				JSONObject audioColumnsReturnedObject = new JSONObject(response);

				owner.fragment.audioColumns = gson.fromJson(
						audioColumnsReturnedObject.getString("audio_columns"),
						type);

				// The scan stops at the first playable column. For example, if columns 0 and 2
				// both have audio URLs, only column 0 is marked selected. If no column has a URL,
				// the player views stay as they were.
				for (int i = 0; i < owner.fragment.audioColumns.size(); i++) {
					if (!TextUtils
							.isEmpty(owner.fragment.audioColumns.get(i).audio.url)) {
						owner.fragment.topicId = owner.fragment.audioColumns
								.get(i).topic_id;
						owner.fragment.audioColumns.get(i).isSelected = true;
						ImageLoaderHelper.displayImage(
								owner.fragment.audioColumns.get(i).image.url,
								owner.fragment.albumArt,
								R.color.transparent);
						owner.fragment.titleText
								.setText(owner.fragment.audioColumns.get(i).title);
						owner.fragment.audioUrl = owner.fragment.audioColumns
								.get(i).audio.url;
						break;
					}
				}

			}
		} catch (Exception e) {
			// Any parse error is only logged; the existing columns are kept.
			e.printStackTrace();
		}

	}
}
