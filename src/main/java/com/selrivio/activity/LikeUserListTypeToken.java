/*
 * Gson type token capturing ArrayList<User>, so the "users" array decodes into User objects rather
 * than untyped maps.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

import java.util.ArrayList;

final class LikeUserListTypeToken extends TypeToken<ArrayList<User>>
{

	final LikeListResultHandler parent;

	LikeUserListTypeToken(LikeListResultHandler parent)
	{
		super();
		this.parent = parent;
	}
}
