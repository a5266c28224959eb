/*
 * Shows user search results with an avatar, a display name, the intro, a line of post, topic and
 * follower counts, and follow and message buttons. The constructor builds one ImageDownloader and
 * reads the size and strings once. getView inflates only when no row is recycled and caches the
 * views in a UserViewHolder. The row, the follow button and the message button all send clicks to
 * the context, which must implement View.OnClickListener, and each carries the user as its tag.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.DebugState;
import com.selrivio.R;
import com.selrivio.model.user.User;
import com.selrivio.image.cache.ImageDownloader;

import java.util.List;

public class UserSearchAdapter extends BaseAdapter {

	private Context context;
	private List<User> users;
	private LayoutInflater inflater;
	private ImageDownloader imageLoader = null;
	public boolean showEmpty = false;
	private String fansText = "";
	private String attentionText = "";
	private String fansThreeText = "";
	/**
	 * Avatar edge length in pixels, used as both width and height of each request.
	 */
	private int headerSize;

	private static final boolean DEBUG = DebugState.monitorEnabled;

	public UserSearchAdapter(Context context, List<User> users) {
		super();
		this.context = context;
		this.users = users;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerSize = this.context.getResources().getDimensionPixelOffset(R.dimen.img_group_header_normal);

		imageLoader = new ImageDownloader(this.context);
		imageLoader.setRequestTimeout(headerSize);
		imageLoader.setAnimationDuration(headerSize);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.icon_menu_account_n);
		imageLoader.setMaxRetries(R.drawable.icon_menu_account_n);

		fansText = context.getString(R.string.fans_10);
		attentionText = context.getString(R.string.text_attention);
		fansThreeText = context.getString(R.string.fans_3);
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_search_user, parent, false);
			holder = new UserViewHolder();
			holder.avatarView = (ImageView) convertView.findViewById(R.id.img_header);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.signView = (TextView) convertView.findViewById(R.id.sign);
			holder.followButton = (Button) convertView.findViewById(R.id.btn);
			holder.loadingView = convertView.findViewById(R.id.loading1);
			holder.container = convertView.findViewById(R.id.line_content);
			holder.infoView = (TextView) convertView.findViewById(R.id.tv_user_info);
			holder.letterButton = (Button) convertView.findViewById(R.id.btn_letter);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}
		User user = users.get(position);
		// Set visible on every bind, whatever state a recycled row was left in.
		holder.followButton.setVisibility(View.VISIBLE);
		holder.container.setOnClickListener((View.OnClickListener) context);
		holder.container.setTag(user);
		// Unlike RewardAdapter, there is no null check here, so each user must have an avatar.
		imageLoader.displayWithPlaceholder(holder.avatarView, user.avatar.url, headerSize, headerSize, 0, 2, holder.loadingView);
		// The three counts follow fixed labels and are separated by three spaces each. Counts of
		// 12, 3 and 40 put those numbers in that order.
		holder.infoView.setText("回复" + user.stat.user_post_count + "   话题" + user.stat.created_topic_count + "   粉丝" + user.stat.follower_count);
		// An empty nick falls back to the username. A null nick would throw.
		holder.nameView.setText(user.nick.equals("") ? user.username : user.nick);
		// An empty intro shows the fans_10 resource text instead. A null intro would throw.
		holder.signView.setText(user.intro.equals("") ? fansText : user.intro);
		holder.followButton.setOnClickListener((View.OnClickListener) context);
		holder.followButton.setTag(user);
		holder.letterButton.setOnClickListener((View.OnClickListener) context);
		holder.letterButton.setTag(user);
		// The button label is one of two fixed texts chosen by is_following, set on every bind.
		if (user.is_following) {
			holder.followButton.setText("取消关注");
		} else {
			holder.followButton.setText("关注");
		}
		return convertView;
	}

	static class UserViewHolder {
		ImageView avatarView;
		TextView nameView;
		TextView signView;
		TextView infoView;
		Button followButton;
		Button letterButton;
		View loadingView;
		View container;

	}

}
