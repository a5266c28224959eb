/*
 * Binds each Cloud in the supplied list to a row and reuses recycled rows through a ViewHolder
 * kept as the row's tag. Status 2 shows a countdown and price panel. Every other status shows the
 * winner panel with the winner's copy count, lucky code, avatar, name and buy time. The row and
 * the avatar area send clicks to the Fragment, which must implement View.OnClickListener, with the
 * Cloud or the winner user as the tag.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.Cloud;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Lists clouds that are being calculated or already announced, with the winner's record.
 */
public class CloudRecordAdapter extends BaseAdapter  {

	/**
	 * Caches a row's child views so a recycled row skips findViewById; it is stored as the row's
	 * tag.
	 */
	public static class ViewHolder {
		public TextView titleText;
		public SimpleDraweeView avatarImage;
		public TextView priceText;
		public TextView timeText;
		public RelativeLayout itemLayout;
		public LinearLayout remainLayout;
		public LinearLayout closeLayout;
		public TextView totalText;
		public TextView cloudText;
		public TextView codeText;
		public TextView buyTimeText;
		public ImageView chatImage;
		public ImageView loadingImage;
		public TextView userNameText;
		public RelativeLayout imageLayout;
	};
	
	LayoutInflater inflater;
	private Fragment fragment;
	private List<Cloud> cloudList;
	private ImageDownloader imageLoader = null;
	private DecimalFormat moneyFormat = new DecimalFormat(".00");
	private DecimalFormat numberFormat = new DecimalFormat("00");
	public String moneyMark = "";
	private int imageSize;
	private boolean nightMode;
	private float density;

	/**
	 * The Fragment must be attached, because its activity supplies the inflater, the image
	 * loader's context and the preferences; it must also implement View.OnClickListener for the
	 * casts in getView.
	 */
	public CloudRecordAdapter(Fragment fragment, List<Cloud> beans) {
		super();
		this.inflater = LayoutInflater.from(fragment.getActivity());
		this.fragment = fragment;
		this.cloudList = beans;
		imageLoader = new ImageDownloader(fragment.getActivity());
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.icon_menu_account_n);
		imageLoader.setMaxRetries(R.drawable.icon_menu_account_n);
		imageSize = fragment.getResources().getDimensionPixelOffset(
				R.dimen.img_group_header_normal);
		nightMode = this.fragment.getActivity().getSharedPreferences(
				"FieldUser", Context.MODE_PRIVATE).getBoolean(
				"night_mode", false);
		// Same density rule as CloudItemAdapter: a positive dpi divided by 160, otherwise the
		// configured density.
		if (FieldSizeConfig.getInstance().dpi > 0) {
			density = FieldSizeConfig.getInstance().dpi / 160;
		} else {
			density = FieldSizeConfig.getInstance().density;
		}

		moneyMark = this.fragment.getString(R.string.mark_money);
	}

	public boolean hasStableIds() {
		return true;
	};

	/**
	 * Ids are each Cloud's hashCode, which backs the stable-ids answer above.
	 */
	public long getItemId(int position) {
		return getItem(position).hashCode();
	};

	public Object getItem(int position) {
		return cloudList.get(position);
	};

	public int getCount() {
		return cloudList.size();
	};

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row builds its holder and wires the avatar-area click once; a recycled row takes
		// the holder back from its tag.
		if (convertView == null) {
			holder=new ViewHolder();
			convertView = inflater.inflate(R.layout.item_shopping_yun_gou_new, parent, false);

			holder.titleText = (TextView) convertView.findViewById(R.id.tv_yungou_title);
			holder.avatarImage = (SimpleDraweeView) convertView.findViewById(R.id.images);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.remainLayout = (LinearLayout) convertView.findViewById(R.id.ll_remain);
			holder.closeLayout = (LinearLayout) convertView.findViewById(R.id.ll_close);
			holder.totalText = (TextView) convertView.findViewById(R.id.tv_total);
			holder.cloudText = (TextView) convertView.findViewById(R.id.tv_cloud);
			holder.codeText = (TextView) convertView.findViewById(R.id.tv_code);
			holder.buyTimeText = (TextView) convertView.findViewById(R.id.tv_buy_time);
			holder.chatImage = (ImageView) convertView.findViewById(R.id.chatlist_image_other);
			holder.loadingImage = (ImageView) convertView.findViewById(R.id.img_loading);
			holder.userNameText = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.imageLayout=(RelativeLayout) convertView.findViewById(R.id.rv_img);
			holder.imageLayout.setOnClickListener((OnClickListener) fragment);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		
			if (!cloudList.isEmpty()) {
				
				Cloud bean = cloudList.get(position);
				// The cover URL goes straight to the Drawee view, which loads it itself, while the
				// winner avatar below goes through ImageDownloader.
				holder.avatarImage.setImageURI(Uri.parse(bean.image.url));
				holder.itemLayout.setOnClickListener((OnClickListener) fragment);
				holder.itemLayout.setTag(bean);

				// Status 2 shows the countdown and price, and every other status is treated as
				// announced. Each branch sets visibility for the panels the other branch shows,
				// which a recycled row needs.
				if (bean.status == 2) {// 计算中
					holder.remainLayout.setVisibility(View.VISIBLE);
					holder.closeLayout.setVisibility(View.GONE);
					holder.timeText.setText(bean.cloud_reward.remain_time);
					holder.titleText.setText("【第" + bean.cloud_num + "云】"
							+ bean.name);

					holder.priceText.setVisibility(View.VISIBLE);
					// The price is moneyMark followed by max_copies in the ".00" pattern: 100
					// becomes "100.00", while 0 becomes ".00" because the pattern requires no
					// integer digit.
					holder.priceText.setText(moneyMark
							+ moneyFormat.format(bean.max_copies));
				} else {
					holder.priceText.setVisibility(View.GONE);
					holder.remainLayout.setVisibility(View.GONE);
					// Same three-part span layout as the purchase labels: a three-character
					// prefix, then user_total_copies, then a one-character suffix.
					SpannableString contentTotalStrings = new SpannableString(
							"共购买" + bean.cloud_reward.user_total_copies+ "份");
					int remainTotalLength = bean.cloud_reward.user_total_copies
							.length();
					if (nightMode) {
						contentTotalStrings.setSpan(new ForegroundColorSpan(
								Color.parseColor("#666666")), 0, 3,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						contentTotalStrings.setSpan(new ForegroundColorSpan(
								Color.parseColor("#0092ff")), 3,
								remainTotalLength + 3,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						contentTotalStrings.setSpan(new ForegroundColorSpan(
								Color.parseColor("#666666")),
								remainTotalLength + 3, remainTotalLength + 4,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						contentTotalStrings.setSpan(new ForegroundColorSpan(
								Color.parseColor("#aaaaaa")), 0, 3,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						contentTotalStrings.setSpan(new ForegroundColorSpan(
								Color.parseColor("#ff5800")), 3,
								remainTotalLength + 3,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						contentTotalStrings.setSpan(new ForegroundColorSpan(
								Color.parseColor("#aaaaaa")),
								remainTotalLength + 3, remainTotalLength + 4,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					holder.totalText.setText(contentTotalStrings);
					holder.cloudText.setText("[第" + bean.cloud_num + "云]");
					
					// The prefix is six characters long, so the code spans [6, 6 + length); a
					// six-character code therefore covers [6,12) in the accent colour.
					SpannableString contentCodeStrings = new SpannableString(
							"幸运云购码：" + bean.cloud_reward.code);
					int codeLength = bean.cloud_reward.code.length();
					if (nightMode) {
						contentCodeStrings.setSpan(new ForegroundColorSpan(
								Color.parseColor("#666666")), 0, 6,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						contentCodeStrings.setSpan(new ForegroundColorSpan(
								Color.parseColor("#0092ff")), 6, codeLength + 6,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						contentCodeStrings.setSpan(new ForegroundColorSpan(
								Color.parseColor("#aaaaaa")), 0, 6,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						contentCodeStrings.setSpan(new ForegroundColorSpan(
								Color.parseColor("#ff5800")), 6, codeLength + 6,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					holder.codeText.setText(contentCodeStrings);
					
					// buy_time needs at least 23 characters. It gets the same parse and
					// zone-plus-DST shift as the time below the existing comment, and keeps the
					// current time if parsing fails.
					String timeData = bean.cloud_reward.buy_time
							.substring(0, 23);
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss.SSS");
					Calendar calendar = Calendar.getInstance();
					int ZONE = calendar.get(Calendar.ZONE_OFFSET);
					int DST = calendar.get(Calendar.DST_OFFSET);

					Date date = new Date();
					try {
						// shift the parsed time by the local zone and DST offsets
						date.setTime(ZONE + DST + sdf.parse(timeData).getTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}

					// The avatar area's click handler, wired when the row was built, receives the
					// winner user through this tag.
					holder.imageLayout.setTag(bean.cloud_reward.user);
					imageLoader.displayWithPlaceholder(holder.chatImage, bean.cloud_reward.user.avatar.getUrl(),
							imageSize, imageSize, 0, 2,holder.loadingImage);
					// An empty nick falls back to the username.
					holder.userNameText.setText((bean.cloud_reward.user.nick
							.equals("")) ? bean.cloud_reward.user.username
							: bean.cloud_reward.user.nick
									);
					holder.buyTimeText.setText("云购时间："
							+ sdf.format(date).substring(0, 10)
							+ " "
							+ sdf.format(date).substring(11, 23));
					holder.closeLayout.setVisibility(View.VISIBLE);
				}
			}
		
		return convertView;
	};
}
