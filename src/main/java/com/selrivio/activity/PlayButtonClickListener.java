/*
 * Toggles review audio. While playing, a click pauses the player and shows the play background.
 * Otherwise it sets isPlaying, shows the pause background and starts playback on a new thread
 * through MusicPlayRunnable.
 */
package com.selrivio.activity;

import android.view.View;

import com.selrivio.R;

class PlayButtonClickListener implements View.OnClickListener {
  final ProductReviews reviews;

  PlayButtonClickListener(ProductReviews reviews) {
    this.reviews = reviews;
  }

  @Override
  public void onClick(View v) {
    if (this.reviews.isPlaying) {
      // If isPlaying is set but no player exists yet, the click changes nothing.
      if (this.reviews.mediaPlayer != null) {
        this.reviews.playButton.setBackgroundResource(R.drawable.bg_btn_play_music);
        this.reviews.isPlaying = false;
        this.reviews.mediaPlayer.pause();
      }
    } else {
      this.reviews.isPlaying = true;
      this.reviews.playButton.setBackgroundResource(R.drawable.bg_btn_pause_music);
      Thread thread = new Thread(new MusicPlayRunnable(this));
      thread.start();
    }

  }

}
