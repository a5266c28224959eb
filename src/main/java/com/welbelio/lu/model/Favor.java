package com.welbelio.lu.model;

import com.welbelio.lu.model.topic.AdObject;

import java.io.Serializable;

public class Favor extends AdObject implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public Goods good;

}
