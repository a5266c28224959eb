/*
 * Captures Hit as a Gson TypeToken, which SearchResultParser uses to parse every element of the
 * hits array.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Hit;

class HitTypeToken2 extends TypeToken<Hit> {
  final SearchResultParser parser;

  HitTypeToken2(SearchResultParser paramSearchResultParser)
  {
    this.parser = paramSearchResultParser;
  }
}
