/*
 * Lists message-tip entries, each row showing how long ago it was created, a one-line preview, and
 * the other party's nickname, avatar and level badge. The hosting context must implement
 * View.OnClickListener: it receives clicks on the row body, the avatar area and the delete button.
 * It reads what was clicked from view tags: a user object carrying its list position on the two
 * layouts, and the whole tip on the delete button. The constructor also sets up the avatar loader
 * and works out a three-column item size.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivio.DebugState;
import com.selrivio.R;
import com.selrivio.config2.DateUtil;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.ImTip;
import com.selrivio.image.cache.ImageDownloader;

import java.util.List;

/**
 * @ClassName: ImTipAdapter.java
 */
public class ImTipAdapter extends BaseAdapter {
	private static String TAG = "InvitationItemAdapter";
	private static final boolean DEBUG = DebugState.monitorEnabled;
	private List<ImTip> tips;
	private int selectedIndex = 0;
	private int avatarSize = 0;
	private LayoutInflater inflater;
	private ImageDownloader imageLoader = null;
	private Context context;
	private int itemWidth,itemHeight;
	public boolean enabled = false;
	
	public static int FLAG_ON = 1;
	public static int FLAG_OFF = 0;
	public static String lastText = "";
	public static String lastImage = "";
	public static String lastTime = "";
	public static String lastLevel = "";

	public ImTipAdapter(Context context, List<ImTip> tips) {
		this.context = context;
		this.tips = tips;
		avatarSize = this.context.getResources().getDimensionPixelOffset(R.dimen.img_floor_header_round);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageDownloader(context);
		// Loader settings here apply to every avatar this adapter loads: the loading and error
		// drawables and the timing values.
		imageLoader.setRequestTimeout(100);
		imageLoader.setAnimationDuration(100);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.icon_menu_account_n);
		imageLoader.setMaxRetries(R.drawable.icon_menu_account_n);
		
		Resources recource = context.getResources();
		FieldSizeConfig sizeConfig = FieldSizeConfig.getInstance();
		// Item width is the screen width less both side margins, split in three, less both image
		// margins. For example, width 1080 with margins 30 and 6 gives 1020, then 340, then 328.
		// Height is then 328 × 1.29327 = 424.19, cut to 424.
		this.itemWidth = sizeConfig.width - recource.getDimensionPixelOffset(R.dimen.beauty_info_group_margin_left)*2;
		this.itemWidth = (itemWidth/3)-recource.getDimensionPixelOffset(R.dimen.beauty_info_group_margin_img)*2;
		this.itemHeight = (int)(this.itemWidth * 1.29327);  //保持比例
	}

	@Override
	public int getCount() {
		return this.tips.size();
	}

	@Override
	public Object getItem(int position) {
		
		return this.tips.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class TipViewHolder {
		ImageView avatar;
		ImageView deleteButton;
		RelativeLayout headerLayout;
		RelativeLayout mainLayout;
		TextView level;
		TextView content;
		TextView username;
		TextView time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TipViewHolder holder;
		if (convertView == null) {
			// Inflated against the parent with attach set to false, so the layout's own layout
			// params are kept while the list adds the row.
			convertView = inflater.inflate(R.layout.item_my_letter, parent, false);
			holder = new TipViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_header);
			holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.rela_header);
			// The cast throws ClassCastException when the context is not a View.OnClickListener;
			// listeners are set only on fresh rows, and recycled rows keep theirs.
			holder.headerLayout.setOnClickListener((View.OnClickListener) context);
			holder.username = (TextView) convertView.findViewById(R.id.tv_username);
			holder.level = (TextView) convertView.findViewById(R.id.tv_level);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.rl_main);
			holder.mainLayout.setOnClickListener((View.OnClickListener) context );
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.btn_del_letter);
			holder.deleteButton.setOnClickListener((View.OnClickListener) context);
			convertView.setTag(holder);
		} else
			holder = (TipViewHolder) convertView.getTag();
		ImTip tip = this.tips.get(position);
		holder.time.setText(DateUtil.timeAgo(tip.create_time));
		// Text wins over image. When both are empty, content is cleared.
		if (!TextUtils.isEmpty(tip.msg.text)) {
			holder.content.setText(tip.msg.text);
		} else if (!TextUtils.isEmpty(tip.msg.image_id)) {
			holder.content.setText("[图片]");
		} else {
			holder.content.setText("");
		}
		
		// 发信人
		if (tip.sender != null) {
			// Stamping the list position on the user lets the click handler, which only gets the
			// tag, tell which row was tapped.
			tip.sender.position = position;
			holder.username.setText(tip.sender.nick);
			holder.mainLayout.setTag(tip.sender);
			holder.headerLayout.setTag(tip.sender);
			imageLoader.displaySimple(holder.avatar, tip.sender.avatar.url, avatarSize, avatarSize, 2);
			// For example, level 5 gives "LV5" and, by the steps below, the 4-6 background.
			String level = "LV"+tip.sender.grade.level;
			holder.level.setText(level);
			// Background steps by level: up to 3, 4-6, 7-9, 10-12, 13-15, and 16 and above.
			if(tip.sender.grade.level<=3){
				holder.level.setBackgroundResource(R.drawable.shape_lv_background3);
			}else if(tip.sender.grade.level<=6){
				holder.level.setBackgroundResource(R.drawable.shape_lv_background6);
			}else if (tip.sender.grade.level<=9) {
				holder.level.setBackgroundResource(R.drawable.shape_lv_background9);
			}else if (tip.sender.grade.level<=12) {
				holder.level.setBackgroundResource(R.drawable.shape_lv_background12);
			}else if (tip.sender.grade.level<=15) {
				holder.level.setBackgroundResource(R.drawable.shape_lv_background15);
			}else {
				holder.level.setBackgroundResource(R.drawable.shape_lv_background16);
			}
		}
		
		// 收信人
		if (tip.receiver != null) {
			tip.receiver.position = position;
			holder.username.setText(tip.receiver.nick);
			holder.mainLayout.setTag(tip.receiver);
			holder.headerLayout.setTag(tip.receiver);
			imageLoader.displaySimple(holder.avatar, tip.receiver.avatar.url, avatarSize, avatarSize, 2);
			String level = "LV"+tip.receiver.grade.level;
			holder.level.setText(level);
			if(tip.receiver.grade.level<=3){
				holder.level.setBackgroundResource(R.drawable.shape_lv_background3);
			}else if(tip.receiver.grade.level<=6){
				holder.level.setBackgroundResource(R.drawable.shape_lv_background6);
			}else if (tip.receiver.grade.level<=9) {
				holder.level.setBackgroundResource(R.drawable.shape_lv_background9);
			}else if (tip.receiver.grade.level<=12) {
				holder.level.setBackgroundResource(R.drawable.shape_lv_background12);
			}else if (tip.receiver.grade.level<=15) {
				holder.level.setBackgroundResource(R.drawable.shape_lv_background15);
			}else {
				holder.level.setBackgroundResource(R.drawable.shape_lv_background16);
			}
		}
		// The delete button carries the whole tip rather than a user, so its handler gets the
		// entry itself.
		holder.deleteButton.setTag(tip);
		return convertView;
	}

}
