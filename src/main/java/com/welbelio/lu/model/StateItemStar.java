/*
 * StateItem whose object is a Star; toString returns the star's own text, or an empty string if
 * object is null.
 */
package com.welbelio.lu.model;

import com.selrivio.model.star.Star;

import java.io.Serializable;

public class StateItemStar extends StateItem implements Serializable
{
	public Star object;
	
	public StateItemStar() 
	{
		object = new Star();
	}

	@Override
	public String toString() {
		return object != null ? object.toString() : "";
	}
	
	
}
