/*
 * TypeToken subclass that gives Gson the Goods type; the stored parser is not read.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Goods;

class GoodsTypeToken3 extends TypeToken<Goods> {
	final GoodsParser parser;

	GoodsTypeToken3(GoodsParser parser) {
		this.parser = parser;
	}

}
