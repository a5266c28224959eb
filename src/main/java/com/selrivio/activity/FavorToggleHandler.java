/*
 * Handles the reply to toggling the favourite state of the shown goods. The progress dialog is
 * shown on start and removed on failure and on finish. On success, the local flag is inverted, the
 * icon is updated and a short toast is picked from the new state.
 */
package com.selrivio.activity;

import android.widget.Toast;

import com.selrivio.R;
import com.selrivio.net.http.HttpResponseHandler;

class FavorToggleHandler extends HttpResponseHandler {
    final ProductReviews reviews;

    FavorToggleHandler(ProductReviews reviews) {
        this.reviews = reviews;
    }

    @Override
    public void onSuccess(int arg0, String arg1) {
        // A success alone decides the new state: false becomes true, updateFavorIcon receives true
        // and text_favor_1 is shown; true becomes false and text_favor_2 is shown.
        reviews.goods.is_favored = !reviews.goods.is_favored;
        reviews.updateFavorIcon(reviews.goods.is_favored);
        String message = reviews.getString(reviews.goods.is_favored ? R.string.text_favor_1 : R.string.text_favor_2);
        Toast.makeText(reviews, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        reviews.showProgressDialog();
    }

    @Override
    public void onFailure(int arg0, String arg1, Throwable arg2) {
        reviews.showToast(arg2.getMessage());
        reviews.removeProgressDialog();
    }

    @Override
    public void onFinish() {
        reviews.removeProgressDialog();
    }

}
