/*
 * Shows one group's details and a pull-to-refresh list of its topics, and lets the group's creator
 * edit its intro and logo. onCreate calls initData, which takes the group, or only its id, from
 * the intent extras and sends GET /group/info; initListView builds the list header and starts the
 * first topic refresh through the shared DataManager. Topic pages come from loadTopics, and
 * results from other screens edit topicList in place. Logo editing runs in a fixed order: camera
 * (request 1) or gallery (request 2), then cropImage (request 3), then a JPEG saved in the cache
 * directory, then uploadHeader; saveGroupInfo posts the intro with logoId.
 */
package com.selrivio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.invitation.adapter.InvitationTopicAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.topic.Group;
import com.selrivio.model.topic.Topic;
import com.selrivio.net.StringUtils;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class GroupDetail extends YlActivity implements View.OnClickListener {
	
	public static final int TYPE_TOPICS = 0;
	public static final int TYPE_MEMBERS = 1;
	public static final int TYPE_ALBUMS = 2;
	public static final int TYPE_EVENTS = 3;
	/**
	 * MIME filter set on the gallery pick intent in onClick, so the picker offers only images.
	 */
	public static final String IMAGE_MIME_TYPE = "image/*";
	private static String TAG = "GroupViewPager";

	/**
	 * Logo preview inside the info dialog; showGroupInfoDialog assigns it only when the current
	 * user is the group's creator.
	 */
	ImageView headerImageEdit;
	
	
	/**
	 * Builds the URL API_BASE_URL + "/group/info?id=" + id and puts the id in the query string, so
	 * params stays empty. For example, id "42" gives ".../group/info?id=42". GroupDetailCallback
	 * receives the response with this activity.
	 */
	public void loadGroupInfo(String id) {
		RequestParams params = new RequestParams();
		StringBuilder urlBuilder = new StringBuilder(ApiConfig.API_BASE_URL)
				.append("/group/info");
		urlBuilder.append("?id=").append(id);
		httpClient.get(urlBuilder.toString(), params,
				new GroupDetailCallback(this));
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuApplication application = (LuApplication) getApplication();
		// The layout must be set before showProgressDialog and initData, which work with this
		// activity's window and views.
		setContentView(R.layout.activity_topic_detail);
		showProgressDialog();
		initData();
	}
	
	public void initData() {
		// The extras must not be null. The caller passes either a serialized "group" or a plain
		// "id" string; with no group, a blank Group is created and the id comes from the "id"
		// extra.
		group = (Group) getIntent().getExtras().getSerializable("group");
		String id = "";
		if (group == null) {
			group = new Group();
			id = getIntent().getExtras().getString("id");
		} else {
			id = group.getId();
		}
		
		// Both singletons must be assigned before loadGroupInfo on the next step, because it sends
		// its request through httpClient.
		refreshManager = DataManager.getInstance();
		httpClient = HttpClient2.getInstance(this);
		
		loadGroupInfo(id);
		
		// This field loader uses the group placeholder and is later used by showGroupInfoDialog
		// for the logo shown in the edit dialog.
		imageLoader = new ImageDownloader(this);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.header_group_150);
		imageLoader.setErrorResId(R.drawable.header_group_150);
		imageLoader.setErrorResId(R.drawable.header_group_150);
		
	}
	
	/**
	 * Shows the group title and sends clicks on the title, edit and return buttons to onClick,
	 * where the title scrolls the list to the top.
	 */
	public void initTitleBar() {
		TextView titleView = ((TextView) findViewById(R.id.text_title));
		titleView.setText(group.getTitle());
		findViewById(R.id.text_title).setOnClickListener(this);
		findViewById(R.id.btn_edit).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	DataManager refreshManager;
	ListLoader refreshCallback;
	ImageDownloader imageLoader;
	
	ListLoader loadMoreCallback;
	
	/**
	 * Backs topicAdapter; onActivityResult removes or edits entries in this same list object and
	 * then calls notifyDataSetChanged.
	 */
	List<Topic> topicList = null;
	List<Topic> pendingTopics = null;
	
	
	PullListView listView = null;
	InvitationTopicAdapter topicAdapter = null;
	Handler handler = new Handler();
	
	Group group = null;
	
	private HttpClient2 httpClient = null;
	
	/**
	 * Sent as limit in each topics request; skip is the caller's offset, so the third page would
	 * use skip 30.
	 */
	int pageSize = 15;
	
	ImageView groupHeaderView;
	/**
	 * Pixel edge of the square logo in the list header, read from a dimension resource in
	 * initListView.
	 */
	int headerSize;
	
	/**
	 * Pull-to-refresh is on and load-more starts off. The header shows the group name, topic
	 * count, intro and logo, and the first refresh is started at the end.
	 */
	public void initListView() {
		listView = (PullListView) findViewById(R.id.mListView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		View headerView = LayoutInflater.from(this).inflate(R.layout.item_invitation_group_first, null);
		String star = group.getStar().getNames();
		// Keeps only the text before the first comma: "A,B,C" becomes "A", and a value with no
		// comma stays whole.
		int index = star.indexOf(",");
		
		if (index != -1) {
			star = star.substring(0, index);
		}
		
		
		((TextView) headerView.findViewById(R.id.text_group_name)).setText(group.getTitle());
		((TextView) headerView.findViewById(R.id.text_group_info)).setText("话题 " + group.getStat().getTopic_count());
		((TextView) headerView.findViewById(R.id.text_info)).setText(group.intro);
		groupHeaderView = (ImageView) headerView.findViewById(R.id.img_header);
		groupHeaderView.setOnClickListener(this);
		
		headerSize = getResources().getDimensionPixelOffset(R.dimen.img_group_header_normal);
		
		// A local loader, separate from the field, with gray placeholders for the header logo
		// drawn at headerSize by headerSize.
		ImageDownloader imageLoader = new ImageDownloader(this);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.image_no_gray_158);
		imageLoader.setErrorResId(R.drawable.image_no_gray_158);
		imageLoader.displayWithPlaceholder(groupHeaderView, group.getLogo().getUrl(), headerSize, headerSize, 0, 0, null);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		
		topicList = new ArrayList<Topic>();
		topicAdapter = new InvitationTopicAdapter(this, topicList);
		listView.setAdapter(topicAdapter);
		
		
		// Refresh and load-more each get their own ListLoader, so a response reaches the callback
		// of the action that started it.
		refreshCallback = new ListLoader();
		refreshCallback.callback = new TopicListRefreshListener(this);

		loadMoreCallback = new ListLoader();
		loadMoreCallback.callback = new TopicListLoadMoreListener(this);

		listView.setAbOnListViewListener(new GroupDetailActionListener(this));
		refreshManager.execute(refreshCallback);
		
	}

	/**
	 * Requests one page of this group's topics. For group id "g1" and skip 30 the URL ends
	 * "/group/topics?group_id=g1&limit=15&skip=30"; loadCallback goes to TopicListCallback to
	 * route the response.
	 */
	public void loadTopics(int skip, ListLoader loadCallback, boolean isLoadMore) {
		RequestParams params = new RequestParams();
		StringBuilder urlBuilder = new StringBuilder(ApiConfig.API_BASE_URL).append("/group/topics");
		urlBuilder.append("?group_id=").append(group.getId()).append("&limit=").append(pageSize).append("&skip=").append(skip);
		httpClient.get(urlBuilder.toString(), params, new TopicListCallback(this, loadCallback));
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// These branches test only resultCode, so they run whatever the request code was; 306 also
		// shows the progress dialog before refreshing.
		if (resultCode == 300) {
			refreshManager.execute(refreshCallback);
		}
		if (resultCode == 306) {
			showProgressDialog();
			refreshManager.execute(refreshCallback);
		}

		// Removes the returned topic from the list by id. The break stops the loop once the list
		// has shrunk, so it never reads past the new end; a null intent or missing extra is caught
		// and printed.
		if (resultCode == 305) {
			try {
				Topic topic = (Topic) data.getExtras().getSerializable("topic");
				int size = this.topicList.size();
				for (int i = 0; i < size; i++) {
					Topic temp = this.topicList.get(i);
					if (temp.id.equals(topic.id)) {
						this.topicList.remove(temp);
						this.topicAdapter.notifyDataSetChanged();
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Request 301 is the topic detail screen opened from onClick. On result 302 the matching
		// topic takes the returned is_liked and gains one like, so a count of 7 becomes 8.
		if (requestCode == 301 && resultCode == 302 && data != null) {
			try {
				Topic topic = (Topic) data.getExtras().getSerializable("topic");
				int size = this.topicList.size();
				for (int i = 0; i < size; i++) {
					Topic temp = this.topicList.get(i);
					if (temp.id.equals(topic.id)) {
						temp.is_liked = topic.is_liked;
						temp.stat.like_count += 1;
						this.topicAdapter.notifyDataSetChanged();
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// A canceled result stops here, so the image steps below run only for results that were
		// not canceled; the branches above have already run.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		// Request 1 is the camera capture; the photo is read back from the cache path and
		// captureFileName given as EXTRA_OUTPUT.
		if (requestCode == 1) {
			cropImage(Uri.fromFile(new File(getCachePath(this) + captureFileName)));
		}
		if (requestCode == 2 && data != null) {
			Uri uri = data.getData();
			cropImage(uri);
		}
		// Request 3 is the crop; because cropImage sets return-data, the bitmap arrives in the
		// "data" extra. It is compressed as JPEG at quality 75 into header.jpg in the cache
		// directory, and the stream is closed in finally before the upload reads the file.
		if (requestCode == 3 && data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap bitmap = extras.getParcelable("data");
				try {
					File file = new File(getCacheDir(), "header.jpg");
			        if(!file.exists()) file.createNewFile();
			        FileOutputStream foutput = new FileOutputStream(file);
					try {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 75, foutput);
					} finally {
						foutput.close();
					}
					
					uploadHeader(file);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	private Dialog infoDialog;
	
	private EditText introEdit;
	private Button saveButton;
	
	/**
	 * Every user sees the intro as text. If creator_id matches the current user, the text is
	 * hidden and an edit box, a length counter, a save button and a set-header button are shown
	 * instead; the save button's tag holds this dialog.
	 */
	public void showGroupInfoDialog() {
		infoDialog = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		
		View view = inflater.inflate(R.layout.view_group_info, null);
		TextView counter;
		TextView infoText = (TextView) view.findViewById(R.id.text_content);
		infoText.setText(group.intro);
		if (group.creator_id.equals(LuApplication.currentUser.id)) {
			saveButton = (Button) view.findViewById(R.id.btn_save);
			saveButton.setOnClickListener(this);
			saveButton.setTag(infoDialog);
			view.findViewById(R.id.line_edit).setVisibility(View.VISIBLE);
			counter = (TextView) view.findViewById(R.id.text_info);
			introEdit = (EditText) view.findViewById(R.id.edit_content);
			introEdit.setText(group.intro);
			// getTextLength is halved for display, so the limit of 100 checked in saveGroupInfo
			// shows as 50. For example, an intro measuring 40 shows "20/50".
			counter.setText(StringUtils.getTextLength(group.intro) / 2 + "/50"); 
			introEdit.addTextChangedListener(new DescriptionCounterWatcher(this, counter));
			infoText.setVisibility(View.GONE);
			view.findViewById(R.id.btn_set_header).setOnClickListener(this);
			headerImageEdit = (ImageView) view.findViewById(R.id.img_header);
			int size = getResources().getDimensionPixelOffset(R.dimen.img_group_header_150);
			imageLoader.displayWithPlaceholder(headerImageEdit, group.getLogo().getUrl(), size, size, 0, 0, null);
		}
		infoDialog.setContentView(view);
		infoDialog.show();
	}
	
	/**
	 * Posts the topic id to /topic/hidden; TopicDeleteCallback receives the topic so it can act on
	 * that entry.
	 */
	public void hideTopic(Topic topic) {
		RequestParams params = new RequestParams();
		StringBuilder urlBuilder = new StringBuilder(ApiConfig.API_BASE_URL).append("/topic/hidden");
		
		params.put("id", topic.id);
		httpClient.post(urlBuilder.toString(), params, new TopicDeleteCallback(this, topic));
	}
	
	/**
	 * Posts the topic id and the is_top string to /topic/gcedit; onClick passes "1", and
	 * GroupReloadCallback handles the reply.
	 */
	public void setTopicTop(Topic topic, String isTop) {
		RequestParams params = new RequestParams();
		StringBuilder urlBuilder = new StringBuilder(ApiConfig.API_BASE_URL).append("/topic/gcedit");
		
		params.put("id", topic.id);
		params.put("is_top", isTop);
		httpClient.post(urlBuilder.toString(), params, new GroupReloadCallback(this));
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_title:
			listView.smoothScrollToPosition(0);
			break;
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_edit:
			if (group != null) {
				// 进入编辑
				Intent intent = new Intent(this, TopicCreate.class);
				Bundle extras = new Bundle();
				extras.putSerializable("group", group);
				intent.putExtras(extras);
				startActivity(intent);
			}
			break;
		case R.id.btn_cancle:
		case R.id.btn_cancel:
			// 隐藏dialog
			dismissDialogs();
			break;
		case R.id.img_header:
			 // click group logo
			showGroupInfoDialog();
			break;
		case R.id.line_parent:
			// click topic
			Object tag = v.getTag();
			if (tag != null && tag instanceof Topic) {
				Topic topic = (Topic) tag;
				Intent intent = new Intent(this, InvitationDetail.class);
				Bundle extras = new Bundle();
				extras.putString("id", topic.id);
				intent.putExtras(extras);
				startActivityForResult(intent, 301);
			}
			break;
	
		// The capture file always has the same name, so each capture overwrites the last one;
		// EXTRA_OUTPUT makes the camera write it where onActivityResult reads it for request 1.
		case R.id.btn_capture:
			dismissDialogs();
			captureFileName = "icon.jpg"; 
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE"); 
			
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getCachePath(this), captureFileName)));
			startActivityForResult(intent, 1);
			break;
		case R.id.btn_pick:
			dismissDialogs();
			Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
			intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					IMAGE_MIME_TYPE);
			startActivityForResult(intentFromGallery, 2);
			break;
		// The tag must hold a Dialog, or the cast throws.
		case R.id.btn_fork:
			Object obj = v.getTag(); 
			((Dialog) obj).cancel();
			break;
		// The button's tag is the topic copied by showDialog; showDeleteDialog asks for
		// confirmation before hiding it.
		case R.id.btn_set_post_2:
			dismissDialogs();
			if (v.getTag() != null && v.getTag() instanceof Topic) {
				// hide topic
				showDeleteDialog(v);
			}

			break;
		case R.id.btn_set_post_3:
			
			dismissDialogs();
			if (v.getTag() != null && v.getTag() instanceof Topic) {
				// setTopicTop
				setTopicTop((Topic) v.getTag(), "1");
				
			}

			break;
		case R.id.line_top:
			// click topic
			Object tag1 = v.getTag();
			if (tag1 != null && tag1 instanceof Topic) {
				Topic topic = (Topic) tag1;
				Intent intent1 = new Intent(this, InvitationDetail.class);
				Bundle extras = new Bundle();
				extras.putString("id", topic.id);
				intent1.putExtras(extras);
				startActivityForResult(intent1, 301);
			}
			break;
		// Opens a bottom dialog as wide as the display with capture, pick and cancel buttons. It
		// is kept in headerDialog so dismissDialogs can close it when any of them is clicked.
		case R.id.btn_set_header:
			LayoutInflater inflater = LayoutInflater.from(this);
			View headerView = inflater.inflate(R.layout.alert_dialog_bottom_no_blank, null);
			headerDialog = new Dialog(this, R.style.dialog);
			headerDialog.setContentView(headerView);
			headerView.findViewById(R.id.btn_capture).setOnClickListener(this);
			headerView.findViewById(R.id.btn_pick).setOnClickListener(this);
			headerView.findViewById(R.id.btn_cancle).setOnClickListener(this);
			
			Window window = headerDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			lp.width = getWindowManager().getDefaultDisplay().getWidth();
			window.setAttributes(lp);
			headerDialog.show();
			break;
		case R.id.btn_save:
			// save group info
			saveGroupInfo();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Clears the field after cancelling, so a second call does nothing.
	 */
	final void dismissInfoDialog() {
		if (infoDialog != null) {
			infoDialog.cancel();
			infoDialog = null;
		}
	}
	
	private Dialog postDialog;
	private Dialog headerDialog;
	
	/**
	 * Closes the topic menu and the logo source dialog and clears both fields; infoDialog is left
	 * open.
	 */
	private void dismissDialogs() {
		if (postDialog != null) {
			postDialog.cancel();
			postDialog = null;
		}
		if (headerDialog != null) {
			headerDialog.cancel();
			headerDialog = null;
		}
	}
	
	
	/**
	 * The menu is sized to the FieldSizeConfig width and to its height minus barHeight. The
	 * clicked view's tag, the topic, is copied onto each of the three buttons so onClick can read
	 * it from whichever is pressed.
	 */
	public void showDialog(View v) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_post_manage, null);
		postDialog = new Dialog(this, R.style.dialog_77000000);
		postDialog.setContentView(view);
		Window window = postDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = FieldSizeConfig.getInstance().width;
		
		lp.height = FieldSizeConfig.getInstance().height - FieldSizeConfig.getInstance().barHeight;
		
		window.setAttributes(lp);
		int[] ids = new int[]{R.id.btn_set_post_2, R.id.btn_set_post_3, R.id.btn_cancel};
		
		for (int i = 0; i < ids.length; i++) {
			View temp = view.findViewById(ids[i]);
			temp.setTag(v.getTag());
			temp.setOnClickListener(this);
		}
		
		postDialog.show();
	}
	
	/**
	 * Set by the capture click before request 1 starts and read back in onActivityResult to find
	 * the photo.
	 */
	private String captureFileName;
	
	
	/**
	 * Starts the system crop with request 3, a 1:1 aspect and a 300 by 300 output, and asks for
	 * the bitmap back in the result extras.
	 */
	public void cropImage(Uri uri) {
		// 调用系统中自带的图片剪裁 
		Intent intent = new Intent("com.android.camera.action.CROP"); 
		intent.setDataAndType(uri, "image/*"); 
		intent.putExtra("crop", "true"); 
		intent.putExtra("aspectX", 1); 
		intent.putExtra("aspectY", 1); 
		intent.putExtra("outputX", 300); 
		intent.putExtra("outputY", 300); 
		intent.putExtra("return-data", true); 
		startActivityForResult(intent, 3);
	}
	
	/**
	 * Sends the file as a multipart part named after the file, "header.jpg" here, with type
	 * image/jpeg to the upload host; GroupLogoUploadCallback handles the reply.
	 */
	public void uploadHeader(File file) {
		RequestParams params = new RequestParams();
		params.put(file.getName(), file, "image/jpeg");
		httpClient.post(ApiConfig.UPLOAD_BASE_URL + "/storage/upload", params, new GroupLogoUploadCallback(this));
	}
	
	
	/**
	 * introEdit exists only in the creator's dialog, which is also the only place the save button
	 * appears. The trimmed intro is refused with a toast when getTextLength exceeds 100; otherwise
	 * the intro, logoId and group id are posted.
	 */
	public void saveGroupInfo() {
		RequestParams params = new RequestParams();
		StringBuilder urlBuilder = new StringBuilder(ApiConfig.API_BASE_URL).append("/group/edit");
		String intro = introEdit.getText().toString().trim();
		if (StringUtils.getTextLength(intro) > 100) {
			showToast(R.string.dialog_group_info_length);
		} else {
			params.put("intro", intro);
			params.put("logo_id", logoId);
			params.put("id", group.id);
			httpClient.post(urlBuilder.toString(), params, new GroupInfoUpdateCallback(this, intro));
		}
	}
	
	/**
	 * Sent as logo_id by saveGroupInfo.
	 */
	String logoId = "";
	String pendingLogoUrl = "";
	
	/**
	 * Confirmation dialog: OK goes to TopicSelectClickListener with the topic's view and this
	 * dialog, and cancel goes to DialogCancelListener.
	 */
	public void showDeleteDialog(View v) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.alert_normal, null);
		Dialog dialog = new Dialog(this, R.style.dialog_normal);
		dialog.setContentView(view);
		
		View okButton = view.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new TopicSelectClickListener(this, v, dialog));
		
		View cancelButton = view.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new DialogCancelListener(this, dialog));

		dialog.show();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
