/*
 * Completion callback for PlayService's player: it clears the playing flag, which stops
 * ProgressHandler's one-second loop, and broadcasts UPDATE_ACTION with the current url.
 */
package com.selrivio.service;

import android.content.Intent;
import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	final PlayService service;

	CompletionListener(PlayService service) {
		this.service = service;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		service.playing = false;
		Intent sendIntent = new Intent("com.selrivio.action.UPDATE_ACTION");
		sendIntent.putExtra("url", service.url);
		service.sendBroadcast(sendIntent);
	}

}
