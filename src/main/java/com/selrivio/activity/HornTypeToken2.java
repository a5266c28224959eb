/*
 * Gson type token for a single Horn, holding a reference to the activity.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Horn;

class HornTypeToken2 extends TypeToken<Horn> {
	final Horns horns;

	HornTypeToken2(Horns horns) {
		this.horns = horns;
	}
}
