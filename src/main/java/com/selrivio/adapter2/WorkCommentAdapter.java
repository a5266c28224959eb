/*
 * Binds a list of work comments to list rows, inflating the given layout once per new row and
 * caching its child views in a ViewHolder. getView fills each row from a Work.WorkComment: the
 * avatar through one shared ImageDownloader, a relative time, a display name, the content text and
 * a star image chosen by showScore. Taps on the trash button and the avatar area, and long presses
 * on the content, are passed to the Context, which must implement View.OnClickListener and
 * View.OnLongClickListener. Each of those views is tagged with the comment, the publisher or the
 * content text so the Context's listener can tell which row was touched.
 */
package com.selrivio.adapter2;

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
import com.selrivio.config2.DateUtil;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.Work;

import java.util.List;

public class WorkCommentAdapter extends BaseAdapter {

	private static String TAG = WorkCommentAdapter.class.getSimpleName();
	private static final boolean DEBUG = DebugState.monitorEnabled; // 标识符

	private int[] resourceIds;

	// 布局
	private Context context;
	/**
	 * The caller's list is held as given, not copied; getCount and getView read it on every call,
	 * so changes to it show up after the adapter is notified.
	 */
	private List<Work.WorkComment> comments;
	private int layoutRes;
	private LayoutInflater inflater;
	private int headerSize;

	// 图片下载器
	private ImageDownloader imageLoader = null;// 头像

	// 构造函数
	public WorkCommentAdapter(Context context, List<Work.WorkComment> comments, int layoutRes) {
		this.context = context;
		this.comments = comments;
		this.layoutRes = layoutRes;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 块大小
		headerSize = context.getResources().getDimensionPixelOffset(R.dimen.img_floor_header_round);
		// One downloader serves every row; headerSize from the dimension above is passed as both
		// the requested width and height.
		imageLoader = new ImageDownloader(context);
		imageLoader.setRequestTimeout(80);
		imageLoader.setAnimationDuration(80);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.bg_user_no);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up only when a row is first inflated; recycled rows get the holder back
		// from the view tag, so findViewById does not run on every scroll.
		if (convertView == null) {

			convertView = inflater.inflate(layoutRes, parent, false);

			holder = new ViewHolder();
			holder.header = (ImageView) convertView.findViewById(R.id.img_header);
			holder.time = (TextView) convertView.findViewById(R.id.text_time);
			holder.name = (TextView) convertView.findViewById(R.id.text_name);
			holder.content = (TextView) convertView.findViewById(R.id.text_content);
			holder.stars = (ImageView) convertView.findViewById(R.id.img_stars);

			holder.replyButton = (Button) convertView.findViewById(R.id.btn_msg_reply);

			holder.trashButton = (Button) convertView.findViewById(R.id.btn_trash);
			holder.loading = convertView.findViewById(R.id.loading1);
			holder.headerLayout = convertView.findViewById(R.id.rela_header);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		Work.WorkComment comment = comments.get(position);
		holder.trashButton.setTag(comment);

		// The signed-in user's own comments get the delete button and no reply button, and
		// everyone else's get the reverse. Both visibilities are set on every bind because a
		// recycled row may still show the other state. INVISIBLE keeps the trash button's layout
		// space, while GONE removes the reply button's.
		if (comment.publisher_id.equals(LuApplication.currentUser.id)) {
			// 可删除
			holder.trashButton.setVisibility(View.VISIBLE);
			holder.replyButton.setVisibility(View.GONE);
		} else {
			// 可回复
			holder.trashButton.setVisibility(View.INVISIBLE);
			holder.replyButton.setVisibility(View.VISIBLE);
		}
		// 删除按钮
		holder.trashButton.setOnClickListener((View.OnClickListener) context);
		// 头像点击
		holder.headerLayout.setOnClickListener((View.OnClickListener) context);
		// The publisher object travels with the avatar area so the Context's click handler can
		// tell whose profile was tapped.
		holder.headerLayout.setTag(comment.publisher);
		// 头像
		imageLoader.displayWithPlaceholder(holder.header, comment.publisher.avatar.url, headerSize, headerSize,
				0, 2, holder.loading);
		// 时间
		holder.time.setText(DateUtil.timeAgo(comment.create_time));

		// A nick that is empty or only whitespace falls back to the username. For example, a nick
		// of "  " shows the username, while "Ann " is shown as is, without trimming.
		String name = comment.publisher.nick.trim().equals("") ? comment.publisher.username : comment.publisher.nick;
		// 姓名
		holder.name.setText(name);
		// 内容
		holder.content.setText(comment.content);
		// 长点击内容
		holder.content.setOnLongClickListener((View.OnLongClickListener) context);
		// 长点击内容Tag
		holder.content.setTag(comment.content);
		// 评分
		this.showScore(comment.score, holder.stars);
		// Re-tagged on every bind because a recycled row's button would otherwise still point at
		// the comment it showed before.
		holder.replyButton.setTag(comment);
		return convertView;
	}

	/**
	 * Parses the score as an integer and shows one of five star images for the values 1 to 5. A
	 * null score is treated as "0"; that value, and any value below 1 or above 5, hides the view.
	 * For example, "3" shows small3_0 and "7" hides it. A non-numeric string makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public void showScore(String score, ImageView starsView) {
		if (score == null)
			score = "0";
		int rating = Integer.parseInt(score);

		if (rating <= 0.0f)
			starsView.setVisibility(View.GONE);
		else if (rating == 1) {
			starsView.setImageResource(R.drawable.small1_0);
			// VISIBLE is set in every shown case because the same ImageView may have been hidden
			// while bound to an earlier row.
			starsView.setVisibility(View.VISIBLE);
		} else if (rating == 2) {
			starsView.setImageResource(R.drawable.small2_0);
			starsView.setVisibility(View.VISIBLE);
		} else if (rating == 3) {
			starsView.setImageResource(R.drawable.small3_0);
			starsView.setVisibility(View.VISIBLE);
		} else if (rating == 4) {
			starsView.setImageResource(R.drawable.small4_0);
			starsView.setVisibility(View.VISIBLE);
		} else if (rating == 5) {
			starsView.setImageResource(R.drawable.small5_0);
			starsView.setVisibility(View.VISIBLE);
		} else
			starsView.setVisibility(View.GONE);
	}

	/**
	 * Holds one row's child views so a recycled row can be filled without looking them up again.
	 */
	static class ViewHolder {
		ImageView header;
		TextView name;
		TextView time;
		TextView content;
		Button trashButton;
		ImageView stars;
		Button replyButton;
		View loading;
		View headerLayout;
	}
}
