/*
 * Serializable bundle of a navigation with its goods and Recommend entries; both lists start empty
 * while navigation stays null until assigned.
 */
package com.selrivio.model;

import com.selrivio.model.topic.Recommend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NavigationDetails implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	
	public Navigations			navigation;
	public List<Goods>			goods;
	public String				navigation_id = "";
	public List<Recommend>		good_recommends = new ArrayList<Recommend>();
	
	public NavigationDetails() 
	{ 
		goods = new ArrayList<Goods>();
	}
	
}
