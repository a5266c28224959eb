/*
 * Plays one stream url in a started, not bound, service, driven by an integer MSG command in each
 * start intent. Playback begins asynchronously: startPlayback resets and prepares the player, and
 * PreparedListener starts it, applies any seek, records the duration and broadcasts it. The
 * playing flag, url and currentPosition are shared with CompletionListener, ErrorListener and
 * ProgressHandler, which clear the flag or read the player to report progress. State changes go
 * out as com.selrivio.action broadcasts.
 */
package com.selrivio.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class PlayService extends Service {

	// 定义音乐播放服务
	MediaPlayer mediaPlayer;
	private String pendingName = "";
	private static String TAG = "MusicService";
	String url = "";
	// 记录正在播放的音乐列表位置
	private int listPosition = 0;

	// 音乐总长度
	private int duration = 0;

	// 音乐当前播放的时间
	int currentPosition;

	// 控制是否正在播放音乐的变量
	boolean playing = true;

	private int command;
	private boolean paused;

	// 该Handler定时广播当前播放进度
	Handler progressHandler = new ProgressHandler(this);

	@Override
	public void onCreate() {
		super.onCreate();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new CompletionListener(this));
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// A null intent is skipped, but every other start intent sets playing to true before
		// dispatch, even for a pause or an unknown command.
		if (intent != null) {
			if (intent.hasExtra("url")) {
				url = intent.getStringExtra("url");
			}
			playing = true;
			listPosition = intent.getIntExtra("listPosition", -1);
			// Command 1 plays from the start, 2 pauses, 4 resumes, 8 restarts the progress ticks,
			// 7 plays from the progress extra, and 9 repeats the duration broadcast. Any other
			// value does nothing.
			command = intent.getIntExtra("MSG", 0);
			if (command == 1) {
				// 如果命令为音乐开始播放
				startPlayback(0);
			} else if (command == 2) {
				this.pausePlayback();
			} else if (command == 4) {
				this.resumePlayback();
			} else if (command == 8) {
				progressHandler.sendEmptyMessage(1);
			} else if (command == 7) {
				// The position is in milliseconds. If the extra is missing it is -1, which
				// PreparedListener treats as starting from the beginning.
				currentPosition = intent.getIntExtra("progress", -1);
				Log.d("test", "ddd" + currentPosition);
				startPlayback(currentPosition);
			} else if (command == 9) {
				broadcastDuration();
			}
		}
		super.onStart(intent, startId);
	}

	private void startPlayback(int seekPosition) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			Log.d("test", url);
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new PreparedListener(seekPosition));
			mediaPlayer.setOnErrorListener(new ErrorListener(this));
			// Message 1 starts ProgressHandler's one-second loop, which reposts itself.
			progressHandler.sendEmptyMessage(1);
			Intent sendIntent = new Intent("com.selrivio.action.START_ACTION");
			sendIntent.putExtra("url", url);
			this.sendBroadcast(sendIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void pausePlayback() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			paused = true;
			Intent sendIntent = new Intent("com.selrivio.action.PAUSE_ACTION");
			sendIntent.putExtra("url", url);
			this.sendBroadcast(sendIntent);
		}
	}

	private void broadcastDuration() {
		if (duration != 0) { // 如果已经获得了该歌曲的时常
			// 发送广播，将该歌曲的时长传递出去
			Intent sendIntent = new Intent();
			sendIntent.setAction("com.selrivio.action.MUSIC_DURATION");
			sendIntent.putExtra("duration", duration);
			this.sendBroadcast(sendIntent);
		}
	}

	private void resumePlayback() {
		if (paused == true) {
			mediaPlayer.start();
			paused = false;
			Intent sendIntent = new Intent("com.selrivio.action.START_ACTION");
			sendIntent.putExtra("url", url);
			this.sendBroadcast(sendIntent);
		}
	}

	// 当服务终止时停止音乐播放
	@Override
	public void onDestroy() {
		Log.d("test", "dodestroy");
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	// 创建一个嵌套类，用于监听MediaPlayer的Prepared事件
	private final class PreparedListener implements MediaPlayer.OnPreparedListener {
		private int seekPosition; // 定义MediaPlayer播放的位置

		public PreparedListener(int seekPosition) {
			this.seekPosition = seekPosition;
		}

		@Override
		public void onPrepared(MediaPlayer player) {
			mediaPlayer.start(); // 开始播放音乐
			if (seekPosition > 0) { // 如果音乐不是从头播放
				mediaPlayer.seekTo(seekPosition);
			}
			Intent intent = new Intent();
			intent.setAction("com.selrivio.action.MUSIC_DURATION");
			// This stays zero until the first prepare completes, so broadcastDuration sends
			// nothing before then.
			duration = mediaPlayer.getDuration();
			intent.putExtra("duration", duration); // 将音乐的总时长发送出去
			PlayService.this.sendBroadcast(intent); // 发送广播
		}
	}
}
