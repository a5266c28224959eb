/*
 * Serializable navigation entry holding Categories and BannerCategory lists plus a featured Goods.
 */
package com.selrivio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Navigations implements Serializable  
{
	private static final long	serialVersionUID	= 1L;
	
	public String				name;			// 名称
	public String				status;		// 当前状态
	public String				create_time;	// 创建时间
	public String				id;			// id
	public String				position;		// 位置信息
	
	public List<Categories> 	categories;	// 栏目
	public Goods				banner_good;
	public List<BannerCategory> banner_categories; // 栏目
	
	
	/**
	 * Strings and both lists start empty, but banner_good is not set here and stays null, so
	 * callers must check it before use.
	 */
	public Navigations() 
	{
		name 		 		= "";
		status 		 		= "";
		create_time  		= "";
		id 			 		= "";
		position 	 		= "";
		categories 	 		= new ArrayList<Categories>(); 
		banner_categories 	= new ArrayList<BannerCategory>();
		
	} 

}
