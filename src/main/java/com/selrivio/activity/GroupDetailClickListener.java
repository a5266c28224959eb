/*
 * On click, opens GroupDetail with the pager's keyword as the serializable "id" extra. The keyword
 * is read when the click happens, not when the listener is built.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class GroupDetailClickListener implements View.OnClickListener {
	final ShoppingMallViewPager pager;
	
	GroupDetailClickListener(ShoppingMallViewPager shoppingMallViewPager) {
		pager = shoppingMallViewPager;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(pager.getActivity(), GroupDetail.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("id", pager.keyword);
		intent.putExtras(bundle);
		pager.startActivity(intent);
	}
}
