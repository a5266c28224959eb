/*
 * Shows a server message on ActivityOrderConfirmEdit. It reads the "message" member, formats it
 * with StringUtils.formatMessage, puts it in infoView and hides rela_content. It then clears the
 * static ResponseDispatcher.pendingCallback that OrderConfirmEditSubmitHandler set.
 */
package com.selrivio.activity;

import android.view.View;

import com.selrivio.R;
import com.selrivio.callback.StringCallback;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.StringUtils;

import org.json.JSONObject;

class OrderConfirmEditMessageCallback implements StringCallback {
    
    /** OrderConfirmEditSubmitHandler的实例 */
    final OrderConfirmEditSubmitHandler parent;

    OrderConfirmEditMessageCallback(final OrderConfirmEditSubmitHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(final String content) {
        try {
            JSONObject jsonOBject = new JSONObject(content);
            String message = StringUtils.formatMessage(jsonOBject.getString("message"));
            parent.activity.infoView.setText(message);
            parent.activity.findViewById(R.id.rela_content).setVisibility(View.GONE);
            // This runs only after the views update; if parsing throws first, the field stays set
            // until the handler's onFinish clears it.
            ResponseDispatcher.pendingCallback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
