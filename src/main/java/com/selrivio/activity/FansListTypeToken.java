/*
 * TypeToken subclass that captures ArrayList<Follow> for Gson in FansListParser; the stored parser
 * is not read.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.Follow;

import java.util.ArrayList;

class FansListTypeToken extends TypeToken<ArrayList<Follow>> {
	final FansListParser parser;

	FansListTypeToken(FansListParser parser) {
		this.parser = parser;
	}

}
