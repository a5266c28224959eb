/*
 * Gson type token for a single Goods object; the ActivityOrderConfirmEdit field is only stored and
 * never read here.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Goods;

class OrderConfirmEditGoodsTypeToken extends TypeToken<Goods> {
    
    /** ActivityOrderConfirmEdit 的实例 */
    final ActivityOrderConfirmEdit activity;

    OrderConfirmEditGoodsTypeToken(final ActivityOrderConfirmEdit activity) {
        this.activity = activity;
    }

}
