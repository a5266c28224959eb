package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class GroupDetailClickListener2 implements View.OnClickListener {
	final ShoppingMallViewPager viewPager;

	GroupDetailClickListener2(ShoppingMallViewPager paramShoppingMallViewPager) {
		this.viewPager = paramShoppingMallViewPager;
	}

	/**
	 * The "id" extra comes from the application's FieldConfig value "goodreportgroupid", not from
	 * the clicked view.
	 */
	public void onClick(View paramView) {
		Intent localIntent = new Intent(this.viewPager.getActivity(),
				GroupDetail.class);
		Bundle localBundle = new Bundle();
		localBundle.putSerializable("id", this.viewPager.application
				.getString("FieldConfig", "goodreportgroupid"));
		localIntent.putExtras(localBundle);
		this.viewPager.startActivity(localIntent);
	}
}
