/*
 * When the review audio finishes, it restores the play button's play background and clears
 * ProductReviews.isPlaying, so the next click starts playback again.
 */
package com.selrivio.activity;

import android.media.MediaPlayer;

import com.selrivio.R;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener {

  final MusicPlayRunnable playRunnable;

  MusicCompletionListener(MusicPlayRunnable runnable) {
    this.playRunnable = runnable;
  }

  @Override
  public void onCompletion(MediaPlayer arg0) {
    this.playRunnable.clickListener.reviews.playButton.setBackgroundResource(R.drawable.bg_btn_play_music);
    this.playRunnable.clickListener.reviews.isPlaying = false;
  }
}
