package com.zaltetro.lib.ui.adapter;

import android.media.MediaPlayer;

/**
 * Starts a voice clip once the shared player has prepared it; the bubble animation stops when it
 * ends.
 */
class AudioHolder implements MediaPlayer.OnPreparedListener {
	final ChatMessageAdapter chat;

	AudioHolder(ChatMessageAdapter chat) {
		this.chat = chat;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.setOnCompletionListener(new PlaybackCompletionListener(this));
		mp.start();
	}
}
