package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.star.Star;

/**
 * Subclassing TypeToken keeps the Star type available to Gson at runtime.
 */
class BannerStarType extends TypeToken<Star> {

	final GroupViewPager outer;

	BannerStarType(GroupViewPager outer) {
		this.outer = outer;
	}
}
