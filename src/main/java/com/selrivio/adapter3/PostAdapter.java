/*
 * Renders each reply (Poster) of a topic thread as a list row: avatar, nickname, author badge,
 * level badge, floor number with relative time, text or a warning, up to six images, a reward
 * summary and the like state. getView inflates or recycles a row through ViewHolder, then hands
 * images to bindImages, which sizes each one with applyImageSize, and rewards to bindRewards. Some
 * clicks are forwarded to the hosting Context, which therefore must implement View.OnClickListener
 * and View.OnLongClickListener. Others come back to this adapter's onClick, which opens bottom
 * dialogs kept in fields; dismissDialogs cancels and clears those dialogs before most button
 * actions. Rows read the creator id and group title from the public topic field, so callers assign
 * it before the list is shown.
 */
package com.selrivio.adapter3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.activity.InvitationDetail;
import com.selrivio.activity.MyLettersConversations;
import com.selrivio.activity.RewardActivity;
import com.selrivio.activity.SetPersonCenter;
import com.selrivio.config2.DateUtil;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.net.ImageUrlUtil;
import com.selrivio.reward.RewardHelper;
import com.selrivio.model.image.Image;
import com.selrivio.model.topic.Poster;
import com.selrivio.model.topic.Topic;
import com.selrivio.model.user.User;
import com.selrivio.view.MySimpleDraweeView;

import java.util.List;

public class PostAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * getView reads this to decide the author badge and the group title shown on row 0; until a
	 * caller replaces it, it is an empty Topic.
	 */
	public Topic topic = new Topic();
	private Context context;
	private List<Poster> posters;
	/**
	 * Pixel width given to every post image. It stays 400 unless the screen width is known, in
	 * which case it is that width minus four border dimens, e.g. 1080 - 4 * 12 = 1032.
	 */
	private int imageWidth = 400;
	private float density;
	private String floorLabel = "";
	private String floorDeleteText = "";
	private static final String TRASH_TAG = "trash";
	private LayoutInflater inflater;
	private boolean nightMode;

	/**
	 * Each dialog field holds the dialog currently shown, so dismissDialogs can cancel it and
	 * reset the field to null.
	 */
	private Dialog dialog;
	private Dialog rewardDialog;
	private Dialog setPostDialog;
	private Dialog manageDialog;
	/**
	 * The layout inflated for each row; it must contain every view id looked up in getView or the
	 * holder casts and calls fail.
	 */
	private int itemLayoutId;
	private String warnText = "";
	/**
	 * Static, so it is shared by all adapters and each constructor overwrites it with the current
	 * resources' string.
	 */
	private static String gradeLabel = "";
	private int headerRadius;

	public PostAdapter(Context con, List<Poster> posters, int itemLayoutId) {
		this.context = con;
		this.posters = posters;
		this.itemLayoutId = itemLayoutId;
		inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resources res = this.context.getResources();
		warnText = res.getString(R.string.text_topic_warn);
		headerRadius = res.getDimensionPixelOffset(R.dimen.img_floor_header_round);
		int width = FieldSizeConfig.getInstance().width;
		// A width of 0 means the screen size has not been recorded yet, so the 400 pixel default
		// is kept.
		if (width != 0)
			imageWidth = width - res.getDimensionPixelOffset(R.dimen.normal_dimen_border) * 4;
		// 读取夜间模式设置
		SharedPreferences userSpref = this.context.getSharedPreferences("FieldUser", Context.MODE_PRIVATE);
		nightMode = userSpref.getBoolean("night_mode", false);

		floorLabel = con.getResources().getString(R.string.text_floor);
		floorDeleteText = con.getResources().getString(R.string.text_floor_delete);
		gradeLabel = con.getResources().getString(R.string.text_grade_lv);
		// 获取屏幕密度
		FieldSizeConfig conf = FieldSizeConfig.getInstance();
		// A positive dpi gives density as dpi / 160, e.g. 480 / 160 = 3.0; otherwise the stored
		// density value is used.
		if (conf.dpi > 0) {
			density = FieldSizeConfig.getInstance().dpi / 160F;
		} else {
			density = FieldSizeConfig.getInstance().density;
		}
	}

	@Override
	public int getCount() {
		return posters.size();
	}

	@Override
	public Object getItem(int position) {
		return posters.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the poster list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 检测半径
		if (headerRadius < 1)
			headerRadius = context.getResources().getDimensionPixelOffset(R.dimen.img_floor_header_round);
		// 显示内容
		ViewHolder holder;
		// Rows are inflated only when the list has no recycled view; a recycled view brings its
		// holder back through the tag.
		if (convertView == null) {
			convertView = inflater.inflate(itemLayoutId, parent, false);
			holder = new ViewHolder();
			holder.header = (MySimpleDraweeView) convertView.findViewById(R.id.img_header);
			holder.authorBadge = (TextView) convertView.findViewById(R.id.img_louzhu);
			holder.userName = (TextView) convertView.findViewById(R.id.text_user_name);
			holder.levelButton = (Button) convertView.findViewById(R.id.btn_level);
			holder.time = (TextView) convertView.findViewById(R.id.text_time);
			holder.content = (TextView) convertView.findViewById(R.id.text_content);
			holder.head = (RelativeLayout) convertView.findViewById(R.id.ll_head);
			holder.replyPrevious = (TextView) convertView.findViewById(R.id.text_replay_previous);
			// 图片
			holder.image1 = (MySimpleDraweeView) convertView.findViewById(R.id.img_1);
			holder.image2 = (MySimpleDraweeView) convertView.findViewById(R.id.img_2);
			holder.image3 = (MySimpleDraweeView) convertView.findViewById(R.id.img_3);
			holder.image4 = (MySimpleDraweeView) convertView.findViewById(R.id.img_4);
			holder.image5 = (MySimpleDraweeView) convertView.findViewById(R.id.img_5);
			holder.image6 = (MySimpleDraweeView) convertView.findViewById(R.id.img_6);

			// The image, content, likes and group listeners cast the Context, which throws
			// ClassCastException if the host does not implement the listener interface.
			holder.image1.setOnClickListener((View.OnClickListener) context);
			holder.image2.setOnClickListener((View.OnClickListener) context);
			holder.image3.setOnClickListener((View.OnClickListener) context);
			holder.image4.setOnClickListener((View.OnClickListener) context);
			holder.image5.setOnClickListener((View.OnClickListener) context);
			holder.image6.setOnClickListener((View.OnClickListener) context);

			holder.gifLabel1 = (TextView) convertView.findViewById(R.id.tv_gif_1);
			holder.gifLabel2 = (TextView) convertView.findViewById(R.id.tv_gif_2);
			holder.gifLabel3 = (TextView) convertView.findViewById(R.id.tv_gif_3);
			holder.gifLabel4 = (TextView) convertView.findViewById(R.id.tv_gif_4);
			holder.gifLabel5 = (TextView) convertView.findViewById(R.id.tv_gif_5);
			holder.gifLabel6 = (TextView) convertView.findViewById(R.id.tv_gif_6);

			holder.groupName = (TextView) convertView.findViewById(R.id.tv_group_name);
			holder.content.setOnLongClickListener((View.OnLongClickListener) context);
			holder.row1 = convertView.findViewById(R.id.rv1);
			holder.row2 = convertView.findViewById(R.id.rv2);
			holder.row3 = convertView.findViewById(R.id.rv3);
			holder.row4 = convertView.findViewById(R.id.rv4);
			holder.row5 = convertView.findViewById(R.id.rv5);
			holder.row6 = convertView.findViewById(R.id.rv6);
			// The three arrays are index-aligned: bindImages uses the same index i for a row, its
			// image view and its gif label.
			holder.rows = new View[] { holder.row1, holder.row2, holder.row3,
					holder.row4, holder.row5, holder.row6 };
			holder.images = new MySimpleDraweeView[] { holder.image1, holder.image2, holder.image3, holder.image4, holder.image5, holder.image6 };
			holder.gifLabels = new TextView[] { holder.gifLabel1, holder.gifLabel2, holder.gifLabel3, holder.gifLabel4, holder.gifLabel5, holder.gifLabel6 };
			holder.reward = (TextView) convertView.findViewById(R.id.text_reward);
			// 赞与评论
			holder.likeIcon = (ImageView) convertView.findViewById(R.id.imgbtn_likes);
			holder.praiseCount = (TextView) convertView.findViewById(R.id.text_praise);
			holder.likesLayout = (LinearLayout) convertView.findViewById(R.id.ll_likes);
			holder.divider = (ImageView) convertView.findViewById(R.id.iv_divider);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 显示
		final Poster poster = posters.get(position);
		// Header taps come back to this adapter's onClick (the ll_head case), which reads the
		// poster from the tag set next.
		holder.head.setOnClickListener(this);
		holder.head.setTag(poster);

		holder.header.setImageURI(Uri.parse(poster.publisher.avatar.url));
		holder.userName.setText(poster.getPublisher().getNick());
		// The badge appears only when the reply's publisher id equals the topic creator id.
		if (poster.publisher_id.equals(topic.creator_id)) {
			holder.authorBadge.setVisibility(View.VISIBLE);
		} else {
			holder.authorBadge.setVisibility(View.GONE);
		}
		holder.levelButton.setText(gradeLabel + poster.publisher.grade.level);
		// Levels map to backgrounds in bands of three; a level above 16 gets background16.
		if (poster.publisher.grade.level <= 3) {
			holder.levelButton.setBackgroundResource(R.drawable.shape_lv_background3);
		} else if (poster.publisher.grade.level <= 6) {
			holder.levelButton.setBackgroundResource(R.drawable.shape_lv_background6);
		} else if (poster.publisher.grade.level <= 9) {
			holder.levelButton.setBackgroundResource(R.drawable.shape_lv_background9);
		} else if (poster.publisher.grade.level <= 12) {
			holder.levelButton.setBackgroundResource(R.drawable.shape_lv_background12);
		} else if (poster.publisher.grade.level <= 15) {
			holder.levelButton.setBackgroundResource(R.drawable.shape_lv_background15);
		} else {
			holder.levelButton.setBackgroundResource(R.drawable.shape_lv_background16);
		}
		String floor = poster.getFloor();
		// Shows the floor, the floor label, three spaces and a relative time, e.g. floor "3" gives
		// "3" + label + "   " + time ago.
		holder.time.setText(floor + floorLabel + "   " + DateUtil.timeAgo(poster.getCreate_time()));
		// Hidden first because a recycled row may still show the quote of the reply it displayed
		// before.
		holder.replyPrevious.setVisibility(View.GONE);
		// A publisher status of "2" replaces the text with the warning and hides all six image
		// rows without binding images; the tag holds the text shown, for the host's long-click
		// handler.
		if (poster.publisher.status.equals("2")) {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(warnText);
			holder.content.setTag(warnText);
			for (int i = 0; i < holder.images.length; i++) {
				holder.rows[i].setVisibility(View.GONE);
			}
		} else {
			// For a reply to an earlier floor, a missing quoted post is replaced by a new Poster
			// whose content is the deleted-floor text; it is stored on the model, so later binds
			// reuse it.
			if (poster.replied_floor > 0) {
				holder.replyPrevious.setVisibility(View.VISIBLE);
				if (poster.replied_post == null) {
					poster.replied_post = new Poster();
					poster.replied_post.content = floorDeleteText;
				}
				holder.replyPrevious.setText("  回复" + poster.replied_floor + floorLabel + "的话题：" + poster.replied_post.content);

			}
			// Empty content hides the text view rather than leaving an empty gap.
			holder.content.setVisibility(poster.getContent().length() == 0 ? View.GONE : View.VISIBLE);
			holder.content.setText(poster.getContent());
			holder.content.setTag(poster.getContent());
			bindImages(holder, poster.getImages(), position);
		}
		// Hidden before bindRewards, which returns early for posts without rewards, so a recycled
		// row does not keep an older reward line.
		holder.reward.setVisibility(View.GONE);
		bindRewards(holder, poster);
		if (poster.is_liked) {
			holder.likeIcon.setImageResource(R.drawable.icon_praise_s);
			holder.praiseCount.setTextColor(Color.parseColor("#f7943d"));
		} else {
			holder.likeIcon.setImageResource(R.drawable.icon_praise);
			holder.praiseCount.setTextColor(Color.parseColor("#b4b4b4"));
		}
		holder.likesLayout.setOnClickListener((View.OnClickListener) context);
		holder.likesLayout.setTag(poster);
		// A like count of zero hides the number and leaves only the icon.
		if (poster.stat.like_count == 0) {
			holder.praiseCount.setVisibility(View.GONE);
		} else {
			holder.praiseCount.setVisibility(View.VISIBLE);
			holder.praiseCount.setText(String.valueOf(poster.stat.like_count));
		}
		// Row 0 is treated as the topic's opening post: it has no likes area and instead shows the
		// group title, whose tap goes to the host.
		if (position == 0) {
			holder.likesLayout.setVisibility(View.GONE);
			holder.groupName.setVisibility(View.VISIBLE);
			holder.groupName.setText(topic.group.title);
			holder.groupName.setOnClickListener((View.OnClickListener) context);
		} else {
			holder.likesLayout.setVisibility(View.VISIBLE);
			holder.groupName.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 绑定打赏信息
	 */
	public void bindRewards(ViewHolder holder, Poster poster) {
		// No reward object, no list or an empty list leaves the reward view hidden as getView left
		// it.
		if (poster.rewards == null
				|| poster.rewards.rewards == null
				|| poster.rewards.rewards.size() <= 0)
			return;

		List<Poster.PostReward> rs = poster.rewards.rewards;
		String users = "";
		// Names are joined with "、" and no separator before the first, e.g. three rewarders give
		// "A、B、C".
		for (int i = 0; i < rs.size(); i++) {
			Poster.PostReward r = rs.get(i);
			if (users.length() == 0)
				users += r.user.getName();
			else
				users += "、" + r.user.getName();
		}

		// Below a total of 4 nothing is inserted; otherwise the total sits between two resource
		// strings, e.g. total 7 gives text_reward_1 + "7" + text_reward_2.
		String pinglun = poster.rewards.total < 4 ? "" : context.getString(R.string.text_reward_1) + poster.rewards.total + context.getString(R.string.text_reward_2);
		String text = users + pinglun + "  打赏" + poster.rewards.amount
				+ "个香蕉";
		holder.reward.setText(text);
		holder.reward.setVisibility(View.VISIBLE);
		// The post id in the tag is what the text_reward case in onClick passes to RewardActivity.
		holder.reward.setTag(poster.id);
		holder.reward.setOnClickListener(this);
	}

	/**
	 * 绑定图片
	 */
	public void bindImages(ViewHolder holder, List<Image> images, int position) {
		// i is declared outside the loop so the second loop can hide the rows after the last bound
		// image.
		int i = 0;
		int size = images.size();
		for (i = 0; i < size; i++) {
			// Only six slots exist; returning at the seventh image skips the hiding loop, which is
			// harmless because all six rows were just shown.
			if (i > 5)
				return;
			holder.rows[i].setVisibility(View.VISIBLE);
			MySimpleDraweeView imageView = holder.images[i];
			// The view carries its row position and slot index for the host's click handler; setId
			// replaces the layout id with the slot number 0 to 5.
			imageView.setPosition(position);
			imageView.setId(i);
			imageView.index = i;
			Image image = images.get(i);
			Image.Size size2 = ImageUrlUtil.getSquareThumb(image);
			// Height falls back to 200 pixels when the thumbnail reports no size.
			int square = 200;
			int thumbWidth = size2.getWidth();
			int thumbHeight = size2.getHeight();
			// Height keeps the thumbnail's aspect ratio at imageWidth, e.g. width 1000 and a 300 x
			// 150 thumbnail give 1000 * 150 / 300 = 500.
			if (thumbWidth != 0 && thumbHeight != 0)
				square = (imageWidth * size2.getHeight()) / size2.getWidth();
			String url = size2.url;
			String imageUrl = image.url;
			if (url == null)
				url = "";
			if (imageUrl == null)
				imageUrl = "";
			// Takes the text after the last dot; with no dot lastIndexOf returns -1 and the whole
			// string is compared.
			String extend = imageUrl.substring(imageUrl.lastIndexOf(".") + 1);
			boolean gif = "gif".equalsIgnoreCase(extend);
			// A gif keeps the square thumbnail URL and its height; any other image loads the full
			// URL and is sized from its original pixel size.
			if (gif) {
				holder.gifLabels[i].setVisibility(View.VISIBLE);
			} else {
				url = imageUrl;
				holder.gifLabels[i].setVisibility(View.GONE);
				// pixel_size holds width then height as strings, e.g. "800" and "600" with width
				// 1000 give 750. A missing entry, unparsable text or zero width throws here and
				// the thumbnail-based height stays.
				try {
					int imageOriginalWidth = Integer.parseInt(image.pixel_size.get(0));
					int imageOriginalHeight = Integer.parseInt(image.pixel_size.get(1));
					square = (imageWidth * imageOriginalHeight) / imageOriginalWidth;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			applyImageSize(imageView, square);
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageURI(Uri.parse(url));
		}
		// Hides the unused slots, e.g. two images leave rows 2 to 5 hidden.
		for (; i < holder.images.length; i++) {
			holder.rows[i].setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * @param view
	 * @param height
	 */
	public void applyImageSize(View view, int height) {
		// A view without layout params throws, which is caught, and its size is left unchanged.
		try {
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			layoutParams.width = imageWidth;
			layoutParams.height = height;
			view.setLayoutParams(layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id: set-post, favor and trash taps are forwarded to the host after
		// closing dialogs, and the other ids open dialogs, send rewards or start activities from
		// the tag on the tapped view.
		switch (v.getId()) {
		case R.id.btn_set_post_2:
			dismissDialogs();
			((View.OnClickListener) context).onClick(v);
			break;
		case R.id.btn_favor_post:
			dismissDialogs();
			((View.OnClickListener) context).onClick(v);
			break;
		// Builds a bottom dialog for the tapped row's poster; a new dialog replaces the field each
		// time.
		case R.id.ll_head:
			final Poster p = (Poster) v.getTag();
			View manageView = LayoutInflater.from(context).inflate(R.layout.dialog_invitation_detail_manange, null);
			manageDialog = new Dialog(context, R.style.dialog_77000000);
			manageDialog.setContentView(manageView);

			View manageView1 = manageView.findViewById(R.id.btn_given);
			View manageView2 = manageView.findViewById(R.id.btn_letter);
			View manageView3 = manageView.findViewById(R.id.btn_reply);
			View manageView4 = manageView.findViewById(R.id.btn_look_up);
			View manageView5 = manageView.findViewById(R.id.btn_cancle);

			// For the current user's own reply that is not floor "1", only the trash button is
			// offered; otherwise the reward, letter, reply and look-up buttons get the poster or
			// its publisher as tag. LuApplication.currentUser must be set here.
			if (!p.floor.equals("1") && LuApplication.currentUser.id.equals(p.publisher_id)) {
				View trash = manageView.findViewById(R.id.btn_trash);
				trash.setVisibility(View.VISIBLE);
				trash.setTag(p);
				trash.setOnClickListener(this);
				manageView.findViewById(R.id.divider_1).setVisibility(View.GONE);
				manageView.findViewById(R.id.divider_2).setVisibility(View.GONE);
				manageView.findViewById(R.id.divider_3).setVisibility(View.GONE);
				manageView1.setVisibility(View.GONE);
				manageView2.setVisibility(View.GONE);
				manageView3.setVisibility(View.GONE);
				manageView4.setVisibility(View.GONE);
			} else {
				manageView1.setTag(p);
				manageView2.setTag(p.publisher);
				manageView3.setTag(p);
				manageView4.setTag(p.publisher);

				manageView1.setOnClickListener(this);
				manageView2.setOnClickListener(this);
				manageView3.setOnClickListener(this);
				manageView4.setOnClickListener(this);
			}

			manageView5.setOnClickListener(this);

			// Full screen width, full height and bottom gravity make the dialog behave as a bottom
			// sheet.
			Window window = manageDialog.getWindow();
			WindowManager.LayoutParams par = window.getAttributes();
			par.width = FieldSizeConfig.getInstance().width;
			par.height = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(par);
			window.setGravity(Gravity.BOTTOM);

			manageDialog.show();
			break;
		case R.id.btn_reward:
			dismissDialogs();
			showRewardDialog(v);
			break;
		// The three reward buttons send 1, 2 and 5 respectively, each with the tagged poster's id
		// and topic id.
		case R.id.btn_reward_1:
			dismissDialogs();
			Object o = v.getTag();
			if (o instanceof Poster) {
				Poster msg = (Poster) o;
				RewardHelper.sendReward(context, 1, msg.id, msg.topic_id);
			}
			break;
		case R.id.btn_reward_2:
			dismissDialogs();
			Object o2 = v.getTag();
			if (o2 instanceof Poster) {
				Poster msg2 = (Poster) o2;
				RewardHelper.sendReward(context, 2, msg2.id, msg2.topic_id);
			}
			break;
		case R.id.btn_reward_3:
			dismissDialogs();
			Object o3 = v.getTag();
			if (o3 instanceof Poster) {
				Poster msg3 = (Poster) o3;
				RewardHelper.sendReward(context, 5, msg3.id, msg3.topic_id);
			}
			break;
		case R.id.btn_cancel:
			dismissDialogs();
			break;
		// btn_cancle closes only the manage dialog, while btn_cancel above runs dismissDialogs.
		case R.id.btn_cancle:
			manageDialog.dismiss();
			break;
		case R.id.text_reward:
			Intent rewardIntent = new Intent(context, RewardActivity.class);
			rewardIntent.putExtra("postId", (String) v.getTag());
			context.startActivity(rewardIntent);
			break;
		case R.id.btn_manage:
			dismissDialogs();
			showManageDialog(v);
			break;
		case R.id.btn_trash:
			dismissDialogs();
			((View.OnClickListener) context).onClick(v);
			break;
		// The tapped button's tag is the poster, which showRewardDialog copies onto the reward
		// buttons.
		case R.id.btn_given: {
			manageDialog.dismiss();
			showRewardDialog(v);
		}

			break;
		// The tag here is the publisher User, passed to the conversation screen as "user".
		case R.id.btn_letter: {
			manageDialog.dismiss();
			Intent intent = new Intent(context, MyLettersConversations.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", (User) v.getTag());
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
			break;
		// Forwarded with a direct cast, so this case requires the host to be an InvitationDetail.
		case R.id.btn_reply:
			manageDialog.dismiss();
			((InvitationDetail) context).onClick(v);
			break;
		case R.id.btn_look_up:
			Intent intent2 = new Intent(context, SetPersonCenter.class);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("user", (User) v.getTag());
			intent2.putExtras(bundle2);
			context.startActivity(intent2);
			manageDialog.dismiss();
			break;
		}
	}

	/**
	 * Cancels each open dialog and nulls its field so a later call does not cancel the same dialog
	 * twice.
	 */
	public void dismissDialogs() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
		if (rewardDialog != null) {
			rewardDialog.cancel();
			rewardDialog = null;
		}

		if (setPostDialog != null) {
			setPostDialog.cancel();
			setPostDialog = null;
		}
		if (manageDialog != null) {
			manageDialog.cancel();
			manageDialog = null;
		}
	}

	/**
	 * 话题内容管理
	 */
	public void showManageDialog(View v) {
		// Opens the set-post dialog, sized to the screen width and to the screen height minus the
		// bar height.
		View setPostView = LayoutInflater.from(context).inflate(R.layout.dialog_set_post, null);
		setPostDialog = new Dialog(context, R.style.dialog_77000000);
		setPostDialog.setContentView(setPostView);

		Window window = setPostDialog.getWindow();
		WindowManager.LayoutParams par = window.getAttributes();
		par.width = FieldSizeConfig.getInstance().width;
		par.height = FieldSizeConfig.getInstance().height - FieldSizeConfig.getInstance().barHeight;
		window.setAttributes(par);

		// Both buttons get the tag of the view that opened the dialog, so the host receives it
		// with the set-post tap.
		int[] viewIds = { R.id.btn_set_post_2, R.id.btn_cancel };
		for (int i = 0; i < viewIds.length; i++) {
			View view = setPostView.findViewById(viewIds[i]);
			view.setTag(v.getTag());
			view.setOnClickListener(this);
		}

		setPostDialog.show();
	}

	/**
	 * Requires an Activity context, because the status bar height comes from the Activity window's
	 * visible frame.
	 */
	private void showRewardDialog(View v) {
		View rewardView = LayoutInflater.from(context).inflate(R.layout.dialog_reward, null);
		rewardDialog = new Dialog(context, R.style.dialog_77000000);
		rewardDialog.setContentView(rewardView);
		Window window = rewardDialog.getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// 状态栏高度
		Rect rect = new Rect();
		((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

		p.width = dm.widthPixels;
		// The height is the display height minus the top of the visible frame, e.g. 1920 - 63 =
		// 1857.
		p.height = dm.heightPixels - rect.top;
		window.setAttributes(p);
		// Each reward button and cancel get the caller's tag, so the reward cases in onClick find
		// the Poster.
		int[] viewIds = { R.id.btn_reward_1, R.id.btn_reward_2, R.id.btn_reward_3, R.id.btn_cancel };
		for (int i = 0; i < viewIds.length; i++) {
			View view = rewardView.findViewById(viewIds[i]);
			view.setTag(v.getTag());
			view.setOnClickListener(this);
		}

		rewardDialog.show();
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById; the numbered fields also
	 * appear in the rows, images and gifLabels arrays.
	 */
	static class ViewHolder {
		Button levelButton;
		TextView userName;
		TextView time;
		TextView authorBadge;
		TextView replyPrevious;
		TextView groupName;
		TextView content;
		TextView gifLabel1, gifLabel2, gifLabel3, gifLabel4, gifLabel5, gifLabel6;
		RelativeLayout head;
		MySimpleDraweeView header;
		MySimpleDraweeView image1, image2, image3, image4, image5, image6;
		View row1, row2, row3, row4, row5, row6;
		View[] rows;
		MySimpleDraweeView[] images;
		TextView[] gifLabels;
		TextView reward;
		LinearLayout likesLayout;
		ImageView likeIcon;
		TextView praiseCount;
		ImageView divider;

		ViewHolder() {

		}
	}

}
