/*
 * Error callback for PlayService's player: it resets the player, shows a toast, clears the playing
 * flag so the progress loop stops, and broadcasts UPDATE_ACTION without a url extra.
 */
package com.selrivio.service;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

class ErrorListener implements MediaPlayer.OnErrorListener{
	final PlayService service;
	ErrorListener(PlayService service) {
		this.service = service;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mp.reset();
		Log.d("test", "" + what);
		Toast.makeText(service, "电台缓冲错误", Toast.LENGTH_LONG).show();
		service.playing = false;
		Intent sendIntent = new Intent("com.selrivio.action.UPDATE_ACTION");
		service.sendBroadcast(sendIntent);
		// Returning false lets MediaPlayer go on to call its completion listener as well.
		return false;
	}

}
