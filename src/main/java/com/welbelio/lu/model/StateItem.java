/*
 * Serializable base record that refers to an object by type and id and carries a score, all as
 * strings that start empty; subclasses add the referenced object.
 */
package com.welbelio.lu.model;

import java.io.Serializable;

public class StateItem implements Serializable
{
	private static final long	serialVersionUID	= 1L;

	public String 				id;					
	public String 				object_type;
	public String 				object_id;			
	public String 				score;				
	public String 				create_time;		
	public String 				update_time;		
	
	public StateItem() 
	{
		id 				= "";			
		object_type 	= "";
		object_id 		= "";			
		score 			= "";			
		create_time 	= "";		
		update_time 	= "";		
	}
	
}
