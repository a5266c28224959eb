/*
 * Started on a new thread by PlayButtonClickListener. On first use it creates the shared
 * MediaPlayer from the product's audio URL and attaches a MusicCompletionListener, then calls
 * start. Errors are only printed.
 */
package com.selrivio.activity;

import android.media.MediaPlayer;
import android.net.Uri;

class MusicPlayRunnable implements Runnable {

  final PlayButtonClickListener clickListener;

  MusicPlayRunnable(PlayButtonClickListener listener) {
    this.clickListener = listener;
  }

  @Override
  public void run() {
    try {
      // Reusing an existing player means a paused track resumes where it stopped rather than being
      // recreated.
      if (this.clickListener.reviews.mediaPlayer == null) {
        this.clickListener.reviews.mediaPlayer = MediaPlayer.create(this.clickListener.reviews.getApplicationContext(), Uri
            .parse(this.clickListener.reviews.goods.audio.url));
        this.clickListener.reviews.mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));
      }
      this.clickListener.reviews.mediaPlayer.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
