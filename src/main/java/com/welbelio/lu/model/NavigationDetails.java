package com.welbelio.lu.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NavigationDetails implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	
	public Navigations			navigation;
	public List<Goods>			goods;
	
	public NavigationDetails() 
	{ 
		goods = new ArrayList<Goods>();
	}
	
}
