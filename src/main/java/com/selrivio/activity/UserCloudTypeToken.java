/*
 * Subclassing TypeToken captures UserCloud as Gson's target type for OrderPayHandler. The handler
 * reference is only stored.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.UserCloud;

class UserCloudTypeToken extends TypeToken<UserCloud> {

	final OrderPayHandler handler;
	
	UserCloudTypeToken(final OrderPayHandler handler) {
		super();
		this.handler = handler;
	}

}
