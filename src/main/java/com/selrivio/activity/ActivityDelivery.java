/*
 * Shows the delivery options passed in by the caller and ticks each one whose type matches the
 * caller's current choice. The tapped option is returned with result code 121 before the screen
 * closes.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.selrivio.R;
import com.selrivio.adapter.DeliveryAdapter;
import com.selrivio.model.PreOrder;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.YlPreLoadPullListView;

import java.util.List;

public class ActivityDelivery extends YlActivity implements View.OnClickListener {

	private static String tag = "AddressManger";
	private List<PreOrder.Delivery> deliveries = null;
	private YlPreLoadPullListView listView = null;
	private DeliveryAdapter deliveryAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery);
		// Any failure while reading the extras, such as a missing delivery list, is only logged
		// and leaves the screen without its list.
		try {
			initViews();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public void initViews() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		listView = (YlPreLoadPullListView)findViewById(R.id.mListView);

		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);

		deliveries = (List<PreOrder.Delivery>)getIntent().getExtras().getSerializable("delivery");
		// Defaults to 0 when the extra is absent, so only options of type 0 would then be ticked.
		int type = getIntent().getIntExtra("type", 0);

		for (int i = 0; i < deliveries.size(); i++) {
			PreOrder.Delivery delivery = deliveries.get(i);
			if (delivery.type == type) {
				delivery.isSelected = true;
			}
		}

		deliveryAdapter = new DeliveryAdapter(this, deliveries);
		View headerView = LayoutInflater.from(this).inflate(R.layout.order_delivery_header, null);

		listView.addHeaderView(headerView);
		listView.setAdapter(deliveryAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_return:
				finish();
				break;
			case R.id.lv_parent:
				PreOrder.Delivery delivery = (PreOrder.Delivery)v.getTag();
				Intent result = new Intent();
				Bundle bundle = new Bundle();
				// The caller reads the chosen option back under the same delivery key that the
				// list arrived in.
				bundle.putSerializable("delivery", delivery);
				result.putExtras(bundle);
				setResult(121, result);

				// Only the tapped option's flag is set, just before the screen finishes.
				delivery.isSelected = true;
				deliveryAdapter.notifyDataSetChanged();
				finish();
				break;
		}
	}
}
