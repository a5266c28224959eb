package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.star.Star;

/**
 * Subclassing TypeToken keeps the Star type available to Gson at runtime.
 */
class LeftStarType extends TypeToken<Star> {

	final RankViewPager outer;

	LeftStarType(RankViewPager outer) {
		this.outer = outer;
	}
}
