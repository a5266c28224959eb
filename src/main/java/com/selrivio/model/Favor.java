/*
 * An AdObject carrying one Goods, which starts null until it is set.
 */
package com.selrivio.model;

import com.selrivio.model.topic.AdObject;

import java.io.Serializable;

public class Favor extends AdObject implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public Goods good;

}
