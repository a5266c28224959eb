/*
 * Parses one page of photos, adds each one to the owner's photos list, and also groups them four
 * to a row into portraitCache maps keyed p1 to p4. It updates scrollPosition from the total count
 * and turns load-more off when the page has fewer items than photosLimit. On refresh it clears
 * photos first. It ends by stopping the refresh and calling update on the ListLoader's callback.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.Photo;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class PhotoListResponseHandler extends ResponseHandler {
	PhotoListResponseHandler(PhotoListCallback callback2, boolean up,
			ListLoader callback) {
		owner = callback2;
		this.refresh = up;
		this.callback = callback;
	}

	final PhotoListCallback owner;
	private final boolean refresh;
	private final ListLoader callback;

	@Override
	public void deal(String result) {
		try {
			String[] photo_tag = new String[] { "p1", "p2", "p3", "p4" };
			Gson g = new Gson();
			Type type = new PhotoType(this).getType();
			JSONObject jsonStrObj = new JSONObject(result);
			JSONArray jsonArray = jsonStrObj.getJSONArray("photos");

			int totalPhotos = new JSONObject(result).getInt("total");
			// scrollPosition only grows; a smaller total leaves it as it was.
			if (totalPhotos >= owner.owner.scrollPosition) {
				owner.owner.scrollPosition = totalPhotos;
			}
			if (jsonArray.length() < owner.owner.photosLimit) {
				owner.owner.topicsLoadable = false;
				owner.owner.listView.setPullLoadEnable(false);
			} else {
				owner.owner.topicsLoadable = true;
				owner.owner.listView.setPullLoadEnable(true);
			}

			if (refresh == true) {
				owner.owner.photos.clear();
			}

			Map<String, Photo> map = new HashMap<String, Photo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				Photo result_photo = g
						.fromJson(jsonArray.getString(i), type);
				// For 6 photos, items 0 to 3 fill one map under p1 to p4, and items 4 and 5 start
				// a second map under p1 and p2.
				int data_mod = i % 4;
				map.put(photo_tag[data_mod], result_photo);
				if (data_mod == 3) {
					owner.owner.portraitCache.add(map);
					map = new HashMap<String, Photo>();
				}
				owner.owner.photos.add(result_photo);
			}

			// 兼容个数不能整除的情况
			if (owner.owner.portraitCache.size() * 4 != jsonArray.length()) {
				owner.owner.portraitCache.add(map);
			}

			owner.owner.listView.stopRefresh();
			callback.callback.update();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
