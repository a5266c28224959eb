/*
 * Serializable message record with author id, text, id and creation time; strings start empty and
 * user starts as an empty User.
 */
package com.selrivio.model;

import com.selrivio.model.user.User;

import java.io.Serializable;

public class Horn implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	
	public String				user_id;
	public String				create_time;
	public String				id;				
	public User					user;
	public String				msg;
	
	public Horn() 
	{
		user_id		= "";
		create_time = "";
		id 			= "";
		user 		= new User();
		msg 		= "";
	}
}
