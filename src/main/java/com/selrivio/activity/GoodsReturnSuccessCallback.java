/*
 * On a dispatched submit success, shows the goods_return_9 string as a short toast and finishes
 * the activity; the response content is not read.
 */
package com.selrivio.activity;

import android.widget.Toast;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;

class GoodsReturnSuccessCallback extends ResponseHandler {
    
    /** GoodsReturnSubmitHandler的实例 */
    final GoodsReturnSubmitHandler parent;

    GoodsReturnSuccessCallback(final GoodsReturnSubmitHandler parent) {
        this.parent = parent;
    }

    @Override
    public void deal(final String content) {
        try {
            Toast.makeText(parent.activity, R.string.goods_return_9, Toast.LENGTH_SHORT).show();
            parent.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
