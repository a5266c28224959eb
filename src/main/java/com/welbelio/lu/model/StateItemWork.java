/*
 * StateItem whose object is a Work, created empty in the constructor.
 */
package com.welbelio.lu.model;

import com.selrivio.model.Work;

import java.io.Serializable;

public class StateItemWork extends StateItem implements Serializable
{
	private static final long	serialVersionUID	= 1L;

	public Work object;
	
	public StateItemWork() 
	{
		object = new Work();
	}

}
