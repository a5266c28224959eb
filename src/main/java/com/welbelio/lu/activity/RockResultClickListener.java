/*
 * Opens ProductReviews for the good from the last shake, passing it in a Bundle under the key
 * "goods".
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrivio.activity.ProductReviews;

/**
 * ShoppingRockActivity's result card: a tap opens the good drawn.
 */
class RockResultClickListener implements View.OnClickListener {

	final ShoppingRockActivity activity;

	RockResultClickListener(ShoppingRockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// While activity.goods is null the tap does nothing, so no product page is opened without
		// a good.
		if (activity.goods != null) {
			Intent intent = new Intent(activity, ProductReviews.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("goods", activity.goods);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
