/*
 * Converts a /star/tagged reply into waterfall items for BeautyWaterFallPageBack. Each parsed
 * WaterFallStar is added to starItems and wrapped in a WaterFallItemData. That data is sent to
 * uiHandler as a message rather than drawn here. onFinish removes the progress dialog.
 */
package com.welbelio.lu.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.star.WaterFallStar;
import com.selrivio.net.http.HttpResponseHandler;

import org.json.JSONObject;

import java.util.List;

/**
 * A page of /star/tagged for BeautyWaterFallPageBack: each star is kept in starItems and goes to
 * the waterfall as an item half the screen wide, its picture the star's photo.
 */
class TaggedStarsCallback extends HttpResponseHandler {

	final BeautyWaterFallPageBack activity;

	TaggedStarsCallback(BeautyWaterFallPageBack activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				try {
					List<WaterFallStar> stars = new Gson().fromJson(new JSONObject(response).getString("stars"),
							new TypeToken<List<WaterFallStar>>() {}.getType());
					// Every item takes half the configured width; with a width of 720 the column
					// is 360, and the image is sized as a 360 by 360 square.
					int columnWidth = FieldSizeConfig.getInstance().width / 2;
					for (WaterFallStar star : stars) {
						activity.starItems.add(star);
						// WaterFallItemData is an inner class, so it has to be created through the
						// activity instance.
						BeautyWaterFallPageBack.WaterFallItemData data = activity.new WaterFallItemData();
						data.setStar(star);
						data.setColumnWidth(columnWidth);
						data.setImageWidth(columnWidth);
						data.setImageHeight(columnWidth);
						data.setImageUrl(star.photo.image.getUrl());
						// Message code 0 is the one UiHandler turns into a LoadWaterFallItemTask;
						// the item data travels as the message's obj.
						activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(0, data));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
	}

	@Override
	public void onFinish() {
		activity.removeProgressDialog();
	}
}
