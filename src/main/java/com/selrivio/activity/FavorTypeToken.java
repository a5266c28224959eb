/*
 * Supplies Gson with the topic Favor type for FavoriteResponseHandler2's parsing; the stored outer
 * reference is not read here.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Favor;

//收藏列表类型指定
class FavorTypeToken extends TypeToken<Favor> {
	final FavoriteResponseHandler2 outer;//外部类引用

	FavorTypeToken(FavoriteResponseHandler2 favoriteresponsehandler2) {
		outer = favoriteresponsehandler2;
	}
}
