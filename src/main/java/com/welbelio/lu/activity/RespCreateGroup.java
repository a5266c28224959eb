package com.welbelio.lu.activity;

import com.selrivio.model.star.Star;

import java.io.Serializable;

/**
 * What GroupCreateNew3 hands back for a created group: its id and, when the server names one, its
 * star.
 */
class RespCreateGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	String id;
	Star star;
}
