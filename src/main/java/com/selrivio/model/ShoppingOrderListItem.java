/*
 * Serializable order-list row carrying a Detail and its Order, plus status, sum and ids.
 */
package com.selrivio.model;

import java.io.Serializable;

public class ShoppingOrderListItem implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	
	public int 					item_type;
	public int 					status;
	public float				sum;
	public boolean 				is_score;
	public String 				status_message;
	public String 				order_id;
	public String 				id;
	public String 				deliver_id;
	
	public Detail 				detail;
	public Order				order;
	
	public ShoppingOrderListItem() 
	{
		// item_type defaults to 1; order is not created here and stays null until assigned.
		item_type = 1;
		detail = new Detail();
		order_id = "";
		id = "";
		deliver_id = "";
	}
}
