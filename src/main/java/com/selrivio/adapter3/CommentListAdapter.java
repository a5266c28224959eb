/*
 * Feeds a list view of comments, one row per comment, rendering everything into a single TextView
 * built from appended spans: the publisher's nick in blue, a small icon when the public topic
 * field's creator is the current user, a blue colon, the comment text and a relative creation
 * time. Each row also has a trash button that is shown only for the current user's own comments.
 * Clicks on it go to the context, which must implement View.OnClickListener. Set topic before rows
 * are bound; while it is null no row shows the icon.
 */
package com.selrivio.adapter3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrivio.DebugState;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.config2.DateUtil;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.topic.Comment;
import com.selrivio.model.topic.Topic;
import com.selrivio.view.MyButton;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {
	private static final boolean debug = DebugState.monitorEnabled;
	private static String logTag = "InvitationItemAdapter";
	private int layoutId;
	private Context context;
	private List<Comment> comments;
	private int[] textIds;
	public Topic topic;
	private ImageDownloader imageLoader = null;
	private LayoutInflater inflater;

	/**
	 * textItemIds[0] must be the id of the comment TextView inside layout res, and that layout
	 * must also contain btn_trash_comment_1.
	 */
	public CommentListAdapter(Context context, List<Comment> comments, int res,
			int[] textItemIds) {
		this.context = context;
		this.comments = comments;
		this.layoutId = res;

		this.textIds = textItemIds;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageDownloader(context);
		imageLoader.setRequestTimeout(100);
		imageLoader.setAnimationDuration(100);
		imageLoader.setLoadType(1);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.setErrorResId(R.drawable.icon_menu_account_n);
	}

	public int getCount() {
		return this.comments.size();
	}

	public Object getItem(int position) {
		return this.comments.get(position);
	}

	public long getItemId(int position) {
		// Position doubles as id, so ids follow list order and change when comments are inserted
		// or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		// findViewById runs only for newly inflated rows; recycled rows get their holder back from
		// the view tag.
		if (convertView == null) {
			convertView = inflater.inflate(this.layoutId, parent, false);
			holder = new CommentViewHolder();
			holder.contentText = ((TextView) convertView
					.findViewById(textIds[0]));

			holder.trashButton = ((MyButton) convertView
					.findViewById(R.id.btn_trash_comment_1));
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		Comment comment = this.comments.get(position);
		// Everything below appends to the TextView, so clearing it first stops a recycled row from
		// keeping the previous comment's text.
		holder.contentText.setText("");
		Drawable myImg = context.getResources().getDrawable(
				R.drawable.icon_host_small);
		// An ImageSpan draws its drawable within the drawable's bounds, so they are set to the
		// intrinsic size or the icon would take no space.
		myImg.setBounds(0, 0, myImg.getIntrinsicWidth(),
				myImg.getIntrinsicHeight());
		ImageSpan span = new ImageSpan(myImg, ImageSpan.ALIGN_BASELINE);
		// The one-character string only carries the image span, which covers [0,1) and replaces
		// that character on screen.
		SpannableString myImgStr = new SpannableString("_");
		myImgStr.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		SpannableStringBuilder textSp = new SpannableStringBuilder(
				comment.publisher.getNick());
		// The color span covers the whole nick, e.g. a 3-character nick gets indices 0 to 3.
		textSp.setSpan(
				new ForegroundColorSpan(this.context.getResources().getColor(
						R.color.blue)), 0, comment.publisher.getNick().length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.contentText.append(textSp);
		holder.contentText.append(" ");
		// mark comments when the topic was created by the current user
		if(topic!=null){
			if(topic.creator_id!=null){
				// Needs LuApplication.currentUser to be non-null; the icon is appended after the
				// nick and its trailing space, before the colon.
				if ((topic.creator_id).equals(LuApplication.currentUser.getId())) {
					holder.contentText.append(myImgStr);
				} 
			}
		}
		SpannableStringBuilder textSp2 = new SpannableStringBuilder("：");
		textSp2.setSpan(
				new ForegroundColorSpan(this.context.getResources().getColor(
						R.color.blue)), 0, "：".length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.contentText.append(textSp2);
		holder.contentText.append(comment.getContent());
		String createTime = DateUtil.timeAgo(comment.getCreate_time());
		// The two leading spaces separate time from content; the span starts at index 2 so only
		// the time is colored, e.g. a 5-character time gets indices 2 to 7.
		textSp2 = new SpannableStringBuilder("  " + createTime);
		textSp2.setSpan(new ForegroundColorSpan(this.context.getResources()
				.getColor(R.color.text_tab_n)), "  ".length(),
				"  ".length() + createTime.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.contentText.append(textSp2);
			// The cast throws ClassCastException if the adapter's context does not implement
			// View.OnClickListener.
			holder.trashButton.setOnClickListener((View.OnClickListener) context);
			// Every row shares one listener, so the row's comment is attached to its button to
			// tell rows apart.
			holder.trashButton.param1=comment;
			// Both branches set visibility because a recycled row may still have the previous
			// comment's state.
			if(comment.getPublisher_id().equals(LuApplication.currentUser.id)){
				holder.trashButton.setVisibility(View.VISIBLE);
			}else{
				holder.trashButton.setVisibility(View.GONE);
			}
		return convertView;
	}

	static class CommentViewHolder {
		TextView contentText;
		MyButton trashButton;
	}
}
