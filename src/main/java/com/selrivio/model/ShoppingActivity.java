/*
 * Serializable timed activity with a Banner, a start and end time given as strings, the goods in
 * it and UserSecbuyInfos entries. The constructor sets the strings empty and creates the banner
 * and both lists.
 */
package com.selrivio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingActivity implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	
	public String 				banner_id;
	public String 				id;
	public String 				update_time;
	public Banner				banner;
	public String 				start_time;
	public String 				end_time;
	
	public List<Goods> 			goods;
	public List<UserSecbuyInfos> user_secbuy_infos;
	
	public ShoppingActivity() 
	{
		banner_id 			= "";
		id 					= "";
		update_time 		= "";
		banner 				= new Banner();
		start_time 			= "";
		end_time 			= "";
		goods 		 		= new ArrayList<Goods>();
		user_secbuy_infos 	= new ArrayList<UserSecbuyInfos>();
	}
	
	/**
	 * Inner non-static class, so each entry must be created through a ShoppingActivity and keeps a
	 * reference to it; num starts at 0.
	 */
	public class UserSecbuyInfos implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public String good_name;
		public String create_time;
		public String nick;
		public String style_name;
		public int	  num;
		
		public UserSecbuyInfos() 
		{
			good_name = "";
			create_time = "";
			nick = "";
			style_name = "";
		}
	}
	
}
