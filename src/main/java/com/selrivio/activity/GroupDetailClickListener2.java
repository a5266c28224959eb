/*
 * Click handler that opens GroupDetail from the viewPager's activity, passing as the "id" extra
 * the string the viewPager's application returns for "FieldConfig" and "goodreportgroupid".
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class GroupDetailClickListener2 implements View.OnClickListener {
	final ShoppingMallViewPager viewPager;

	GroupDetailClickListener2(ShoppingMallViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public void onClick(View v) {
		Intent intent = new Intent(this.viewPager.getActivity(),
				GroupDetail.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("id", this.viewPager.application
				.getString("FieldConfig", "goodreportgroupid"));
		intent.putExtras(bundle);
		this.viewPager.startActivity(intent);
	}
}
