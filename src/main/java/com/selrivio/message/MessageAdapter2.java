/*
 * Binds a list of notification messages to list rows and opens the matching screen when a row's
 * content area is tapped. The constructor sets up two image loaders, sizes and shared text pieces.
 * getView reuses row views through a ViewHolder and chooses title and content text from each
 * message's subtype, falling back to empty model objects when a context part is absent. Clicks on
 * a row's content go to onClick in this adapter, while clicks on the delete button and header go
 * to the hosting Context. isValidSubtype accepts exactly the subtypes declared here.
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
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.config2.DateUtil;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.net.StringUtils;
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

public class MessageAdapter2 extends BaseAdapter implements View.OnClickListener {

	/**
	 * Values of Message.subtype; getView, onClick and isValidSubtype each switch on these codes,
	 * and the Chinese notes name the event each one reports.
	 */
	public static final int SUBTYPE_TOPIC_REPLY = 10;// 话题回复
	public static final int SUBTYPE_POST_REPLY = 11;// 楼层回复
	public static final int SUBTYPE_STAR_FOCUS = 30;// 你关注的明星发了作品
	public static final int SUBTYPE_PRAISE = 40;// 有用户对你的话题表示赞
	public static final int SUBTYPE_TOPIC_EXCITE = 41;// 有用户对你的话题表示激动
	public static final int SUBTYPE_POST_SET = 43;// 帖子设置通知(标题)
	public static final int SUBTYPE_FEEDBACK = 50;// 意见反馈
	public static final int SUBTYPE_LEVEL_UP = 60;// 用户升级
	public static final int SUBTYPE_FORBID = 61;// 禁言
	public static final int SUBTYPE_PIC_DELETED = 70;// 图片被删除
	public static final int SUBTYPE_TOPIC_REWARD = 80;// 收到话题奖励
	public static final int SUBTYPE_POST_REWARD = 81;// 收到楼层奖励
	public static final int SUBTYPE_GOODS_REWARD = 82;// 收到商品评价的奖励
	public static final int SUBTYPE_GOODS_REPORT_REWARD = 83;// 收到商品报告的奖励
	public static final int SUBTYPE_CLOUD_BUY_REWARD = 84;// 收到云购香蕉打赏
	public static final int SUBTYPE_DIALOG_SET_POST = 91;// 帖子设置通知(内容)

	private static String TAG = "InvitationItemAdapter";

	private static final boolean DEBUG = DebugState.monitorEnabled;

	/**
	 * Display modes compared against displayMode in getView: avatar mode loads the sender's
	 * picture, while no-header mode hides the whole header line.
	 */
	public static int MODE_AVATAR = 1;

	public static int MODE_NO_HEADER = 0;

	private Context context;
	private List<Message> messages;
	private int layoutRes;
	private LayoutInflater inflater;

	private int displayMode = 0;

	private ImageDownloader contentImageOptions = null;

	/**
	 * Thumbnail size in pixels, derived in the constructor from the screen width and margin
	 * resources.
	 */
	private int imageWidth, imageHeight;

	private ImageDownloader avatarImageOptions = null;

	private int avatarSize = 0;

	/**
	 * Shared by every instance and overwritten by each constructor from string resources, so
	 * formatUserNames builds names with empty pieces until an adapter has been constructed.
	 */
	public static String OTHERS_PREFIX = "";
	public static String OTHERS_SUFFIX = "";
	public static String PRAISE_SUFFIX = "";
	public static String NAME_SEPARATOR = "";

	/**
	 * The Context must also implement View.OnClickListener, because getView casts it to that type
	 * for the delete and header clicks.
	 */
	public MessageAdapter2(Context context, List<Message> messages,
			int layoutRes, int displayMode) {
		super();
		this.context = context;
		this.messages = messages;
		this.layoutRes = layoutRes;
		this.displayMode = displayMode;
		Resources resources = this.context.getResources();
		this.avatarSize = resources
				.getDimensionPixelOffset(R.dimen.img_floor_header_round);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Avatar loader, used in avatar mode at avatarSize by avatarSize pixels, with a loading
		// image and an account icon on error.
		this.avatarImageOptions = new ImageDownloader(this.context);
		avatarImageOptions.setRequestTimeout(100);
		avatarImageOptions.setAnimationDuration(100);
		avatarImageOptions.setLoadType(0);

		avatarImageOptions.setLoadingResId(R.drawable.image_loading);
		avatarImageOptions.setErrorResId(R.drawable.icon_menu_account_n);
		avatarImageOptions.setMaxRetries(R.drawable.icon_menu_account_n);

		resources = this.context.getResources();
		int screenWidth = FieldSizeConfig.getInstance().width;
		// Splits the screen into three columns after the outer margins, then trims the image
		// margins; with width 1080, margin_left 30 and margin_img 10, (1080 - 60) / 3 = 340, minus
		// 20 gives 320, and the height becomes (int)(320 * 1.29327) = 413.
		imageWidth = (screenWidth - resources
				.getDimensionPixelOffset(R.dimen.beauty_info_group_margin_left) * 2) / 3;
		imageWidth -= resources
				.getDimensionPixelOffset(R.dimen.beauty_info_group_margin_img) * 2;
		imageHeight = (int) (imageWidth * 1.29327);
		contentImageOptions = new ImageDownloader(this.context);
		contentImageOptions.setLoadType(0);

		contentImageOptions.setLoadingResId(R.drawable.image_loading);
		contentImageOptions.setErrorResId(R.drawable.image_error);
		contentImageOptions.setMaxRetries(R.drawable.image_error);

		// Fills the shared static pieces that formatUserNames joins around the user names.
		OTHERS_PREFIX = this.context.getString(R.string.text_praise_num_1);
		OTHERS_SUFFIX = this.context.getString(R.string.text_praise_num_2);
		PRAISE_SUFFIX = this.context.getString(R.string.text_praise_num_3);
		NAME_SEPARATOR = this.context.getString(R.string.text_praise_num_4);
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

	/**
	 * Builds a holder only when no recycled view is given; otherwise it reads the holder stored in
	 * the view's tag, then rebinds every field for the message at this position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.avatar = (ImageView) convertView
					.findViewById(R.id.img_header);
			viewHolder.userName = (TextView) convertView
					.findViewById(R.id.text_user_name);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.text_time);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.text_title);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.text_content);
			viewHolder.deleteButton = convertView
					.findViewById(R.id.btn_del_long);
			viewHolder.contentLine = convertView.findViewById(R.id.line_content);
			// Content clicks go to this adapter's onClick, while delete and header clicks go to
			// the Context, which reads the tags set below.
			viewHolder.contentLine.setOnClickListener(this);
			viewHolder.deleteButton
					.setOnClickListener((View.OnClickListener) context);
			viewHolder.headerLine = convertView.findViewById(R.id.line_header);
			viewHolder.headerLine.setOnClickListener((View.OnClickListener) context);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Message message = messages.get(position);
		// The content line and the delete button carry the Message itself, so click handlers get
		// the row's data from the view's tag rather than from a position.
		viewHolder.contentLine.setTag(message);
		viewHolder.deleteButton.setTag(message);
		// A recycled row may carry GONE from an earlier subtype, so content is made visible again
		// before the switch hides it for most cases.
		viewHolder.content.setVisibility(View.VISIBLE);

		User sender = message.sender;
		// A substitute User keeps nick and avatar reads from failing; the header tag below still
		// gets the raw sender, which can be null.
		if (sender == null) {
			sender = new User();
		}
		String avatarUrl = sender.avatar == null ? "" : sender.avatar.url;
		if (displayMode == MODE_AVATAR) {

			avatarImageOptions.displaySimple(viewHolder.avatar,
					avatarUrl, avatarSize, avatarSize,2);

		} else if (displayMode == MODE_NO_HEADER) {
			// No-header mode sets the header to GONE; avatar mode never resets that visibility.
			viewHolder.headerLine.setVisibility(View.GONE);
		}
		viewHolder.userName.setText(sender.nick);
		viewHolder.time.setText(DateUtil.timeAgo(message.create_time));
		viewHolder.headerLine.setTag(message.sender);

		// Each absent context part is replaced with a fresh empty model, so the branches below can
		// read fields without null checks on the part itself.
		Topic dummpyTopic = message.context.topic == null ? new Topic()
				: message.context.topic;
		Poster dummpyPoster = message.context.post == null ? new Poster()
				: message.context.post;
		Comment dummpyComment = message.context.post_comment == null ? new Comment()
				: message.context.post_comment;
		Comment dummpyCommentParent = message.context.parent_post_comment == null ? new Comment()
				: message.context.parent_post_comment;
		Star dummpyStar = message.context.star == null ? new Star()
				: message.context.star;
		Work dummpyWork = message.context.work == null ? new Work()
				: message.context.work;
		FeedBack dummpyFeedback = message.context.feedback == null ? new FeedBack()
				: message.context.feedback;
		User.Grade dummpyGrade = message.context.grade == null ? new User().grade
				: message.context.grade;
		Goods dummpyGood = message.context.good == null ? new Goods()
				: message.context.good;
		switch (message.subtype) {
		case SUBTYPE_LEVEL_UP:// 用户升级
			// Builds the level label as level followed by the grade name in parentheses, e.g.
			// level 3 and name "X" give "3(X)", then formats it into the level-up string.
			String level = dummpyGrade.level + "(" + dummpyGrade.name + ")";
			String forbidFormatString = String.format(context.getResources()
					.getString(R.string.text_user_lv_up), level);
			viewHolder.title.setText(forbidFormatString);
			viewHolder.content.setVisibility(View.GONE);
			break;
		case SUBTYPE_FORBID:// 禁言
			viewHolder.title.setText(context.getString(R.string.text_forbid_1)
					+ message.context.days
					+ context.getString(R.string.text_forbid_2));
			viewHolder.content.setVisibility(View.GONE);
			break;
		case SUBTYPE_TOPIC_REPLY:// 话题回复
			// An empty topic id shows a generic notice instead of the topic title and reply text.
			if (dummpyTopic.id.equals("")) {
				viewHolder.title.setText(context
						.getString(R.string.text_msg_2));
				viewHolder.content.setVisibility(View.GONE);
			} else {
				viewHolder.content.setText(dummpyPoster.content);
				viewHolder.title.setText(context.getResources().getString(R.string.text_reply_my_topic)
						+ dummpyTopic.title);
			}
			break;
		case SUBTYPE_POST_REPLY:// 楼层回复
			// The comment text is set but the content view is hidden; the title shows the floor's
			// content, or a generic notice when the floor id is empty.
			viewHolder.content.setText(dummpyComment.content);
			viewHolder.content.setVisibility(View.GONE);
			if (dummpyPoster.id.equals("")) {
				viewHolder.title.setText(context.getResources().getString(R.string.text_msg_1));
			} else {
				viewHolder.title.setText(dummpyPoster.content);
			}
			break;
		case SUBTYPE_DIALOG_SET_POST:// 帖子设置通知(内容)
			viewHolder.title
					.setText(context.getResources().getString(R.string.dialog_set_post_13)
							+ message.context.content + context.getResources().getString(
									R.string.dialog_set_post_12));

			viewHolder.content.setVisibility(View.GONE);
			break;
		case SUBTYPE_PIC_DELETED:
			viewHolder.title.setText(context.getResources().getString(R.string.text_pic_deleted));
			viewHolder.content.setVisibility(View.GONE);
			break;
		case SUBTYPE_POST_SET:
			viewHolder.title
					.setText(context.getResources().getString(R.string.dialog_set_post_11)
							+ message.context.title + context.getResources().getString(
									R.string.dialog_set_post_12));
			viewHolder.content.setVisibility(View.GONE);
			break;
		case SUBTYPE_STAR_FOCUS:
			// The joined star names are highlighted between the two resource strings, and the
			// title shows the work's issue number and title separated by two spaces.
			SpannableString text = buildHighlightedText(
					R.string.text_your_focused_star_1,
					StringUtils.join(dummpyStar.names),
					R.string.text_your_focused_star_2_work);
			viewHolder.content.setText(text);
			viewHolder.content.setVisibility(View.VISIBLE);
			viewHolder.title.setText(dummpyWork.issue_no + "  "
					+ dummpyWork.title);
			if (dummpyWork.cover != null) {
				if (!dummpyWork.cover.url.equals("")) {

				}
			}
			break;
		case SUBTYPE_PRAISE:
			// Names are built before the topic check but appear only when the topic id is set,
			// followed by the topic title in Chinese quotes.
			String names = formatUserNames(message.context);
			if (dummpyTopic.id.equals("")) {
				viewHolder.title.setText(context.getResources().getString(R.string.text_msg_2));
				viewHolder.content.setVisibility(View.GONE);
			} else {
				viewHolder.title.setText(names + "“" + dummpyTopic.title
						+ "”。");
				viewHolder.content.setVisibility(View.GONE);
			}
			break;
		case SUBTYPE_TOPIC_EXCITE:
			if (dummpyTopic.id.equals("")) {
				viewHolder.title.setText(context
						.getString(R.string.text_msg_2));
				viewHolder.content.setVisibility(View.GONE);
			} else {
				viewHolder.content.setText(context
						.getString(R.string.text_topic_excit));
				viewHolder.title.setText(dummpyTopic.title);
			}
			break;
		case SUBTYPE_FEEDBACK:
			// Shows the feedback reply as content and formats the original feedback text with its
			// relative time into the title.
			viewHolder.content.setText(dummpyFeedback.reply);
			String title = String.format(context.getResources().getString(
					R.string.text_feedback_desc), dummpyFeedback.content,
					DateUtil.timeAgo(dummpyFeedback.create_time));
			viewHolder.title.setText(title);
			break;
		case SUBTYPE_TOPIC_REWARD:
			viewHolder.content.setVisibility(View.GONE);
			viewHolder.title.setText(context
					.getString(R.string.text_notification_2)
					+ (dummpyTopic == null ? "" : dummpyTopic.title)
					+ context.getString(R.string.text_notification_3)
					+ message.context.amount
					+ context.getString(R.string.text_notification_7));
			break;
		case SUBTYPE_POST_REWARD:
			viewHolder.content.setVisibility(View.GONE);
			// Uses the sender's nick when it has any characters, otherwise the username.
			String user = sender.nick.length() > 0 ? sender.nick
					: sender.username;
			viewHolder.title.setText(user
					+ context.getString(R.string.text_notification_5)
					+ message.context.amount
					+ context.getString(R.string.text_notification_6));
			break;
		case SUBTYPE_GOODS_REWARD:
			viewHolder.content.setVisibility(View.GONE);
			// Goods and cloud-buy reward texts are literal Chinese around the goods name and the
			// amount rather than string resources.
			viewHolder.title.setText("你购买并评价商品\"" + dummpyGood.name + "\"获得"
					+ message.context.amount + "根香蕉赏金。");
			break;
		case SUBTYPE_GOODS_REPORT_REWARD:
			viewHolder.content.setVisibility(View.GONE);
			viewHolder.title.setText("你为商品\"" + dummpyGood.name + "\"编写商品体验报告获得"
					+ message.context.amount + "根香蕉赏金。");
			break;
		case	SUBTYPE_CLOUD_BUY_REWARD:
			viewHolder.content.setVisibility(View.GONE);
			viewHolder.title.setText("恭喜你获得了"
					+ message.context.amount + "个云购香蕉打赏。");
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so recycled rows skip repeated findViewById lookups.
	 */
	static class ViewHolder {
		ImageView avatar;
		TextView userName;
		TextView time;
		TextView title;
		TextView content;
		View deleteButton;
		View contentLine;
		View headerLine;

	}

	/**
	 * The parameter shadows the adapter's context field. Null context or user list returns an
	 * empty string; an empty list returns only PRAISE_SUFFIX.
	 */
	public String formatUserNames(Message.Context context) {
		if (context == null || context.users == null) {
			return "";
		}
		ArrayList<User> users = context.users;
		StringBuilder sBuilder = new StringBuilder();
		for (int i = 0; i < users.size(); i++) {
			User user = users.get(i);
			// An empty nick falls back to the username.
			if (user.nick.equals("")) {
				sBuilder.append(user.username);
			} else {
				sBuilder.append(user.nick);
			}
			// Separators go only between the first three names: for users A, B, C and D the loop
			// writes A, separator, B, separator, C, and the break after the third name stops it.
			if (i < 2 && i + 1 < users.size()) {
				sBuilder.append(NAME_SEPARATOR);
			}
			// 最多列出三个用户名
			if (i > 1) {
				break;
			}
		}
		// With more than three users the server's user_count is appended between the prefix and
		// suffix, e.g. seven users give A, B and C followed by the prefix, 7 and the suffix.
		if (users.size() > 3) {
			sBuilder.append(OTHERS_PREFIX);
			sBuilder.append(context.user_count);
			sBuilder.append(OTHERS_SUFFIX);
		}
		sBuilder.append(PRAISE_SUFFIX);
		return sBuilder.toString();
	}

	/**
	 * Joins two resource strings around middle and colors only the middle part.
	 */
	private SpannableString buildHighlightedText(int preRes, String middle,
			int postfixRes) {
		Resources resources = context.getResources();
		String pre = resources.getString(preRes);
		String postfix = resources.getString(postfixRes);
		SpannableString spannableString = new SpannableString(pre + middle
				+ postfix);
		// The span covers from the end of pre to the end of middle; a pre of 3 characters and a
		// middle of 4 give the range 3 to 7, end exclusive.
		int start = pre.length();
		int middleLength = middle.length();
		// An empty middle gets no span at all.
		if (middleLength > 0) {
			spannableString.setSpan(new ForegroundColorSpan(
					resources.getColor(R.color.red_main)), start, start
					+ middleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/**
	 * Only the content line is handled here; it reads the Message stored in its tag by getView and
	 * launches a screen chosen by subtype, with the outer catch turning any failure into a logged
	 * no-op.
	 */
	@Override
	public void onClick(View view) {
		try {
			if (view.getId() == R.id.line_content) {
				Message message = (Message) view.getTag();
				Intent intent = null;
				Bundle bundle = null;
				switch (message.subtype) {
				case SUBTYPE_TOPIC_REPLY:
					bundle = new Bundle();
					bundle.putSerializable("id", message.context.topic.id);
					// The floor is wrapped on its own so a failing floor read still opens the
					// topic with only its id.
					try {
						bundle.putSerializable("floor", message.context.post.floor);
					} catch (Exception e) {
						e.printStackTrace();
					}
					intent = new Intent(context, InvitationDetail.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				case SUBTYPE_POST_REPLY:
					bundle = new Bundle();
					bundle.putSerializable("id", message.context.post.topic_id);
					try {
						bundle.putSerializable("floor", message.context.post.floor);
					} catch (Exception e) {
						e.printStackTrace();
					}
					intent = new Intent(context, InvitationDetail.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				case SUBTYPE_PRAISE: {
					// Praise opens the list of users who liked the topic, passing its id and title
					// as strings.
					intent = new Intent(context, PersonLike.class);
					String id = message.context.topic.id;
					String title = message.context.topic.title;
					Bundle bundle2 = new Bundle();
					bundle2.putString("id", id);
					bundle2.putString("topic_title", title);
					intent.putExtras(bundle2);
					context.startActivity(intent);
					break;
				}
				case SUBTYPE_TOPIC_EXCITE:
					bundle = new Bundle();
					bundle.putSerializable("id", message.context.topic.id);
					intent = new Intent(context, InvitationDetail.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				case SUBTYPE_TOPIC_REWARD:
					bundle = new Bundle();
					bundle.putSerializable("id", message.context.topic.id);
					intent = new Intent(context, InvitationDetail.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				case SUBTYPE_POST_REWARD:
					bundle = new Bundle();
					// Unlike the reply cases, the floor read here is not wrapped, so a failure
					// skips the launch and ends in the outer catch.
					bundle.putSerializable("id", message.context.post.topic_id);
					bundle.putSerializable("floor", message.context.post.floor);
					intent = new Intent(context, InvitationDetail.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				case SUBTYPE_DIALOG_SET_POST:
					bundle = new Bundle();
					bundle.putSerializable("id", message.context.topic.id);
					intent = new Intent(context, InvitationDetail.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true only for the sixteen subtype codes declared at the top of the class and false
	 * for any other value.
	 */
	public static boolean isValidSubtype(int subtype) {
		boolean valid = true;
		switch (subtype) {
		case SUBTYPE_TOPIC_REPLY:// 话题回复
		case SUBTYPE_POST_REPLY:// 楼层回复
		case SUBTYPE_STAR_FOCUS:// 你关注的明星发了作品
		case SUBTYPE_PRAISE:// 有用户对你的话题表示赞
		case SUBTYPE_TOPIC_EXCITE:// 有用户对你的话题表示激动
		case SUBTYPE_POST_SET:// 帖子设置通知(标题)
		case SUBTYPE_FEEDBACK:// 意见反馈
		case SUBTYPE_LEVEL_UP:// 用户升级
		case SUBTYPE_FORBID:// 禁言
		case SUBTYPE_PIC_DELETED:// 图片被删除
		case SUBTYPE_TOPIC_REWARD:// 收到话题奖励
		case SUBTYPE_POST_REWARD:// 收到楼层奖励
		case SUBTYPE_GOODS_REWARD:// 收到商品评价的奖励
		case SUBTYPE_GOODS_REPORT_REWARD:// 收到商品报告的奖励
		case SUBTYPE_CLOUD_BUY_REWARD:// 收到云购香蕉打赏
		case SUBTYPE_DIALOG_SET_POST:// 帖子设置通知(内容)
			break;
		default:
			valid = false;
			break;
		}
		return valid;
	}
}
