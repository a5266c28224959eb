/*
 * Handles taps on a message's text area. If the content is a local path ending in a known image
 * extension and the file exists, the image opens in an external viewer. Every tap then hides the
 * soft keyboard and the activity's mic and expression panels, so the adapter's context must be a
 * KFChatActivity or the cast throws ClassCastException.
 */
package com.zaltetro.lib.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zaltetro.lib.ui.activity.KFChatActivity;
import com.zaltetro.lib.ui.entity.ChatMessage;
import com.zaltetro.lib.util.ChatUtils;

import java.io.File;

class AttachmentClickListener implements View.OnClickListener {
	
	private final ChatMessage message;

    final ChatMessageAdapter adapter;
	
	AttachmentClickListener(ChatMessageAdapter chatMessageAdapter, ChatMessage chatMessage)
    {
        adapter = chatMessageAdapter;
        message = chatMessage;
    }

	@Override
	public void onClick(View v) {
		if(message.getContent().endsWith(".jpg") || message.getContent().endsWith(".jpeg") || message.getContent().endsWith(".png") || message.getContent().endsWith(".bmp") || message.getContent().endsWith(".gif")) {
			
			// check attachment file is exist
			File attachmentFile = new File(message.getContent());
			if(attachmentFile.exists()) {
				
				// 查看图片 
				Intent intent = new Intent(); 
				intent.setAction(Intent.ACTION_VIEW); 
				// Uri.fromFile gives a file URI, and the wildcard image type lets any matching
				// viewer handle it. A missing file or non-image content skips straight to hiding
				// the panels.
				intent.setDataAndType(Uri.fromFile(attachmentFile), "image/*"); 
				adapter.context.startActivity(intent);
			}
		}
		
		// hide mic panel in KFChatActivity
		ChatUtils.toggleKeyboard(adapter.context, false);
		((KFChatActivity) adapter.context).micPanel.setVisibility(View.GONE);
    	((KFChatActivity) adapter.context).expressionPanel.setVisibility(View.GONE);
	}

}
