package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.star.Star;

/**
 * Subclassing TypeToken keeps the Star type available to Gson at runtime.
 */
class StarListTypeToken extends TypeToken<Star> {

	final BeautySetViewPager outer;

	StarListTypeToken(BeautySetViewPager outer) {
		this.outer = outer;
	}
}
