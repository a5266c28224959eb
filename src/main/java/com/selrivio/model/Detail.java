/*
 * Serializable order line holding price, quantity, ids and style_index.
 */
package com.selrivio.model;

import java.io.Serializable;

public class Detail implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	
	public float		price;
	public String		extern_good_id;
	public String		good_id;
	public int			style_index;
	public float 		num;
	
	public Goods 		good; 

	public Detail() 
	{
		price = (float) 0.00;
		extern_good_id = "";
		good_id = "";
		num = 0;
		style_index = 0;
		
		// good starts as a new empty Goods rather than null.
		good = new Goods();
	}
}
