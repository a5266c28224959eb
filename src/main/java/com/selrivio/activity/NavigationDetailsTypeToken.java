/*
 * Keeps the element type of ArrayList of NavigationDetails, which erasure would drop, so Gson
 * builds a typed list.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.NavigationDetails;

import java.util.ArrayList;

class NavigationDetailsTypeToken extends TypeToken<ArrayList<NavigationDetails>>
{
	final HomeDataParser owner;

	NavigationDetailsTypeToken(HomeDataParser owner)
	{
		this.owner = owner;
	}
}
