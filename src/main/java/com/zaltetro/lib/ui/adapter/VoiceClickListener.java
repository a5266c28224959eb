/*
 * Handles a tap on a voice message whose content holds an ".amr" address. Tapping the view that is
 * already animating stops both the animation and the player. Tapping any other voice view stops
 * the old animation, starts a new one, and plays the new clip. The running animator is shared
 * through chat.mediaPlayerListener, so only one voice view animates at a time. The keyboard and
 * panels are hidden afterwards, except on the stop path.
 */
package com.zaltetro.lib.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaltetro.lib.ui.activity.KFChatActivity;
import com.zaltetro.lib.ui.entity.ChatMessage;
import com.zaltetro.lib.util.ChatUtils;

class VoiceClickListener implements View.OnClickListener {
	
	private final ChatMessage message;
	private final boolean outgoing;
	final ChatMessageAdapter chat;
	
	VoiceClickListener(ChatMessageAdapter chat, ChatMessage message, boolean outgoing) {
		this.chat = chat;
		this.message = message;
		this.outgoing = outgoing;
	}
	
	@Override
	public void onClick(View view) {

		String url = message.getContent();
		// Content without ".amr" skips playback but still hides the keyboard and panels.
		if(url.contains(".amr")){

			
			if (chat.mediaPlayerListener == null) {
				chat.mediaPlayerListener = new VoiceIconAnimator(chat, (TextView) view,
						outgoing, 1);
				// The first animation frame appears after 500 ms. The animator then keeps
				// rescheduling itself.
				view.postDelayed(chat.mediaPlayerListener, 500);
			} else {
				// A different view means another clip was tapped, so the old icon is reset before
				// the new animator takes over.
				if (!chat.mediaPlayerListener.getTextView().equals(view)) {
					chat.mediaPlayerListener.stop();
					// 开启新的上下文动画
					chat.mediaPlayerListener = new VoiceIconAnimator(chat, (TextView) view, outgoing, 1);
					view.postDelayed(chat.mediaPlayerListener, 500);
				} else {
					// A second tap on the same view stops the icon and the player, and clears the
					// shared animator.
					chat.mediaPlayerListener.stop();
					chat.mediaPlayer.stop();
					chat.mediaPlayerListener = null;
					// Returning here skips playVoice and the panel hiding below.
					return;
				}
			}
			
			//play amr
			chat.playVoice(message.getContent());
		}
		
		//hide keyboard and panels
		ChatUtils.toggleKeyboard(chat.context, false);
		((KFChatActivity)chat.context).extraPanel.setVisibility(View.GONE);
		((KFChatActivity)chat.context).menuPanel.setVisibility(View.GONE);
	}

}
