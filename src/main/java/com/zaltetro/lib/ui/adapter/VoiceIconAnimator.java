/*
 * Runnable that cycles a voice message icon through three frames, one per second, by reposting
 * itself on the view. Incoming messages use a left-hand drawable and outgoing messages use a
 * right-hand drawable. stop removes any pending run and restores the static icon.
 */
package com.zaltetro.lib.ui.adapter;

import android.widget.TextView;

import com.zaltetro.lib.ui.widgets.EmojiRegistry;

final class VoiceIconAnimator implements Runnable{ // 语音动画
	private TextView voiceView;
	private int frameIndex;
	private Boolean outgoing;
	final ChatMessageAdapter chat;

	VoiceIconAnimator(ChatMessageAdapter chat, TextView voiceView, Boolean outgoing,
			int frameIndex) {
		this.chat = chat;
		this.voiceView = voiceView;
		this.outgoing = outgoing;
		this.frameIndex = frameIndex;
	}

	public TextView getTextView() {
		return voiceView;
	}

	public void stop() {
		// Removing pending callbacks ends the self-rescheduling loop. Without this, run would keep
		// reposting itself forever.
		voiceView.removeCallbacks(this);
		if (!outgoing) {
			voiceView.setCompoundDrawablesWithIntrinsicBounds(
		    		EmojiRegistry.getInstance(chat.context).getDrawableId("zaltetro_chatfrom_voice_playing"), 0, 0, 0
		            );
		} else {
			voiceView.setCompoundDrawablesWithIntrinsicBounds(
					0, 0,
					EmojiRegistry.getInstance(chat.context).getDrawableId("zaltetro_chatto_voice_playing"), 0
					);
		}
	}

	@Override
	public void run() {
		
		if (!outgoing) {
			
			// Frame numbers cycle from 1 to 3. With a starting index of 1, the frames go f2, f3,
			// f1, f2, and so on (1%3+1=2, 2%3+1=3, 3%3+1=1).
			voiceView.setCompoundDrawablesWithIntrinsicBounds(
		    		EmojiRegistry.getInstance(chat.context).getDrawableId("zaltetro_chatfrom_voice_playing_f"+ ((frameIndex++) % 3 + 1)), 0, 0, 0
		            );
		} else {
			
			voiceView.setCompoundDrawablesWithIntrinsicBounds(
					0, 0,
					EmojiRegistry.getInstance(chat.context).getDrawableId("zaltetro_chatto_voice_playing_f"+ ((frameIndex++) % 3 + 1)), 0
					);
		}
		// The animator reposts itself every second until stop is called.
		voiceView.postDelayed(this, 1000);
	}
}
