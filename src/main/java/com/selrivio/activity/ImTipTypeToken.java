/*
 * Gson type token for a single ImTip; MyLettersResponseHandler uses its type to parse each entry
 * of the imtips array.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.ImTip;

class ImTipTypeToken extends TypeToken<ImTip> {

	ImTipTypeToken(MyLettersResponseHandler myletterresponsehandler) {
		super();
		responseHandler = myletterresponsehandler;
	}

	final MyLettersResponseHandler responseHandler;
}
