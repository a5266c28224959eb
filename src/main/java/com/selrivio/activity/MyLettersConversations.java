/*
 * Runs a one-to-one message thread with the user passed in the "user" extra. The thread is backed
 * by the messages list that chatAdapter displays. Older pages are requested from the im domain
 * with loadHistory, and parseHistory hands each page to the loader that asked for it. Newer
 * messages are fetched by loadNewMessages and merged at the head of the list by
 * parseRecentMessages. Outgoing text, reward and image messages all post to p2p_send, and differ
 * only in msg_type and extra fields. Images are first chosen into six thumbnail slots, then
 * uploaded by uploadImages, and the upload's JSON is passed to sendWithImages.
 */
package com.selrivio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.adapter.ChatP2pAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.ImP2p;
import com.selrivio.model.user.User;
import com.selrivio.net.BitmapUtils;
import com.selrivio.net.BitmapUtils;
import com.selrivio.net.StringUtils;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.net.http.RequestParams;
import com.selrivio.image.cache.ImageDownloadItem;
import com.selrivio.h.picker.model.PhotoInfo;
import com.selrivio.view.ImgPhotoLarge;
import com.selrivio.view.MyButton;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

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
 * One onClick switch serves the screen's buttons and the thumbnail buttons. While it is alive, the
 * instance is also stored in LuApplication.lettersConversations.
 */
public class MyLettersConversations extends YlActivity implements View.OnClickListener {
	public static final String ACTIVITY_TAG = "ActivityQA";
	/**
	 * Marks thumbnail cancel buttons. After its switch, onClick compares MyButton.type with this
	 * value to decide whether the click removes a selected photo.
	 */
	private  static final String SELECT_TYPE = "select"; 
	DataManager imManager;
	
	ListLoader receiveLoader;
	ListLoader recentLoader;
	
	public static final int STATE_IDLE = 0;
	public static final int STATE_BUSY = 1;
	User chatUser;
	
	private TextView titleView;
	
	EditText commentEdit;
	EditText rewardEdit;
	LinearLayout rewardPanel;
	LinearLayout commentsPanel;
	LinearLayout selectPanel;//底层操作面板
	Button sendButton;
	
	Button rewardButton;
	
	String cameraImagePath;
	
	Dialog photoChoiceDialog;
	
	int primaryColor;
	int secondaryColor;
	
	/**
	 * Holds only the page parsed by the latest parseHistory call. It is cleared at the start of
	 * every parse, even when the response turns out to be empty.
	 */
	List<ImP2p> recentMessages = new ArrayList<ImP2p>();
	/**
	 * Same list instance that chatAdapter shows. Element 0 supplies last_sort for recent polling,
	 * and the last element supplies last_sort for older pages.
	 */
	List<ImP2p> messages = new ArrayList<ImP2p>();

	PullListView listView = null;
	ChatP2pAdapter chatAdapter;
	/**
	 * Sent as the limit of every history request. The limit argument of loadHistory is only tested
	 * for zero and never sent.
	 */
	private int pageSize=8;//每页数量
	/**
	 * Host for the im endpoints, read from FieldConfig "domainim". While it stays empty,
	 * loadNewMessages and loadHistory send nothing.
	 */
	private String domain="";
	
	boolean hasMoreHistory = true;
	/**
	 * Entry i is shown in photoViews slot i, so at most six photos fit, the number of slots
	 * inflated in onCreate.
	 */
	ArrayList<PhotoInfo> selectedPhotos = new ArrayList<PhotoInfo>();//选择的图片
	private ArrayList<ImgPhotoLarge> photoViews=new ArrayList<ImgPhotoLarge>();//图片列表
	/**
	 * A single decode option object shared by all thumbnails. Its imageUrl is overwritten before
	 * each decode.
	 */
	private ImageDownloadItem imageOptions = new ImageDownloadItem();
	
	
	/**
	 * When this is 1, leaving through the back key or the return button sets result code 419
	 * before the activity finishes.
	 */
	int resultState = 0;
	
	Message emptyMessage = new Message();
	
	/**
	 * Static, so a value read by one instance carries over to later ones. With p2p_seconds "5",
	 * onCreate stores 5 * 1000 = 5000.
	 */
	static int refreshIntervalMs = 10 * 1000; // 10 seconds
	
	Runnable refreshTask = new ConversationsRefreshTask(this);
	/**
	 * Built in a field initializer while the activity is constructed on the main thread, so
	 * everything posted to it runs on that thread. uploadImages relies on this to hand back
	 * results from its worker thread.
	 */
	Handler uiHandler=new ConversationsHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuApplication app = (LuApplication)getApplication();
		
		try {
			// A missing or non-numeric setting throws, and the catch keeps the previous interval.
			String inteString = app.getString("FieldConfig", "p2p_seconds");
			refreshIntervalMs = Integer.valueOf(inteString) * 1000; 
		}
		catch (Exception e) {

			e.printStackTrace();
		}
		
		try {
			domain = app.getString("FieldConfig", "domainim");
		}
		catch (Exception e) {

			e.printStackTrace();
		}
		
		// onDestroy clears this only if it still points at this instance, so a newer instance's
		// registration is not wiped.
		LuApplication.lettersConversations = this;
		Bundle bundle=getIntent().getExtras();
		// The extras must contain a serialized User under "user". Every request in this class
		// reads chatUser.id.
		chatUser = (User)bundle.getSerializable("user"); 

		setContentView(R.layout.activity_more_letters_conversations);

		commentEdit = (EditText)this.findViewById(R.id.edit_pinglun);
		
		rewardEdit = (EditText)this.findViewById(R.id.edit_reward);
		
		// 打赏面板
		rewardPanel = (LinearLayout)this.findViewById(R.id.ll_reward);
		
		commentsPanel = (LinearLayout)this.findViewById(R.id.ll_comments);
		
		sendButton = (Button)this.findViewById(R.id.btn_send_song);
		sendButton.setOnClickListener(this);//发送消息


		findViewById(R.id.btn_reply_plus).setOnClickListener(this);// 更多
		findViewById(R.id.btn_return).setOnClickListener(this);//关闭
		findViewById(R.id.line_pic).setOnClickListener(this);//相册
		findViewById(R.id.btn_more).setOnClickListener(this);

		findViewById(R.id.line_camera).setOnClickListener(this);//相机
		findViewById(R.id.line_reward).setOnClickListener(this);//打赏
		
		initPhotoDialog();

		findViewById(R.id.btn_follow).setOnClickListener(this);//关注

		// 选中图片的显示尺寸
		int funcLayoutHeight=getResources().getDimensionPixelOffset(R.dimen.img_select_pic_height_large);
		int funcLayoutWidth=getResources().getDimensionPixelOffset(R.dimen.img_select_pic_width_large);
		imageOptions.height = funcLayoutHeight;
		imageOptions.width = funcLayoutWidth;
		imageOptions.type = 0;
		LayoutInflater inflater=LayoutInflater.from(this);
		// Six slots are inflated once. addPhoto and setPhotos reuse them and hide unused slots up
		// to index 5, so this count must match those loops.
		for (int i = 0; i < 6; i++) {

			View funcLayout = inflater.inflate(R.layout.view_img_selected_item_large, null);
			ImgPhotoLarge iv = (ImgPhotoLarge)funcLayout.findViewById(R.id.img_1);
			iv.btnCancle = (MyButton)funcLayout.findViewById(R.id.btn_cancle);
			// The tag is what lets the post-switch check in onClick treat this button as a photo
			// remover.
			iv.btnCancle.type = SELECT_TYPE;
			iv.btnBlock = (Button)funcLayout.findViewById(R.id.btn_block);
			iv.btnBlock.setOnClickListener(this);
			iv.rv = (RelativeLayout)funcLayout;
			
			photoViews.add(iv);
		
		}
		
		
		primaryColor = this.getResources().getColor(R.color.line_content_info);
		secondaryColor = this.getResources().getColor(R.color.text_msg_num);

		commentEdit.setOnFocusChangeListener(new ConversationsFocusListener(this));

		commentEdit.setOnClickListener(new ConversationsClickListener(this));
		
		sendButton = (Button)this.findViewById(R.id.btn_send_song);
		sendButton.setOnClickListener(this);


		rewardButton = (Button)this.findViewById(R.id.btn_reward);
		rewardButton.setOnClickListener(this);
		
		commentEdit.addTextChangedListener(new CommentTextWatcher(this));
		
		rewardEdit.addTextChangedListener(new RewardTextWatcher(this));
		
		imManager = DataManager.getInstance();
		
		// Stays up until something calls removeProgressDialog.
		showProgressDialog();
		titleView = (TextView)findViewById(R.id.text_title);
		// Falls back to username only when nick is exactly the empty string.
		titleView.setText(chatUser.nick.equals("") ? chatUser.username : chatUser.nick);
		selectPanel = (LinearLayout)findViewById(R.id.line_select);
		initList();
		
	}

	@Override
	public void onResume()
	{		
		super.onResume();
		// Requests the other user's profile on every resume, not only on first creation.
		loadUserInfo();
	}

	@Override
	public void onDestroy()
	{
		if (LuApplication.lettersConversations == this) {
			LuApplication.lettersConversations = null;
		}
		super.onDestroy();
	}

	public void refreshMessages() {
		loadNewMessages();
	}
	public void loadUserInfo() {

		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/user/info" + "?id=" + chatUser.id;
		mAbHttpUtil.get(url, params, new UserInfoRequestHandler(this));

	}
	public void initList() {
		listView = (PullListView)this.findViewById(R.id.mListView);
		
		// The adapter wraps the same messages list, so changes to it appear after
		// notifyDataSetChanged.
		chatAdapter = new ChatP2pAdapter(this, messages, chatUser);

		listView.setAdapter(chatAdapter);
		

		// Two loaders with different callbacks. Each is passed through loadHistory and
		// parseHistory so that the right callback fires for each page.
		receiveLoader = new ListLoader();
		receiveLoader.callback = new ConversationsLoadCallback(this);
		
		recentLoader = new ListLoader();
		recentLoader.callback = new ConversationsLoadCallback2(this);
		

		listView.setAbOnListViewListener(new ConversationsActionListener(this));
		

	
		// Starts the first history load through receiveLoader.
		imManager.execute(receiveLoader);
		listView.setOnScrollListener(new ConversationsScrollListener(this));

	}
	//最新的消息
	public void loadNewMessages() {
		if (!domain.equals("")) {
			RequestParams params = new RequestParams();
			String url=null;
			
			
			url="http://" + domain + "/im/p2p_recent_receive" + "?other_id=" + chatUser.id;
			
			if(messages.size()>0)
			{
				// Without messages, no last_sort is sent and the server decides the range.
				// Encoding keeps characters such as spaces in create_time valid in the query.
				url+="&last_sort="+URLEncoder.encode(messages.get(0).create_time);
			}
			
			mAbHttpUtil.get(url, params, new ConversationsRequestHandler(this));
			
		}
		
	}
	//处理最新的消息
	public void parseRecentMessages(String result) {
		// An empty body returns at once. Each item is compared only with the current head of
		// messages, which changes after every insert. For example, with head time T and items
		// [X(T), Y(U), Z(U)]: X is skipped, Y is inserted at index 0, and Z is skipped because the
		// head is now Y. A parse error stops the loop but keeps the items already inserted,
		// without a notify.
		try {
			
			if (result.equals("")) {
				return;
			}
			Gson gson = new Gson();
			Type t = new TypeToken<ImP2p>(){}.getType();
			JSONObject json = new JSONObject(result);
			
			JSONArray jMessages = json.getJSONArray("imp2ps");
			
			
			for (int i = 0; i < jMessages.length(); i++) {
				
				ImP2p message = gson.fromJson(jMessages.getString(i), t);
				
				if (messages.size() > 0) {
					
					ImP2p top = messages.get(0);
					if (!message.create_time.equals(top.create_time)) {
						
						messages.add(0, message);
					
					}
					
				}
				else {
					messages.add(0, message);
				}
			}
			// The list is refreshed and scrolled to its last row only when the response held at
			// least one item.
			if (jMessages.length() != 0) {
				chatAdapter.notifyDataSetChanged();
				listView.setSelection(listView.getCount() - 1);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * A limit of 0 asks for the first page. Any other value pages back from the tail's
	 * create_time, so messages must then be non-empty or get(-1) throws.
	 */
	public void loadHistory(int limit, ListLoader loader, boolean fresh) {
		if (!domain.equals("")) {
			RequestParams params = new RequestParams();
			String url = "http://" + domain + "/im/p2p_receive?limit=" + pageSize + "&other_id=" + chatUser.id;
			if (limit != 0) {
				url += "&last_sort=" + URLEncoder.encode(messages.get(messages.size() - 1).create_time);
				
			}
			
			mAbHttpUtil.get(url, params, new ConversationsSendHandler(this, loader, fresh));
			
		}
		
	}
	
	/**
	 * This method never adds to messages. With fresh set it only empties messages, and the new
	 * page goes to recentMessages for the loader's onLoaded callback. An empty body or a parse
	 * error returns before onLoaded is called.
	 */
	public void parseHistory(String result, ListLoader loader, boolean fresh) {
		try {
			
			recentMessages.clear();
			if (result.equals("")) {
				return;
			}
			Gson gson = new Gson();
			Type t = new TypeToken<ImP2p>(){}.getType();
			JSONObject json = new JSONObject(result);
			
			JSONArray jMessages = json.getJSONArray("imp2ps");
			
			
			if (fresh) {
				messages.clear();
			
			}
			for (int i = 0; i < jMessages.length(); i++) {
				
				ImP2p message = gson.fromJson(jMessages.getString(i), t);
				recentMessages.add(message);
			}
			loader.callback.onLoaded();
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	

	public void sendText() {

		RequestParams params = new RequestParams();
		String text;
		
		text = commentEdit.getText().toString().trim();
		
		params.put("receiver_id", chatUser.id);
		params.put("text", text);
		// msg_type 1 marks plain text. Reward messages use 3 and image messages use 2.
		params.put("msg_type", "1");
		
		String url ="http://" + domain + "/im/p2p_send";
		mAbHttpUtil.post(url, params, new SubmitRequestHandler(this));

	}
	
	public void sendReward() {
		

		RequestParams params = new RequestParams();
		
		String reward = rewardEdit.getText().toString().trim();
		
		// The amount is accepted only if it is between 1 and 100 inclusive. "50" is posted as
		// coin_amount "50", while "0" or "101" gets the range toast and the progress dialog is
		// removed.
		if (TextUtils.isEmpty(reward)) {
			showToast("打赏数量不能为空");
			removeProgressDialog();
		}
		else if (Integer.valueOf(reward) >= 1 && Integer.valueOf(reward) <= 100) {
			params.put("receiver_id", chatUser.id);
			params.put("coin_amount", reward);
			params.put("msg_type", "3");
			String url = "http://" + domain + "/im/p2p_send";
			
			mAbHttpUtil.post(url, params, new RewardRequestHandler(this));
			
		}
		else {
			showToast("打赏数量只能在1到100之间");
			removeProgressDialog();
		}

		
	}
	
	/**
	 * Takes the upload response body. For files with ids 7 and 9, the loop builds "7,9", which is
	 * sent as image_id. An empty body skips image_id but still posts the text with msg_type 2.
	 */
	public void sendWithImages(String result) {

		RequestParams params = new RequestParams();
		String text;
		text = commentEdit.getText().toString().trim();
		
		try {
			if (!result.equals("")) {
				JSONObject json = new JSONObject(result);
				JSONArray ids = json.getJSONArray("files");
				String imageIds = "";
				for (int i = 0; i < ids.length(); i++) {

					JSONObject image = ids.getJSONObject(i);
					
					imageIds += image.getString("id") + ",";

				}
				// Strips the single trailing comma. If files was empty, image_id is sent as an
				// empty string.
				if (imageIds.endsWith(",")) {

					imageIds = imageIds.substring(0, imageIds.length() - 1);
					
				}
				
				params.put("image_id", imageIds);// 上传的图片id数据	
			}
		}
		catch (Exception e) {
			// On a parse error with empty text, only the content hint is shown. With text present,
			// the failure task is posted instead, and in both cases nothing is sent.
			if (StringUtils.getTextLength(text) < 1) {
				showToast(this.getResources().getString(R.string.text_topic_reply_content_format_hint_1));
				removeProgressDialog();
				return;
			}
			e.printStackTrace();
			uiHandler.post(new UploadFailedToastTask2(MyLettersConversations.this));
			return;
		}
		params.put("receiver_id", chatUser.id);
		params.put("text", text);
		params.put("msg_type", "2");
		String url ="http://" + domain + "/im/p2p_send";
		mAbHttpUtil.post(url, params, new SendMessageRequestHandler(this));
		
		
	}

	@Override
	public void onBackPressed()
	{
	    if(1== resultState)
    	{
	    	setResult(419);
    	}
	    
	    super.onBackPressed();
	  
	  
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_return:// "关闭"
			if(1== resultState)
		    	{
		    		setResult(419);
		    	}
			finish();
			break;
		case R.id.btn_send_song:// "发送私信"
			
			// Text length is checked with StringUtils.getTextLength: 0 or over 1000 shows a toast
			// and removes the progress dialog. Valid text is handed to a task on a new thread.
			LuApplication.hideKeyboard(MyLettersConversations.this);
			showProgressDialog();

			String text = commentEdit.getText().toString().trim();
			
			if (StringUtils.getTextLength(text) > 1000) {
				showToast(this.getResources().getString(R.string.text_topic_reply_content_format_hint_2));
				removeProgressDialog();
				return;
			}
			if (StringUtils.getTextLength(text) == 0) {
				showToast("内容不能为空");
				removeProgressDialog();
				return;
			}
			new Thread(new ConversationsPostTask(this)).start();
			
			break;
		case R.id.line_pic:{
			
			// The current selection is passed in so the picker starts from it. onActivityResult
			// expects request 100 together with result 30.
			Intent intent=new Intent(this,SelectOnePhotoActivity.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("photos", selectedPhotos);
			intent.putExtras(bundle);
			startActivityForResult(intent, 100);
		}
			break;
		
		case R.id.line_camera:
			
			// Kept in a field because the camera returns only a result code. onActivityResult
			// reads this path for request 1.
			cameraImagePath = getCachePath(this) + "icon_" + System.currentTimeMillis() + ".jpg";
			
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
			
			startActivityForResult(intent, 1);
			break;
			// 更多
			case R.id.btn_reply_plus:
				
				// addPhoto and setPhotos hide this panel again once photos arrive.
				selectPanel.setVisibility(View.VISIBLE);

				break;
				// 关注
				case R.id.btn_follow:
					toggleFollow();
					break;
				// 设置
				case R.id.btn_more:{

					Intent i = new Intent(this, SetConversation.class);
					Bundle b = new Bundle();
					b.putSerializable("user", chatUser);
					i.putExtras(b);
					startActivity(i);

				}

				break;
				// 点击打赏菜单
				case R.id.line_reward: {
					// 显示打赏面板
					rewardPanel.setVisibility(View.VISIBLE);
					
					// 隐藏评论面板
					commentsPanel.setVisibility(View.GONE);
					
					// 隐藏更多面板
					selectPanel.setVisibility(View.GONE);
					
					
					InputMethodManager mInputMethodManager = (InputMethodManager)rewardEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					
					mInputMethodManager.showSoftInput(rewardEdit, 0);

					break;
				}

				case R.id.btn_reward:
					LuApplication.hideKeyboard(MyLettersConversations.this);
					showProgressDialog();
					
					// The reward request is started from a new thread, after the keyboard is
					// hidden and the progress dialog is shown.
					new Thread(new ConversationsPollTask(this)).start();
					
					break;
				case R.id.chatlist_image_other:
					// The clicked avatar carries its User as the view tag.
					User u = (User)v.getTag();
					
					Intent i = new Intent(this, SetPersonCenter.class);
					Bundle b = new Bundle();
					b.putSerializable("user", u);
					i.putExtras(b);
					startActivity(i);
				break;
		case R.id.btn_block:
			Object tag=v.getTag();
		 // The tag is set to the slot view in addPhoto and setPhotos. Other tags are ignored, and
		 // control then falls into default.
		 if(tag instanceof ImgPhotoLarge)
	      {
	        PhotoInfo photoDetail=((ImgPhotoLarge)tag).p;
	        Intent intent_block=new Intent(this,BlockActivity.class);
	        Bundle b_block=new Bundle();
	        b_block.putSerializable("photoInfo", photoDetail);
	        intent_block.putExtras(b_block);
	        startActivityForResult(intent_block, 401);
	      }
		default:
			break;
		}
		// Runs after the switch for any click. A cancel button hides its own slot and removes that
		// slot's photo. The other slots keep their positions.
		if(v instanceof MyButton)
    	{
    		MyButton btn=(MyButton)v;
    		if(btn.type.equals(SELECT_TYPE))
    		{
    			((RelativeLayout)v.getParent()).setVisibility(View.GONE);
         		 ImgPhotoLarge param=(ImgPhotoLarge)btn.param1;
         		 selectedPhotos.remove(param.p);
         		 int state=-1;
         		 if(selectedPhotos.size()>0)
         			state=0;
    		}
    	}
		
	}
	public void initPhotoDialog() {

		
		String[] items = { getResources().getString(R.string.text_xiangce), getResources().getString(R.string.text_paizhao) };
		
		// Choosing an item goes to PhotoPickerDialogListener. Item 0 is preselected.
		photoChoiceDialog = new AlertDialog.Builder(MyLettersConversations.this).setTitle(getResources().getString(R.string.text_caozuo)).setSingleChoiceItems(items, 0, new PhotoPickerDialogListener(this)).create();
		
	}


	
	/**
	 * Does nothing once all six slots are used. Otherwise it appends the photo, rebinds slots
	 * 0..size-1 and hides the rest: with three photos, slots 0 to 2 show and 3 to 5 hide.
	 */
	public void addPhoto(PhotoInfo photo) {
		findViewById(R.id.line_select).setVisibility(View.GONE);
		if (selectedPhotos.size() >= photoViews.size()) {
			return;
		}
		selectedPhotos.add(photo);
		for (int i = 0; i < selectedPhotos.size(); i++) {
			PhotoInfo ph=selectedPhotos.get(i);
			ImgPhotoLarge iv = photoViews.get(i);
			iv.p=ph;
			iv.rv.setVisibility(View.VISIBLE);
			iv.btnCancle.setOnClickListener(this);
			iv.btnBlock.setOnClickListener(this);
			iv.btnBlock.setTag(iv);
			iv.btnCancle.param1 = iv;
			// The block button appears only for files that isImageFile accepts.
			iv.btnBlock.setVisibility(isImageFile(ph.pathAbsolute)?View.VISIBLE:View.GONE);
			imageOptions.imageUrl=ph.getPathAbsolute();
			Bitmap funcAttachBitmap = BitmapUtils.decodeFile(new File(ph.getPathAbsolute()), imageOptions);
			if (funcAttachBitmap != null) {
				iv.setImageBitmap(funcAttachBitmap);
			}
		}
		for(int i=selectedPhotos.size();i<6;i++)
		{
			ImgPhotoLarge iv = photoViews.get(i);
			iv.rv.setVisibility(View.GONE);
		}
		int state=-1;
		if(selectedPhotos.size()>0)
			state=0;
		new Thread(new ConversationsReloadTask(this)).start();
	}
	//判断文件是否图片
	public boolean isImageFile(String path)
	{
		// The suffix test is case-sensitive, so "a.JPG" is rejected. A null path is also rejected,
		// as is any path on platforms older than Honeycomb.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB&&path!=null&&(path.endsWith(".jpg")||path.endsWith(".png")))
			return true;
		return false;
	}
	/**
	 * Replaces the whole selection. More than six photos would make photoViews.get(6) throw.
	 */
	public void setPhotos(ArrayList<PhotoInfo> photos)
	{
		findViewById(R.id.line_select).setVisibility(View.GONE);
		selectedPhotos.clear();
		selectedPhotos.addAll(photos);
		for (int i = 0; i < selectedPhotos.size(); i++) {
			PhotoInfo ph=selectedPhotos.get(i);
			ImgPhotoLarge iv = photoViews.get(i);
			iv.p=ph;
			iv.rv.setVisibility(View.VISIBLE);
			iv.btnCancle.setOnClickListener(this);
			iv.btnBlock.setOnClickListener(this);
			iv.btnBlock.setTag(iv);
			iv.btnCancle.param1 = iv;
			iv.btnBlock.setVisibility(isImageFile(ph.pathAbsolute)?View.VISIBLE:View.GONE);
			imageOptions.imageUrl=ph.getPathAbsolute();
			Bitmap funcAttachBitmap = BitmapUtils.decodeFile(new File(ph.getPathAbsolute()), imageOptions);
			if (funcAttachBitmap != null) {
				iv.setImageBitmap(funcAttachBitmap);
			}
		}
		for(int i=selectedPhotos.size();i<6;i++)
		{
			ImgPhotoLarge iv = photoViews.get(i);
			iv.rv.setVisibility(View.GONE);
		}
		int state=-1;
		if(selectedPhotos.size()>0)
			state=0;
		new Thread(new ConversationsReloadTaskAlt(this)).start();
	}
	@SuppressWarnings("deprecation")
	final void uploadImages() {
		
		try {
			
			ArrayList<File> fileToUpload;
			try {
				fileToUpload=BitmapUtils.compressPhotos(selectedPhotos);
			}
			catch(OutOfMemoryError e)
			{
				uiHandler.post(new PicTooBigHintTask(this));
					e.printStackTrace();
					return;
			}
			
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			// Reusing the application's cookie store sends the same session cookies that the app's
			// other requests carry.
			if (LuApplication.cookieStore != null) {

				httpClient.setCookieStore(LuApplication.cookieStore);
			}
			
			String url = ApiConfig.UPLOAD_BASE_URL + "/storage/upload";
			HttpPost httpPost = new HttpPost(url);
			
			httpPost.addHeader("charset", HTTP.UTF_8);
			
			// 封装了要上传的图片及数据
			MultipartEntity mp = new MultipartEntity();

			mp.addPart("is_watermark", new StringBody("true"));

			httpPost.addHeader("User-Agent", ((LuApplication)getApplication()).getUserAgent());

			
			for (int i = 0; i < fileToUpload.size(); i++) {
				
				String localPath = fileToUpload.get(i).getAbsolutePath();
				// The file name is the text after the last '/'. Its extension picks the part's
				// MIME type.
				String pathName = localPath.substring(localPath.lastIndexOf("/") + 1);
				FileInputStream fInputStream = new FileInputStream(localPath);

				String end = pathName.substring(pathName.lastIndexOf(".") + 1);

				// "png" must be lowercase, while "gif" matches in any case. Anything else, such as
				// "a.PNG", is sent as image/jpeg. Every file goes under the same part name "file".
				String type = "image/jpeg";
				if (end.equals("png")) {
					type = "image/png";
				}
				if (end.equalsIgnoreCase("gif")) {
					type = "image/gif";
				}
				mp.addPart("file", new InputStreamBody(fInputStream, type, pathName));
				
			}
			
			httpPost.setEntity(mp);
			HttpResponse response = httpClient.execute(httpPost);

			// Only status 200 passes the body on to the next step. Any other status posts the
			// failure dialog, and exceptions post the failure toast.
			if (response.getStatusLine().getStatusCode() == 200) {
				
				String result = EntityUtils.toString(response.getEntity());

				uiHandler.post(new ConversationTextTask(this, result));
				
			}
			else {
				uiHandler.post(new UploadFailedDialogTask(this));
			}

		}
		catch (Exception e) {
			uiHandler.post(new UploadFailedToastTask2(MyLettersConversations.this));
			e.printStackTrace();
		}
	}
	
	private void toggleFollow() {
		
		if (chatUser != null) {
			RequestParams params = new RequestParams();
			
			// The request asks for the opposite of the current is_following. The handler receives
			// the intended state, and chatUser is not changed here.
			boolean follow = !chatUser.is_following;
			
			String url = ApiConfig.API_BASE_URL + (follow ? "/user/follow" : "/user/unfollow");
			
			params.put("following_user_id", chatUser.id);
			mAbHttpUtil.post(url, params, new FollowRequestHandler(this, follow));
			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 0 ignores the result entirely, including the super call.
		if (resultCode != 0) {

			// The camera branch trusts cameraImagePath and does not look at data, which can be
			// null.
			if (requestCode == 1) {
				PhotoInfo selectPhoto = new PhotoInfo();
				selectPhoto.pathAbsolute = cameraImagePath;
				addPhoto(selectPhoto);
			}

			if (data != null) {

				if (requestCode == 100 && resultCode == 30) {
					ArrayList<PhotoInfo> new_photos = (ArrayList<PhotoInfo>)data.getExtras().getSerializable("listSec");
					
					// show selected photo image
					
					setPhotos(new_photos);
				}
		                        //修改图片
                        if(requestCode == 401 && resultCode == 402&&data != null)
                        {
                			try {
                				PhotoInfo newPhoto=(PhotoInfo)data.getExtras().getSerializable("photoInfo");
                				//处理列表关联
                				for(int i=0;i<photoViews.size();i++)
                				{
                					ImgPhotoLarge iv = photoViews.get(i);
                					// A slot whose photo has a null path throws here. The catch
                					// then skips the remaining updates.
                					if(iv.p!=null&&iv.p.pathAbsolute.equals(newPhoto.label))
                					{
                						iv.p=newPhoto;
                						iv.rv.setVisibility(View.VISIBLE);
                						iv.btnCancle.setOnClickListener(this);
                						iv.btnBlock.setOnClickListener(this);
                						iv.btnBlock.setTag(iv);
                						iv.btnCancle.param1 = iv;
                						imageOptions.imageUrl=newPhoto.getPathAbsolute();
                						Bitmap funcAttachBitmap = BitmapUtils.decodeFile(new File(iv.p.getPathAbsolute()), imageOptions);
                						if (funcAttachBitmap != null) {
                							iv.setImageBitmap(funcAttachBitmap);
                						}
                					} 
                				}
                				//处理数据列表
                				for (int j = 0; j < selectedPhotos.size(); j++) {
                					PhotoInfo ph=selectedPhotos.get(j);
                					if(ph.pathAbsolute.equals(newPhoto.label))
                					{
                						ph.label=newPhoto.label;
                						ph.pathAbsolute=newPhoto.pathAbsolute;
                					}
                				}
                				
                			}
                			catch (Exception e) {
                				
                				e.printStackTrace();
                			}
                        }
			
				// Reached only when data is non-null.
				super.onActivityResult(requestCode, resultCode, data);
			}

		}

	}

}
