package com.selrivio.model;

import java.io.Serializable;

/**
 * Serializable cart entry pairing a Goods with a chosen style_index, a quantity and selection
 * flags.
 */
public class ShoppingCart implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	
	public int 					num;
	public Goods  				good;
	public String 				good_id;
	public int 					style_index;
	public boolean 				isChecked;
	public boolean 				isSelected;
	public float 				style_price;
	
	public ShoppingCart() 
	{
		good_id = "";
		good = new Goods();
		isChecked = false;
	}
	
	/**
	 * Scans good.styles in order and returns the first Style whose style_index matches. It returns
	 * null on no match, and also when good or styles is null, because the exception is caught and
	 * printed.
	 */
	public Style getStyle()
	{
		try 
		{
			int size = good.styles.size();
			for (int i = 0; i < size; i++) 
			{
				if(good.styles.get(i).style_index == style_index)
					return good.styles.get(i);
			}
			
			return null;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return null;
	}
}
