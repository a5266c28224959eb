/*
 * Supplies Gson with the star Favor type for LikedResponseHandler's parsing; the outer reference
 * is only stored.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.star.Favor;

//点赞列表类型指定
class StarTypeToken2 extends TypeToken<Favor> {
	final LikedResponseHandler outer;//外部类引用

	StarTypeToken2(LikedResponseHandler likedresponsehandler) {
		outer = likedresponsehandler;
	}
}
