/*
 * Shows one round of a cloud purchase for a goods item and lets the user buy shares in it.
 * onCreate binds the views, reads the required "id" and optional "cloud_num" extras, shows a
 * progress dialog and calls loadCloudInfo, whose GET response is handled by
 * DetailResponseCallback. The buy button calls createCloudOrder, which posts the goods id and
 * buyCount. A payment result comes back through onActivityResult with request code 8888, and any
 * non-success result posts cancelOrder with externOrderId. Several click handlers do nothing until
 * cloud.id (or lastCloud.id) is non-empty, so they wait for the loaded data.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.adapter.CodeListAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.Cloud;
import com.selrivio.model.Goods;
import com.selrivio.model.user.User;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.view.YlActivity;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * 云购详情
 */
public class ShoppingYunGouDetail extends YlActivity implements View.OnClickListener {

	TextView titleView;
	ImageView imagesView;
	private ImageView iconView;
	// 商品title
	TextView titleTextView;
	// 已购，总需，剩余
	TextView boughtView, maxView, remainView;
	// 单价
	TextView priceView;
	// 倒计时
	TextView endTimeView;
	// 最大购买人次
	TextView limitSharesView;
	// 购买人
	TextView userNameView, unveilTimeView, buyTimeView, codeView;
	ImageView avatarView1, loadingView1;
	// 第二个购买人
	TextView userNameView2, unveilTimeView2, buyTimeView2, codeView2;
	ImageView avatarView2, loadingView2;
	// 购买人tag
	TextView buyTagView;
	TextView lastTagView;
	// 往期获得
	TextView recordView;
	TextView cloudNumView;
	TextView allPriceView;
	Button buyButton;
	private String unusedTextC = "";
	private String unusedTextD = "";
	private int countdownTime;

	// 进度条
	ProgressBar progressBar;
	// 购买人次
	EditText goodsNumEdit;
	/**
	 * Filled from R.string.mark_money in onCreate and put in front of the total price text.
	 */
	String moneyMark = "";
	ImageDownloader imageDownloader = null;
	// 密度
	float density;
	// 购买人，已购 下layout
	private RelativeLayout itemLayout;
	// 购买人信息layout
	RelativeLayout avatarLayout2, avatarLayout;
	// 中奖者content layout 是否以开奖
	LinearLayout lastContentLayout, unclosedLayout, closeLayout;
	/**
	 * Two fixed decimals; the total is the share count itself, so buyCount 3 shows moneyMark +
	 * "3.00".
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");
	ListView codeListView;
	LinearLayout codeDetailLayout;
	TextView displayView;
	RelativeLayout countDetailLayout;// 计算详情
	RelativeLayout yungouLayout;
	ImageView winnerIconView;// 获奖ICON
	Date date;
	PullToRefreshScrollView pullRefreshView;// 刷新
	CodeListAdapter codeAdapter;
	TextView countView; // 总计
	LinearLayout lastCloudLayout;// 前一个期
	TextView unveilClockView;// 开始 开奖倒计时
	private RelativeLayout helpLayout;

	/**
	 * Both start as fresh Cloud objects rather than null, so the TextUtils.isEmpty id checks in
	 * onClick can run before any data has loaded.
	 */
	Cloud cloud = new Cloud();
	Cloud lastCloud = new Cloud();

	// 记录购买数量
	int buyCount = 1;

	// 商品ID
	private String goodId = "";
	/**
	 * 0 means no round number was passed in, and loadCloudInfo then leaves cloud_num out of the
	 * query.
	 */
	private int cloudNum = 0;

	/**
	 * cancelOrder sends nothing while this is empty.
	 */
	String externOrderId = ""; // 订单号


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_yungou_detail);

		// 设置title
		titleView = (TextView) findViewById(R.id.text_title);

		titleView.setText("云购详情");
		// 返回
		findViewById(R.id.btn_return).setOnClickListener(this);
		// 详情
		findViewById(R.id.rl_yungou_detail).setOnClickListener(this);
		// 购买按钮
		buyButton = (Button) findViewById(R.id.btn_buy);
		findViewById(R.id.btn_buy).setOnClickListener(this);
		// 计算详情
		findViewById(R.id.btn_count_detail).setOnClickListener(this);
		// 下载图片工具
		imageDownloader = new ImageDownloader(this);
		imageDownloader.setLoadType(0);
		// 设置默认加载图片
		imageDownloader.setLoadingResId(R.drawable.image_loading);
		// 设置错误显示图片
		imageDownloader.setErrorResId(R.drawable.icon_menu_account_n);
		imageDownloader.setMaxRetries(R.drawable.icon_menu_account_n);


		// 标题
		titleTextView = (TextView) findViewById(R.id.tv_yungou_title);
		imagesView = (ImageView) findViewById(R.id.images);
		itemLayout = (RelativeLayout) findViewById(R.id.hlistview_item);
		// 进度条
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		// 第二个购买人
		avatarLayout2 = (RelativeLayout) findViewById(R.id.rv_img2);
		avatarLayout2.setOnClickListener(this);
		avatarLayout = (RelativeLayout) findViewById(R.id.rv_img);
		avatarLayout.setOnClickListener(this);
		boughtView = (TextView) findViewById(R.id.tv_bought);
		maxView = (TextView) findViewById(R.id.tv_max);
		remainView = (TextView) findViewById(R.id.tv_remain);
		priceView = (TextView) findViewById(R.id.tv_price);
		endTimeView = (TextView) findViewById(R.id.tv_end_time);
		limitSharesView = (TextView) findViewById(R.id.tv_limit_shares);
		userNameView = (TextView) findViewById(R.id.tv_user_name);
		unveilTimeView = (TextView) findViewById(R.id.tv_unveil_time);
		buyTimeView = (TextView) findViewById(R.id.tv_buy_time);
		codeView = (TextView) findViewById(R.id.tv_code);
		avatarView1 = (ImageView) findViewById(R.id.chatlist_image_other);
		loadingView1 = (ImageView) findViewById(R.id.img_loading);
		buyTagView = (TextView) findViewById(R.id.tv_buy_tag);
		lastTagView = (TextView) findViewById(R.id.last_tag);
		lastContentLayout = (LinearLayout) findViewById(R.id.ll_last_content);
		unclosedLayout = (LinearLayout) findViewById(R.id.ll_unclose);
		closeLayout = (LinearLayout) findViewById(R.id.ll_close);
		userNameView2 = (TextView) findViewById(R.id.tv_user_name2);
		unveilTimeView2 = (TextView) findViewById(R.id.tv_unveil_time2);
		buyTimeView2 = (TextView) findViewById(R.id.tv_buy_time2);
		codeView2 = (TextView) findViewById(R.id.tv_code2);
		avatarView2 = (ImageView) findViewById(R.id.chatlist_image_other2);
		loadingView2 = (ImageView) findViewById(R.id.img_loading2);

		recordView = (TextView) findViewById(R.id.tv_yungou_record);
		cloudNumView = (TextView) findViewById(R.id.tv_cloud_num);
		cloudNumView.setOnClickListener(this);
		allPriceView = (TextView) findViewById(R.id.tv_all_price);
		findViewById(R.id.btn_remove).setOnClickListener(this);
		findViewById(R.id.btn_add).setOnClickListener(this);
		findViewById(R.id.rl_yungou_record).setOnClickListener(this);
		findViewById(R.id.rl_yungou_display).setOnClickListener(this);
		findViewById(R.id.iv_yungou_help).setOnClickListener(this);
		// 关闭了解云购
		findViewById(R.id.iv_close_yungou_help).setOnClickListener(this);
		// 到首页
		findViewById(R.id.iv_yungou_home).setOnClickListener(this);
		helpLayout = (RelativeLayout) findViewById(R.id.rl_yungou_help);
		// The help overlay shows while the "is_yungou_help" flag under "FieldUser" is true, which
		// is the default; closing the overlay stores false, so it stays hidden on later visits.
		if (((LuApplication) getApplication()).getBoolean("FieldUser", "is_yungou_help", true)) {
			helpLayout.setVisibility(View.VISIBLE);
		}

		/*************************************
		 * 购买数量
		 *************************************/
		goodsNumEdit = (EditText) findViewById(R.id.txt_goods_num);
		goodsNumEdit.addTextChangedListener(new AmountTextWatcher(
				ShoppingYunGouDetail.this));

		pullRefreshView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// Only pulling down from the top triggers a refresh.
		pullRefreshView.setMode(Mode.PULL_FROM_START);
		pullRefreshView.setOnRefreshListener(new PullRefreshListener(ShoppingYunGouDetail.this));
		unveilClockView = (TextView) findViewById(R.id.tv_unveil_clock);
		countDetailLayout = (RelativeLayout) findViewById(R.id.rl_count_detail);
		yungouLayout = (RelativeLayout) findViewById(R.id.rl_yungou);
		winnerIconView = (ImageView) findViewById(R.id.iv_winner_icon);
		lastCloudLayout = (LinearLayout) findViewById(R.id.ll_last_cloud);
		lastCloudLayout.setOnClickListener(this);
		countView = (TextView) findViewById(R.id.tv_count);
		codeListView = (ListView) findViewById(R.id.lv_code);
		codeListView.setOnTouchListener(new ScrollTouchListener(ShoppingYunGouDetail.this));
		codeDetailLayout = (LinearLayout) findViewById(R.id.ll_code_detail);
		displayView = (TextView) findViewById(R.id.tv_yungou_display);
		// The launching intent must carry extras with "id"; if getExtras() returns null, this line
		// throws.
		goodId = getIntent().getExtras().getString("id");
		// cloud_num is optional; without it cloudNum stays 0 and the server chooses the round.
		if (getIntent().getExtras().containsKey("cloud_num")) {
			cloudNum = getIntent().getExtras().getInt("cloud_num");
		}

		moneyMark = getString(R.string.mark_money);

		// 获取密度
		if (FieldSizeConfig.getInstance().dpi > 0) {
			// Scales against the 160 dpi baseline, so a dpi of 480 gives a density of 3.
			density = FieldSizeConfig.getInstance().dpi / 160;
		} else {
			density = FieldSizeConfig.getInstance().density;
		}
		showProgressDialog();
		loadCloudInfo();
	}

	// 加载商品详情
	public void loadCloudInfo() {
		RequestParams params = new RequestParams();
		// Parameters go in the query string, so params stays empty; for example, goodId "42" with
		// cloudNum 5 gives ".../mall/cloud_info?good_id=42&cloud_num=5".
		String url = ApiConfig.API_BASE_URL + "/mall/cloud_info" + "?good_id=" + goodId;
		if (cloudNum != 0) {
			url += "&cloud_num=" + cloudNum;
		}
		Log.d("test", url);
		// Uses the base class's mAbHttpUtil, while the order and cancel calls go through
		// HttpClient2.
		mAbHttpUtil.get(url, params, new DetailResponseCallback(ShoppingYunGouDetail.this));
	}

	public void createCloudOrder() {
		String url = ApiConfig.API_BASE_URL + "/mall/user_cloud_create";
		// A count of 0 only shows a toast, and no order request is sent.
		if (buyCount == 0) {
			showToast("输入不能为0");
		} else {
			RequestParams params = new RequestParams();
			params.put("good_id", cloud.id);
			// The count is sent as its decimal string, for example "3".
			params.put("buy_copies", String.valueOf(buyCount));

			HttpClient2.getInstance(this).post(url, params, new OrderPayCallback(ShoppingYunGouDetail.this));
		}
	}

	public void cancelOrder() {
		// Cancelling only makes sense once an order id exists, so nothing is posted without one.
		if (!TextUtils.isEmpty(externOrderId)) {
			String url = ApiConfig.API_BASE_URL + "/mall/order_cancel";
			RequestParams params = new RequestParams();
			params.put("extern_order_id", externOrderId);
			HttpClient2.getInstance(this).post(url, params, new DetailRefreshCallback(ShoppingYunGouDetail.this));

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 8888 with RESULT_OK is handled; any other result, including a
		// cancelled activity, leaves the order untouched.
		if (requestCode == 8888 && resultCode == RESULT_OK) {
			// data must be non-null and carry a "pay_result" string for the comparisons below.
			String resultTest = data.getExtras().getString("pay_result");
			if (resultTest.equals("success")) {
				// 支付成功
				showToast("支付成功");
				Intent intent = new Intent(ShoppingYunGouDetail.this, ShoppingYunGouMe.class);
				startActivity(intent);
				// Finishing keeps Back from returning to this screen after a successful payment.
				finish();
			} else {
				if (resultTest.equals("cancel")) {
					showToast("支付已取消");
				} else if (resultTest.equals("invalid")) {
					showToast("支付无效");
				} else if (resultTest.equals("fail")) {
					showToast("支付失败");
				}
				// Every non-success value, including ones without a toast, cancels the pending
				// order.
				cancelOrder();
			}
		}
	}

	Message message = new Message();

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.btn_return:

				finish();

				break;
			case R.id.btn_add:
				buyCount += 1;
				// With buyCount 4, this shows moneyMark + "4.00".
				allPriceView.setText(moneyMark + priceFormat.format(buyCount));
				// setText on the count field also fires AmountTextWatcher, because that listener
				// watches every text change.
				goodsNumEdit.setText(String.valueOf(buyCount));
				break;
			case R.id.tv_cloud_num:
				if (!TextUtils.isEmpty(cloud.id)) {
					intent = new Intent(ShoppingYunGouDetail.this, ShoppingYunGouChooseYun.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", cloud.id);
					bundle.putInt("cloud_num", cloud.cloud_num);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case R.id.rv_img2:
				if (v.getTag() != null && (v.getTag() instanceof User)) {
					User user = (User) v.getTag();
					intent = new Intent(ShoppingYunGouDetail.this, SetPersonCenter.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					startActivity(intent);
				}

				break;
			case R.id.btn_count_detail:
				if (!TextUtils.isEmpty(cloud.id)) {
					intent = new Intent(ShoppingYunGouDetail.this, ShoppingYunGouCalculatorDetail.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", cloud.id);
					bundle.putInt("cloud_num", cloud.cloud_num);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case R.id.btn_remove:
				// At 1 the count stays at 1, but the price and field are still rewritten.
				if (buyCount > 1) {
					buyCount -= 1;
				}
				allPriceView.setText(moneyMark + priceFormat.format(buyCount));
				goodsNumEdit.setText(String.valueOf(buyCount));
				break;
			case R.id.btn_buy:
				if (!TextUtils.isEmpty(cloud.id)) {
					createCloudOrder();
				}

				break;
			case R.id.rl_yungou_record:
				if (!TextUtils.isEmpty(cloud.id)) {
					intent = new Intent(ShoppingYunGouDetail.this, ShoppingYunGouRecord.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", cloud.id);
					bundle.putInt("cloud_num", cloud.cloud_num);
					intent.putExtras(bundle);
					startActivity(intent);
				}

				break;
			case R.id.rl_yungou_detail:
				if (!TextUtils.isEmpty(cloud.id)) {
					Goods goods = new Goods();
					goods.id = cloud.id;
					intent = new Intent(ShoppingYunGouDetail.this, ProductReviews.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("goods", goods);
					intent.putExtras(bundle);
					startActivity(intent);
				}

				break;
			case R.id.rl_yungou_display:
				if (!TextUtils.isEmpty(cloud.id)) {
					intent = new Intent(ShoppingYunGouDetail.this, ShoppingYunGouReport.class);
					Bundle bundle = new Bundle();
					bundle.putString("goods_id", cloud.id);
					intent.putExtras(bundle);
					startActivity(intent);
				}

				break;
			case R.id.ll_last_cloud:
				if (!TextUtils.isEmpty(lastCloud.id)) {
					// Opens another instance of this same activity, pointed at the previous
					// round's id and round number.
					intent = new Intent(ShoppingYunGouDetail.this, ShoppingYunGouDetail.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", lastCloud.id);
					bundle.putInt("cloud_num", lastCloud.cloud_num);
					intent.putExtras(bundle);
					startActivity(intent);
				}

				break;
			case R.id.rv_img:
				if (v.getTag() != null && (v.getTag() instanceof User)) {
					User user = (User) v.getTag();
					intent = new Intent(ShoppingYunGouDetail.this, SetPersonCenter.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case R.id.iv_yungou_help:
				intent = new Intent(ShoppingYunGouDetail.this, ShoppingYunGouHelp.class);
				startActivity(intent);
				break;
			case R.id.iv_close_yungou_help:
				helpLayout.setVisibility(View.GONE);
				((LuApplication) this.getApplication()).putBoolean("FieldUser", "is_yungou_help", false);
				break;
			case R.id.iv_yungou_home:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Built when the activity object is constructed, before onCreate runs.
	 */
	Runnable refreshTask = new CountdownRunnable2(ShoppingYunGouDetail.this);
	/**
	 * Pads to two digits, so 7 becomes "07".
	 */
	DecimalFormat twoDigitFormat = new DecimalFormat("00");

	Handler handler = new CountdownHandler3(ShoppingYunGouDetail.this);
}
