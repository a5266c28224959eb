/*
 * Shows a user's profile, chosen by a serialized User or an "id" extra: it fetches the user's
 * details, fills a header with counts, level progress, avatar and background, and lists the topics
 * that user created with pull-to-refresh paging. onCreate resolves the user id and calls
 * loadUserInfo. Each request hands its result to a separate handler or loader callback class that
 * is constructed with this activity, so the next step after a request runs there. On the logged-in
 * user's own profile, tapping the avatar or the background opens one shared bottom dialog that
 * goes through PhotoPicker, and onActivityResult uploads the chosen image. On other profiles, the
 * follow button goes through toggleFollow, with a confirmation dialog before unfollowing.
 */
package com.selrivio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.PhotoPicker;
import com.selrivio.R;
import com.selrivio.invitation.adapter.InvitationDraweeAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.topic.Poster;
import com.selrivio.model.topic.Topic;
import com.selrivio.model.user.User;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.view.YlActivity;
import com.selrivio.view.listview.ImgListView;
import com.selrivio.view.scan.ScanImageSingleActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SetPersonCenter extends YlActivity implements View.OnClickListener {
	/**
	 * Passed to PhotoPicker when the avatar is captured or picked, and matched again in
	 * onActivityResult together with RESULT_AVATAR_UPDATED or result 104.
	 */
	final public static int REQUEST_CODE_AVATAR = 0x64;
	final public static int RESULT_AVATAR_UPDATED = 0x63;
	/**
	 * Request code for background capture or pick; onActivityResult only uploads the background
	 * when this code comes back with result 104.
	 */
	final public static int REQUEST_CODE_BG = 0x67;

	/**
	 * TYPE_HEADER and TYPE_BG are passed through uploadImage and updateUserInfo to their handlers
	 * so that one upload path can serve both the avatar and the background image.
	 */
	private final static String TYPE_HEADER = "type_header";
	private final static String TYPE_BG = "type_bg";
	private Dialog followDialog;
	private View rootView;

	private Dialog avatarDialog;
	ImageView headerImage;

	// 列表头部视图
	View listHeaderView;

	// 我的发表贴
	List<Topic> topics = null;

	ImgListView listView = null;
	DataManager dataManager = null;

	// data
	ArrayList<Topic> topicList = new ArrayList<Topic>();
	InvitationDraweeAdapter topicAdapter = null;

	// user
	User user = new User();// current user
	/**
	 * The id whose profile is shown, set once in onCreate; the local variable of the same name
	 * there holds the raw "id" extra.
	 */
	private String userId = "";

	// pageInfo
	int pageOffset = 0;
	/**
	 * Sent as the limit parameter of every topic list request in loadTopics.
	 */
	int pageSize = 10;
	Handler handler = new Handler();
	private HttpClient2 apiClient = null;

	// 请求头像
	int avatarSize = 150;// 头像的渲染大小，不是实际大小

	public int defaultRequestCode = 101;

	// 获取任务
	ListLoader refreshTask;
	// 加载任务
	ListLoader loadMoreTask;

	// 图片下载类
	ImageDownloader imageLoader;
	private PhotoPicker photoPicker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuApplication myapp = (LuApplication) this.getApplication();
		setContentView(R.layout.activity_set_person_center);
		// The progress dialog is shown before any request starts; the code that hides it is not in
		// this activity.
		this.showProgressDialog();

		dataManager = DataManager.getInstance();
		apiClient = HttpClient2.getInstance(this);// 初始化
		imageLoader = new ImageDownloader(this);// 初始化图片下载类
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.bg_user_no_150);
		imageLoader.setErrorResId(R.drawable.bg_user_no_150);

		photoPicker = new PhotoPicker(this);
		Button button = (Button) findViewById(R.id.btn_atten);
		findViewById(R.id.btn_letters).setOnClickListener(this);

		Intent preIntent = this.getIntent();
		Bundle bundle1 = preIntent.getExtras();
		// The extras must hold either a User under "user" or a String under "id"; if neither is
		// present, the activity shows an error toast and finishes without any network call.
		String userId = bundle1.getString("id");
		Serializable selectUser = bundle1.getSerializable("user");
		if ((selectUser == null || !(selectUser instanceof User))
				&& userId == null) {
			// 如果两个参数都不存在
			showToast(this.getResources().getString(R.string.text_toast_data_error));
			this.finish();

		} 
		else {

			// A valid User object takes priority over the id extra. Reaching this branch with
			// userId null means selectUser must already be a User, so the cast below has a value
			// to work with.
			if ((selectUser != null && selectUser instanceof User)
					|| userId == null) {

				this.user = (User) bundle1.getSerializable("user");
				this.userId = this.user.id;

			} else {// 如果currentUser不存在

				this.userId = userId;

			}
			// 加载用户信息
			if (!this.userId.equals(LuApplication.currentUser.id)) {
				button.setOnClickListener(this);
			} else {
				// 隐藏btn
				button.setVisibility(View.GONE);
			}

			this.loadUserInfo(this.userId);

		}


	}

	/**
	 * Returns the size of the current level band, taken from the first two entries of
	 * grade.points_range; for example, [100, 250] gives 150. With fewer than two entries, or when
	 * grade is null and the access throws, it keeps the default of 1, so the progress bar max is
	 * never zero.
	 */
	public int getPointsPerLevel() {
		int pointsPerGrade = 1;
		try {
			ArrayList<Integer> pointsRange = this.user.grade.points_range;
			if (pointsRange.size() < 2) {

			} else {
				pointsPerGrade = pointsRange.get(1) - pointsRange.get(0);

			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return pointsPerGrade;
	}

	// set viewItem
	public void fillUserStats(View header, User user) {
		try {
			TextView textViewData1 = (TextView) (header.findViewById(R.id.text_1));// 发帖数
			textViewData1.setText(user.stat.user_post_count + "");
			TextView textViewData2 = (TextView) (header.findViewById(R.id.text_2));// 创建帖
			textViewData2.setText(user.stat.created_topic_count + "");

			TextView textViewData4 = (TextView) (header.findViewById(R.id.text_4));// 关注数目
			textViewData4.setText(user.stat.following_count + "");
			TextView textViewData5 = (TextView) (header.findViewById(R.id.text_5));// 被关注
			textViewData5.setText(user.stat.follower_count + "");

			// This reads the field user, not the user parameter. The button text "已关注" set here is
			// the exact string that onClick compares against to choose between the unfollow dialog
			// and a direct follow.
			if (this.user.is_following) {
				Button button = (Button) this.findViewById(R.id.btn_atten);
				button.setText("已关注");
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	public void initHeaderView() {

		Bitmap bitmap = null;

		View header = this.findViewById(R.id.top_img);
		this.fillUserStats(header, this.user);// 填充用户信息

		headerImage = (ImageView) header.findViewById(R.id.img_header);
		headerImage.setOnClickListener(this);
		// Only the owner's profile makes the background tappable and first tries the background
		// bitmap saved in app-private storage as <currentUser.id>.jpg, the same file that
		// onActivityResult writes to the list header after a background change.
		if (LuApplication.currentUser.id.equals(this.user.id)) {
			// 如果关注对象为本人，那么设置点击事件
			ImageView bgImage = (ImageView) header.findViewById(R.id.imageView);
			bgImage.setOnClickListener(this);

			try {

				String fileName = LuApplication.currentUser.id + ".jpg";
				FileInputStream fis = openFileInput(fileName);
				bitmap = BitmapFactory.decodeStream(fis);
				fis.close();
				if (bitmap != null) {
					listView.setNewImage(bitmap);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// If there is no local copy, the background is downloaded at screen width with height
			// set to 0.625 of it; for example, a width of 1080 gives 675. This is the same ratio
			// passed to PhotoPicker for background crops.
			if (bitmap == null) {
				try {
					String imageUrl = LuApplication.currentUser.home_bg_image.url;
					FieldSizeConfig fieldCodConfig = FieldSizeConfig
							.getInstance();
					int widthSize = fieldCodConfig.width;
					int heightSize = (int) (0.625 * widthSize);
					ImageDownloader imageLoader = new ImageDownloader(this);
					imageLoader.loadBitmap(imageUrl, widthSize, heightSize, 2,
							new PersonCenterImageListener(this));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else {
			// bitmap is always null on this path, so another user's background is always
			// downloaded, with a different listener class than the one used for the owner.
			if (bitmap == null) {
				try {
					String imageUrl = this.user.home_bg_image.url;
					FieldSizeConfig fieldCodConfig = FieldSizeConfig
							.getInstance();
					int widthSize = fieldCodConfig.width;
					int heightSize = (int) (0.625 * widthSize);
					ImageDownloader imageLoader = new ImageDownloader(this);
					imageLoader.loadBitmap(imageUrl, widthSize, heightSize, 2,
							new PersonCenterImageListenerB(this));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
		header.findViewById(R.id.line1).setOnClickListener(this);
		header.findViewById(R.id.line2).setOnClickListener(this);
		header.findViewById(R.id.line4).setOnClickListener(this);
		header.findViewById(R.id.line5).setOnClickListener(this);
		String userNick = "";
		// The display name falls back to username only when nick is exactly the empty string; a
		// null nick is still displayed as it is.
		if ("".equals(user.nick)) {
			userNick = user.username;
		} else {
			userNick = user.nick;
		}
		TextView textViewUserName = (TextView) header
				.findViewById(R.id.text_user_name);
		textViewUserName.setText(userNick);

		TextView textViewLv = (TextView) header.findViewById(R.id.text_level);
		// 设置等级
		textViewLv.setText(getResources().getString(R.string.text_grade_lv)
				+ user.grade.level + user.grade.name);
		ProgressBar progressBar = (ProgressBar) header
				.findViewById(R.id.progressBar1);
		progressBar.setMax(this.getPointsPerLevel());
		try {

			// Progress is the user's points within the current band; for example, 180 points with
			// a range starting at 100 shows 80 out of a max of 150. A missing range is caught, so
			// the bar keeps its previous progress.
			progressBar.setProgress(user.points
					- user.grade.points_range.get(0));
		} catch (Exception e) {

			e.printStackTrace();
		}
		TextView textViewSlogan = (TextView) header
				.findViewById(R.id.text_signature);
		textViewSlogan.setText(user.intro);

		// The render size is replaced here by the img_round_small dimension, and onActivityResult
		// reuses that value when it redraws the avatar.
		avatarSize = this.getResources().getDimensionPixelOffset(
				R.dimen.img_round_small);
		this.headerImage.setImageResource(R.drawable.bg_user_no_150);

		this.imageLoader.displaySimple(headerImage, user.avatar.url,
				avatarSize, avatarSize, 2);

	}

	/**
	 * One bottom dialog serves both avatar and background. photoPicker's save mode, set in onClick,
	 * decides which request code capture or pick uses.
	 */
	public void initAvatarDialog() {

		View rootView = LayoutInflater.from(this).inflate(
				R.layout.alert_dialog_bottom_no_blank, null);
		avatarDialog = new Dialog(this, R.style.dialog);
		avatarDialog.setContentView(rootView);
		rootView.findViewById(R.id.btn_capture).setOnClickListener(this);
		rootView.findViewById(R.id.btn_pick).setOnClickListener(this);
		rootView.findViewById(R.id.btn_cancle).setOnClickListener(this);

	}

	/**
	 * listView must be assigned before initHeaderView runs, because the owner path there calls
	 * listView.setNewImage with the locally saved background.
	 */
	public void initViews() {
		Log.d("test", "init");

		listView = (ImgListView) this.findViewById(R.id.mListView);
		listView.setPullRefreshEnable(true);
		// Only pull-to-refresh is enabled at first; loading more pages is turned off here.
		listView.setPullLoadEnable(false);
		initHeaderView();

		// 头部，在我关注或者发布贴时出现
		this.listHeaderView = LayoutInflater.from(this).inflate(
				R.layout.item_set_per_dyn, null);
		this.findViewById(R.id.btn_report).setOnClickListener(this);

		// 根据用户设置，隐藏展示文字
		if (!this.user.id.equals(LuApplication.currentUser.id)) {
			String title = this.getResources()
					.getString(R.string.text_his_actions);
			TextView textView = (TextView) this.listHeaderView
					.findViewById(R.id.text_title_gone);
			textView.setText(title);

		}

		this.listView.addHeaderView(listHeaderView);
		topicAdapter = new InvitationDraweeAdapter(this, topicList,
				R.layout.item_invitation_hot, new int[] { R.id.text_title,
						R.id.text_content, R.id.text_user_name,
						R.id.text_time, R.id.text_msg_num, R.id.image1,
						R.id.image2, R.id.image3, R.id.image4, R.id.image5,
						R.id.image6 });

		listView.setAdapter(topicAdapter);
		// 启动异步加载图片,滚动停止加载图片的监听器
		listView.setOnScrollListener(new ListScrollListener(this));
		refreshTask = new ListLoader();
		refreshTask.callback = new PersonCenterRefreshTask(this);// 初始化刷新任务

		loadMoreTask = new ListLoader();
		loadMoreTask.callback = new PersonCenterLoadCallback(this);

		listView.setAbOnListViewListener(new PersonCenterListListener(this));
		// The first page of topics is requested right away through the refresh task's callback.
		dataManager.execute(refreshTask);

	}

	/**
	 * Builds the created-topics request. isNew, or an empty list, requests the newest page;
	 * otherwise it pages backwards by sending the URL-encoded create_time of the last loaded topic
	 * as last_sort. The user_id parameter is only added for other users, so the server's default
	 * applies to the user's own profile.
	 */
	public void loadTopics(ListLoader listLoader, boolean isNew) {

		RequestParams param = new RequestParams();
		String requestUrl = ApiConfig.API_BASE_URL + "/topic/created"
				+ "?limit=" + this.pageSize + "&sort=" + "create_time_desc";
		if (!this.user.id.equals(LuApplication.currentUser.id)) {// 如果
			// 关注对象不是本人，那么查看其他用户贴文
			requestUrl += "&user_id=" + this.user.id;

		}

		// 加载更早帖，last_sort表示最后一条数据
		if (isNew || this.topicList.size() <= 0) {

		} else {

			// 如果这里有数据才有分页机制
			if (this.topicList.size() == 0) {
				listLoader.callback.onLoaded();
				return;// 空
			} else {

				String last_sort = this.topicList
						.get(this.topicList.size() - 1).create_time;
				String time = URLEncoder.encode(last_sort);
				requestUrl += "&last_sort=" + time;
			}

		}

		// The handler gets isNew and the loader so it can decide whether to replace or append to
		// topicList and then finish the loader.
		apiClient.get(requestUrl, param,
				new TopicListResponseHandler3(this, isNew, listLoader));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			// 我的帖文返回
			if (requestCode == 301 && resultCode == 302) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					Topic topic = (Topic) bundle.getSerializable("topic");// 返回帖

					// 找到对应数据
					int objPos = -1;
					int topicListSize = topicList.size();
					Topic objTopic = null;
					for (int count = 0; count < topicListSize; count++) {
						objTopic = topicList.get(count);
						if (objTopic.id.equals(topic.id)) {
							objPos = count;
							break;

						}

					}

					if (objPos >= 0) {
						objTopic.is_liked = topic.is_liked;
						objTopic.stat.like_count = topic.stat.like_count;
						topicAdapter.notifyDataSetChanged();
					}

				}

			}

			if (requestCode == SetPersonCenter.REQUEST_CODE_AVATAR
					&& resultCode == SetPersonCenter.RESULT_AVATAR_UPDATED) {
				this.imageLoader.displaySimple(headerImage, user.avatar.getUrl(), avatarSize,
						avatarSize, 2);
				resultCode = SetPersonCenter.RESULT_AVATAR_UPDATED;
			}
			// Every result is forwarded to PhotoPicker before the background and avatar checks
			// below, so that the picker can handle capture and crop steps first.
			photoPicker.onActivityResult(requestCode, resultCode, data);
			if (requestCode == REQUEST_CODE_BG
					&& resultCode == 104) {
				// A failed read leaves bitmap null, and null is still passed to setNewImage. The
				// upload that follows reads the same <currentUser.id>.jpg path from getFilesDir,
				// so the file saved by the picker is what gets sent.
				Bitmap bitmap = null;
				try {
					String fileName = LuApplication.currentUser.id + ".jpg";
					FileInputStream fis = openFileInput(fileName);
					bitmap = BitmapFactory.decodeStream(fis);
					fis.close();

				} catch (IOException e) {

					e.printStackTrace();
				}
				listView.setNewImage(bitmap);
				RequestParams param = new RequestParams();

				String filePath = getFilesDir() + "/"
						+ LuApplication.currentUser.id + ".jpg";
				File file = new File(filePath);
				param.putFile(file.getName(), file, "image/jpeg");
				this.uploadImage(param, "home_bg_image_id", TYPE_BG);

			}

			if (requestCode == REQUEST_CODE_AVATAR
					&& resultCode == 104) {
				// For the avatar, the cropped file path comes back in the "filePath" extra and is
				// only uploaded if the file exists. The flag and the dialog cancel below run
				// either way.
				final String filePath = data
						.getStringExtra("filePath");

				File file = new File(filePath);
				if (file.exists()) {
					RequestParams param = new RequestParams();
					param.putFile(file.getName(), file, "image/jpeg");

					this.uploadImage(param, "avatar_id", TYPE_HEADER);

				}
				LuApplication.stateFlag = true;
				this.avatarDialog.cancel();

			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.line1:

			Intent intent = new Intent(this, MyTopicReply.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("user", this.user);
			intent.putExtras(mBundle);
			this.startActivity(intent);
			break;

		case R.id.btn_cancle:
			// 取消
			this.avatarDialog.cancel();
			break;
		case R.id.btn_cancel:
			this.followDialog.cancel();
			this.followDialog = null;
			break;
		// On the user's own profile, the avatar opens the shared dialog with a square ratio and
		// 20% of the configured width; for example, 216 for a width of 1080. On other profiles,
		// the avatar opens the single-image viewer with a one-poster list that holds only the
		// avatar.
		case R.id.img_header:

			if (LuApplication.currentUser.id.equals(this.user.id)) {
				this.adjustDialogPosition();
				avatarDialog.show();
				// 重新设置大小
				FieldSizeConfig fieldCodConfig = FieldSizeConfig.getInstance();

				int avatarWidth = (int) (fieldCodConfig.width * 0.2f);
				photoPicker.setOptions(0, 1.0f, avatarWidth);

			} else {
				// 图片的预览和事件绑定
				Intent imgScan = new Intent(this, ScanImageSingleActivity.class);
				Bundle scanBundle = new Bundle();
				scanBundle.putString("type", "post");
				ArrayList<Poster> plist = new ArrayList<Poster>();
				Poster poster = new Poster();
				poster.images = new ArrayList<>();
				poster.images.add(this.user.avatar);
				plist.add(poster);

				scanBundle.putSerializable("photos", plist);
				scanBundle.putInt("index", 1);
				imgScan.putExtras(scanBundle);
				this.startActivity(imgScan);
			}

			break;// 头像上传
		case R.id.imageView:
			// 头部背景图片
			this.adjustDialogPosition();
			avatarDialog.show();

			// Save mode 1 here, against 0 for the avatar, is what btn_capture and btn_pick check
			// through getSaveMode to choose REQUEST_CODE_BG.
			photoPicker.setOptions(1, 0.625f, 50);
			break;
		case R.id.line2:

			Intent myInvitation = new Intent(this, MyTopic.class);
			Bundle mBundle2 = new Bundle();
			mBundle2.putSerializable("user", this.user);
			myInvitation.putExtras(mBundle2);
			this.startActivity(myInvitation);
			break;
		case R.id.line4:

			Intent guanzhu = new Intent(this, PersonalAttention.class);
			guanzhu.putExtra("user", this.user);
			this.startActivity(guanzhu);
			break;
		case R.id.line5:

			Intent fans = new Intent(this, PersonalFans.class);
			fans.putExtra("user", this.user);
			this.startActivity(fans);
			break;

		case R.id.btn_report:
			Intent intent1 = new Intent(this, ReportUser.class);
			Bundle mBundle1 = new Bundle();
			mBundle1.putSerializable("user", this.user);
			intent1.putExtras(mBundle1);
			this.startActivity(intent1);
			break;

		case R.id.line_parent:

			Object data = view.getTag();

			if (data != null && data instanceof Topic) {
				Topic topic = (Topic) data;
				Intent intent11 = new Intent(this, InvitationDetail.class);
				Bundle mBundle11 = new Bundle();
				mBundle11.putString("id", topic.id);

				intent11.putExtras(mBundle11);
				// Started for a result so that onActivityResult can sync like changes made on the
				// detail screen back into this list.
				this.startActivityForResult(intent11, 301);

			}
			break;

		case R.id.btn_atten:
			String text = ((Button) view).getText().toString();
			// 如果已经关注，那么弹出取消关注
			if (text.equals("已关注")) {
				View rootView = LayoutInflater.from(this).inflate(
						R.layout.dialog_follow_manage, null);
				followDialog = new Dialog(this, R.style.dialog_77000000);
				followDialog.setContentView(rootView);
				Window window = followDialog.getWindow();
				WindowManager.LayoutParams mParams = window.getAttributes();
				mParams.width = FieldSizeConfig.getInstance().width;
				mParams.height = FieldSizeConfig.getInstance().height
						- FieldSizeConfig.getInstance().barHeight;
				window.setAttributes(mParams);
				int[] mIds = { R.id.btn_set_post_2, R.id.btn_cancel, };
				for (int i = 0; i < mIds.length; i++) {
					rootView.findViewById(mIds[i]).setOnClickListener(this);
				}
				followDialog.show();

				break;
			} else {

				this.toggleFollow(((Button) view).getText().toString());

			}
			break;
		case R.id.btn_letters:
			Intent intent2 = new Intent(this, MyLettersConversations.class);
			Bundle mBundle2_ = new Bundle();
			mBundle2_.putSerializable("user", this.user);
			intent2.putExtras(mBundle2_);
			this.startActivity(intent2);

			break;
		// The dialog is closed before launching, and the save mode chosen when the dialog was
		// opened picks the request code.
		case R.id.btn_capture:
			this.avatarDialog.cancel();
			if (photoPicker.getSaveMode() == 0) {
				photoPicker.captureFromCamera(REQUEST_CODE_AVATAR);
			} else {
				photoPicker.captureFromCamera(REQUEST_CODE_BG);
			}
			break;

		case R.id.btn_pick:
			this.avatarDialog.cancel();
			if (photoPicker.getSaveMode() == 0) {
				photoPicker.pickFromGallery(REQUEST_CODE_AVATAR);
			} else {
				photoPicker.pickFromGallery(REQUEST_CODE_BG);
			}
			break;

		// Confirms unfollow by passing "已关注", which toggleFollow treats as a remove. The dialog
		// reference is cleared so that the next tap builds a new one.
		case R.id.btn_set_post_2:
			this.toggleFollow("已关注");
			this.followDialog.cancel();
			this.followDialog = null;
			break;

		default:
			break;
		}
	}

	/**
	 * Follows only when the text is exactly "关注"; any other text sends an unfollow. The handler
	 * receives isAdd so it can update the button to match.
	 */
	private void toggleFollow(String text) {

		if (this.user == null) {
			return;
		}
		RequestParams param2 = new RequestParams();
		boolean isAdd = text.equals("关注");
		String requestUrl = ApiConfig.API_BASE_URL
				+ (isAdd ? "/user/follow" : "/user/unfollow");
		param2.put("following_user_id", this.user.id);
		apiClient.post(requestUrl, param2,
				new FollowResponseHandler2(this, isAdd));
	}

	/**
	 * Pins the shared picker dialog to the bottom-left and makes it as wide as the display, so its
	 * buttons span the screen.
	 */
	private void adjustDialogPosition() {

		Window window = avatarDialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = getWindowManager().getDefaultDisplay().getWidth();
		window.setAttributes(wl);

	}

	// 异步请求

	public void uploadImage(RequestParams param, final String text,
			final String type) {
		// text is the user field name the uploaded file will be bound to, "avatar_id" or
		// "home_bg_image_id", and type tells the handler which image was uploaded.
		String requestUrl = ApiConfig.UPLOAD_BASE_URL + "/storage/upload";

		apiClient.post(requestUrl, param, new UploadFileResponseHandler(this,
				text, type));

	}

	// 更新用户信息
	public void updateUserInfo(RequestParams param, String text, final String type) {
		// Posts profile edits to /user/edit; the callback receives type and text in the same roles
		// as in uploadImage.
		String requestUrl = ApiConfig.API_BASE_URL + "/user/edit";

		apiClient.post(requestUrl, param, new PersonCenterUploadCallback(this,
				type, text));

	}

	public void loadUserInfo(String userId) {
		RequestParams param = new RequestParams();
		String requestUrl = ApiConfig.API_BASE_URL + "/user/info" + "?id="
				+ userId;
		Log.d("url", requestUrl);

		// This is the only request started from onCreate; the screen's views are built after this
		// user info arrives, in the callback.
		apiClient.get(requestUrl, param, new PersonCenterUserCallback(this));

	}

	@Override
	public void onResume() {
		super.onResume();
		// A one-shot application-wide flag: it is reset before finishing, so only one activity
		// that resumes with it set will close.
		if (LuApplication.shouldFinish) {
			LuApplication.shouldFinish = false;

			this.finish();
		}

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
