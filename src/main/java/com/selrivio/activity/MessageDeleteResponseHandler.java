/*
 * Applies the server's verdict on a message delete. On code 0 the message is removed from both the
 * messages and notifications lists and both adapters are refreshed, so it disappears from
 * whichever tab shows it. Any other code shows the server's message as a toast.
 */
package com.selrivio.activity;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.message.Message;

import org.json.JSONObject;

class MessageDeleteResponseHandler extends ResponseHandler {

    MessageDeleteResponseHandler(MessageDeleteRequestHandler messagedeleterequesthandler, Message message) {
        super();
        requestHandler = messagedeleterequesthandler;
        this.message = message;
    }

    @Override
    public void deal(String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            // Both the code and message keys are required; a missing key or a body that is not
            // JSON throws into the catch before any list changes.
            int i = jsonobject.getInt("code");
            String s1 = jsonobject.getString("message");

            if (i == 0) {
                requestHandler.letters.showToast(R.string.text_delete_msg_success);
                // Removal goes by the Message object captured when the request was built, not by
                // an index.
                requestHandler.letters.messages.remove(message);
                requestHandler.letters.messageAdapter.notifyDataSetChanged();
                requestHandler.letters.notifications.remove(message);
                requestHandler.letters.notificationAdapter.notifyDataSetChanged();
            } else {
                requestHandler.letters.showToast(s1);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            requestHandler.letters.messageListView.stopLoadMore();
            requestHandler.letters.messageListView.stopRefresh();
        }
    }

    final MessageDeleteRequestHandler requestHandler;
    private final Message message;
}
