/*
 * Opening shows a progress dialog and requests the topic info and the first page of floors
 * together. Floors come in pages of pageSize through two ListLoaders run by the shared
 * DataManager, and they land in posters, the list PostAdapter shows. A reply with photos is
 * compressed and uploaded off the main thread by uploadImages, which posts its outcome back
 * through handler. sendReply takes the photo ids from an upload answer, or an empty string when
 * there are none. Like, favour, report, top and delete each post with their own handler class, and
 * onClick routes every button, including those inside rows and dialogs, by view id.
 */
package com.selrivio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.adapter3.PostAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.h.picker.model.PhotoInfo;
import com.selrivio.image.cache.ImageDownloadItem;
import com.selrivio.model.topic.Group;
import com.selrivio.model.topic.Poster;
import com.selrivio.model.topic.Topic;
import com.selrivio.net.BitmapUtils;
import com.selrivio.net.StringUtils;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.view.ImgPhotoLarge;
import com.selrivio.view.MyButton;
import com.selrivio.view.MySimpleDraweeView;
import com.selrivio.view.YlActivity;
import com.selrivio.view.scan.ScanImageActivity;
import com.selrivio.zero.pullview.PullListView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Post detail: the topic and its floors paged, replying with photos, like, favour, report, set top,
 * delete and share. Started with the topic "id" and, optionally, the "floor" to begin from.
 */
public class InvitationDetail extends YlActivity implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Created with the activity, so it posts to the main thread; the upload thread and the delayed
	 * keyboard task reach the UI through it.
	 */
	Handler handler = new Handler();

	/**
	 * Shared DataManager that runs the two ListLoaders. refreshRequest reloads from the start and
	 * loadMoreRequest fetches further pages, each with its own callback set in initList.
	 */
	DataManager loader;
	ListLoader refreshRequest;
	ListLoader loadMoreRequest;

	Topic topic;
	PostAdapter adapter;
	PullListView listView;
	/**
	 * The same list object is given to PostAdapter, so changing it and notifying the adapter
	 * updates the rows. It is also passed whole to the image viewer.
	 */
	ArrayList<Poster> posters = new ArrayList<Poster>();
	ArrayList<Poster> tempPosters = new ArrayList<Poster>();
	/**
	 * Zero-based page for loadPosts, which skips currentPage * pageSize floors.
	 */
	int currentPage = 0;
	int pageSize = 15;
	int totalCount;
	// 还有更多楼层时为true，此时新回复不追加到列表
	boolean isFirstLoad = true;
	// 从该楼开始加载，加载一次后清空
	String beginFloor = "";

	// 底部赞、评论、收藏栏
	LinearLayout praiseMsgLine;
	ImageView praiseButton;
	TextView praiseText;
	TextView msgText;
	View favorButton;

	// 评论栏
	LinearLayout editLine;
	EditText replyInput;
	Button sendButton;
	LinearLayout selectPanel;
	LinearLayout imageScroll;

	// 商品栏
	RelativeLayout goodsLayout;
	ImageView goodsImage;
	TextView goodsName;
	TextView goodsPrice;

	Button stickButton;
	EditText jumpInput;
	Dialog photoSourceDialog;
	/**
	 * File the camera writes to for request 1; onActivityResult reads it back as a new photo.
	 */
	String cameraPath;
	/**
	 * Photos for the next reply, at most six. setPhotos replaces its contents and uploadImages
	 * compresses them.
	 */
	ArrayList<PhotoInfo> selectedPhotos = new ArrayList<PhotoInfo>();
	UMSocialService socialService;

	/**
	 * Floor being answered, or null to reply to the topic itself; it is cleared after each send.
	 */
	private Poster repliedPoster;
	private View topicHeader;
	private Dialog moreDialog;
	private Dialog shareDialog;
	private Dialog jumpDialog;
	/**
	 * The six preview slots built in initViews; slots past the selected photos are hidden.
	 */
	private ArrayList<ImgPhotoLarge> photoViews = new ArrayList<ImgPhotoLarge>();
	/**
	 * Decode size for the previews, reused for every slot with only imageUrl changed.
	 */
	private ImageDownloadItem imageOptions = new ImageDownloadItem();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation_detail);
		// The starting intent must carry extras with an id; without a bundle this throws.
		Bundle extras = getIntent().getExtras();
		// 消息、收藏进入时从指定楼层开始
		if (extras.getString("floor") != null)
			beginFloor = extras.getString("floor");
		// A placeholder topic with an empty group until /topic/info answers, so the first row binds.
		topic = new Topic();
		topic.id = extras.getString("id");
		topic.group = new Group();
		socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
		// initList creates loader and refreshRequest, so it must run before refreshRequest is
		// executed below.
		initViews();
		initList();
		showProgressDialog();
		// Topic info and the first page of floors are requested together under one progress
		// dialog.
		loadTopicInfo(topic.id, true);
		loader.execute(refreshRequest);
	}

	public void initViews() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_more).setOnClickListener(this);
		// 双击标题回到顶部
		findViewById(R.id.text_title).setOnTouchListener(new DoubleTapScrollListener(this));

		praiseMsgLine = (LinearLayout) findViewById(R.id.line_praise_msg);
		praiseButton = (ImageView) findViewById(R.id.imgbtn_praise);
		praiseText = (TextView) findViewById(R.id.text_praise_num);
		msgText = (TextView) findViewById(R.id.text_msg_num);
		favorButton = findViewById(R.id.btn_favor);
		favorButton.setOnClickListener(this);
		findViewById(R.id.line_praise).setOnClickListener(this);
		findViewById(R.id.line_msg).setOnClickListener(this);

		editLine = (LinearLayout) findViewById(R.id.line_edit);
		replyInput = (EditText) findViewById(R.id.edit_pinglun);
		replyInput.addTextChangedListener(new InvitationTextWatcher(this));
		replyInput.setOnFocusChangeListener(new PanelFocusListener(this));
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		findViewById(R.id.btn_reply_plus).setOnClickListener(this);

		// 相册、相机面板与已选图片
		selectPanel = (LinearLayout) findViewById(R.id.line_select);
		findViewById(R.id.line_pic).setOnClickListener(this);
		findViewById(R.id.line_camera).setOnClickListener(this);
		imageScroll = (LinearLayout) findViewById(R.id.line_scroll);
		findViewById(R.id.btn_add).setOnClickListener(this);
		// Previews decode at the large slot size taken from resources.
		imageOptions.height = getResources().getDimensionPixelOffset(R.dimen.img_select_pic_height_large);
		imageOptions.width = getResources().getDimensionPixelOffset(R.dimen.img_select_pic_width_large);
		imageOptions.type = 0;
		LinearLayout imagesLine = (LinearLayout) findViewById(R.id.line_imgs);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Six slots match the limit checked in onClick, which refuses a seventh photo.
		for (int i = 0; i < 6; i++) {
			View item = inflater.inflate(R.layout.view_img_selected_item_large, null);
			ImgPhotoLarge iv = (ImgPhotoLarge) item.findViewById(R.id.img_1);
			// Each slot keeps its cancel button and its row; the row is what setPhotos shows or
			// hides.
			iv.btnCancle = (MyButton) item.findViewById(R.id.btn_cancle);
			iv.rv = (RelativeLayout) item;
			imagesLine.addView(item);
			photoViews.add(iv);
		}
		String[] items = { getString(R.string.text_xiangce), getString(R.string.text_paizhao) };
		// Choice dialog between album and camera, shown by btn_add and answered by
		// InvitationPhotoDialogListener.
		photoSourceDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.text_caozuo))
				.setSingleChoiceItems(items, 0, new InvitationPhotoDialogListener(this)).create();

		goodsLayout = (RelativeLayout) findViewById(R.id.rl_goods);
		goodsImage = (ImageView) findViewById(R.id.iv_goods);
		goodsName = (TextView) findViewById(R.id.text_goods_name);
		goodsPrice = (TextView) findViewById(R.id.text_goods_price);
	}

	public void initList() {
		listView = (PullListView) findViewById(R.id.mListView);
		listView.setPullRefreshEnable(true);
		// Pull-up loading starts disabled here.
		listView.setPullLoadEnable(false);
		adapter = new PostAdapter(this, posters, R.layout.item_invitation_detail);
		adapter.topic = topic;
		listView.setAdapter(adapter);

		loader = DataManager.getInstance();
		refreshRequest = new ListLoader();
		refreshRequest.callback = new InvitationLoadListener(this);
		loadMoreRequest = new ListLoader();
		loadMoreRequest.callback = new DetailLoadCallback(this);
		listView.setAbOnListViewListener(new DetailPullListener(this));
	}

	/**
	 * Header row with the topic's title; a click on it folds the reply panels.
	 */
	public void addTopicHeader() {
		// Inflated and added only once; later calls only refresh the title texts, so the header is
		// never added twice.
		if (topicHeader == null) {
			topicHeader = LayoutInflater.from(this).inflate(R.layout.item_invitation_detail_first, null);
			topicHeader.setOnClickListener(new PanelHideClickListener(this));
			listView.addHeaderView(topicHeader);
		}
		((TextView) findViewById(R.id.text_title)).setText(topic.group.title);
		((TextView) topicHeader.findViewById(R.id.text_topic_title)).setText(topic.title);
	}

	public void loadTopicInfo(String id, boolean showStats) {
		// The id goes into the query string as given; showStats is passed on to
		// TopicRefreshHandler.
		String url = ApiConfig.API_BASE_URL + "/topic/info?id=" + id;
		mAbHttpUtil.get(url, new RequestParams(), new TopicRefreshHandler(this, showStats));
	}

	/**
	 * One page of floors from currentPage; beginFloor, when set, names the floor to start from.
	 */
	public void loadPosts(ListLoader request, boolean reload) {
		StringBuilder url = new StringBuilder(ApiConfig.API_BASE_URL).append("/apppage/topic_posts");
		// For example, page 2 with a page size of 15 asks for limit=15&skip=30.
		url.append("?topic_id=").append(topic.id).append("&limit=").append(pageSize)
				.append("&skip=").append(currentPage * pageSize);
		// When beginFloor is non-empty, floor= is added so the server starts at that floor.
		if (beginFloor.length() > 0)
			url.append("&floor=").append(beginFloor);
		// reload and the ListLoader are handed to DetailRefreshHandler2, which deals with the
		// answer.
		mAbHttpUtil.get(url.toString(), new RequestParams(), new DetailRefreshHandler2(this, reload, request));
	}

	/**
	 * @param content the upload response holding the ids of the photos, or "" without photos
	 */
	public void sendReply(String content) {
		RequestParams params = new RequestParams();
		try {
			// Empty content means there are no photos, so no image_ids is sent.
			if (!content.equals("")) {
				JSONArray files = new JSONObject(content).getJSONArray("files");
				String imageIds = "";
				for (int i = 0; i < files.length(); i++) {
					// Ids are joined by commas and the trailing comma is trimmed; for example, ids
					// a and b give a,b.
					imageIds += files.getJSONObject(i).getString("id") + ",";
				}
				if (imageIds.endsWith(","))
					imageIds = imageIds.substring(0, imageIds.length() - 1);
				params.put("image_ids", imageIds);
			}
		} catch (Exception e) {
			// A malformed upload answer toasts through handler and returns, so no reply is posted.
			e.printStackTrace();
			handler.post(new UploadFailedToastTask(this));
			return;
		}
		params.put("topic_id", topic.id);
		params.put("content", replyInput.getText().toString().trim());
		// 回复某一楼
		if (repliedPoster != null)
			params.put("replied_floor", repliedPoster.floor);
		// Cleared after use, so the next send answers the topic unless a floor's reply button is
		// tapped again.
		repliedPoster = null;
		mAbHttpUtil.post(ApiConfig.API_BASE_URL + "/post/reply", params, new CommentPostHandler(this));
	}

	/**
	 * Blocks on the upload, so it runs off the main thread; results come back through handler.
	 */
	@SuppressWarnings("deprecation")
	final void uploadImages() {
		try {
			ArrayList<File> files;
			try {
				// Running out of memory while compressing toasts and stops before any request is
				// made.
				files = BitmapUtils.compressPhotos(selectedPhotos);
			} catch (OutOfMemoryError e) {
				handler.post(new PicTooBigToastTask(this));
				e.printStackTrace();
				return;
			}
			// A fresh client for each upload, given the app's cookie store when there is one so
			// the request carries its cookies.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			if (LuApplication.cookieStore != null) {
				httpClient.setCookieStore(LuApplication.cookieStore);
			}
			HttpPost httpPost = new HttpPost(ApiConfig.UPLOAD_BASE_URL + "/storage/upload");
			httpPost.addHeader("charset", HTTP.UTF_8);
			httpPost.addHeader("User-Agent", ((LuApplication) getApplication()).getUserAgent());
			MultipartEntity mp = new MultipartEntity();
			// Asks for watermarking on all uploaded files.
			mp.addPart("is_watermark", new StringBody("true"));
			for (int i = 0; i < files.size(); i++) {
				String localPath = files.get(i).getAbsolutePath();
				// The MIME type comes from the file extension: lowercase png gives image/png, gif
				// in any case gives image/gif, and anything else gives image/jpeg.
				String pathName = localPath.substring(localPath.lastIndexOf("/") + 1);
				String end = pathName.substring(pathName.lastIndexOf(".") + 1);
				String type = "image/jpeg";
				if (end.equals("png"))
					type = "image/png";
				if (end.equalsIgnoreCase("gif"))
					type = "image/gif";
				// Each photo is its own part under the same part name, file.
				mp.addPart("file", new InputStreamBody(new FileInputStream(localPath), type, pathName));
			}
			httpPost.setEntity(mp);
			try {
				HttpResponse response = httpClient.execute(httpPost);
				// Only status 200 counts as success; its body goes to ContentLoadTask, and any
				// other status goes to UploadFailedAlertTask.
				if (response.getStatusLine().getStatusCode() == 200) {
					handler.post(new ContentLoadTask(this, EntityUtils.toString(response.getEntity())));
				} else {
					handler.post(new UploadFailedAlertTask(this));
				}
			} finally {
				// The connection manager is shut down whether the request succeeded or threw.
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			handler.post(new UploadFailedToastTask(this));
			e.printStackTrace();
		}
	}

	// 点赞话题
	public void likeTopic() {
		// A topic that is already liked is left alone, so repeated taps send nothing.
		if (topic.is_liked)
			return;
		// The flag, count and icon change before the request is sent.
		topic.is_liked = true;
		topic.stat.like_count++;
		praiseText.setText(topic.stat.like_count + "");
		praiseText.setTextColor(Color.parseColor("#f7943d"));
		praiseButton.setImageResource(R.drawable.icon_praise_big_s);
		// The updated topic goes back to the caller with result 302; the starting intent is reused
		// as the result data.
		Intent data = getIntent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("topic", topic);
		data.putExtras(bundle);
		setResult(302, data);
		RequestParams params = new RequestParams();
		params.put("topic_id", topic.id);
		mAbHttpUtil.post(ApiConfig.API_BASE_URL + "/topic/like", params, new LikeTopicHandler(this, topic));
	}

	// 点赞楼层
	public void likePoster(Poster poster) {
		RequestParams params = new RequestParams();
		params.put("post_id", poster.id);
		// The poster's current is_liked picks unlike or like, and InvitationLikeRequest gets the
		// poster for the answer.
		String path = poster.is_liked ? "/post/unlike_post" : "/post/like_post";
		mAbHttpUtil.post(ApiConfig.API_BASE_URL + path, params, new InvitationLikeRequest(this, poster));
	}

	/**
	 * A null view favours or unfavours the whole topic; a view tagged with a poster favours at its
	 * floor, or unfavours when it is selected on a favoured topic.
	 */
	public void favorTopic(View view) {
		RequestParams params = new RequestParams();
		String path;
		// Example: a favoured topic with a selected view is unfavoured; favoured but not selected
		// moves the favour to that floor; a topic that is not favoured is favoured, at floor 1 for
		// a null view.
		boolean unfavor = view == null ? topic.is_favored : (topic.is_favored && view.isSelected());
		if (unfavor) {
			path = "/topic/unfavor";
			params.put("topic_ids", topic.id);
		} else {
			path = topic.is_favored ? "/topic/edit_favor_floor" : "/topic/favor";
			params.put("topic_id", topic.id);
			// A non-null view must carry its Poster as its tag.
			params.put("floor", view == null ? "1" : ((Poster) view.getTag()).floor);
		}
		mAbHttpUtil.post(ApiConfig.API_BASE_URL + path, params, new FavoriteHandler(this, view));
	}

	public void reportTopic() {
		RequestParams params = new RequestParams();
		// The reason sent is always other.
		params.put("reason", "other");
		params.put("object_id", topic.id);
		params.put("object_type", "topic");
		mAbHttpUtil.post(ApiConfig.API_BASE_URL + "/report/report", params, new InvitationReportRequest(this));
	}

	// 置顶或取消置顶，"0"为取消
	public void setTopicTop(View view) {
		// Sends the opposite of the current is_top; TopSetRequest receives that value and the
		// button.
		String isTop = topic.is_top ? "0" : "1";
		RequestParams params = new RequestParams();
		params.put("id", topic.id);
		params.put("is_top", isTop);
		mAbHttpUtil.post(ApiConfig.API_BASE_URL + "/topic/gcedit", params, new TopSetRequest(this, isTop, view));
	}

	public void deleteTopic(String id) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		mAbHttpUtil.post(ApiConfig.API_BASE_URL + "/topic/delete", params, new TopicDeleteRequest(this));
	}

	public void deletePost(Poster poster) {
		RequestParams params = new RequestParams();
		params.put("id", poster.id);
		mAbHttpUtil.post(ApiConfig.API_BASE_URL + "/post/delete", params, new DeletePostHandler(this, poster));
	}

	public void share(SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		// Any open more, share or jump dialog is closed first.
		dismissDialogs();
		// The shared text is the title and the body joined by a space.
		socialService.setShareContent(topic.title + " " + topic.content);
		// 新浪微博先授权，授权完成后再分享
		if (platform == SHARE_MEDIA.SINA)
			socialService.doOauthVerify(this, SHARE_MEDIA.SINA, new ShareAuthListener(this));
		else
			socialService.postShare(this, platform, listener);
	}

	public void setPhotos(ArrayList<PhotoInfo> photos) {
		selectPanel.setVisibility(View.GONE);
		imageScroll.setVisibility(View.VISIBLE);
		// photos must not be selectedPhotos itself, since that list is cleared before copying; the
		// callers here pass copies or the picker's list.
		selectedPhotos.clear();
		selectedPhotos.addAll(photos);
		for (int i = 0; i < photoViews.size(); i++) {
			ImgPhotoLarge iv = photoViews.get(i);
			// Slots beyond the photo count are hidden; for example, two photos show slots 0 and 1
			// and hide the other four.
			if (i >= selectedPhotos.size()) {
				iv.rv.setVisibility(View.GONE);
				continue;
			}
			iv.p = selectedPhotos.get(i);
			iv.rv.setVisibility(View.VISIBLE);
			iv.btnCancle.setOnClickListener(this);
			// param1 links the cancel button back to its slot, which onClick uses to find the
			// photo to drop.
			iv.btnCancle.param1 = iv;
			imageOptions.imageUrl = iv.p.getPathAbsolute();
			Bitmap bitmap = BitmapUtils.decodeFile(new File(iv.p.getPathAbsolute()), imageOptions);
			// A failed decode leaves the slot's previous image in place.
			if (bitmap != null)
				iv.setImageBitmap(bitmap);
		}
	}

	private void showReplyLine() {
		praiseMsgLine.setVisibility(View.GONE);
		editLine.setVisibility(View.VISIBLE);
		replyInput.requestFocus();
		// Focus is taken first so the soft keyboard opens on the reply box.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(replyInput, 0);
	}

	private void showMoreDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_invitation_more_top, null);
		moreDialog = new Dialog(this, R.style.dialog_77000000);
		moreDialog.setContentView(view);
		// 小组创建者可置顶，话题作者可删除
		stickButton = (Button) view.findViewById(R.id.btn_top);
		// The label and the selected state both follow is_top.
		stickButton.setText(topic.is_top ? R.string.dialog_set_post_8 : R.string.dialog_set_post_4);
		stickButton.setSelected(topic.is_top);
		stickButton.setVisibility(LuApplication.currentUser.id.equals(topic.group.creator_id) ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.btn_delete).setVisibility(LuApplication.currentUser.id.equals(topic.creator_id) ? View.VISIBLE : View.GONE);
		// All six buttons route to this activity's onClick.
		int[] ids = { R.id.btn_top, R.id.btn_report, R.id.btn_delete, R.id.btn_share, R.id.btn_jump, R.id.btn_cancel };
		for (int i = 0; i < ids.length; i++) {
			view.findViewById(ids[i]).setOnClickListener(this);
		}
		moreDialog.show();
	}

	private void showShareDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_manage, null);
		shareDialog = new Dialog(this, R.style.dialog_77000000);
		shareDialog.setContentView(view);
		// Each share target routes to onClick, which maps it to a SHARE_MEDIA platform.
		int[] ids = { R.id.btn_share_weixin, R.id.btn_share_circle, R.id.btn_share_qq, R.id.btn_share_qzone,
				R.id.btn_share_sina, R.id.btn_share_tencent, R.id.btn_share_douban, R.id.btn_share_sms,
				R.id.btn_share_email, R.id.btn_cancel };
		for (int i = 0; i < ids.length; i++) {
			view.findViewById(ids[i]).setOnClickListener(this);
		}
		shareDialog.show();
	}

	// 跳到某一楼
	private void showJumpDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.view_alert_to_floor, null);
		jumpDialog = new Dialog(this, R.style.dialog_normal);
		jumpDialog.setContentView(view);
		jumpInput = (EditText) view.findViewById(R.id.edit_floor);
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		jumpDialog.show();
		// The keyboard task runs 300 ms after the dialog is shown.
		handler.postDelayed(new ShowKeyboardTask(this), 300);
	}

	// 删除话题确认
	private void showDeleteDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
		Dialog dialog = new Dialog(this, R.style.dialog_normal);
		dialog.setContentView(view);
		view.findViewById(R.id.btn_ok).setOnClickListener(new InvitationDeleteConfirmListener(this, dialog));
		view.findViewById(R.id.btn_cancel).setOnClickListener(new DialogCancelListener2(this, dialog));
		dialog.show();
	}

	private void dismissDialogs() {
		// Each dialog is cancelled and its field nulled, so a repeated call does nothing.
		if (moreDialog != null) {
			moreDialog.cancel();
			moreDialog = null;
		}
		if (shareDialog != null) {
			shareDialog.cancel();
			shareDialog = null;
		}
		if (jumpDialog != null) {
			jumpDialog.cancel();
			jumpDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		// After the switch, the instanceof checks below still run for image and cancel-button
		// clicks.
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_more:
			showMoreDialog();
			break;
		case R.id.line_praise:
			likeTopic();
			break;
		case R.id.line_msg:
			// A reply started from the bottom bar answers the topic, not a floor.
			repliedPoster = null;
			replyInput.setHint("");
			showReplyLine();
			break;
		case R.id.btn_favor:
			favorTopic(null);
			break;
		case R.id.btn_favor_post:
			favorTopic(v);
			break;
		case R.id.btn_send: {
			LuApplication.hideKeyboard(this);
			String text = replyInput.getText().toString().trim();
			// Text longer than 1000, as measured by StringUtils.getTextLength, is refused before
			// anything is sent.
			if (StringUtils.getTextLength(text) > 1000) {
				showToast(getString(R.string.text_topic_reply_content_format_hint_2));
				break;
			}
			// At least some text or one photo is needed.
			if (text.length() == 0 && selectedPhotos.size() == 0) {
				showToast(getString(R.string.text_topic_reply_content_format_hint_1));
				break;
			}
			showProgressDialog();
			// ResumeLoadTask runs on a new thread rather than the main one.
			new Thread(new ResumeLoadTask(this)).start();
			break;
		}
		case R.id.btn_reply_plus:
			LuApplication.hideKeyboard(this);
			selectPanel.setVisibility(View.VISIBLE);
			break;
		case R.id.line_pic:
			// With photos already chosen, the album entry shows the preview strip instead of
			// reopening the picker.
			if (selectedPhotos.size() > 0) {
				selectPanel.setVisibility(View.GONE);
				imageScroll.setVisibility(View.VISIBLE);
			} else {
				Intent intent = new Intent(this, SelectPhotoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("photos", selectedPhotos);
				intent.putExtras(bundle);
				startActivityForResult(intent, 100);
			}
			break;
		case R.id.line_camera:
		case R.id.btn_add:
			// Six photos is the limit; with six chosen, both the camera and the add buttons only
			// toast.
			if (selectedPhotos.size() > 5) {
				showToast(getString(R.string.text_topic_content_pic_max_num));
			} else if (v.getId() == R.id.btn_add) {
				photoSourceDialog.show();
			} else {
				// A timestamped file in the cache path receives the shot.
				cameraPath = getCachePath(this) + System.currentTimeMillis() + ".jpg";
				Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
				startActivityForResult(camera, 1);
			}
			break;
		case R.id.rl_goods: {
			Intent intent = new Intent(this, ProductReviews.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("goods", topic.good);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
		case R.id.tv_group_name: {
			Intent intent = new Intent(this, GroupDetail.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("group", topic.group);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
		case R.id.ll_likes:
			likePoster((Poster) v.getTag());
			break;
		case R.id.btn_reply:
			repliedPoster = (Poster) v.getTag();
			// The hint names the floor being answered.
			replyInput.setHint("回复" + repliedPoster.floor + getString(R.string.text_floor));
			showReplyLine();
			break;
		case R.id.btn_trash:
			new AlertDialog.Builder(this).setMessage(getString(R.string.text_sure_delete_floor))
					.setPositiveButton(getString(R.string.text_delete), new DeletePostConfirmListener(this, (Poster) v.getTag()))
					.setNegativeButton(getString(R.string.text_cancel), new DialogDismissListener(this)).show();
			break;
		case R.id.btn_set_post_2:
			showDeleteDialog();
			break;
		case R.id.btn_top:
			dismissDialogs();
			setTopicTop(v);
			break;
		case R.id.btn_report:
			dismissDialogs();
			reportTopic();
			break;
		case R.id.btn_delete:
			dismissDialogs();
			showDeleteDialog();
			break;
		case R.id.btn_share:
			dismissDialogs();
			showShareDialog();
			break;
		case R.id.btn_jump:
			dismissDialogs();
			showJumpDialog();
			break;
		case R.id.btn_ok: {
			// The floor is read before the dialog closes; empty input only closes it, and
			// otherwise loading restarts from that floor.
			String floor = jumpInput.getText().toString().trim();
			dismissDialogs();
			if (floor.length() > 0) {
				beginFloor = floor;
				showProgressDialog();
				loader.execute(refreshRequest);
			}
			break;
		}
		case R.id.btn_cancel:
			dismissDialogs();
			break;
		case R.id.btn_share_weixin:
			share(SHARE_MEDIA.WEIXIN, new ShareBlankListener(this));
			break;
		case R.id.btn_share_circle:
			share(SHARE_MEDIA.WEIXIN_CIRCLE, new ShareEmptyListener(this));
			break;
		case R.id.btn_share_qq:
			share(SHARE_MEDIA.QQ, new ShareEventIgnoreListener(this));
			break;
		case R.id.btn_share_qzone:
			share(SHARE_MEDIA.QZONE, new ShareNoopListener(this));
			break;
		case R.id.btn_share_sina:
			// Sina passes no listener, since share() authorises it through ShareAuthListener
			// first.
			share(SHARE_MEDIA.SINA, null);
			break;
		case R.id.btn_share_tencent:
			share(SHARE_MEDIA.TENCENT, new SharePostIgnoreListener(this));
			break;
		case R.id.btn_share_douban:
			share(SHARE_MEDIA.DOUBAN, new ShareQuietListener(this));
			break;
		case R.id.btn_share_sms:
			share(SHARE_MEDIA.SMS, new ShareResultIgnoreListener(this));
			break;
		case R.id.btn_share_email:
			share(SHARE_MEDIA.EMAIL, new ShareSilentListener(this));
			break;
		default:
			break;
		}
		// 楼层图片：位置之前各楼的图片数加上本图序号
		if (v instanceof MySimpleDraweeView) {
			// Global image index: for example, with posters 0 and 1 holding 2 and 3 images,
			// tapping image 1 of position 2 gives 1 + 2 + 3 = 6.
			MySimpleDraweeView image = (MySimpleDraweeView) v;
			int index = image.index;
			for (int i = 0; i < image.position && i < posters.size(); i++) {
				index += posters.get(i).images.size();
			}
			Intent intent = new Intent(this, ScanImageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("type", "post");
			bundle.putSerializable("photos", posters);
			bundle.putInt("index", index);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		// 取消已选图片
		if (v instanceof MyButton) {
			// The cancelled photo is removed from a copy, and the slots are rebuilt with
			// setPhotos.
			ImgPhotoLarge photo = (ImgPhotoLarge) ((MyButton) v).param1;
			ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>(selectedPhotos);
			photos.remove(photo.p);
			setPhotos(photos);
		}
	}

	// 长按楼层内容复制
	@Override
	public boolean onLongClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// The view's tag must be the floor's text as a String.
		clipboard.setPrimaryClip(ClipData.newPlainText("content", (String) v.getTag()));
		showToast("已复制");
		// Returning true consumes the long press, so no click follows.
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results change nothing, so the cameraPath of an aborted shot is never added.
		if (resultCode != RESULT_CANCELED) {
			// 拍照
			if (requestCode == 1) {
				// The shot is appended to a copy of the current selection.
				PhotoInfo photo = new PhotoInfo();
				photo.pathAbsolute = cameraPath;
				ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>(selectedPhotos);
				photos.add(photo);
				setPhotos(photos);
			}
			// 相册多选
			if (requestCode == 100 && resultCode == 30 && data != null) {
				// The album picker must answer with result 30 and its list under listSec, which
				// replaces the selection.
				setPhotos((ArrayList<PhotoInfo>) data.getExtras().getSerializable("listSec"));
			}
		}
		// Passed to the superclass for every request, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
