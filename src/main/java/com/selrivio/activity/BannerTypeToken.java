/*
 * Type token whose getType yields Banner, for Gson parsing of banner objects.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Banner;

class BannerTypeToken extends TypeToken<Banner> {
	final HomeDataParser owner;

	BannerTypeToken(HomeDataParser owner) {
		this.owner = owner;
	}
}
