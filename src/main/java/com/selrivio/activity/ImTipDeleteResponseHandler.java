/*
 * Applies the server's verdict on an ImTip delete. Code 0 shows a success toast, removes the tip
 * from the letters list and refreshes the letter adapter; any other code shows the server's
 * message instead.
 */
package com.selrivio.activity;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.ImTip;

import org.json.JSONObject;

class ImTipDeleteResponseHandler extends ResponseHandler {

    ImTipDeleteResponseHandler(ImTipDeleteRequestHandler imtipdeleterequesthandler, ImTip imtip) {
        super();
        requestHandler = imtipdeleterequesthandler;
        tip = imtip;
    }

    @Override
    public void deal(String s) {
        try {

            JSONObject jsonobject = new JSONObject(s);
            // The reply must contain both code and message, because a missing key or a body that
            // is not JSON throws into the catch below before anything is removed.
            int i = jsonobject.getInt("code");
            String s1 = jsonobject.getString("message");

            if (i == 0) {
                requestHandler.letters.showToast(R.string.text_delete_msg_success);
                // The tip is removed by the object held since the request was built, not by an
                // index.
                requestHandler.letters.letters.remove(tip);
                requestHandler.letters.letterAdapter.notifyDataSetChanged();
            } else {
                requestHandler.letters.showToast(s1);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            requestHandler.letters.messageListView.stopLoadMore();
            requestHandler.letters.messageListView.stopRefresh();
        }
    }

    final ImTipDeleteRequestHandler requestHandler;
    private final ImTip tip;
}
