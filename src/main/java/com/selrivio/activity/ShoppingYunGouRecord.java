/*
 * Lists the purchase records for one good in a pull-to-refresh list, ten at a time. onCreate reads
 * the good id and cloud_num from the launching intent before the first loadRecords call, because
 * both values go into every request URL. The attached load listener requests the later pages. A
 * header image tagged with a User opens that user's profile screen.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.adapter.UserCloudAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.UserCloud;
import com.selrivio.model.user.User;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 云购记录
 */
public class ShoppingYunGouRecord extends YlActivity implements
		View.OnClickListener {

	UserCloudAdapter recordAdapter;
	PullListView recordListView;
	List<UserCloud> records = new ArrayList<UserCloud>();
	/**
	 * Kept apart from records, the list the adapter shows.
	 */
	List<UserCloud> pendingRecords = new ArrayList<UserCloud>();
	int pageLimit = 10;
	private TextView titleText;
	private int cloudNum;
	private String goodId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shopping_comments);

		recordAdapter = new UserCloudAdapter(records, this);
		recordListView = (PullListView) findViewById(R.id.mListView);
		recordListView.setAdapter(recordAdapter);
		titleText = (TextView) findViewById(R.id.text_title);
		titleText.setText("云购记录");

		findViewById(R.id.btn_return).setOnClickListener(this);
		// 进度条
		showProgressDialog();

		// The launching intent must carry extras holding id and cloud_num; without extras this
		// line throws, and without cloud_num the request uses 0.
		goodId = getIntent().getExtras().getString("id");
		cloudNum = getIntent().getExtras().getInt("cloud_num");

		recordListView.setAbOnListViewListener(new ShoppingYunGouRecordLoadListener(this));
		loadRecords(0, true);
	}

	/**
	 * skip is the row offset and b tells the callback whether this is a full refresh; with skip 10
	 * the request asks for the ten records that follow the first ten.
	 */
	public void loadRecords(int skip, final boolean b) {
		RequestParams params = new RequestParams();
		String apiUrl = ApiConfig.API_BASE_URL
				+ "/mall/user_clouds" + "?good_id=" + goodId
				+ "&cloud_num=" + cloudNum + "&limit=" + pageLimit + "&skip="
				+ skip;

		mAbHttpUtil.get(apiUrl, params, new ShoppingYunGouRecordCallback(this,b));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;

		case R.id.img_header:
			if ((v.getTag() != null) && (v.getTag() instanceof User)) {

				User user = (User) v.getTag();
				Intent intent = new Intent(this, SetPersonCenter.class);
				Bundle bundle = new Bundle();
				// * 注意 是继承序列化
				bundle.putSerializable("user", user);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		}

	}

}
