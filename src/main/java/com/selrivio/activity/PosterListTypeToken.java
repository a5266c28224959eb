/*
 * Gson type token for ArrayList<Poster>, letting DetailPostsDeal decode the posts array with its
 * generic type.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Poster;

import java.util.ArrayList;

class PosterListTypeToken extends TypeToken<ArrayList<Poster>> {
	final DetailPostsDeal deal;

	PosterListTypeToken(DetailPostsDeal deal) {
		this.deal = deal;
	}
}
