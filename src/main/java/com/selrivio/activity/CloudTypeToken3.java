/*
 * Subclasses Gson's TypeToken so that getType returns the Cloud type for Gson to deserialize into.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Cloud;

class CloudTypeToken3 extends TypeToken<Cloud> {
  final ShoppingMallViewPager viewPager;

  CloudTypeToken3(ShoppingMallViewPager viewPager)
  {
    this.viewPager = viewPager;
  }
}
