/*
 * Shows one product's detail page. It fetches the full product record by id, then fills a header
 * with price, score and sales, an image banner, an HTML detail WebView, and a preview of the first
 * review and the first experience topic, each requested two per page. A style dialog built from
 * the product's styles collects a style and a quantity. Confirming it either posts an add-to-cart
 * request and plays a cart animation, or opens order confirmation with a one-item cart. onClick
 * and the dialog share the chosen style, quantity and buy mode through fields, and a receiver for
 * chat connection broadcasts is registered in onStart and removed in onStop.
 */
package com.selrivio.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltetro.lib.c.KefuApi;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.adapter.TopicListAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.DateUtil;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.imageloader.ImageLoaderHelper;
import com.selrivio.model.Detail;
import com.selrivio.model.GoodComment;
import com.selrivio.model.Goods;
import com.selrivio.model.ShoppingCart;
import com.selrivio.model.image.Image;
import com.selrivio.model.topic.Topic;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.adapter.banner.ImageBanner;
import com.selrivio.view.YlActivity;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Each click in the page, the dialog and the style buttons goes through the single onClick below,
 * keyed on view id.
 */
public class ProductReviews extends YlActivity implements View.OnClickListener {
	private ImageView dialogImage;
	private ImageButton cartButton;
	private TextView marketPriceText;
	private TextView priceText;
	private TextView storageText;
	private TextView goodsNumText;
	private TextView goodsTypeText;// 商品类型
	private TextView chosenTypeText;// 已选择的商品类型
	private TextView maxDiscountText;
	/**
	 * Page size for the comment and topic requests; only the first item of each page is shown
	 * here.
	 */
	private final static int PAGE_LIMIT = 2;
	private List<Topic> topicBuffer = new ArrayList<>();// 晒单buffer
	private List<Topic> topicList = new ArrayList<Topic>();

	private List<GoodComment> commentBuffer = new ArrayList<>(); // 商品评价buffer
	private List<GoodComment> commentList = new ArrayList<GoodComment>(); // 商品评价

	private List<Detail> detailList = new ArrayList<Detail>();

	private TopicListAdapter galleryHelper;
	ImageBanner photoPopup;
	ImageButton playButton;
	/**
	 * Created outside the shown methods; onStop stops and releases it and nulls the field, so any
	 * later use must create a new player.
	 */
	MediaPlayer mediaPlayer;
	/**
	 * Reset to false in onStop together with the play button's background, so the button never
	 * shows a playing state after the activity stops.
	 */
	boolean isPlaying = false;

	/**
	 * Read from the intent extras in onCreate; every request URL and view binding below
	 * dereferences it, so the extra is required.
	 */
	Goods goods;

	private View dialogView;
	/**
	 * Stays null if bindGoodsHeader throws before its last steps, which is why the add-to-cart and
	 * buy-now clicks check it before show().
	 */
	private Dialog styleDialog;
	private Dialog cancelDialog;

	ImageView cartAnimIcon;
	private Animation cartAnimation;
	private Handler handler = new Handler();
	private boolean pending = false;
	private boolean autoLoad = true;
	private boolean refreshing = false;
	EditText editText;
	private LinearLayout styleContainer;
	/**
	 * 0 means the dialog's OK button adds to the cart, 1 means it goes straight to order
	 * confirmation.
	 */
	private int buyMode;
	/**
	 * Starts at 1; the remove button never lowers it below 1.
	 */
	private int quantity = 1;

	private DecimalFormat priceFormat = new DecimalFormat("0.00");

	SimpleDraweeView topicImage1;
	SimpleDraweeView topicImage2;
	SimpleDraweeView topicImage3;
	/**
	 * Holds one button per entry of goods.styles, in list order; each button's tag is its list
	 * position as a string.
	 */
	ArrayList<Button> styleButtons = new ArrayList<Button>();
	/**
	 * 99999 marks that no style is chosen and blocks the OK button with a toast. After a pick it
	 * holds that style's own style_index, not the button's list position.
	 */
	private int selectedStyleIndex = 99999;
	/**
	 * Chat workgroup id read from the app's "FieldConfig" store; used for online checks and for
	 * opening the chat.
	 */
	private String groupId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupId = ((LuApplication) getApplication()).getString("FieldConfig",
				"groupid");
		setContentView(R.layout.activity_product_reviews);
		// Logs into the chat service before any chat button or broadcast can use it.
		KefuApi.loginWithOpenUdid(ProductReviews.this);
		goods = (Goods) getIntent().getExtras().getSerializable("goods");
		findViewById(R.id.btn_return).setOnClickListener(this);
		cartButton = (ImageButton) findViewById(R.id.btn_cart);

		cartAnimIcon = (ImageView) findViewById(R.id.cart_anim_icon);
		cartAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
		// The listener gets the activity, so it can act on the cart icon once the animation ends.
		cartAnimation.setAnimationListener(new CartAnimationListener(this));

		findViewById(R.id.btn_cart).setOnClickListener(this);
		findViewById(R.id.ll_agent).setOnClickListener(this);
		// Only this request is sent from onCreate; the views that need the product data are bound
		// once the reply is handled by GoodsLoadHandler.
		loadGoodsInfo(false, true);
	}

	@Override
	public void onStart() {
		super.onStart();

		// The three chat broadcast actions; the matching unregister in onStop keeps registration
		// balanced across start/stop cycles.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zaltetro.lib.action.XMPP.CONNECTION_CHANGED");
		filter.addAction("com.zaltetro.lib.action.XMPP.MESSAGE_RECEIVED");
		filter.addAction("com.zaltetro.lib.action.XMPP.WORKGROUP_ONLINESTATUS");
		registerReceiver(connectionReceiver, filter);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Releasing the player on stop frees it while the page is hidden; playback must be started
		// again after returning.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (playButton != null) {
			playButton.setBackgroundResource(R.drawable.bg_btn_play_music);
			isPlaying = false;
		}
		unregisterReceiver(connectionReceiver);
	}

	/**
	 * Maps chat event codes: 3 asks whether the workgroup is online, 1, 2, 4, 5 and 6 are ignored,
	 * and any other code throws IllegalStateException.
	 */
	void handleChatEvent(int event) {
		switch (event) {
		case 1:
		case 2:
		case 4:
		case 5:
		case 6:
			break;
		case 3:
			KefuApi.checkOnline(groupId, this);
			break;
		default:
			throw new IllegalStateException();
		}
	}

	private void loadGoodsInfo(final boolean isFirst, final boolean clear) {
		// Builds "<base>/mall/good_info?id=<goods.id>"; the isFirst flag is not used in the
		// request.
		String url = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL)).append("/mall/good_info")
				.append("?id=").append(goods.id).toString();
		RequestParams params = new RequestParams();
		HttpClient2.getInstance(this).get(url, params, new GoodsLoadHandler(this, clear));
	}

	private void showPhotoPopup(View targetView, int length) {
		// Creates a new banner each call, replacing the field; the third argument is the image
		// count the banner is sized for.
		photoPopup = new ImageBanner(ProductReviews.this, 1.0f, length);
		photoPopup.initView(ProductReviews.this, targetView);
		photoPopup.setOnSingleTouchListener(new ReviewImageClickListener(this));
	}

	final void initGoodsViews() {
		findViewById(R.id.line_favor).setOnClickListener(this);
		// The argument is ignored; updateFavorIcon reads goods.is_favored itself.
		updateFavorIcon(goods.is_favored);

		findViewById(R.id.btn_buy_it_now).setOnClickListener(this);
		findViewById(R.id.btn_add_to_cart).setOnClickListener(this);
		LinearLayout header = (LinearLayout) findViewById(R.id.ll_head);
		bindGoodsHeader(header);
		playButton = (ImageButton) header.findViewById(R.id.btn_play);
		// Hides the play button when the product has no audio URL; otherwise a click listener
		// toggles playback.
		if (TextUtils.isEmpty(goods.audio.url)) {
			playButton.setVisibility(View.GONE);
		} else {
			playButton.setVisibility(View.VISIBLE);
			playButton.setOnClickListener(new PlayButtonClickListener(this));
		}

		// Shows at most four banner slots: 3 images give 3, 7 images give 4. showPhotoPopup must
		// run first because showImages uses the banner it creates.
		if (goods.images.size() < 5) {
			showPhotoPopup(header, goods.images.size());
		} else {
			showPhotoPopup(header, 4);
		}
		photoPopup.showImages(goods.images);

		WebView webView = (WebView) findViewById(R.id.web);
		// JavaScript is enabled and the WebView loads goods.details_html as a URL, with page
		// navigation handled by DetailWebViewClient.
		WebSettings settings = webView.getSettings();
		// 设置支持js
		settings.setJavaScriptEnabled(true);
		// 设置webview加载页面
		webView.setWebViewClient(new DetailWebViewClient(this));
		// 让webview获取焦点
		webView.requestFocus();
		// 加载页面
		webView.loadUrl(goods.details_html);

		// Both previews start from offset 0 with clear set, so each request gets the first page.
		loadComments(0, true);
		loadTopics(0, true);
	}

	private void loadTopics(final int offset, final boolean clear) {
		// Query is good_id=<id>&limit=2&skip=<offset>; the reply goes to ReviewsSecondCallback.
		String url = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL))
				.append("/mall/good_topics").append("?good_id")
				.append("=").append(goods.id).append("&limit").append("=")
				.append(PAGE_LIMIT).append("&skip").append("=").append(offset)
				.toString();
		RequestParams params = new RequestParams();
		HttpClient2.getInstance(this).get(url, params,
				new ReviewsSecondCallback(this, clear));
	}

	/**
	 * Same query shape as loadTopics but against good_comments, with the reply going to
	 * ReviewsFirstCallback.
	 */
	private void loadComments(int offset, final boolean clear) {
		String url = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL))
				.append("/mall/good_comments").append("?good_id").append("=")
				.append(goods.id).append("&limit").append("=")
				.append(PAGE_LIMIT).append("&skip").append("=").append(offset)
				.toString();
		RequestParams params = new RequestParams();

		HttpClient2.getInstance(this).get(url, params,
				new ReviewsFirstCallback(this, clear));
	}

	/**
	 * Fills the header and builds the style dialog. Everything is inside one try block, so any
	 * exception skips every later step, such as the dialog setup at the end.
	 */
	private void bindGoodsHeader(View header) {
		try {
			// Throws if intro is null, which the catch below turns into skipping the rest of the
			// header and the dialog.
			if (!goods.intro.equals("")) {
				TextView tvBrower = (TextView) header
						.findViewById(R.id.goods_characteristics);
				tvBrower.setVisibility(View.VISIBLE);
				tvBrower.setText(goods.intro);
			}
			((TextView) header.findViewById(R.id.text_title)).setText(goods.name);
			marketPriceText = ((TextView) header
					.findViewById(R.id.tv_market_price));
			marketPriceText.setText(getString(R.string.mark_money)
					+ priceFormat.format(goods.market_price));
			marketPriceText.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

			TextView priceView = (TextView) header
					.findViewById(R.id.text_price);
			// Only platform "2" products show a price from their styles; others show goods.price
			// as is, without the "0.00" format.
			if (goods.platform.equals("2")) {

				// Seeds min, max and the largest discount from style 0, so an empty styles list
				// throws here and ends the method.
				float min = goods.styles.get(0).price;
				float max = goods.styles.get(0).price;
				float max_discount = goods.styles.get(0).max_discount;
				for (int i = 0; i < goods.styles.size(); i++) {
					if (min > goods.styles.get(i).price) {
						min = goods.styles.get(i).price;
					}
					if (max < goods.styles.get(i).price) {
						max = goods.styles.get(i).price;
					}
					if (max_discount < goods.styles.get(i).max_discount) {
						max_discount = goods.styles.get(i).max_discount;
					}
				}
				// The discount line appears only when some style has a non-zero max_discount,
				// using the largest one found.
				if (max_discount != 0.0f) {
					TextView tvDiscountPrice = (TextView) header
							.findViewById(R.id.text_max_discount);
					tvDiscountPrice.setVisibility(View.VISIBLE);
					tvDiscountPrice.setText("最高可抵用" + max_discount + "元");
				}
				// One price when all styles cost the same, otherwise a range, e.g. 9.9 and 19.9 →
				// "9.90-19.90" after the mark_money prefix; the "0.00" pattern prints values under
				// 1 with a leading zero, e.g. 0.5 → "0.50".
				if (min == max) {
					priceView.setText(getString(R.string.mark_money)
							+ priceFormat.format(min));
				} else {
					priceView.setText(getString(R.string.mark_money)
							+ priceFormat.format(min) + "-"
							+ priceFormat.format(max));
				}
			} else {
				priceView.setText(getString(R.string.mark_money) + goods.price);
			}

			// The package icon shows only when deliver_price is exactly the string "0".
			if (goods.deliver_price.equals("0")) {
				header.findViewById(R.id.icon_package).setVisibility(
						View.VISIBLE);
			}
			((TextView) header.findViewById(R.id.text_sall_volume)).setText("月销量"
					+ goods.month_sales);

			final TextView textScore = ((TextView) header
					.findViewById(R.id.score));
			ImageView imgScore = ((ImageView) header
					.findViewById(R.id.img_score));
			TextView numReview = (TextView) header
					.findViewById(R.id.text_review_count);
			// A 0 average hides both the score text and the stars and shows the "no score" label
			// instead of a review count.
			if (goods.stat.avg_score == 0) {
				textScore.setVisibility(View.INVISIBLE);
				imgScore.setVisibility(View.INVISIBLE);
				numReview.setText(R.string.score_null);
			} else {
				textScore.setText(goods.stat.avg_score == 0 ? "0"
						: goods.stat.avg_score + "");
				setScoreStars(imgScore, goods.stat.avg_score);
				numReview.setText(goods.stat.score_count
						+ getString(R.string.label_num_rev));
			}

			dialogView = LayoutInflater.from(this).inflate(
					R.layout.dialog_choose_type, null);
			styleContainer = (LinearLayout) dialogView
					.findViewById(R.id.style_detail);
			dialogImage = (ImageView) dialogView
					.findViewById(R.id.img_goods_dialog);

			goodsNumText = (TextView) dialogView.findViewById(R.id.txt_goods_num);
			priceText = (TextView) dialogView.findViewById(R.id.goods_price);
			// Runs on every platform, so goods.styles must have at least one entry; the dialog
			// opens with style 0's price and stock until a style is picked.
			priceText.setText(getString(R.string.mark_money)
					+ priceFormat.format(goods.styles.get(0).price));
			storageText = (TextView) dialogView
					.findViewById(R.id.goods_storage_num);
			maxDiscountText = (TextView) dialogView
					.findViewById(R.id.text_max_discount);

			storageText.setText("库存 " + goods.styles.get(0).num + "件");
			goodsTypeText = (TextView) dialogView.findViewById(R.id.goods_type);
			chosenTypeText = (TextView) dialogView
					.findViewById(R.id.goods_type_choosed);
			goodsTypeText.setText("请选择");

			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// lp1 is shared by every row container, so all rows get the same full width and
			// 12-pixel side margins.
			lp1.setMargins(12, 0, 12, 0);
			ArrayList<Button> buttonArrayList = new ArrayList<Button>();
			int len_count = 0;
			// Lays out one button per style in horizontal rows. A name of up to 4 characters
			// weighs 1, up to 8 weighs 2, longer weighs 3, and a row closes once its weights reach
			// 3. For example "Red", "Blue", "Gold" fill one row at 1+1+1, while "Silver" (2)
			// followed by "Red" (1) fill the next.
			for (int i = 0; i < goods.styles.size(); i++) {
				String color = goods.styles.get(i).name;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				int size = color.length();
				if (size <= 4) {
					lp.weight = 1;
					len_count = len_count + 1;
				} else if (size <= 8) {
					lp.weight = 2;
					len_count = len_count + 2;
				} else {
					lp.weight = 3;
					len_count = len_count + 3;
				}
				// Width 0 with a weight makes buttons in a row split its width in proportion to
				// their weights.
				lp.width = 0;

				lp.setMargins(10, 10, 10, 10);
				Button button = (Button) LayoutInflater.from(this).inflate(
						R.layout.item_button, null);
				button.setText(color);
				button.setOnClickListener(this);
				button.setTag(String.valueOf(i));
				button.setLayoutParams(lp);
				buttonArrayList.add(button);

				styleButtons.add(button);

				// Closes the current row; a single long name (weight 3) closes a row by itself.
				if (len_count >= 3) {
					LinearLayout linearLayout = new LinearLayout(this);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					linearLayout.setLayoutParams(lp1);
					for (Button bt : buttonArrayList) {
						linearLayout.addView(bt);
					}
					styleContainer.addView(linearLayout);
					buttonArrayList.clear();
					len_count = 0;
				}
			}
			// Flushes the last, partly filled row, e.g. a lone "Silver" with weight 2.
			if (!buttonArrayList.isEmpty()) {
				LinearLayout linearLayout = new LinearLayout(this);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setLayoutParams(lp1);
				for (Button bt : buttonArrayList) {
					linearLayout.addView(bt);
				}
				styleContainer.addView(linearLayout);
				buttonArrayList.clear();
			}

			dialogView.findViewById(R.id.btn_remove).setOnClickListener(this);
			dialogView.findViewById(R.id.btn_add).setOnClickListener(this);
			dialogView.findViewById(R.id.dialog_buy_close).setOnClickListener(
					this);
			dialogView.findViewById(R.id.dialog_btn_ok).setOnClickListener(
					this);

			// The dialog image starts from the product's first image, so goods.images must not be
			// empty here.
			ImageLoaderHelper.displayImage(goods.images.get(0).url,
					dialogImage, LuApplication.getBackgroundColor());
			goodsNumText.setText(String.valueOf(quantity));

			// The dialog's window is set to the configured screen width and full height after its
			// content is set.
			styleDialog = new Dialog(this, R.style.dialog_77000000);
			styleDialog.setContentView(dialogView);
			Window window1 = styleDialog.getWindow();
			WindowManager.LayoutParams params = window1.getAttributes();
			params.width = FieldSizeConfig.getInstance().width;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			window1.setAttributes(params);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	private void setScoreStars(ImageView imgScore, float score_text) {
		// Maps a score to one of ten half-star images: 4.5 gives 45/5 = 9 and image index 8
		// (small4_5), 3.7 gives 37/5 = 7 and index 6 (small3_5). Scores under 0.5 are raised to 1,
		// giving small0_5, and 5.0 gives index 9.
		int sscore = (int) (score_text * 10) / 5;
		if (sscore < 1) {
			sscore = 1;
		}
		int star[] = { R.drawable.small0_5, R.drawable.small1_0,
				R.drawable.small1_5, R.drawable.small2_0, R.drawable.small2_5,
				R.drawable.small3_0, R.drawable.small3_5, R.drawable.small4_0,
				R.drawable.small4_5, R.drawable.small5_0, };
		imgScore.setImageResource(star[sscore - 1]);
	}

	void showComments(String responseStr, boolean isFirstTime) {
		try {
			Gson gson = new Gson();
			// The type token gives Gson the list's element type, so "comments" parses into
			// GoodComment objects.
			Type type = new ReviewListTypeToken(this).getType();
			commentList = gson.fromJson(new JSONObject(responseStr).getString(
					"comments"), type);
			// The total count is read as a string and shown in the section title.
			String size = new JSONObject(responseStr).getString("total");
			// An empty page hides the whole comment section; otherwise only the first comment is
			// shown.
			if (commentList.isEmpty()) {
				findViewById(R.id.ll_goods_comments).setVisibility(View.GONE);
			} else {
				findViewById(R.id.ll_goods_comments).setVisibility(
						View.VISIBLE);

				((TextView) findViewById(R.id.tv_tag_comments))// 设置tag文字
						.setText("宝贝评价（" + size + "）");
				ImageView imageViewHead = (ImageView) findViewById(R.id.img_header);
				TextView tvName = (TextView) findViewById(R.id.tuname);
				ImageView imgScore = (ImageView) findViewById(R.id.img_scores);
				TextView tvTime = (TextView) findViewById(R.id.text_time);
				TextView tvContent = (TextView) findViewById(R.id.content_report);

				findViewById(R.id.tv_more_comments).setOnClickListener(this);

				GoodComment commentAry = commentList.get(0);
				ImageLoaderHelper.displayRounded(commentAry.publisher.avatar.url,
						imageViewHead, R.drawable.icon_menu_account_n, 360);
				// Shows the nickname and falls back to the username when the nickname is empty.
				tvName.setText(commentAry.publisher.nick.length() < 1 ? commentAry.publisher.username
						: commentAry.publisher.nick);
				// Stars are hidden for scores under 0.5, the lowest that setScoreStars draws a
				// distinct image for.
				if (commentAry.score < 0.5f) {
					imgScore.setVisibility(View.GONE);
				} else {
					imgScore.setVisibility(View.VISIBLE);
					setScoreStars(imgScore, commentAry.score);
				}

				tvTime.setText(DateUtil.timeAgo(commentAry.create_time));
				tvContent.setText(commentAry.content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void showTopics(String responseStr, boolean isFirstTime) {
		try {
			Gson gson = new Gson();
			Type type = new TopicListTypeToken3(this).getType();
			// Parses the "topics" array with its own type token; the section is shown only when
			// the list is non-empty.
			topicList = gson.fromJson(new JSONObject(responseStr).getString(
					"topics"), type);
			String size = new JSONObject(responseStr).getString("total");
			if (!topicList.isEmpty()) {
				findViewById(R.id.ll_goods_report)
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_tag_report))// 设置tag文字
						.setText("真实体验（" + size + "）");
				findViewById(R.id.tv_more_report).setOnClickListener(this);
				TextView tvTitle = (TextView) findViewById(R.id.title);
				TextView tvContent = (TextView) findViewById(R.id.content);
				topicImage1 = (SimpleDraweeView) findViewById(R.id.image1);
				topicImage2 = (SimpleDraweeView) findViewById(R.id.image2);
				topicImage3 = (SimpleDraweeView) findViewById(R.id.image3);
				TextView user = (TextView) findViewById(R.id.text_user_name);
				TextView praise = (TextView) findViewById(R.id.text_praise);
				TextView numMsg = (TextView) findViewById(R.id.text_msg_num);
				TextView numViews = (TextView) findViewById(R.id.text_views_num);
				TextView tvTime = (TextView) findViewById(R.id.text_time);

				Topic topic = topicList.get(0);

				// Tapping the preview opens the first topic through TopicClickListener.
				findViewById(R.id.lv_parent)
						.setOnClickListener(new TopicClickListener(this, topic));

				tvTitle.setText(topic.title);
				tvContent.setText(topic.content);
				numViews.setText(String.valueOf(topic.stat.view_count));

				user.setText(topic.creator.nick.length() > 0 ? topic.creator.nick
						: topic.creator.username);
				tvTime.setText(DateUtil.timeAgo(topic.latest_post_time));

				// The message count is comments plus posts, e.g. 3 comments and 2 posts show "5".
				numMsg.setText(String.valueOf(topic.stat.comment_count
						+ topic.stat.post_count));
				praise.setText(String.valueOf(topic.stat.like_count));

				final View layout = findViewById(R.id.ll_image);

				List<Image> images = topic.images;
				int len = images.size();

				// Loads up to three thumbnails; the break after index 2 stops the loop before
				// image slots run out.
				for (int j = 0, len2 = len; j < len2; j++) {
					String imgUrl = images.get(j).url;
					SimpleDraweeView image = null;
					switch (j) {
					case 0:
						image = topicImage1;
						break;
					case 1:
						image = topicImage2;
						break;
					case 2:
						image = topicImage3;
						break;
					default:
						break;
					}

					image.setImageURI(Uri.parse(imgUrl));

					// only three thumbnails are shown
					if (j >= 2)
						break;
				}
				// Visibility follows the image count: 0 hides the image row, 1 and 2 show that
				// many slots, and 3 or more show all three.
				switch (len) {
				case 0:
					topicImage1.setVisibility(View.GONE);
					topicImage2.setVisibility(View.GONE);
					topicImage3.setVisibility(View.GONE);
					layout.setVisibility(View.GONE);
					break;
				case 1:
					topicImage1.setVisibility(View.VISIBLE);
					topicImage2.setVisibility(View.GONE);
					topicImage3.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
					break;
				case 2:
					topicImage1.setVisibility(View.VISIBLE);
					topicImage2.setVisibility(View.VISIBLE);
					topicImage3.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
					break;
				default:
					topicImage1.setVisibility(View.VISIBLE);
					topicImage2.setVisibility(View.VISIBLE);
					topicImage3.setVisibility(View.VISIBLE);
					layout.setVisibility(View.VISIBLE);
					break;
				}
			} else {
				findViewById(R.id.ll_goods_report).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateFavorIcon(boolean isFirstTime) {
		ImageView imgFavor = (ImageView) findViewById(R.id.img_favor);

		// A favored product always shows the same icon; otherwise the icon follows night or day
		// mode.
		if (goods.is_favored) {
			imgFavor.setImageResource(R.drawable.collection_true);
		} else {
			imgFavor.setImageResource(LuApplication.isNightMode() ? R.drawable.collection_night
					: R.drawable.collection_day);
		}
	}

	public void toggleFavor() {
		// The endpoint follows the current state: unfavor_goods when favored, favor_good when not.
		String actionUrl = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL))
				.append(goods.is_favored ? "/mall/unfavor_goods"
						: "/mall/favor_good").toString();

		RequestParams params = new RequestParams();
		// The parameter name differs by endpoint: good_ids when unfavoring, good_id when favoring.
		params.put(goods.is_favored ? "good_ids" : "good_id", goods.id);

		HttpClient2.getInstance(this).post(actionUrl, params,
				new FavorToggleHandler(this));
	}

	public void addToCart() {
		RequestParams params = new RequestParams();
		String url = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL)).append(
				"/mall/shoppingcart_add_good").toString();
		params.put("good_id", goods.id);
		// Sends the quantity and the chosen style's style_index; onClick calls this only after a
		// style has been picked.
		params.put("num", String.valueOf(quantity));
		params.put("style_index", String.valueOf(selectedStyleIndex));
		HttpClient2.getInstance(this).post(url, params,
				new AddToCartHandler(this));
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		Intent intent;

		int viewId = view.getId();
		LuApplication luApp = (LuApplication) getApplication();
		switch (viewId) {
		case R.id.btn_return:
			this.finish();
			break;

		case R.id.btn_add:
			// No upper limit is applied here; the new count is shown in the dialog right away.
			quantity++;
			goodsNumText.setText(String.valueOf(quantity));
			break;
		case R.id.btn_cart:
			startActivity(new Intent(this, ShoppingCartActivity.class));

			break;

		case R.id.tv_more_comments:
			intent = new Intent(this, ShoppingMallComments.class);

			Bundle bundle = new Bundle();
			bundle.putString("goods_id", goods.id);
			intent.putExtras(bundle);

			startActivity(intent);

			break;

		case R.id.tv_more_report:
			Intent intent2 = new Intent(this, ShoppingMallReport.class);

			Bundle bundle2 = new Bundle();
			bundle2.putString("goods_id", goods.id);
			intent2.putExtras(bundle2);

			startActivity(intent2);
			break;
		case R.id.ll_agent:
			// Opens the chat with the workgroup and a preset message built from the product name
			// and hscode between two string resources.
			KefuApi.openChatActivity(this, groupId, "客服小秘书",
					getString(R.string.text_alert_msg_4) + goods.name
							+ getString(R.string.text_alert_msg_5)
							+ goods.hscode, false, 5, null, null, true,
					new ChatConnectionListener(this));
			// Sets the chat nickname from the current user, falling back to the username when the
			// nickname is empty.
			KefuApi.setUserTagNickname((LuApplication.currentUser.nick.equals(
					"") ? LuApplication.currentUser.username
					: LuApplication.currentUser.nick), this);
			break;
		case R.id.line_favor:
			toggleFavor();
			break;

		case R.id.btn_add_to_cart:// 加入购物车
			// Both footer buttons open the same dialog; buyMode records which one was used so the
			// OK button knows what to do.
			buyMode = 0;
			if (styleDialog != null) {
				styleDialog.show();
			}
			break;

		case R.id.btn_buy_it_now:// 立即购买
			buyMode = 1;
			if (styleDialog != null) {
				styleDialog.show();
			}
			break;

		case R.id.btn_remove:
			if (quantity > 1) {
				quantity -= 1;
			}
			goodsNumText.setText(String.valueOf(quantity));
			break;

		case R.id.dialog_buy_close:
			styleDialog.dismiss();
			break;

		case R.id.dialog_btn_ok:
			if (buyMode == 0) {
				// Both modes require a picked style, checked against the 99999 marker.
				if (selectedStyleIndex == 99999) {
					Toast.makeText(ProductReviews.this, "请选择款式",
							Toast.LENGTH_LONG).show();
				} else {
					addToCart();
					// The cart icon is shown and animated as the request is sent, without waiting
					// for the reply.
					cartAnimIcon.setVisibility(View.VISIBLE);
					cartAnimIcon.startAnimation(cartAnimation);

					styleDialog.dismiss();
				}
			} else {
				if (selectedStyleIndex == 99999) {
					Toast.makeText(ProductReviews.this, "请选择款式",
							Toast.LENGTH_LONG).show();
				} else {
					styleDialog.dismiss();

					// Buying now builds a one-item cart in memory from the product, quantity and
					// chosen style, without going through the server cart.
					ShoppingCart shopping = new ShoppingCart();
					shopping.good = goods;
					shopping.good_id = goods.id;
					shopping.num = quantity;
					shopping.style_index = selectedStyleIndex;

					List<ShoppingCart> list = new ArrayList<ShoppingCart>();
					list.add(shopping);

					intent = new Intent(this, ActivityOrderConfirm.class);

					Bundle bundleStart = new Bundle();
					// isFromCart false tells the order screen that the items did not come from the
					// saved cart.
					bundleStart.putSerializable("shoppingcart", (Serializable) list);
					bundleStart.putBoolean("isFromCart", false);

					intent.putExtras(bundleStart);

					startActivity(intent);
				}
			}
			break;

		case R.id.btn_cancels:
			cancelDialog.dismiss();
			cancelDialog = null;
			break;

		// Style buttons share the id item_btn, so the tag (list position) tells which style was
		// tapped.
		case R.id.item_btn:
			String tag = (String) view.getTag();
			// Selects only the tapped button and clears every other, keeping one style selected at
			// a time.
			for (int i = 0; i < styleButtons.size(); i++) {
				if (i == Integer.parseInt(tag)) {
					styleButtons.get(i).setSelected(true);
				} else {
					styleButtons.get(i).setSelected(false);
				}
			}
			// Stores the style's own style_index for the server, while the list position is used
			// to read the style's price, stock, name and discount.
			selectedStyleIndex = goods.styles.get(Integer.parseInt(tag)).style_index;
			priceText.setText(getString(R.string.mark_money)
					+ priceFormat.format(goods.styles.get(Integer.parseInt(tag)).price));
			storageText.setText("库存 "
					+ goods.styles.get(Integer.parseInt(tag)).num + "件");
			goodsTypeText.setText("已选   ");
			chosenTypeText.setText(goods.styles.get(Integer.parseInt(tag)).name);
			// The discount line appears only for a style with a non-zero max_discount, and is
			// hidden again when a style without one is picked.
			if (!(goods.styles.get(Integer.parseInt(tag)).max_discount == 0.0)) {
				maxDiscountText.setVisibility(View.VISIBLE);
				maxDiscountText.setText("可抵用"
						+ goods.styles.get(Integer.parseInt(tag)).max_discount
						+ "元");
			} else {
				maxDiscountText.setVisibility(View.GONE);
			}

			// Switches the dialog image to the style's first image, so each style needs at least
			// one image.
			ImageLoaderHelper
					.displayImage(
							goods.styles.get(Integer.parseInt(tag)).images.get(0).url,
							dialogImage, LuApplication.getBackgroundColor());
			break;
		default:
			break;
		}
	}

	/* ************* KeFu ************* */

	private BroadcastReceiver connectionReceiver = new XmppStateBroadcastReceiver(
			this);

}
