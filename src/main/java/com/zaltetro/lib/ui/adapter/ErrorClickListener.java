/*
 * Click handler for the send-error icon on outgoing rows; a click only writes an error log line.
 */
package com.zaltetro.lib.ui.adapter;

import android.view.View;

import com.zaltetro.lib.util.LogUtil;

class ErrorClickListener implements View.OnClickListener {
	
	final ChatMessageAdapter adapter;
	
	ErrorClickListener(ChatMessageAdapter chatMessageAdapter)
    {
        adapter = chatMessageAdapter;
    }

	@Override
	public void onClick(View v) {
		LogUtil.error("error clicked");
	}

}
