/*
 * On a single tap on the review photo pager, opens ScanImageActivity in image mode. It passes the
 * product's image list and the index of the photo currently shown, so the viewer opens on that
 * photo. Exceptions are only printed.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;

import com.selrivio.view.SquareChildViewPager;
import com.selrivio.view.scan.ScanImageActivity;

class ReviewImageClickListener implements SquareChildViewPager.OnSingleTouchListener {
  final ProductReviews reviews;

  ReviewImageClickListener(ProductReviews reviews) {
    this.reviews = reviews;
  }

  @Override
  public void onSingleTouch() {
    try {
      // Taken from the popup at the moment of the tap and sent as the index extra.
      int index = reviews.photoPopup.getCurrentIndex();

      Intent intent = new Intent(this.reviews, ScanImageActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("type", "image");
      bundle.putSerializable("images", this.reviews.goods.images);
      bundle.putInt("index", index);
      intent.putExtras(bundle);
      this.reviews.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
