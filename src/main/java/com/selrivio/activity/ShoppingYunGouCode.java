/*
 * Shows the user's codes for one round of a good, identified by the "id" and "cloud_num" extras.
 * onCreate binds the views, sets up the image loader and the scale factor, and then fetches
 * my_cloud_info. CodeCallback receives the reply and fills the screen. From here the user can open
 * the round detail or, through the winner name's User tag, that user's page.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.adapter.CodeListAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.Cloud;
import com.selrivio.model.user.User;
import com.selrivio.net.http.RequestParams;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.view.YlActivity;

import java.text.DecimalFormat;
import java.util.Date;

public class ShoppingYunGouCode extends YlActivity implements View.OnClickListener {
	ProgressBar progressBar;
	private LinearLayout codeDetailLayout;
	LinearLayout closedLayout;
	LinearLayout openLayout;
	TextView goodsTitleView;
	TextView userNameView;
	TextView unveilTimeView;
	TextView boughtView;
	TextView maxView;	
	TextView remainView;
	TextView stateView;
	TextView countView;
	ListView codeList;
	Date unveilDate;
	private RelativeLayout itemLayout;
	ImageView goodsImage;
	TextView subtitleView;
	private TextView titleView;
	private String infoText = "";
	private String detailText = "";
	private ImageView imageView;
	ImageDownloader imageLoader = null;
	/**
	 * The pattern ".00" always prints two decimals and drops a leading zero below 1, so 0.5 prints
	 * as ".50".
	 */
	private DecimalFormat df4 = new DecimalFormat(".00");
	Cloud cloud;
	float density;
	private int cloudNum;
	private String goodId = "";
	private int page = 1;

	CodeListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_yungou_code);
		titleView = (TextView) findViewById(R.id.text_title);
		titleView.setText("云购码");
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.ll_yungou_detail).setOnClickListener(this);
		// Images are loaded with a loading placeholder, and an error placeholder replaces failed
		// loads.
		imageLoader = new ImageDownloader(this);
		imageLoader.setLoadType(0);
		imageLoader
				.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.bg_user_no_squre_116);

		subtitleView = (TextView) findViewById(R.id.tv_yungou_title);
		goodsImage = (ImageView) findViewById(R.id.images);
		itemLayout = (RelativeLayout) findViewById(R.id.hlistview_item);
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		boughtView = (TextView) findViewById(R.id.tv_bought);
		maxView = (TextView) findViewById(R.id.tv_max);
		remainView = (TextView) findViewById(R.id.tv_remain);
		stateView = (TextView) findViewById(R.id.tv_yungou_state);
		openLayout = (LinearLayout) findViewById(R.id.ll_unclose);
		closedLayout = (LinearLayout) findViewById(R.id.ll_close);
		userNameView = (TextView) findViewById(R.id.tv_user_name2);
		userNameView.setOnClickListener(this);
		unveilTimeView = (TextView) findViewById(R.id.tv_unveil_time2);
		goodsTitleView = (TextView) findViewById(R.id.tv_yungou_title2);
		countView = (TextView) findViewById(R.id.tv_count);
		codeList = (ListView) findViewById(R.id.lv_code);
		codeDetailLayout = (LinearLayout) findViewById(R.id.ll_code_detail);
		// Both extras are used for the info request and again when the round detail is opened.
		Bundle ext = getIntent().getExtras();
		goodId = ext.getString("id");
		cloudNum =ext.getInt("cloud_num");
		// Scale factor: dpi / 160 when positive, else the reported density. For example, 480 dpi
		// gives 3.
		if (FieldSizeConfig.getInstance().dpi > 0) {
			density = FieldSizeConfig.getInstance().dpi / 160;
		} else {
			density = FieldSizeConfig.getInstance().density;
		}
		showProgressDialog();
		// A progress dialog is shown first, and the request starts once all views are bound.
		requestCloudInfo();
	}

	
	
	public void requestCloudInfo() {
		RequestParams rp = new RequestParams();
		// For example, cloudNum 4 and goodId "a1" give
		// ".../mall/my_cloud_info?cloud_num=4&good_id=a1".
		String url = ApiConfig.API_BASE_URL + "/mall/my_cloud_info" + "?cloud_num="
				+ cloudNum +"&good_id="+goodId;
		Log.d("test", url);
		mAbHttpUtil.get(url, rp,
				new CodeCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		// The detail screen reopens with the same good id and round number that this screen
		// received.
		case R.id.ll_yungou_detail:
			Intent intent = new Intent(this, ShoppingYunGouDetail.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("id", goodId);
			bundle.putInt("cloud_num", cloudNum);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.tv_user_name2:
			Object userTw = v.getTag();
			// The name view opens a profile only after its tag has been set to a User. Until then
			// a click does nothing.
			if (userTw != null && userTw instanceof User) {
				User user = (User) userTw;
				Intent userintent = new Intent(this, SetPersonCenter.class);
				Bundle userbundle = new Bundle();
				userbundle.putSerializable("user", user);
				userintent.putExtras(userbundle);
				startActivity(userintent);
			}
			break;

		default:
			break;
		}
	}

}
