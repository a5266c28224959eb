/*
 * Shows one group's page: a header with logo, name, grade, member and topic counts, a star tag and
 * a join/leave button, above a pull-to-refresh list of the group's topics. onCreate shows a
 * progress dialog and initGroup takes the group (or just its id) from the intent. loadGroupInfo
 * then fetches the join state and only on success builds the title and the list, whose two
 * PullHolder loaders feed the shared topics list through loadTopics. onClick dispatches clicks
 * from the header, the rows and several dialogs. onActivityResult applies results from child
 * screens and runs the camera or gallery → crop → uploadHeader chain, after which saveIntro sends
 * the new intro together with logoId.
 */
package com.welbelio.lu.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.topic.group.GroupTopicAdapter;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.common.ApiConfig;
import com.welbelio.lu.common.ScreenInfo;
import com.welbelio.lu.model.topic.Group;
import com.welbelio.lu.model.topic.Topic;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.AbstractOnListViewListener;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.base.StringUtils;
import com.base.image.ImageLoadRequest;
import com.base.http.HttpClient;
import com.base.http.JsonResponseHandler;
import com.base.http.RequestParams;
import com.base.task.DataLoader;
import com.base.task.DataManager;
import com.base.task.PullHolder;
import com.selrivio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class GroupDetail extends YlActivity implements View.OnClickListener {
	/**
	 * Used as request codes for the logo chain: camera or gallery, then crop.
	 */
	public static final int MODE_NONE = 0;
	public static final int MODE_CAMERA = 1;
	public static final int MODE_GALLERY = 2;	
	public static final int MODE_CROP = 3;
	public static final String IMAGE_MIME_TYPE = "image/*";
	private static String TAG = "GroupViewPager";
	/**
	 * Shared with topicAdapter and null until initListView runs. Removals and refreshes change
	 * this same list and then notify the adapter.
	 */
	List<Topic> topics = null;
	List<Topic> pendingTopics = null;
	YlPullListView listView = null;
	GroupTopicAdapter topicAdapter = null;
	Handler handler = new Handler();
	
	/**
	 * Pixel size used for both the width and the height of the header logo.
	 */
	int headerSize;
	Group group = null;
	boolean nightMode;
	Button joinButton;
	DataManager dataHub;
	PullHolder refreshLoader;
	PullHolder loadMoreLoader;
	ImageView headerImage;
	ImageLoadRequest imageLoader;
	ImageView editHeaderImage;
	private HttpClient httpClient = null;
	private Dialog headerDialog;
	private Dialog postDialog;
	private Dialog infoDialog;
	private Button saveButton;
	
	int pageSize = 15;
	
	/**
	 * Filled by uploadHeader with the storage id of the new logo and sent by saveIntro. It stays
	 * empty when no new image was uploaded.
	 */
	String logoId = "";
	String introDraft = "";
	/**
	 * Set just before the camera is launched and read back when MODE_CAMERA returns, to locate the
	 * photo in the cache path.
	 */
	private String captureFileName;
	private EditText introEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.nightMode = ((LuApplication) getApplication()).getBooleanPref("FieldUser",	"night_mode", false);
		if (this.nightMode)
			setTheme(R.style.main_activity_night_mode);
		else
			setTheme(R.style.main_activity_white_mode);
		setContentView(R.layout.activity_topic_detail);
		
		// loadTopics' onFinish calls dismissDialog(true) when a topic request ends.
		showProgressDialog();		
		initGroup();
	}
	
	/**
	 * Only is_joined is read from this response, as the string "true" or another value. Everything
	 * else in the header comes from the group passed in. The title, buttons and topic list are
	 * built only after this succeeds.
	 */
	public void loadGroupInfo(String id) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_URL + "/group/info" + "?id=" + id;
		httpClient.get(url, params, new JsonResponseHandler() {
			@Override
			public void onSuccess(Object response) {
				try {
					JSONObject respObject = new JSONObject(response.toString());
					group.is_joined = respObject.getString("is_joined");
					bindTitleAndButtons();
					initListView();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, JSONObject errorResponse) {
				GroupDetail.this.processError(errorResponse);
			}
		});		
	}

	public void initGroup() {		
			// When the intent carries no group, a blank Group is used and the id comes from the
			// "id" extra instead.
			group = (Group)getIntent().getExtras().getSerializable("group");
			String id;
			if (group == null) {
				group = new Group();
				id = getIntent().getExtras().getString("id");
			} else {
				id = group.getId();
			}
 
		// httpClient must be set before loadGroupInfo, which uses it immediately.
		dataHub = DataManager.getInstance();
		httpClient = HttpClient.getInstance(this);
		
		loadGroupInfo(id);
		
		// Used by showInfoDialog for the editable logo, with the same placeholder for loading,
		// error and missing image.
		imageLoader = new ImageLoadRequest(this);
		imageLoader.setType(0);
		imageLoader.setLoadingImage(R.drawable.header_group_150);
		imageLoader.setErrorImage(R.drawable.header_group_150);
		imageLoader.setNoImage(R.drawable.header_group_150);
	}
	
	public void bindTitleAndButtons() {
		((TextView)findViewById(R.id.text_title)).setText(group.getTitle());
		
		findViewById(R.id.btn_edit).setOnClickListener(this);		
		findViewById(R.id.btn_return).setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();		
	}
	
	public void initListView() {
		listView = (YlPullListView)findViewById(R.id.mListView);		
		listView.setPullRefreshEnable(true);
		// Only pull-to-refresh is enabled, so loadMoreLoader runs only if another code path turns
		// loading on.
		listView.setPullLoadEnable(false);
		
		View headerView = mInflater.inflate(R.layout.item_invitation_group_first, null);
		
		headerView.findViewById(R.id.btn_tag).setOnClickListener(this);
		joinButton = (Button)headerView.findViewById(R.id.btn_join_group);
		// A joined user sees the leave style. Otherwise the button keeps its layout background.
		if (group.is_joined.equals("true")) {
			if (nightMode)
				joinButton.setBackgroundResource(R.drawable.switch_bg_exit_group_night);
			else
				joinButton.setBackgroundResource(R.drawable.switch_bg_exit_group);
		}
		
		// The creator cannot leave their own group, so the button is hidden. INVISIBLE keeps its
		// space in the layout.
		if (group.is_joined.equals("true") && group.creator_id.equals(LuApplication.currentUser.id))
			joinButton.setVisibility(View.INVISIBLE);
		
		joinButton.setOnClickListener(this);
		
		// In the lite flavour the tag stays hidden even when a star name exists, since nothing
		// below sets it visible again.
		if (((LuApplication) getApplication()).getFlavor().equals("lite")){
			headerView.findViewById(R.id.btn_tag).setVisibility(View.GONE);
		}
		// Star names are comma separated, and only the first is shown. For example, "A,B" gives
		// "A". An empty name hides the tag.
		String starName = group.getStar().getNames();
		int index = starName.indexOf(",");
		if (index != -1)
			starName = starName.substring(0, index);
		
		Button starButton = (Button)headerView.findViewById(R.id.btn_tag);
		starButton.setText(starName);
		if (starName.equals(""))
			starButton.setVisibility(View.GONE);
		
		TextView titleEdit = (TextView)headerView.findViewById(R.id.text_group_name);
		titleEdit.setText(group.getTitle());
		
		TextView gradeText = (TextView)headerView.findViewById(R.id.text_group_grade);
		gradeText.setText(group.getGrade());
		
		TextView statText = (TextView)headerView.findViewById(R.id.text_group_info);
		// For example, 12 members and 30 topics give "<member label>12    <topic label>30".
		statText.setText(getResources().getString(R.string.text_group_member) + group.getStat().getMember_count() + "    " + getResources().getString(R.string.text_group_topic) + group.getStat().getTopic_count());
		
		headerImage = (ImageView)headerView.findViewById(R.id.img_header);
		headerImage.setOnClickListener(this);
		headerSize = this.getResources().getDimensionPixelOffset(R.dimen.img_group_header_normal);		
		ImageLoadRequest headerLoader = new ImageLoadRequest(this);
		headerLoader.setType(0);
		headerLoader.setLoadingImage(R.drawable.image_loading);
		headerLoader.setErrorImage(R.drawable.image_no_gray_158);
		headerLoader.setNoImage(R.drawable.image_no_gray_158);
		headerLoader.display(headerImage, group.getLogo().getUrl(), headerSize, headerSize, 0, 0, null);
		
		// The header is added before setAdapter, because ListView on older platforms throws when a
		// header is added after the adapter is set.
		listView.addHeaderView(headerView);

		topics = new ArrayList<Topic>();
		topicAdapter = new GroupTopicAdapter(this, topics, R.layout.item_group_topic);
		listView.setAdapter(topicAdapter);		
		
		// Refresh always starts at offset 0. loadTopics decides whether to clear the list from
		// loader.mode, not from which holder was passed.
		refreshLoader = new PullHolder();
		refreshLoader.listener = new DataLoader() {
			@Override
			public void load() {
				loadTopics(0, refreshLoader, true);
			}
		};
		
		loadMoreLoader = new PullHolder();
		loadMoreLoader.listener = new DataLoader() {
			@Override
			public void load() {
				// The skip equals the topics already loaded. For example, with 15 shown it
				// requests skip=15&limit=15.
				loadTopics(topics.size(), loadMoreLoader, true);
			}
		};		
		
		listView.setAbOnListViewListener(new AbstractOnListViewListener() { 
		  	
		 	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {				 		
		 	} 
		  	
		 	public void onLoadMore(YlPullListView view) { 
		 		dataHub.execute(loadMoreLoader);
		 	} 
		  	
		 	public void onRefresh(YlPullListView view) { 
		 		dataHub.execute(refreshLoader); 
		 	} 
		}); 
		
		dataHub.execute(refreshLoader);
	}
	
	public void loadTopics(int offset, final PullHolder loader, boolean masked) {
		RequestParams params = new RequestParams();
		// For example, offset 0 gives /group/topics?group_id=<id>&limit=15&skip=0.
		String url = ApiConfig.API_URL + "/group/topics" + "?group_id=" + group.getId() + "&limit=" + pageSize + "&skip=" + offset;
		httpClient.get(url, params, new JsonResponseHandler() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
				GroupDetail.this.dismissDialog(true);
			}

			@Override
			public void onSuccess(Object response) {
				try {
					// The response is a bare JSON array of topics.
					JSONArray respArray = new JSONArray(response.toString());
					if (loader.mode == DataLoader.MODE_REFRESH) {
						topics.clear();						
					}
					
					for (int i = 0; i < respArray.length(); i++) {
						JSONObject itemObject = respArray.getJSONObject(i);
						Topic topic = new Topic().parseFromJSON(itemObject);
						topics.add(topic);
					}					
					// count holds the size of this page only, while setItems receives the whole
					// accumulated list.
					loader.count = respArray.length();
					loader.setItems(topics);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, JSONObject errorResponse) {
				GroupDetail.this.processError(errorResponse);
			}			
		});
	}
	
	/**
	 * Calls /group/join or /group/unjoin depending on the current is_joined value. Local state and
	 * the button style change only when the server answers with status true.
	 */
	public void toggleJoin() {
		RequestParams params = new RequestParams();
		params.put("group_id", group.getId());

		String url = ApiConfig.API_URL + "/group/join";
		if (group.is_joined.equals("true")){
			url = ApiConfig.API_URL + "/group/unjoin";
		}
		
		httpClient.post(url, params, new JsonResponseHandler() {
			@Override
			public void onSuccess(Object response) {
				try {
					JSONObject obj = new JSONObject(response.toString());
					boolean status = obj.getBoolean("status");
					if (status) {
						String message;
						// The flag and the background are flipped together, so the next click
						// calls the opposite endpoint.
						if (group.is_joined.equals("true")) {
							group.is_joined = "false";
							message = getString(R.string.text_exit_group);
							if (nightMode) {
								joinButton.setBackgroundResource(R.drawable.switch_bg_join_group_night);
							} else {
								joinButton.setBackgroundResource(R.drawable.switch_bg_join_group);
							}
							
						} else {
							group.is_joined = "true";
							message = getString(R.string.text_join_group);
							if (nightMode) {
								joinButton.setBackgroundResource(R.drawable.switch_bg_exit_group_night);
							} else {
								joinButton.setBackgroundResource(R.drawable.switch_bg_exit_group);
							}
						}
						GroupDetail.this.showToast(message);					
					} else
						GroupDetail.this.showToast("网络异常");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, JSONObject errorResponse) {
				GroupDetail.this.processError(errorResponse);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 300 refreshes the topics silently. 306 refreshes them behind a progress dialog.
		if (resultCode == 300) {
			dataHub.execute(refreshLoader);
		}
		
		if (resultCode == 306) {
			showProgressDialog();
			dataHub.execute(refreshLoader);
		}
		
		// 305 carries a topic to drop locally, matched by id. The loop breaks right after removing
		// it, so the shifted indices are never read.
		if (resultCode == 305) {
			try {
				Topic topic = (Topic)intent.getExtras().getSerializable("topic");				
				int total = topics.size();
				for (int i = 0; i < total; i++) {
					Topic item = topics.get(i);
					if (item.id.equals(topic.id)) {
						topics.remove(item);
						topicAdapter.notifyDataSetChanged();
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// A topic opened from a row (request 301) that returns 302 gets its liked flag copied, and
		// its like count is raised by exactly one.
		if (requestCode == 301 && resultCode == 302 && intent != null) {
			try {
				Topic topic = (Topic)intent.getExtras().getSerializable("topic");

				int total = topics.size();
				for (int i = 0; i < total; i++) {
					Topic item = topics.get(i);
					if (item.id.equals(topic.id)) {
						item.is_liked = topic.is_liked;
						item.stat.like_count++;
						topicAdapter.notifyDataSetChanged();
						break;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Cancelled results stop here, after the result-code branches above have already run, so
		// the image chain never starts.
		if (resultCode == Activity.RESULT_CANCELED)
			return;

		if (requestCode == MODE_CAMERA) {
			// The photo was written to the cache path under captureFileName by the camera intent
			// and is now sent to the crop screen.
			File tempFile = new File(getCachePath(this) + captureFileName);
			startCrop(Uri.fromFile(tempFile));
		}

		if (requestCode == MODE_GALLERY) {
			if (intent != null)
				startCrop(intent.getData());
		}

		// startCrop asks for return-data, so the cropped bitmap arrives in the "data" extra.
		if (requestCode == MODE_CROP) {
			if (intent == null)
				return;
			Bundle extras = intent.getExtras();
					
			if (extras != null) {
				Bitmap photo = (Bitmap) extras.getParcelable("data");
			    try {
			    	// The bitmap is saved as JPEG at quality 75 to header.jpg in the cache
			    	// directory. The stream is closed in finally before the file is uploaded.
			    	File file = new File(getCacheDir(), "header.jpg");  
			        if (!file.exists()) {  
			             file.createNewFile();  
			        }
					
					FileOutputStream fstream = new FileOutputStream(file);
					try {
						photo.compress(Bitmap.CompressFormat.JPEG, 75, fstream);
					} finally {
						fstream.close();
					}
					uploadHeader(file);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public void showInfoDialog() {
		// Every visitor sees the intro text. Only the creator gets the editor, the save button
		// (tagged with this dialog) and the logo picker.
		infoDialog = new Dialog(this, R.style.dialog);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.view_group_info, null);
		
		TextView textContent = (TextView)view.findViewById(R.id.text_content);
		textContent.setText(group.intro);
		if (group.creator_id.equals(LuApplication.currentUser.id)) {
			saveButton = (Button)view.findViewById(R.id.btn_save);
			saveButton.setOnClickListener(this);
			saveButton.setTag(infoDialog);
			view.findViewById(R.id.line_edit).setVisibility(View.VISIBLE);
			TextView textInfo = (TextView)view.findViewById(R.id.text_info);
			introEdit = (EditText)view.findViewById(R.id.edit_content);
			introEdit.setText(group.intro);
			// The counter shows half of StringUtils.getLength against a limit of 50. Here integer
			// division is used, so 31 shows as 15. The watcher below divides by 2.0, so 31 shows
			// as 15.5.
			textInfo.setText(StringUtils.getLength(group.intro)/2 + "/50");
			introEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence text, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence text, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable text) {
					Editable streetText = introEdit.getText();
					String value = streetText.toString().trim();
					double count = ((StringUtils.getLength(value)/2.0));
					
					textInfo.setText(count + "/50");
					// Above 50, which is getLength over 100, the counter turns to the warning
					// colour. This matches the limit saveIntro enforces.
					if (count > 50) {
						textInfo.setTextColor(0xffcc0000);
					} else {
						textInfo.setTextColor(0xff999999);
					}
				}
			});
			
			// The read-only text is hidden because the editor already shows the intro.
			textContent.setVisibility(View.GONE);
			view.findViewById(R.id.btn_set_header).setOnClickListener(this);

			editHeaderImage = (ImageView)view.findViewById(R.id.img_header);
			int dis = getResources().getDimensionPixelOffset(R.dimen.img_group_header_150);
			imageLoader.display(editHeaderImage, group.getLogo().getUrl(), dis, dis, 0, 0, null);
		}
		
		infoDialog.setContentView(view);
		infoDialog.show();
	}
	
	/**
	 * On success the topic is removed from the local list without reloading from the server.
	 */
	public void hideTopic(final Topic topic) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_URL + "/topic/hidden";
		params.put("id", topic.id);
		httpClient.post(url, params, new JsonResponseHandler() {
			@Override
			public void onSuccess(Object response) {
				topics.remove(topic);
				topicAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Throwable error, JSONObject errorResponse) {
				GroupDetail.this.processError(errorResponse);
			}
		});
	}
	
	/**
	 * onClick passes "1" as is_top. On success the whole list is reloaded behind a progress dialog
	 * so the new order is shown.
	 */
	public void setTopTopic(Topic topic, String isTop) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_URL + "/topic/gcedit";
		params.put("id", topic.id);
		params.put("is_top", isTop);
		httpClient.post(url, params, new JsonResponseHandler() {
			@Override
			public void onSuccess(Object response) {
				showToast(R.string.toast_set_top);
				showProgressDialog();
				dataHub.execute(refreshLoader);
			}

			@Override
			public void onFailure(Throwable error, JSONObject errorResponse) {
				GroupDetail.this.processError(errorResponse);
			}
		});		
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;		
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_edit:
			intent = new Intent(this, InvitationCreate.class);
			bundle = new Bundle();
			bundle.putSerializable("group", group);
			intent.putExtras(bundle);
			startActivityForResult(intent, 200);
			break;
		// Both ids close the same popups, and they are bound in different dialog layouts.
		case R.id.btn_cancle:
		case R.id.btn_cancel:
			dismissPopups();
			break;
		case R.id.img_header:
			showInfoDialog();		
			break;
		case R.id.btn_fork:
			// The tag of btn_fork must hold the Dialog to close.
			Dialog postDialog = (Dialog)v.getTag();
			postDialog.cancel();
			break;
		// The manage dialog is closed first. The confirm dialog then reads the Topic from this
		// button's tag, which showDialog copied from the row.
		case R.id.btn_set_post_2:
			dismissPopups();
			if (v.getTag() != null && (v.getTag() instanceof Topic)) {
				showDeleteDialog(v);
			}			
			break;
		case R.id.btn_set_post_3:
			dismissPopups();
			if (v.getTag() != null && (v.getTag() instanceof Topic)) {
				Topic topic = (Topic)v.getTag();
				setTopTopic(topic, "1");
			}			
			break;
		case R.id.line_parent:
	 		Object object = v.getTag();
	 		if (object != null && (object instanceof Topic)) {
	 			Topic mtopic = (Topic)object;

				// Opens with request 301 so that a liked result (302) updates this row on return.
				intent = new Intent(this, InvitationDetail.class);				
				bundle = new Bundle();
				bundle.putSerializable("topic", mtopic);
				intent.putExtras(bundle);
				startActivityForResult(intent, 301);
	 		}
			break;
		case R.id.btn_capture:
			dismissPopups();			
			// Must be set before launch, because the MODE_CAMERA branch rebuilds the file path
			// from it.
			captureFileName = "icon.jpg";
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getCachePath(this), captureFileName)));
			startActivityForResult(intent, MODE_CAMERA);
			break;
		case R.id.btn_pick:
			dismissPopups();
			intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_MIME_TYPE);
			startActivityForResult(intent, MODE_GALLERY);
			break;
		case R.id.line_top:
	 		Object topObject = v.getTag();
	 		if (topObject != null && (topObject instanceof Topic)) {
				Topic top = (Topic)topObject;
				intent = new Intent(this, InvitationDetail.class);				
				bundle = new Bundle();
				bundle.putSerializable("topic", top);
				intent.putExtras(bundle);
				startActivityForResult(intent, 301);
	 		}
			break;
		case R.id.btn_set_topic:
			showDialog(v);
			break;
		case R.id.btn_tag:
			Intent newIntent = new Intent(GroupDetail.this, BeautyInfo.class);
			Bundle newBundle = new Bundle();
			newBundle.putSerializable("star", group.getStar());
			newIntent.putExtras(newBundle);
			startActivity(newIntent);
			break;
		case R.id.btn_join_group:
			toggleJoin();
			break;
		case R.id.btn_set_header:
			// Bottom sheet for choosing the logo source, stretched to the display width. Its
			// capture, pick and cancel buttons all come back to this onClick.
			View dialogView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_bottom_no_blank, null);
			headerDialog = new Dialog(this, R.style.dialog);
			headerDialog.setContentView(dialogView);
			dialogView.findViewById(R.id.btn_capture).setOnClickListener(this);
			dialogView.findViewById(R.id.btn_pick).setOnClickListener(this);
			dialogView.findViewById(R.id.btn_cancle).setOnClickListener(this);
			
			Window window = headerDialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();			
			window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			params.width = this.getWindowManager().getDefaultDisplay().getWidth();
			window.setAttributes(params);
			headerDialog.show();
			break;
		case R.id.btn_save:
			saveIntro();
			break;
		}
	}

	/**
	 * Closed and nulled after a successful save, so a later showInfoDialog builds a fresh dialog.
	 */
	final void dismissInfoDialog() {
		if (infoDialog != null) {
			infoDialog.cancel();
			infoDialog = null;
		}
	}

	/**
	 * Nulls each reference after cancelling, so repeated calls do nothing. The info dialog is not
	 * touched here.
	 */
	private void dismissPopups() {
		if (this.postDialog != null) {
			this.postDialog.cancel();
			this.postDialog = null;
		}
		if (this.headerDialog != null) {
			this.headerDialog.cancel();
			this.headerDialog = null;
		}
	}

	@SuppressWarnings("deprecation")
	public void showDialog(View v) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.dialog_post_manage, null);
		this.postDialog = new Dialog(this, R.style.dialog_77000000);
		this.postDialog.setContentView(dialogView);
		Window window = this.postDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ScreenInfo.getInstance().width;
		params.height = ScreenInfo.getInstance().height - ScreenInfo.getInstance().statusBarHeight;		
		window.setAttributes(params);
		int[] catBtnIds = new int[] { R.id.btn_set_post_2,
				R.id.btn_set_post_3, R.id.btn_cancel };
		for (int i = 0; i < catBtnIds.length; i++) {
			View catBtn = dialogView.findViewById(catBtnIds[i]);
			catBtn.setTag(v.getTag());
			catBtn.setOnClickListener(this);
		}

		this.postDialog.show();
	}
	
	/**
	 * Requests a square crop of 300×300 pixels, returned as a bitmap in the result extras. The
	 * result comes back as MODE_CROP.
	 */
	public void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_MIME_TYPE);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, MODE_CROP);
	}
	
	public void uploadHeader(File logoFile) {
		RequestParams params = new RequestParams();
		// The file name is used as the form field name, and the content type is image/jpeg.
		params.putFile(logoFile.getName(), logoFile, "image/jpeg");		
		httpClient.post(ApiConfig.STORAGE_URL + "/storage/upload", params, new JsonResponseHandler() {
			@Override
			public void onSuccess(Object response) {
				try {
					JSONObject respObject = new JSONObject(response.toString());
					// The numeric storage id is kept as a string for saveIntro. The save button is
					// shown so the new logo can be saved. saveButton exists only in the creator's
					// info dialog, which is where this chain starts.
					logoId = String.valueOf(respObject.getInt("id"));
					saveButton.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, JSONObject errorResponse) {
			}
		});
	}
	
	public void saveIntro() {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_URL + "/group/edit";
		String intro = introEdit.getText().toString().trim();
		
		// Over 100, which shows as over 50 in the counter, nothing is sent.
		if (StringUtils.getLength(intro) > 100) {
			showToast(R.string.dialog_group_info_length);
			return;
		}
		
		params.put("intro", intro);
		// An empty logoId is sent when no new logo was uploaded in this session.
		params.put("logo_id", logoId);				
		params.put("id", group.id);

		httpClient.post(url, params, new JsonResponseHandler() {
			@Override
			public void onSuccess(Object response) {
				// The local group copy is updated only after the server accepts the change, and
				// then the topics are reloaded.
				group.intro = intro;
				showToast("修改成功");
				dismissInfoDialog();
				dataHub.execute(refreshLoader);
			}

			@Override
			public void onFailure(Throwable error, JSONObject errorResponse) {
				showToast(R.string.dialog_error);
			}
		});		
	}
	
	public void showDeleteDialog(View v) {
		View view = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);		
		final Dialog maskedDialog = new Dialog(this, R.style.dialog_normal);
		maskedDialog.setContentView(view);

		final View topObject = v;
		// The Topic is read from the button's tag at confirm time. A successful delete closes this
		// dialog and reloads the list behind a progress dialog. A failure shows a fixed network
		// error text and leaves the dialog open.
		view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				RequestParams params = new RequestParams();
				String url = ApiConfig.API_URL + "/topic/delete";
				String id = ((Topic)topObject.getTag()).id;
				params.put("id", id);
				httpClient.post(url, params, new JsonResponseHandler() {
					@Override
					public void onSuccess(Object response) {
						showToast(R.string.toast_topic_delete);
						maskedDialog.cancel();
						showProgressDialog();
						dataHub.execute(refreshLoader);
					}

					@Override
					public void onFailure(Throwable error, JSONObject errorResponse) {
						showToast("网络异常");
					}
				});
			}
		});
		
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				maskedDialog.cancel();
			}
		});

		maskedDialog.show();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
