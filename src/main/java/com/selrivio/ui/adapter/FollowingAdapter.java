/*
 * Binds a list of Follow records to rows showing the followed user's avatar, display name, intro
 * and one follow-action button. Strings, the avatar pixel size and the inflater are resolved once
 * in the constructor. getView reuses each row's views through a FollowingViewHolder kept in the
 * row tag. Row and button clicks go to the Context, which must implement View.OnClickListener,
 * with the Follow as the view tag. The button appears only when the list owner is the logged-in
 * user, and its label comes from the record's isFollowed flag.
 */
package com.selrivio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.DebugState;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.user.Follow;
import com.selrivio.model.user.User;

import java.util.List;

public class FollowingAdapter extends BaseAdapter {

	private List<Follow> follows;
	private LayoutInflater inflater;
	private Context context;
	private int layoutId;
	private int avatarSize;

	private static String TAG = "InvitationItemAdapter";
	private static final boolean DEBUG = DebugState.monitorEnabled;

	private ImageDownloader imageLoader = null;
	public boolean editMode = false;
	/**
	 * Owner of the following list; compared with LuApplication.currentUser to decide whether
	 * action buttons appear.
	 */
	private User currentUser;
	private String defaultIntro = "";
	private String attentionText = "";
	private String followedText = "";

	public FollowingAdapter(Context context, List<Follow> follows, int layoutId,
			User user) {
		this.context = context;
		this.follows = follows;
		this.layoutId = layoutId;
		this.currentUser=user;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		avatarSize = this.context.getResources().getDimensionPixelOffset(
				R.dimen.img_group_header_normal);

		imageLoader = new ImageDownloader(this.context);
		imageLoader.setRequestTimeout(avatarSize);
		imageLoader.setAnimationDuration(avatarSize);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.icon_menu_account_n);
		imageLoader.setMaxRetries(R.drawable.icon_menu_account_n);
		// Fallback intro text and the two button labels, read once rather than on every bind.
		defaultIntro = context.getString(R.string.fans_10);
		attentionText = context.getString(R.string.text_attention);
		followedText = context.getString(R.string.fans_3);
	}

	@Override
	public int getCount() {
		return follows.size();
	}

	@Override
	public Object getItem(int position) {
		return follows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FollowingViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
			holder = new FollowingViewHolder();
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.img_header);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.signView = (TextView) convertView.findViewById(R.id.sign);
			holder.actionButton = (Button) convertView.findViewById(R.id.btn);
			holder.loadingView = convertView.findViewById(R.id.loading1);
			holder.lineContentView = convertView
					.findViewById(R.id.line_content);
			convertView.setTag(holder);
		} else {
			holder = (FollowingViewHolder) convertView.getTag();
		}

		Follow follow = follows.get(position);
		// Made visible first because a recycled row may have had its button hidden for an earlier
		// item.
		holder.actionButton.setVisibility(View.VISIBLE);
		holder.lineContentView
		.setOnClickListener((View.OnClickListener) context);
		holder.lineContentView.setTag(follow);
		
		// Each row shows the user being followed, taken from following_user.
		User user = follow.following_user;
		imageLoader.displayWithPlaceholder(holder.avatarView,
				user.avatar.url, avatarSize, avatarSize,
				0,
				2, holder.loadingView);
		// nick and intro must not be null, since equals is called on them; an empty nick falls
		// back to username and an empty intro to defaultIntro.
		holder.nameView.setText(user.nick.equals("") ? user.username : user.nick);
		holder.signView.setText(user.intro.equals("") ? defaultIntro
				: user.intro);
		holder.actionButton.setOnClickListener((View.OnClickListener) context);
		holder.actionButton.setTag(follow);
		
		// Hidden when viewing another user's list; otherwise followedText when isFollowed is true
		// and attentionText when it is false.
		if (!currentUser.id.equals(LuApplication.currentUser.id)) {
			holder.actionButton.setVisibility(View.GONE);
		} else if (follow.isFollowed) {
			holder.actionButton.setText(followedText);
		} else {
			holder.actionButton.setText(attentionText);
		}
		return convertView;
	}

	static class FollowingViewHolder {
		ImageView avatarView;
		TextView nameView;
		TextView signView;
		Button actionButton;
		View loadingView;
		View lineContentView;
	}

}
