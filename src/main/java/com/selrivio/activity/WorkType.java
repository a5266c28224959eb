/*
 * Gson type token for one Work, used to decode each element of the works array.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Work;

class WorkType extends TypeToken<Work> {
	WorkType(WorkListResponseHandler workListResponseHandler) {
		owner = workListResponseHandler;
	}

	final WorkListResponseHandler owner;
}
