/*
 * Holds one goods comment: string ids and times start empty, score starts at 0, and the Goods and
 * User references start null.
 */
package com.selrivio.model;

import com.selrivio.model.Goods;
import com.selrivio.model.user.User;

import java.io.Serializable;

@SuppressWarnings("serial")
public class GoodComment implements Serializable {

	/**
	 * 商品评论
	 */
	public String id = "";
	public String good_id = "";
	public String content = "";
	public String publisher_id = "";
	public String create_time = "";
	public String update_time = "";
	public Goods good;
	public User publisher;
	public float score;
}
