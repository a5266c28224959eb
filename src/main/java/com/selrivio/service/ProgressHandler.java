/*
 * Reports the play position: each message 1 reads the player's current position, broadcasts it as
 * MUSIC_CURRENT and reposts itself one second later.
 */
package com.selrivio.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final PlayService service;

	ProgressHandler(PlayService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// The loop ends once playing is false or the player has been released. A later command 1,
		// 7 or 8 sends message 1 and starts it again.
		if (msg.what == 1 && service.mediaPlayer != null
				&& service.playing == true) {
			// 获得歌曲现在播放位置并广播出去，每秒一次
			service.currentPosition = service.mediaPlayer.getCurrentPosition();
			Intent sendIntent = new Intent();
			sendIntent.setAction("com.selrivio.action.MUSIC_CURRENT");
			sendIntent.putExtra("currentTime", service.currentPosition);
			service.sendBroadcast(sendIntent);
			service.progressHandler.sendEmptyMessageDelayed(1, 1000);
		}
	}

}
