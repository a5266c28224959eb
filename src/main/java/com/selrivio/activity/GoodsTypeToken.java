/*
 * Type token whose getType yields Goods, for passing to Gson fromJson.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Goods;

class GoodsTypeToken extends TypeToken<Goods>
{
	final ShoppingMallViewPager pager;

	GoodsTypeToken(ShoppingMallViewPager pager)
	{
		this.pager = pager;
	}
}
