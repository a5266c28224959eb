/*
 * Serializable product style with its price, quantity, images and style_index, the value
 * ShoppingCart.getStyle matches on. The lists and name start empty; status, price and num stay at
 * zero.
 */
package com.selrivio.model;

import com.selrivio.model.image.Image;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Style implements Serializable
{
	private static final long		serialVersionUID	= 1L;
	
	public int 						status;
	public List<String> 			image_ids;
	public List<Image>				images;
	public String 					name;				//款式规格
	public boolean 					is_secbuy;
	public float 					max_discount;
	public float					price; 			
	public int						style_index;		// 风格索引
	public int						num; 				//商品数量
	
	public Style() {
		style_index = 0;
		image_ids = new ArrayList<String>();
		images = new ArrayList<Image>();
		name = "";
		is_secbuy = false;
		max_discount  = 0.0f;
	}

	
}
