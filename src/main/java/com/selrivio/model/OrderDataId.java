/*
 * Holds an order's default choices: address, delivery, message, cart string, and coupons
 * deduplicated by id.
 */
package com.selrivio.model;

import java.util.HashSet;

public class OrderDataId {

	/**
	 * 订单默认信息
	 */
	public Address address;
	public PreOrder.Delivery delivery;
	public HashSet<Coupon> coupons = new HashSet<Coupon>();
	public String message;
	public String shoppingcart;

}
