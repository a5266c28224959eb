/*
 * Binds a list of Comment objects to rows of a layout chosen by the caller, one comment per row.
 * The constructor fixes the four view ids, the avatar size and one ImageDownloader shared by all
 * rows. getView reuses inflated rows through a ViewHolder kept in the row's tag, then fills the
 * avatar, the time text from DateUtil.timeAgo, a display name and the content from the comment at
 * that position.
 */
package com.selrivio.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.DebugState;
import com.selrivio.config2.DateUtil;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.topic.Comment;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

	private int layoutId;
	private List<Comment> comments;// 存放列表中的信息
	private Context context;
	private LayoutInflater inflater;
	/**
	 * View ids in the order avatar, time, nickname, content; getView reads exactly four entries,
	 * so a shorter array throws when the first row is inflated.
	 */
	private int[] ids;
	private ImageDownloader imageLoader = null;
	private int avatarSize;

	private static String TAG = "InvitationItemAdapter";
	private static final boolean DEBUG = DebugState.monitorEnabled;

	static class ViewHolder {
		ImageView avatar;
		TextView time, nick, content;
	}

	public CommentListAdapter(Context ctx,
							  List<Comment> array, int resId, int[] to) {
		this.context = ctx;
		this.comments = array;
		this.layoutId = resId;
		this.ids = to;
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One pixel size used as both the width and the height of every avatar request.
		avatarSize = context.getResources().getDimensionPixelOffset(
				R.dimen.img_floor_header_round);
		imageLoader = new ImageDownloader(context);
		imageLoader.setRequestTimeout(80);
		imageLoader.setAnimationDuration(80);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.setMaxRetries(R.drawable.bg_user_no);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so a comment's id changes when rows before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row pays for inflation and the four lookups; a recycled row gets its holder
		// back from the tag set below.
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(ids[0]);
			holder.time = (TextView) convertView.findViewById(ids[1]);
			holder.nick = (TextView) convertView.findViewById(ids[2]);
			holder.content = (TextView) convertView.findViewById(ids[3]);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Comment c = comments.get(position);

		imageLoader.displaySimple(holder.avatar, c.publisher.getAvatar()
				.getUrl(), avatarSize, avatarSize,
				2);

		holder.time.setText(DateUtil.timeAgo(c.getCreate_time()));
		
		// fall back to the user name when the nick is blank
		String nick = c.publisher.nick.trim().equals("") ? c.publisher.username
				: c.publisher.nick;

		holder.nick.setText(nick);
		holder.content.setText(c.getContent());

		return convertView;
	}
}
