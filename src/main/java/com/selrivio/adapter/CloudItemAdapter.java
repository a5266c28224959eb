/*
 * Binds each UserCloud in the supplied list to a freshly inflated row and picks the row's look
 * from the nested Cloud's status. Status 1 shows progress, a quantity box and an add button;
 * status 2 shows progress only; status 3 hides progress and shows the winner, the announce time
 * and an action button. The row, add button, action button and winner name all send clicks to the
 * Context, which must implement View.OnClickListener. Each view's tag carries the Cloud, the
 * winner user or the cloud id for that handler. The quantity box feeds AddCountWatcher, which
 * writes into the same Cloud and reads this adapter's addButton field.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.Cloud;
import com.selrivio.model.UserCloud;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Lists the user's cloud purchases with their progress or result.
 */
public class CloudItemAdapter extends BaseAdapter  {

	/**
	 * These view fields are reassigned on every getView call, so after a layout pass they hold the
	 * views of the last row bound, not of any particular row.
	 */
	public LinearLayout closeLayout;
	public LinearLayout allLayout;
	public TextView totalText;
	public TextView buyTimeText;
	public TextView userNameText;
	public TextView stateText;
	public TextView infoText;
	public TextView titleOneText;
	public TextView titleTwoText;
	public ImageView imageView;
	public RelativeLayout itemLayout;
	public Button actionButton;
	public Button addButton;
	public TextView buyCountText;
	public EditText buyNumEdit;
	TextView boughtText;
	TextView maxText;
	TextView remainText;
	ProgressBar progressBar;
	LayoutInflater inflater;

	private Context context;
	private List<UserCloud> cloudList;
	private ImageDownloader imageLoader = null;
	private DecimalFormat moneyFormat = new DecimalFormat(".00");
	private DecimalFormat numberFormat = new DecimalFormat("00");
	/**
	 * Currency mark loaded from a string resource in the constructor.
	 */
	public String moneyMark = "";
	private int imageSize;
	/**
	 * Read once from the FieldUser preferences, so a change shows only in an adapter built
	 * afterwards.
	 */
	private boolean nightMode;
	private float density;

	public CloudItemAdapter(Context context, List<UserCloud> beans) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.cloudList = beans;

		imageLoader = new ImageDownloader(context);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.bg_user_no_squre_116);
		imageLoader.setMaxRetries(R.drawable.bg_user_no_squre_116);
		imageSize = context.getResources().getDimensionPixelOffset(
				R.dimen.img_group_header_normal);

		nightMode = this.context.getSharedPreferences("FieldUser",
				Context.MODE_PRIVATE).getBoolean(
				"night_mode", false);
		// A positive configured dpi is scaled against 160, so dpi 320 gives density 2; otherwise
		// the config's own density is used.
		if (FieldSizeConfig.getInstance().dpi > 0) {
			density = FieldSizeConfig.getInstance().dpi / 160;
		} else {
			density = FieldSizeConfig.getInstance().density;
		}
		moneyMark = this.context.getString(R.string.mark_money);
	}

	/**
	 * Reports stable ids; getItemId derives them from each UserCloud's hashCode.
	 */
	public boolean hasStableIds() {
		return true;
	};

	public long getItemId(int position) {
		return getItem(position).hashCode();
	};

	public Object getItem(int position) {
		return cloudList.get(position);
	};

	public int getCount() {
		return cloudList.size();
	};

	/**
	 * Inflates a new row on every call and ignores convertView, so views start from the layout
	 * defaults and each status branch changes only what it needs.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.item_shopping_yun_gou_me, parent, false);
		titleOneText = (TextView) convertView.findViewById(R.id.tv_yungou_title1);
		titleTwoText = (TextView) convertView.findViewById(R.id.tv_yungou_title2);
		imageView = (ImageView) convertView.findViewById(R.id.images);
		itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
		stateText = (TextView) convertView.findViewById(R.id.tv_yungou_state);
		
		closeLayout = (LinearLayout) convertView.findViewById(R.id.ll_close);
		totalText = (TextView) convertView.findViewById(R.id.tv_total);
		buyTimeText = (TextView) convertView.findViewById(R.id.tv_buy_time);
		userNameText = (TextView) convertView.findViewById(R.id.tv_user_name);
		// The Context must implement View.OnClickListener, otherwise this cast throws
		// ClassCastException.
		userNameText.setOnClickListener((OnClickListener) context);
	
		allLayout = (LinearLayout) convertView.findViewById(R.id.ll_all);
		progressBar = (ProgressBar) convertView.findViewById(R.id.progress_horizontal);
		boughtText = (TextView) convertView.findViewById(R.id.tv_bought);
		maxText = (TextView) convertView.findViewById(R.id.tv_max);
		remainText = (TextView) convertView.findViewById(R.id.tv_remain);
		actionButton = (Button) convertView.findViewById(R.id.btn_action);
		addButton = (Button) convertView.findViewById(R.id.btn_action_add);
		buyCountText = (TextView) convertView.findViewById(R.id.tv_buy_count);
		buyNumEdit = (EditText) convertView.findViewById(R.id.edit_buy_num);

		if (!cloudList.isEmpty()) {
			UserCloud bean = cloudList.get(position);
			Cloud cloud = bean.cloud;
			// The thumbnail is requested at 115 dp converted to pixels and rounded: with density
			// 2, (int)(230 + 0.5) = 230.
			imageLoader.displaySimple(imageView,
					cloud.image.url, (int) (115 * density + 0.5f),
					(int) (115 * density + 0.5f), 0);
			itemLayout.setOnClickListener((OnClickListener) context);
			itemLayout.setTag(cloud);
			
			// Status 1 shows the progress panel with bought, total and remaining counts, plus the
			// quantity box and the add button.
			if (cloud.status == 1) {// 进行中
				allLayout.setVisibility(View.VISIBLE);
				closeLayout.setVisibility(View.GONE);
				titleOneText.setText("【第" + cloud.cloud_num + "云】" + cloud.name);
				stateText.setText("进行中...");

				// The bought count is max_copies minus book_remain_copies: with 100 and 30 the
				// text reads 70 and the bar shows 70 of 100.
				boughtText.setText(String.valueOf(cloud.max_copies
						- cloud.book_remain_copies));
				maxText.setText(String.valueOf(cloud.max_copies));
				remainText.setText(String.valueOf(cloud.book_remain_copies));
				progressBar.setMax(cloud.max_copies);
				progressBar.setProgress(cloud.max_copies
						- cloud.book_remain_copies);

				addButton.setVisibility(View.VISIBLE);
				addButton.setText("追加");
				// The label is a three-character prefix, then the total_copies string, then a
				// one-character suffix, and the spans follow that layout. For total_copies "12"
				// they cover [0,3), [3,5) and [5,6), so only the number gets the accent colour.
				SpannableString contentBoughtStrings = new SpannableString("已购买"
						+ cloudList.get(position).total_copies + "份");
				int remainBoughtLength = cloudList.get(position).total_copies
						.length();

				// Night mode uses darker grey with blue; day mode uses lighter grey with orange.
				if (nightMode) {
					contentBoughtStrings.setSpan(new ForegroundColorSpan(
							Color.parseColor("#666666")), 0, 3,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					contentBoughtStrings.setSpan(new ForegroundColorSpan(
							Color.parseColor("#0092ff")), 3,
							remainBoughtLength + 3,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					contentBoughtStrings.setSpan(new ForegroundColorSpan(
							Color.parseColor("#666666")),
							remainBoughtLength + 3, remainBoughtLength + 4,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					contentBoughtStrings.setSpan(new ForegroundColorSpan(
							Color.parseColor("#aaaaaa")), 0, 3,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					contentBoughtStrings.setSpan(new ForegroundColorSpan(
							Color.parseColor("#ff5800")), 3,
							remainBoughtLength + 3,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					contentBoughtStrings.setSpan(new ForegroundColorSpan(
							Color.parseColor("#aaaaaa")),
							remainBoughtLength + 3, remainBoughtLength + 4,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				buyCountText.setVisibility(View.VISIBLE);
				buyCountText.setText(contentBoughtStrings);

				buyNumEdit.setVisibility(View.VISIBLE);
				// The add button's tag is the same Cloud that the watcher below writes add_count
				// into.
				addButton.setTag(cloud);
				// The text is set before the watcher is attached, so showing the current add_count
				// does not fire afterTextChanged; because the row is freshly inflated, each
				// EditText gets a single watcher.
				buyNumEdit.setText(String.valueOf(cloud.add_count));
				buyNumEdit.addTextChangedListener(new AddCountWatcher(this, cloud));
				addButton.setOnClickListener((OnClickListener) context);

			} else if (cloud.status == 2) {
				allLayout.setVisibility(View.VISIBLE);
				closeLayout.setVisibility(View.GONE);
				titleOneText.setText("【第" + cloud.cloud_num + "云】" + cloud.name);
				stateText.setText("计算中...");
				addButton.setVisibility(View.GONE);

				boughtText.setText(String.valueOf(cloud.max_copies
						- cloud.book_remain_copies));
				maxText.setText(String.valueOf(cloud.max_copies));
				remainText.setText(String.valueOf(cloud.book_remain_copies));
				progressBar.setMax(cloud.max_copies);
				progressBar.setProgress(cloud.max_copies
						- cloud.book_remain_copies);
				SpannableString contentBoughtStrings = new SpannableString("已购买"
						+ cloudList.get(position).total_copies + "份");
				int remainBoughtLength = cloudList.get(position).total_copies
						.length();
				if (nightMode) {
					contentBoughtStrings.setSpan(new ForegroundColorSpan(
							Color.parseColor("#666666")), 0, 3,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					contentBoughtStrings.setSpan(new ForegroundColorSpan(
							Color.parseColor("#0092ff")), 3,
							remainBoughtLength + 3,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					contentBoughtStrings.setSpan(new ForegroundColorSpan(
							Color.parseColor("#666666")),
							remainBoughtLength + 3, remainBoughtLength + 4,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					contentBoughtStrings.setSpan(new ForegroundColorSpan(
							Color.parseColor("#aaaaaa")), 0, 3,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					contentBoughtStrings.setSpan(new ForegroundColorSpan(
							Color.parseColor("#ff5800")), 3,
							remainBoughtLength + 3,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					contentBoughtStrings.setSpan(new ForegroundColorSpan(
							Color.parseColor("#aaaaaa")),
							remainBoughtLength + 3, remainBoughtLength + 4,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				buyCountText.setVisibility(View.VISIBLE);
				buyCountText.setText(contentBoughtStrings);
			} else if (cloud.status == 3) {
				allLayout.setVisibility(View.GONE);
				stateText.setVisibility(View.VISIBLE);
				stateText.setText("已揭晓");
				titleTwoText.setText("【第" + cloud.cloud_num + "云】" + cloud.name);
				// The action button depends on whether the logged-in user is the winner, so
				// LuApplication.currentUser and the reward user must both be set at this point.
				if (cloud.cloud_reward.user.id.equals(LuApplication.currentUser.id)) {
					// Reward status 1 gives a clickable claim button tagged with the Cloud. Status
					// 2 and every other value get a disabled-style background with clicking turned
					// off, and differ only in the label.
					if (cloud.cloud_reward.status == 1) {
						actionButton.setText("领取");
						actionButton.setOnClickListener((OnClickListener) context);
						actionButton.setTag(cloud);
					} else if (cloud.cloud_reward.status == 2) {
						if (nightMode) {
							actionButton.setBackgroundResource(R.drawable.btn_action_disable_night);
						} else {
							actionButton.setBackgroundResource(R.drawable.btn_action_disable);
						}
						actionButton.setClickable(false);
						actionButton.setText("已领取");
					} else {
						if (nightMode) {
							actionButton.setBackgroundResource(R.drawable.btn_action_disable_night);
						} else {
							actionButton.setBackgroundResource(R.drawable.btn_action_disable);
						}
						actionButton.setClickable(false);
						actionButton.setText("已发货");
					}
				} else {
					// A non-winner gets a retry button whose tag is the cloud id rather than the
					// Cloud, so the shared click handler must tell the two tag types apart.
					actionButton.setOnClickListener((OnClickListener) context);
					actionButton.setText("再试一试");
					actionButton.setTag(cloud.id);
				}

				SpannableString contentTotalStrings = new SpannableString("共购买"
						+ cloudList.get(position).total_copies + "份");
				int remainTotalLength = cloudList.get(position).total_copies
						.length();

				if (nightMode) {
					contentTotalStrings.setSpan(new ForegroundColorSpan(
							Color.parseColor("#666666")), 0, 3,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					contentTotalStrings.setSpan(new ForegroundColorSpan(
							Color.parseColor("#0092ff")), 3, remainTotalLength + 3,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					contentTotalStrings.setSpan(new ForegroundColorSpan(
							Color.parseColor("#666666")), remainTotalLength + 3,
							remainTotalLength + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					contentTotalStrings.setSpan(new ForegroundColorSpan(
							Color.parseColor("#aaaaaa")), 0, 3,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					contentTotalStrings.setSpan(new ForegroundColorSpan(
							Color.parseColor("#ff5800")), 3, remainTotalLength + 3,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					contentTotalStrings.setSpan(new ForegroundColorSpan(
							Color.parseColor("#aaaaaa")), remainTotalLength + 3,
							remainTotalLength + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				totalText.setText(contentTotalStrings);

				// announce_time must have at least 23 characters; only the first 23, which match
				// the pattern below, are parsed, and anything after the milliseconds is dropped.
				String timeData = cloud.cloud_reward.announce_time.substring(0, 23);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
				Calendar calendar = Calendar.getInstance();
				// The string is parsed in the device zone and then ZONE plus DST is added on top.
				// At +8 h with no DST, a stored 10:00:00.000 is displayed as 18:00:00.000. If
				// parsing fails, date keeps the current time.
				int ZONE = calendar.get(Calendar.ZONE_OFFSET);
				int DST = calendar.get(Calendar.DST_OFFSET);
				Date date = new Date();
				try {
					// shift the parsed time by the local zone and DST offsets
					date.setTime(ZONE + DST + sdf.parse(timeData).getTime());
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// The name's click handler receives the winner user through this tag.
				userNameText.setTag(cloud.cloud_reward.user);
				// An empty nick falls back to the username.
				userNameText.setText((cloud.cloud_reward.user.nick.equals("")) ? cloud.cloud_reward.user.username : cloud.cloud_reward.user.nick
								);
				// The formatted time is split at index 10 into the date and the time with
				// milliseconds, then rejoined with a space.
				buyTimeText.setText("揭晓时间："
						+ sdf.format(date).substring(0, 10)
						+ " "
						+ sdf.format(date).substring(11, 23));

				closeLayout.setVisibility(View.VISIBLE);
			}
		}
		// For status values other than 1, 2 and 3, only the image and the row click are bound;
		// everything else keeps the layout defaults.
		return convertView;
	};
}
