/*
 * Gson type token for a single Poster, used to decode each element of the posts array.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Poster;

final class PosterListTypeToken2 extends TypeToken<Poster>
{
	final PosterListResultHandler parent;

	PosterListTypeToken2(PosterListResultHandler parent)
	{
		super();
		this.parent = parent;
	}
}
