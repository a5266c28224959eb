/*
 * Type token whose getType yields Goods; it holds the pager that created it.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Goods;

class GoodsDetailTypeToken extends TypeToken<Goods>
{
	final ShoppingMallViewPager pager;

	GoodsDetailTypeToken(ShoppingMallViewPager pager)
	{
		this.pager = pager;
	}
}
