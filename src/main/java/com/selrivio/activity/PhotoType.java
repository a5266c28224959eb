/*
 * Gson type token for one Photo, used to decode each element of the photos array.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Photo;

class PhotoType extends TypeToken<Photo> {
	PhotoType(PhotoListResponseHandler photoListResponseHandler) {
		owner = photoListResponseHandler;
	}

	final PhotoListResponseHandler owner;
}
