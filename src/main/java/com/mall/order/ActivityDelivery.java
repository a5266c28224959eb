/*
 * Shows the delivery options passed in the intent as a serialized list and marks each entry whose
 * type equals the intent's "type" extra as selected. Tapping a row returns that row's Delivery to
 * the caller under "delivery" with result code 121 and closes the screen. The back button closes
 * it without setting a result.
 */
package com.mall.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.welbelio.lu.LuApplication;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPreLoadPullListView;
import com.mall.adapter.DeliveryAdapter;
import com.mall.model.PreOrder.Delivery;
import com.selrivio.R;

import java.util.List;

public class ActivityDelivery extends YlActivity implements View.OnClickListener {

	private static String TAG = "AddressManger";
	private List<Delivery> deliveries = null;
	private YlPreLoadPullListView listView = null;
	private DeliveryAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LuApplication ac = (LuApplication) this.getApplication();
		// The theme is chosen from the stored night-mode flag before setContentView, so the layout
		// is inflated with it.
		if (ac.getBooleanPref("FieldUser", "night_mode", false)) {
			this.setTheme(R.style.main_activity_night_mode);
		} else {
			this.setTheme(R.style.main_activity_white_mode);
		}

		setContentView(R.layout.activity_delivery);
		// Any setup failure, such as missing extras, is only printed, and the activity stays open
		// with whatever views were wired before the failure.
		try {
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public void initViews() {

		findViewById(R.id.btn_return).setOnClickListener(this);

		listView = (YlPreLoadPullListView) this.findViewById(R.id.mListView);
		listView.setPullRefreshEnable(true);
		// Load-more is off because the whole list arrives at once in the intent.
		listView.setPullLoadEnable(false);
		deliveries = (List<Delivery>) getIntent().getExtras().getSerializable("delivery");

		// mark the delivery type that was passed in as selected
		int index = getIntent().getIntExtra("type", 0);
		// More than one entry can match; with no "type" extra, entries of type 0 are marked.
		for (int i = 0; i < deliveries.size(); i++) {
			Delivery ad = deliveries.get(i);
			if (ad.type == index) {
				ad.isSelected = true;
			}
		}

		// The adapter gets this same list, so the flags just set show up as selected rows.
		adapter = new DeliveryAdapter(this, deliveries);

		View headerView = LayoutInflater.from(this).inflate(R.layout.order_delivery_header, null);
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			this.finish();
			break;
		case R.id.lv_parent:
			// The row's tag must hold its Delivery object; the result is set before finish so the
			// caller receives it.
			Delivery ad = (Delivery) view.getTag();

			Intent ret = new Intent();
			Bundle data = new Bundle();
			data.putSerializable("delivery", ad);
			ret.putExtras(data);
			setResult(121, ret);
			ad.isSelected = true;

			adapter.notifyDataSetChanged();
			finish();
			break;
		default:
			break;
		}
	}

}
