/*
 * Serializable list entry holding one Goods, a group of goods and a Navigations; all three start
 * as fresh empty objects, not null.
 */
package com.selrivio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingMallItem implements Serializable
{
	private static final long	serialVersionUID	= 1L; 

	public Goods					goods;
	public List<Goods> 			group_goods;
	public Navigations 			navigations;
	
	public ShoppingMallItem() 
	{ 
		group_goods = new ArrayList<Goods>();
		goods 		= new Goods();
		navigations = new Navigations();
	}
}
