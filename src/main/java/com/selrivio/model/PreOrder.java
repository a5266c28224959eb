/*
 * Groups a list of delivery options, a new Order and a default address that starts null; toString
 * reports only the order.
 */
package com.selrivio.model;

import com.selrivio.model.Order;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class PreOrder implements Serializable {

	public ArrayList<Delivery> deliver_types = new ArrayList<Delivery>();
	public Order order = new Order();
	public Address default_address;
	public int deliver_free_total_price;

	@Override
	public String toString() {
		return "PreOrder [order=" + order + "]";
	}

	/**
	 * Non-static inner class: each Delivery needs an enclosing PreOrder, and serializing one also
	 * writes that PreOrder.
	 */
	@SuppressWarnings("serial")
	public class Delivery implements Serializable {
		public String name = "";
		public float price;
		public int type;
		public boolean isSelected;
	}
}
