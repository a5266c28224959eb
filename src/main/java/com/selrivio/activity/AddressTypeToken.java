/*
 * Subclassing TypeToken captures Address as the generic type that Gson deserializes into. The
 * handler reference is only stored.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Address;

class AddressTypeToken extends TypeToken<Address> {

	final AddressLoadHandler handler;
	
	AddressTypeToken(final AddressLoadHandler handler) {
		super();
		this.handler = handler;
	}

}
