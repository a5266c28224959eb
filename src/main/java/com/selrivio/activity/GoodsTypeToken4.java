/*
 * Captures Goods as a Gson TypeToken; SearchResultParser calls getType to turn each good hit's
 * object JSON into Goods.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Goods;

class GoodsTypeToken4 extends TypeToken<Goods> {
  final SearchResultParser parser;

  GoodsTypeToken4(SearchResultParser paramSearchResultParser)
  {
    this.parser = paramSearchResultParser;
  }
}
