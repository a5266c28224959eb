/*
 * Gson type token for a single Horn, holding a reference to the activity.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Horn;

class HornListTypeToken extends TypeToken<Horn> {
	final Horns horns;

	HornListTypeToken(Horns horns) {
		this.horns = horns;
	}
}
