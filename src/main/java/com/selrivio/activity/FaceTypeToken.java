/*
 * Gives Gson the runtime type Face through its generic superclass, for SearchResultHandler's
 * parsing.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.star.Face;

class FaceTypeToken extends TypeToken<Face> {

	final SearchResultHandler resultHandler;
	
	FaceTypeToken(SearchResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

}
