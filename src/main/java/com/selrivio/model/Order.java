/*
 * Serializable order with an address, a list of Detail lines and a SettleDetail of money amounts.
 * The constructor sets the strings empty and creates the list and the nested objects, leaving
 * status at 0 and is_deleted false.
 */
package com.selrivio.model;

import com.selrivio.model.Address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Order implements Serializable
{
	private static final long	serialVersionUID	= 1L;

	public String id; 
	public String user_id;
	public String platform;
	public String extern_order_id;
	public String create_time;
	public String deliver_id ;		// 快递单号
	public String deliver_type;
	public int 	  status;
	public String status_message;
	public boolean is_deleted;
	public SettleDetail settlement_detail;
	public Address address;	
	public String expire_time;	
	public String message; 
	public List<Detail> details;
	
	public Order() 
	{
		id 					= "";
		user_id 			= "";
		platform 			= "";
		extern_order_id 	= "";
		details 			= new ArrayList<Detail>();
		status_message 		= "";
		create_time 		= "";
		deliver_id 			= "";		// 快递单号
		deliver_type		= "";
		settlement_detail	= new SettleDetail();
		address 			= new Address();	
		expire_time			= "";
		message				= ""; 
	}
	
	/**
	 * Inner non-static class, so it holds a reference to its Order. It declares no
	 * serialVersionUID, so Java computes one from the class shape, and changing the class changes
	 * that value.
	 */
	public class SettleDetail implements Serializable
	{
		public float total_price;		// 商品总价
		public float discount;			// 优惠金额
		public float deliver_price;		// 邮费
		public float pay_amount;		// 应付金额
		public float max_discount;
		public float coupons_discount;
		
		@Override
		public String toString() {
			return "SettleDetail [total_price=" + total_price + ", discount=" + discount + ", deliver_price="
					+ deliver_price + ", pay_amount=" + pay_amount + ", max_discount=" + max_discount
					+ ", coupons_discount=" + coupons_discount + "]";
		}
	}

	@Override
	public String toString() {
		// Prints only the settlement figures, through SettleDetail.toString.
		return "Order [settle_detail=" + settlement_detail + "]";
	}
	
	
	
}
