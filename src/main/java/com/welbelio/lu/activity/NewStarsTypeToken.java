package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.star.Star;

/**
 * Subclassing TypeToken keeps the Star type available to Gson at runtime.
 */
class NewStarsTypeToken extends TypeToken<Star> {

	final BeautySetViewPager outer;

	NewStarsTypeToken(BeautySetViewPager outer) {
		this.outer = outer;
	}
}
