/*
 * Gson type token whose getType yields Cloud; it also keeps the handler that created it.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Cloud;

class CloudTypeToken extends TypeToken<Cloud> {
	final CloudResponseHandler wrapper;

	CloudTypeToken(CloudResponseHandler wrapper) {
		this.wrapper = wrapper;
	}
}
