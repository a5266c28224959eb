package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.star.Star;

/**
 * Subclassing TypeToken keeps the Star type available to Gson at runtime.
 */
class RightStarType extends TypeToken<Star> {

	final RankViewPager outer;

	RightStarType(RankViewPager outer) {
		this.outer = outer;
	}
}
