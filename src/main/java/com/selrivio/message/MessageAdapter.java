/*
 * Binds notification messages to list rows and handles taps on them. getView fills the avatar,
 * nick, time and level badge from the sender, replaces each missing part of msg.context with a
 * newly built object, and then picks the title and content text by msg.subtype. Taps on the
 * content line come back to this adapter's onClick, which reads the Message from the view tag and,
 * for some subtypes, opens a topic screen or a like-list screen. Delete and header taps go to the
 * Context, which must implement View.OnClickListener. The constructor fills the static praise
 * strings that describeUsers reads, so an adapter must be constructed before describeUsers gives
 * more than empty separators.
 */
package com.selrivio.message;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.DebugState;
import com.selrivio.R;
import com.selrivio.activity.InvitationDetail;
import com.selrivio.activity.PersonLike;
import com.selrivio.config2.DateUtil;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.net.StringUtils;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.Goods;
import com.selrivio.model.Work;
import com.selrivio.model.message.FeedBack;
import com.selrivio.model.message.Message;
import com.selrivio.model.star.Star;
import com.selrivio.model.topic.Comment;
import com.selrivio.model.topic.Poster;
import com.selrivio.model.topic.Topic;
import com.selrivio.model.user.User;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter implements View.OnClickListener {

	private static String TAG = "InvitationItemAdapter";
	private static final boolean DEBUG = DebugState.monitorEnabled; // 标识符

	/**
	 * 新回复楼主的帖子
	 */
	public static final int TYPE_TOPIC_REPLY = 10;
	/**
	 * 楼层被回复
	 */
	public static final int TYPE_POST_REPLY = 11;

	/**
	 * 关注的明星
	 */
	public static final int TYPE_STAR_FOCUS = 30;

	/**
	 * 有人喜欢了此话题
	 */
	public static final int TYPE_TOPIC_LIKE = 40;

	/**
	 * 话题提醒
	 */
	public static final int TYPE_TOPIC_EXCITE = 41;

	/**
	 * 楼层被设置
	 */
	public static final int TYPE_POST_SET = 43;

	/**
	 * 反馈回复
	 */
	public static final int TYPE_FEEDBACK = 50;

	/**
	 * 等级提升
	 */
	public static final int TYPE_LEVEL_UP = 60;

	/**
	 * 封禁
	 */
	public static final int TYPE_FORBID = 61;

	/**
	 * 图片被删除
	 */
	public static final int TYPE_PIC_DELETED = 70;

	/**
	 * 通知消息 话题
	 */
	public static final int TYPE_NOTIFY_TOPIC = 80;

	/**
	 * 通知消息 用户
	 */
	public static final int TYPE_NOTIFY_USER = 81;

	/**
	 * 商品评价赏金
	 */
	public static final int TYPE_GOODS_REVIEW = 82;

	/**
	 * 商品体验报告
	 */
	public static final int TYPE_GOODS_REPORT = 83;

	/**
	 * 云购香蕉打赏通知
	 */
	public static final int TYPE_CLOUD_BUY = 84;

	/**
	 * 楼层被设置（附内容）
	 */
	public static final int TYPE_POST_SET_TEXT = 91;

	// 布局
	private Context context;
	/**
	 * The caller's list is held as given and read on every getCount and getView call, so changes
	 * to it appear once the adapter is notified.
	 */
	private List<Message> messages;
	private int layoutRes;
	// 头像大小
	private int avatarSize;
	private LayoutInflater inflater;

	// 图片下载器
	private ImageDownloader postImageLoader = null;// 帖子
	/**
	 * Avatars and post images use separate downloaders, so each can have its own timeout and
	 * loading and error drawables.
	 */
	private ImageDownloader avatarLoader = null;// 头像

	// 图片
	private int imageWidth;
	private int imageHeight;

	// 显示模式
	private int mode = 0;
	/**
	 * Compared against mode in getView: show loads the avatar, and hide removes the whole header
	 * line.
	 */
	public static int MODE_SHOW_HEADER = 1;
	public static int MODE_HIDE_HEADER = 0;

	// Set by screens with an edit button; while set they ignore taps on the content line.
	public boolean editMode = false;

	// 赞提示语
	public static String praiseNum1 = "";
	/**
	 * These are static, so every instance shares them, and the most recently constructed adapter's
	 * Context decides their text. describeUsers reads them as separators and wrappers around the
	 * liker names.
	 */
	public static String praiseNum2 = "";
	public static String praiseNum3 = "";
	public static String praiseNum4 = "";

	// 构造函数
	public MessageAdapter(Context context, List<Message> messages, int layoutRes, int mode) {
		this.context = context;
		this.messages = messages;
		this.layoutRes = layoutRes;
		this.mode = mode;

		avatarSize = context.getResources().getDimensionPixelOffset(R.dimen.img_floor_header_round);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		avatarLoader = new ImageDownloader(context);
		avatarLoader.setRequestTimeout(100);
		avatarLoader.setAnimationDuration(100);
		avatarLoader.setLoadType(0);
		avatarLoader.setLoadingResId(R.drawable.image_loading);
		avatarLoader.setErrorResId(R.drawable.icon_menu_account_n);
		avatarLoader.setMaxRetries(R.drawable.icon_menu_account_n);

		// 图片
		Resources r_ = context.getResources();
		// Splits the screen width, less both side margins, into three columns and then removes
		// both image margins. For example, a width of 1080 with a side margin of 30 and an image
		// margin of 5 gives (1080 - 60) / 3 = 340, and then 340 - 10 = 330.
		imageWidth = (FieldSizeConfig.getInstance().width - (r_.getDimensionPixelOffset(R.dimen.beauty_info_group_margin_left)) * 2) / 3;
		imageWidth = (imageWidth - ((r_.getDimensionPixelOffset(R.dimen.beauty_info_group_margin_img) * 2)));
		// Height is the width times 1.29327, truncated to an int; a width of 330 gives 426.
		imageHeight = (int) (imageWidth * 1.29327);

		// 图片下载器
		postImageLoader = new ImageDownloader(context);
		postImageLoader.setLoadType(0);
		postImageLoader.setLoadingResId(R.drawable.image_loading);
		postImageLoader.setErrorResId(R.drawable.image_error);
		postImageLoader.setMaxRetries(R.drawable.image_error);

		// 赞提示语
		praiseNum1 = context.getString(R.string.text_praise_num_1);
		praiseNum2 = context.getString(R.string.text_praise_num_2);
		praiseNum3 = context.getString(R.string.text_praise_num_3);
		praiseNum4 = context.getString(R.string.text_praise_num_4);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child lookups and listener wiring happen only when a row is first inflated; a recycled
		// row gets its holder back from the view tag.
		if (convertView == null) {

			convertView = inflater.inflate(layoutRes, parent, false);

			holder = new ViewHolder();
			holder.header = (ImageView) convertView.findViewById(R.id.img_header);
			// 姓名
			holder.userName = (TextView) convertView.findViewById(R.id.text_user_name);

			holder.time = (TextView) convertView.findViewById(R.id.text_time);
			holder.title = (TextView) convertView.findViewById(R.id.text_title);
			holder.content = (TextView) convertView.findViewById(R.id.text_content);
			holder.deleteButton = convertView.findViewById(R.id.btn_del_long);

			holder.level = (TextView) convertView.findViewById(R.id.tv_level);

			holder.contentLine = convertView.findViewById(R.id.line_content);
			// Set once per inflated row because the handler reads the current Message from the
			// tag, which is replaced on every bind.
			holder.contentLine.setOnClickListener(this);

			// These casts throw ClassCastException unless the Context implements
			// View.OnClickListener.
			holder.deleteButton.setOnClickListener((View.OnClickListener) context);

			holder.headerLine = convertView.findViewById(R.id.line_header);
			holder.headerLine.setOnClickListener((View.OnClickListener) context);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		Message msg = messages.get(position);
		// The content line and the delete button carry the bound Message so their click handlers
		// know which row was tapped.
		holder.contentLine.setTag(msg);
		holder.deleteButton.setTag(msg);
		// Reset on every bind because many subtype branches below hide the content, and a recycled
		// row would otherwise keep it hidden.
		holder.content.setVisibility(View.VISIBLE);
		User sender = null;
		// A missing sender is replaced by a new User so the nick, avatar and grade reads below
		// have an object to dereference.
		if (msg.sender == null) {
			sender = new User();
		} else {
			sender = msg.sender;
		}
		// A sender without an avatar gets an empty URL instead of a null one.
		String header_url = (sender.avatar == null) ? "" : sender.avatar.url;

		if (mode == MODE_SHOW_HEADER) {
			avatarLoader.displaySimple(holder.header, header_url, avatarSize, avatarSize, 2);
		} else if (mode == MODE_HIDE_HEADER) {
			holder.headerLine.setVisibility(View.GONE);
		}
		holder.userName.setText(sender.nick);

		holder.time.setText(DateUtil.timeAgo(msg.create_time));
		// The header is tagged with the original msg.sender, which can be null, not with the
		// placeholder User built above.
		holder.headerLine.setTag(msg.sender);

		String levelText = "LV" + sender.grade.level;
		holder.level.setText(levelText);
		// The badge background goes by band: 1-3, 4-6, 7-9, 10-12, 13-15, 16 and above. For example,
		// level 8 gets shape_lv_background9.
		if (sender.grade.level <= 3) {
			holder.level.setBackgroundResource(R.drawable.shape_lv_background3);
		} else if (sender.grade.level <= 6) {
			holder.level.setBackgroundResource(R.drawable.shape_lv_background6);
		} else if (sender.grade.level <= 9) {
			holder.level.setBackgroundResource(R.drawable.shape_lv_background9);
		} else if (sender.grade.level <= 12) {
			holder.level.setBackgroundResource(R.drawable.shape_lv_background12);
		} else if (sender.grade.level <= 15) {
			holder.level.setBackgroundResource(R.drawable.shape_lv_background15);
		} else {
			holder.level.setBackgroundResource(R.drawable.shape_lv_background16);
		}

		Topic topic;
		// Each missing part of the context gets a newly constructed object, so the subtype
		// branches can read its fields without null checks. msg.context itself is dereferenced
		// without a check and must be non-null.
		if (msg.context.topic == null) {
			topic = new Topic();
		} else {
			topic = msg.context.topic;
		}

		Poster post;
		if (msg.context.post == null) {
			post = new Poster();
		} else {
			post = msg.context.post;
		}

		Comment post_comment;
		if (msg.context.post_comment == null) {
			post_comment = new Comment();
		} else {
			post_comment = msg.context.post_comment;
		}

		Comment parent_post_comment;
		if (msg.context.parent_post_comment == null) {
			parent_post_comment = new Comment();
		} else {
			parent_post_comment = msg.context.parent_post_comment;
		}

		Star star;
		if (msg.context.star == null) {
			star = new Star();
		} else {
			star = msg.context.star;
		}

		Work work;
		if (msg.context.work == null) {
			work = new Work();
		} else {
			work = msg.context.work;
		}

		FeedBack feedback;
		if (msg.context.feedback == null) {
			feedback = new FeedBack();
		} else {
			feedback = msg.context.feedback;
		}

		User.Grade grade;
		// The grade is taken from a freshly built User rather than built directly.
		if (msg.context.grade == null) {
			User user = new User();
			grade = user.grade;
		} else {
			grade = msg.context.grade;
		}

		Goods good;
		if (msg.context.good == null) {
			good = new Goods();
		} else {
			good = msg.context.good;
		}

		// Each case sets the title and decides whether the content line stays visible. A subtype
		// with no case leaves the title as the recycled row last showed it; isSupportedType
		// returns false for such subtypes.
		switch (msg.subtype) {
		case TYPE_FEEDBACK:
			holder.content.setText(feedback.reply);
			String contentStr = feedback.content;
			String createTime = DateUtil.timeAgo(feedback.create_time);
			// The feedback text and its relative time are placed into the text_feedback_desc
			// format string, and the reply becomes the content.
			String future = String.format(context.getResources().getString(R.string.text_feedback_desc), contentStr, createTime);
			holder.title.setText(future);
			break;
		case TYPE_PIC_DELETED:
			holder.title.setText(context.getResources().getString(R.string.text_pic_deleted));
			holder.content.setVisibility(View.GONE);
			break;
		case TYPE_TOPIC_REPLY:
			// An empty topic id shows the generic text_msg_2 title and hides the content instead
			// of a reply to a topic.
			if (topic.id.equals("")) {
				holder.title.setText(context.getString(R.string.text_msg_2));
				holder.content.setVisibility(View.GONE);
			} else {
				holder.content.setText(post.content);// 回复内容
				String str_reply = context.getResources().getString(R.string.text_reply_my_topic);
				holder.title.setText(str_reply + topic.title);
			}
			break;

		case TYPE_POST_REPLY:
			// The comment text is set but hidden. The title is the post's content, or text_msg_1
			// when the post id is empty.
			holder.content.setText(post_comment.content);
			holder.content.setVisibility(View.GONE);
			if (post.id.equals("")) {
				holder.title.setText(context.getResources().getString(R.string.text_msg_1));
			} else {
				holder.title.setText(post.content);
			}
			break;
		case TYPE_STAR_FOCUS:
			// The joined star names sit between two resource strings and are colored by
			// buildSpannable.
			SpannableString buildSpannable = buildSpannable(R.string.text_your_focused_star_1, StringUtils.join(star.names),
					R.string.text_your_focused_star_2_work);
			holder.content.setText(buildSpannable);

			holder.content.setVisibility(View.VISIBLE);
			// Issue number and work title are separated by two spaces; for example, issue 12
			// titled "X" gives "12  X".
			String workTitle = "" + work.issue_no + "  " + work.title;
			holder.title.setText(workTitle);
			// 内容图片

			if (work.cover != null) {
				boolean imageUrlIsEmpty = work.cover.url.equals("");
			}
			break;
		case TYPE_TOPIC_LIKE:
			// The title is the liker summary from describeUsers, followed by the topic title in
			// Chinese quotation marks and a full stop.
			String userDescription = describeUsers(msg.context);
			if (topic.id.equals("")) {
				holder.title.setText(context.getResources().getString(R.string.text_msg_2));
				holder.content.setVisibility(View.GONE);
			} else {
				String fullNone = userDescription + "“" + topic.title + "”。";
				holder.title.setText(fullNone);
				holder.content.setVisibility(View.GONE);
			}
			break;
		case TYPE_TOPIC_EXCITE:
			if (topic.id.equals("")) {
				holder.title.setText(context.getString(R.string.text_msg_2));
				holder.content.setVisibility(View.GONE);
			} else {
				holder.content.setText(context.getString(R.string.text_topic_excit));
				holder.title.setText(topic.title);
			}
			break;
		case TYPE_POST_SET:
			String set_title = context.getResources().getString(R.string.dialog_set_post_11) + msg.context.title;
			String set_future = context.getResources().getString(R.string.dialog_set_post_12);
			holder.title.setText(set_title + set_future);
			holder.content.setVisibility(View.GONE);
			break;
		case TYPE_LEVEL_UP:
			// For example, level 5 with the grade name "Novice" becomes "5(Novice)", which is
			// placed into text_user_lv_up.
			String levelNum = "" + grade.level + "(" + grade.name + ")";
			String future_ = String.format(context.getResources().getString(R.string.text_user_lv_up), levelNum);
			holder.title.setText(future_);
			holder.content.setVisibility(View.GONE);
			break;
		case TYPE_FORBID:
			String forbid = context.getString(R.string.text_forbid_1);
			String forbid_2 = context.getString(R.string.text_forbid_2);
			// The ban length from the context sits between the two forbid strings.
			holder.title.setText(forbid + msg.context.days + forbid_2);
			holder.content.setVisibility(View.GONE);
			break;
		case TYPE_POST_SET_TEXT:
			String set_title_ = context.getResources().getString(R.string.dialog_set_post_13) + msg.context.content;
			String set_future_ = context.getResources().getString(R.string.dialog_set_post_12);
			holder.title.setText(set_title_ + set_future_);
			holder.content.setVisibility(View.GONE);
			break;
		case TYPE_NOTIFY_TOPIC:
			holder.content.setVisibility(View.GONE);
			holder.title.setText(context.getString(R.string.text_notification_2) + (topic == null ? "" : topic.title)
					+ context.getString(R.string.text_notification_3) + msg.context.amount
					+ context.getString(R.string.text_notification_7));

			break;
		case TYPE_NOTIFY_USER:
			holder.content.setVisibility(View.GONE);

			// The sender's nick is used when it is non-empty, and otherwise the username.
			String string = sender.nick.length() > 0 ? sender.nick : sender.username;
			holder.title.setText(string + context.getString(R.string.text_notification_5) + msg.context.amount
					+ context.getString(R.string.text_notification_6));
			break;
		case TYPE_GOODS_REVIEW:
			holder.content.setVisibility(View.GONE);
			// The goods and reward texts are built inline from the product name and the amount,
			// not from resources.
			String content = "你购买并评价商品\"" + good.name + "\"获得" + msg.context.amount + "根香蕉赏金。";
			holder.title.setText(content);
			break;
		case TYPE_GOODS_REPORT:
			holder.content.setVisibility(View.GONE);
			String reportContent = "你为商品\"" + good.name + "\"编写商品体验报告获得" + msg.context.amount + "根香蕉赏金。";
			holder.title.setText(reportContent);
			break;
		case TYPE_CLOUD_BUY:
			holder.content.setVisibility(View.GONE);
			String cloud = "恭喜你获得了" + msg.context.amount + "个云购香蕉打赏。";
			holder.title.setText(cloud);
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Builds the liker phrase from the names of at most the first three users, using the nick or,
	 * when the nick is empty, the username. For example, users A, B, C and D with a user_count of
	 * 10 give A + praiseNum4 + B + praiseNum4 + C + praiseNum1 + "10" + praiseNum2 + praiseNum3.
	 * Users A and B alone give A + praiseNum4 + B + praiseNum3. A null context or user list gives
	 * "", while an empty list gives only praiseNum3.
	 */
	public String describeUsers(Message.Context mc) {
		if (mc == null || mc.users == null)
			return "";

		ArrayList<User> users = mc.users;

		StringBuilder result = new StringBuilder();
		for (int i = 0; i < users.size(); i++) {
			User likeUser = users.get(i);
			String nick = likeUser.nick;
			if (nick.equals("")) {
				String username = likeUser.username;
				result.append(username);
			} else {
				result.append(nick);
			}
			// A separator follows each of the first two names only when another name comes after
			// it, so no separator trails the last name shown.
			if (i < 2 && i + 1 < users.size()) {
				result.append(MessageAdapter.praiseNum4);
			}
			// Stops after the third name (i = 2), whatever the list size.
			if (i > 1)
				break;
		}

		// The "and N people" part uses the server's user_count, not users.size(), and is added
		// only when more than three users were sent.
		if (users.size() > 3) {
			result.append(MessageAdapter.praiseNum1);
			result.append(mc.user_count);
			result.append(MessageAdapter.praiseNum2);
		}
		result.append(MessageAdapter.praiseNum3);
		return result.toString();
	}

	/**
	 * Concatenates the prefix string, str and the suffix string, and colors only the str part
	 * red_main. The span starts at the prefix length; for example, a 4-character prefix and str
	 * "AB" color the range 4 to 6.
	 */
	private SpannableString buildSpannable(int futureId, String str, int firstSecondId) {
		Resources resources = context.getResources();
		String future = resources.getString(futureId);
		String futureFirstSecond = resources.getString(firstSecondId);
		String fullString = future + str + futureFirstSecond;
		SpannableString spannableString = new SpannableString(fullString);
		int futureIndex = future.length();
		int nickIndex = str.length();
		// No span is added when str is empty, so a zero-length span is never set.
		if (nickIndex > 0)
			spannableString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.red_main)), futureIndex, futureIndex + nickIndex,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannableString;
	}

	static class ViewHolder {
		ImageView header;
		TextView userName;
		TextView time;
		TextView title;
		TextView content;
		View deleteButton;
		TextView level;

		View contentLine;
		View headerLine;
	}

	@Override
	public void onClick(View v) {
		if (editMode)
			return;
		// Any exception while reading the tagged message's context is caught here and printed, so
		// the tap does nothing instead of crashing.
		try {
			switch (v.getId()) {
			case R.id.line_content:
				// Only the content line is handled; its tag is the Message set by getView. The
				// fields below are read from msg.context directly, not from the placeholders
				// getView builds.
				Message msg = (Message) v.getTag();
				Intent in = new Intent(context, InvitationDetail.class);
				Bundle bu = new Bundle();
				switch (msg.subtype) {
				case TYPE_TOPIC_REPLY: {
					bu.putSerializable("id", msg.context.topic.id);
					// The floor is put inside its own try, so a failure reading the post still
					// opens the topic by id alone.
					try {
						bu.putSerializable("floor", msg.context.post.floor);
					} catch (Exception e) {
						e.printStackTrace();
					}

					in.putExtras(bu);
					context.startActivity(in);
				}
					break;
				case TYPE_POST_SET:
					break;
				case TYPE_POST_REPLY: {
					bu.putSerializable("id", msg.context.post.topic_id);
					try {
						bu.putSerializable("floor", msg.context.post.floor);
					} catch (Exception e) {
						e.printStackTrace();
					}

					in.putExtras(bu);
					context.startActivity(in);
				}

					break;
				case TYPE_STAR_FOCUS:
					break;
				case TYPE_TOPIC_LIKE: {
					// Likes open PersonLike with the topic id and title as strings, not
					// InvitationDetail.
					Intent intent = new Intent(context, PersonLike.class);
					String id = msg.context.topic.id;
					String title = msg.context.topic.title;
					Bundle bundle = new Bundle();
					bundle.putString("id", id);
					bundle.putString("topic_title", title);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
					break;
				case TYPE_TOPIC_EXCITE: {
					String topic_id = msg.context.topic.id;
					bu.putSerializable("id", topic_id);
					in.putExtras(bu);
					context.startActivity(in);
				}
					break;
				case TYPE_LEVEL_UP:
					break;
				case TYPE_FORBID:
					break;
				case TYPE_FEEDBACK:
					break;
				case TYPE_PIC_DELETED:
					break;
				case TYPE_NOTIFY_USER: {
					// Unlike the reply cases, the floor here is read with no inner try, so a
					// missing post aborts the tap through the outer catch.
					bu.putSerializable("id", msg.context.post.topic_id);
					bu.putSerializable("floor", msg.context.post.floor);
					in.putExtras(bu);
					context.startActivity(in);
				}
					break;
				case TYPE_NOTIFY_TOPIC: {
					bu.putSerializable("id", msg.context.topic.id);
					in.putExtras(bu);
					context.startActivity(in);
				}
					break;
				case TYPE_GOODS_REVIEW:
					break;
				case TYPE_GOODS_REPORT:
					break;
				case TYPE_CLOUD_BUY:
					break;
				case TYPE_POST_SET_TEXT: {
					String topic_id1 = msg.context.topic.id;
					bu.putSerializable("id", topic_id1);
					in.putExtras(bu);
					context.startActivity(in);
				}
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true for exactly the sixteen subtypes that getView's switch has a case for, and
	 * false otherwise.
	 */
	public static boolean isSupportedType(int type) {
		switch (type) {
		case TYPE_TOPIC_REPLY:
			return true;
		case TYPE_POST_REPLY:
			return true;
		case TYPE_STAR_FOCUS:
			return true;
		case TYPE_TOPIC_LIKE:
			return true;
		case TYPE_TOPIC_EXCITE:
			return true;
		case TYPE_LEVEL_UP:
			return true;
		case TYPE_POST_SET:
			return true;
		case TYPE_FORBID:
			return true;
		case TYPE_FEEDBACK:
			return true;
		case TYPE_PIC_DELETED:
			return true;
		case TYPE_NOTIFY_TOPIC:
			return true;
		case TYPE_NOTIFY_USER:
			return true;
		case TYPE_GOODS_REVIEW:
			return true;
		case TYPE_GOODS_REPORT:
			return true;
		case TYPE_CLOUD_BUY:
			return true;
		case TYPE_POST_SET_TEXT:
			return true;
		default:
			return false;
		}
	}
}
