/*
 * Lists the cloud rounds of one good so the user can pick one. It fetches them page by page from
 * choose_clouds and hands the replies to ChooseYunCallback. A click on a round opens its
 * ShoppingYunGouDetail and closes this screen.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.adapter.CloudChooseAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.Cloud;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingYunGouChooseYun extends YlActivity implements View.OnClickListener {
	List<Cloud> clouds = new ArrayList<Cloud>();
	List<Cloud> extraClouds = new ArrayList<Cloud>();
	CloudChooseAdapter adapter;
	private TextView titleView;
	PullListView listView;
	/**
	 * Each request asks for 36 rounds. The paging listener supplies the skip for later pages.
	 */
	int pageSize = 36;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_yungou_choose);
		Bundle ext = getIntent().getExtras();
		// The field initializers below run at construction, before onCreate. These assignments
		// therefore override them, and a missing "cloud_num" becomes 0, not 1.
		goodId = ext.getString("id");
		cloudNum = ext.getInt("cloud_num");
		// The adapter receives cloudNum, so it must be built after the extras have been read.
		adapter = new CloudChooseAdapter(clouds,this,cloudNum);
		listView = (PullListView) findViewById(R.id.mListView);
		listView.setAdapter(adapter);
		titleView = (TextView) findViewById(R.id.text_title);
		titleView.setText("选择云数");
		findViewById(R.id.btn_return).setOnClickListener(this);
		showProgressDialog();
		listView.setAbOnListViewListener(new ChooseYunLoadListener(this));
		// The first page starts at skip 0. Passing true marks it as the initial load for the
		// callback.
		requestClouds(0, true);
	}

	
	private String goodId = "";
	private int cloudNum =1;
	public void requestClouds(int skip, boolean first) {
		RequestParams rp = new RequestParams();
		// For example, goodId "a1" and skip 36 give
		// ".../mall/choose_clouds?good_id=a1&limit=36&skip=36".
		String url = ApiConfig.API_BASE_URL + "/mall/choose_clouds"
				+ "?good_id=" + goodId
				+ "&limit=" + pageSize
				+ "&skip=" + skip;
		Log.d("test", url);
		mAbHttpUtil.get(url, rp,
				new ChooseYunCallback(this,first));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_left:
		case R.id.rl_middle:
		case R.id.rl_right:
			Object goodsLeft = v.getTag();
			// All three cells carry a Cloud as the tag. Its id and cloud_num open that round's
			// detail.
			if (goodsLeft != null && goodsLeft instanceof Cloud) {
				Cloud c = (Cloud) goodsLeft;
				Intent intent = new Intent(this, ShoppingYunGouDetail.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("id", c.id);
				bundle.putInt("cloud_num", c.cloud_num);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			// The screen closes after any cell click, even when the tag held no Cloud.
			finish();
			break;

		case R.id.btn_return:
			finish();
			break;

		default:
			break;
		}
	}

}
