/*
 * Serializable product record extending AdObject, with its counters in the inner GoodState. The
 * constructor fills the strings with empty values and creates the lists, the stat holder and
 * small_poster, and audio is created at its declaration, so a fresh instance can be read without
 * null checks on those members. price and the boolean flags keep their zero defaults. toString
 * gives a one-line dump for logging and leaves out the list and image members.
 */
package com.selrivio.model;

import com.selrivio.model.image.Image;
import com.selrivio.model.topic.AdObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Goods extends AdObject implements Serializable
{
	private static final long	serialVersionUID		= 6084424401949941678L;
	
	public String				id;				// id
	public String				platform;		// 平台
	public String				hscode;			// 商家编码
	public String				name;			// 商品名
	public String				category_id;
	public float				price;			// 价格
	public List<String> 		image_ids;
	public boolean				is_favored;		// 是否收藏
	public boolean				is_bought;		// 是否购买
	public boolean				is_score;		// 是否评分
	public String				details_url;	// 详情
	public String				position;		// 位置
	public String 				status;			// 状态
	public String				merchant; 		//卖家
	public String 				month_sales;	//月销量
	public float 				market_price = 0.0f;//市场价格
	public String 				deliver_price;	//运费
	public String 				intro;			//简介
	public String 				taoke_url;		//淘客url
	public String				create_time;	// 创建时间
	public GoodState			stat;			// 统计信息
	public ArrayList<Image> 	images;			//商品图片
	public List<Style> 			styles;			//商品尺码
	public String				details_html;
	public Image 				small_poster;
	public AudioColumn.Audio	audio = new AudioColumn.Audio();

	public Goods() 
	{
		id 				= "";
		platform 		= ""; 
		hscode 			= "";
		name 			= "";
		category_id		= ""; 
		image_ids		= new ArrayList<String>(); 		
		details_url		= "";
		position		= "";
		status			= ""; 			
		merchant 		= "";
		month_sales		= ""; 
		market_price	= 0.0f;
		deliver_price	= ""; 
		intro			= ""; 	
		details_html	= "";	
		taoke_url		= ""; 		
		create_time		= ""; 	
		// GoodState is an inner non-static class, so it is created through this instance and keeps
		// a reference to it; serializing a GoodState therefore also writes the enclosing Goods.
		stat 			= new GoodState();
		small_poster	= new Image();	
		images		    = new ArrayList<Image>();
		styles	        = new ArrayList<Style>();
	}

	@Override
	public String toString() {
		// Omits image_ids, images, styles, intro, details_html, deliver_price, is_score,
		// small_poster and audio; stat prints through GoodState.toString.
		return "Goods [id=" + id + ", platform=" + platform + ", hscode=" + hscode + ", name=" + name
				+ ", category_id=" + category_id + ", price=" + price + ", details_url=" + details_url
				+ ", position=" + position + ", status=" + status + ", merchant=" + merchant + ", month_sales="
				+ month_sales + ", market_price=" + market_price + ", taoke_url=" + taoke_url + ", is_favored="
				+ is_favored + ", is_bought=" + is_bought + ", create_time=" + create_time + ", stat=" + stat + "]";
	}
	
	/**
	 * Counters and average score for a product; all fields start at zero because no constructor
	 * sets them.
	 */
	public class GoodState implements Serializable
	{
		private static final long serialVersionUID = 1676096190356813776L;
		
		public int		favor_count;         
		public int		comment_count;       
		public int		topic_count;         
		public int		score_count;         
		public float	avg_score;
		
		@Override
		public String toString() {
			return "GoodState [favor_count=" + favor_count + ", comment_count=" + comment_count + ", topic_count="
					+ topic_count + ", score_count=" + score_count + ", avg_score=" + avg_score + "]";
		}
	}
}
