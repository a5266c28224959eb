/*
 * On click, opens ProductReviews with the pager's currentGoods as the serializable "goods" extra.
 * The value is read at click time, so it follows whatever goods the pager holds then.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ProductReviewsClickListener implements View.OnClickListener {
	final ShoppingMallViewPager pager;

	ProductReviewsClickListener(ShoppingMallViewPager shoppingMallViewPager) {
		pager = shoppingMallViewPager;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(pager.getActivity(), ProductReviews.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("goods", pager.currentGoods);
		intent.putExtras(bundle);
		pager.startActivity(intent);
	}
}
