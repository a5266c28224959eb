/*
 * Stops the active voice icon animation, if there is one, when the media player finishes. This
 * returns the icon to its static drawable.
 */
package com.zaltetro.lib.ui.adapter;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioHolder audioHolder;
	
	PlaybackCompletionListener(AudioHolder audioHolder) {
		this.audioHolder = audioHolder;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// The check is needed because the animator is cleared to null when the user stops playback
		// by hand.
		if(audioHolder.chat.mediaPlayerListener!=null)
			audioHolder.chat.mediaPlayerListener.stop();
	}
}
