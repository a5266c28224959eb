/*
 * Gson type token for a single Goods object; the ActivityOrderConfirm field is only stored.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Goods;

class GoodsTypeToken2 extends TypeToken<Goods> {
    
    /** ActivityOrderConfirm 的实例 */
    final ActivityOrderConfirm activity;

    GoodsTypeToken2(final ActivityOrderConfirm activity) {
        this.activity = activity;
    }

}
