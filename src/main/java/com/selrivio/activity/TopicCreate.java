/*
 * Screen for composing a topic in a group, with a title, a body and up to six pictures. The six
 * preview slots in photoViews are built once and mirror selectedPhotos index for index. addPhoto,
 * setPhotos and the result handlers rebind the slots after each change. Pictures come from the
 * multi-photo picker, the camera (through cameraPath) and BlockActivity edits, each returning
 * through onActivityResult. The blocking upload hands its outcome to the UI through handler.
 * submitTopic checks the text fields and posts the topic with the image ids parsed from an upload
 * response.
 */
package com.selrivio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.h.picker.model.PhotoInfo;
import com.selrivio.image.cache.ImageDownloadItem;
import com.selrivio.model.topic.Group;
import com.selrivio.net.BitmapUtils;
import com.selrivio.net.BitmapUtils;
import com.selrivio.net.StringUtils;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.ImgPhotoLarge;
import com.selrivio.view.MyButton;
import com.selrivio.view.YlActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * create Topic
 * 
 */
public class TopicCreate extends YlActivity implements View.OnClickListener {
	private String TAG = "InvitationDetail";
	/**
	 * Request codes for startActivityForResult. onActivityResult also matches the literal codes
	 * 100 (multi-photo picker, result 30) and 401 (BlockActivity, result 402).
	 */
	public static final int REQUEST_CODE_PHOTO = 0;

	public static final int REQUEST_CODE_CAMERA = 1;

	public static final int REQUEST_CODE_CROP = 2;

	/**
	 * cropPhoto launches the system crop screen under this code, so the cropped bitmap comes back
	 * here in the "data" extra.
	 */
	public static final int REQUEST_CODE_BLOCK = 3;

	public static final int REQUEST_CODE_GROUP = 4;
	private static final String SELECT_KEY = "select";

	/**
	 * Shared client from HttpClient2.getInstance, set in initViews. submitTopic and uploadImages
	 * depend on initViews having run first.
	 */
	private HttpClient2 requestHelper = null;
	private EditText contentEdit;
	/**
	 * Target group, first read from the launching intent and later replaced by a
	 * REQUEST_CODE_GROUP result. An id of "hot" or "latest" blocks submission in onClick.
	 */
	private Group group = null;
	public static final String MIME_IMAGE = "image/*";
	/**
	 * Six slots inflated once in initViews. Slot i shows selectedPhotos.get(i), and slots past the
	 * list size are hidden.
	 */
	private ArrayList<ImgPhotoLarge> photoViews;
	/**
	 * Shared decode options with a square target size. imageUrl is overwritten before each photo
	 * is decoded.
	 */
	private ImageDownloadItem imageOptions;
	/**
	 * Photos the topic will carry. The size checks in onClick keep this list at six or fewer
	 * before anything is added.
	 */
	ArrayList<PhotoInfo> selectedPhotos;
	LinearLayout picScrollLayout;
	private TextView selectNumText;
	/**
	 * File chosen for the last camera launch, read back in onActivityResult because the capture
	 * result may carry no intent data.
	 */
	String cameraPath;
	ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_create);
		// Requires the launching intent to carry a Group under the "group" extra.
		group = (Group) getIntent().getExtras().getSerializable("group");
		initViews();
	}

	/**
	 * create topic
	 * 
	 * @param content upload response JSON holding the image ids
	 */
	public void submitTopic(String content) {
		RequestParams params = new RequestParams();
		params.put("group_id", group.getId());
		String title = ((EditText) findViewById(R.id.edit_title)).getText().toString();
		contentEdit = (EditText) this.findViewById(R.id.edit_content);
		String content2 = contentEdit.getText().toString();
		// Each failed check shows its hint and drops the progress dialog raised by btn_edit, and
		// only the last branch sends anything. Emptiness uses plain length(), while the limits of
		// 50 for the title and 1000 for the body are measured by StringUtils.getTextLength.
		if (title.length() < 1) {
			showToast(getResources().getString(R.string.text_topic_title_format_hint1) + "！");
			removeProgressDialog();
		} else if (StringUtils.getTextLength(title) > 50) {
			showToast(getResources()
					.getString(R.string.text_topic_title_format_hint2));
			removeProgressDialog();
		} else if (content2.length() < 1) {
			showToast(getResources().getString(R.string.text_topic_content_format_hint1) + "！");
			removeProgressDialog();
		} else if (StringUtils.getTextLength(content2) > 1000) {
			showToast(getResources().getString(R.string.text_topic_content_format_hint2));
			removeProgressDialog();
		} else {
			/* if image exist */
			try {
				// For example, {"files":[{"id":"a"},{"id":"b"}]} builds "a,b,", and the trailing
				// comma is cut to give "a,b". If content is not JSON or has no "files", the
				// exception is swallowed and the topic is posted without image_ids.
				JSONObject obj = new JSONObject(content);
				JSONArray files = obj.getJSONArray("files");
				String saveString = "";
				for (int i = 0; i < files.length(); i++) {
					JSONObject obj1 = files.getJSONObject(i);
					saveString += obj1.getString("id") + ",";
				}
				if (saveString.endsWith(","))
					saveString = saveString.substring(0, saveString.length() - 1);
				// An empty files array still sends image_ids, as an empty string.
				params.put("image_ids", saveString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.put("title", title);
			params.put("content", content2);

			// TopicCreateCallback receives the server's answer. On this path the progress dialog
			// is not removed here.
			requestHelper.post(ApiConfig.API_BASE_URL + "/topic/create", params,
					new TopicCreateCallback(this));
		}
		return;
	}

	/**
	 * Runs again after a group pick, so the slots and the selection are created only while still
	 * null, which keeps chosen pictures. Listeners, imageOptions and the choose dialog are rebuilt
	 * on every call.
	 */
	public void initViews() {
		requestHelper = HttpClient2.getInstance(this);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_edit).setOnClickListener(this);
		findViewById(R.id.line_pic).setOnClickListener(this);
		LinearLayout line = (LinearLayout) findViewById(R.id.line_imgs);
		findViewById(R.id.line_camera).setOnClickListener(this);
		selectNumText = (TextView) findViewById(R.id.text_select_num);
		findViewById(R.id.btn_add).setOnClickListener(this);
		{
			// Width and height both come from the same dimension, so previews decode to a square.
			imageOptions = new ImageDownloadItem();
			imageOptions.height = getResources().getDimensionPixelOffset(
					R.dimen.img_select_pic_height_large);
			imageOptions.width = getResources().getDimensionPixelOffset(
					R.dimen.img_select_pic_height_large);
			imageOptions.type = 0;
		}
		if (photoViews == null) {
			photoViews = new ArrayList<ImgPhotoLarge>();
			LayoutInflater ll = LayoutInflater.from(this);
			// Exactly six slots, matching the hard limit of 6 used by addPhoto, setPhotos and the
			// onClick checks.
			for (int i = 0; i < 6; i++) {
				View view = ll.inflate(R.layout.view_img_selected_item_large,
						null);
				ImgPhotoLarge img = (ImgPhotoLarge) view
						.findViewById(R.id.img_1);

				MyButton btnCancle = (MyButton) view
						.findViewById(R.id.btn_cancle);
				// Each slot keeps its own cancel button, root layout and block button, so binding
				// code can reach them through the ImgPhotoLarge alone.
				img.btnCancle = btnCancle;
				RelativeLayout rvs = (RelativeLayout) view;
				img.rv = rvs;
				Button btnBlock = (Button) view.findViewById(R.id.btn_block);
				img.btnBlock = btnBlock;
				line.addView(view);
				photoViews.add(img);
			}
		}
		if (selectedPhotos == null) {
			selectedPhotos = new ArrayList<PhotoInfo>();
		}
		picScrollLayout = (LinearLayout) findViewById(R.id.line_scroll);
		createChooseDialog();
		/* set content listener */
		EditText editText = (EditText) this.findViewById(R.id.edit_content);
		editText.setOnFocusChangeListener(new TopicCreateFocusListener(this));
		editText.setOnClickListener(new TopicCreateTapListener(this));
		((EditText) findViewById(R.id.edit_title)).setOnClickListener(new TopicCreateScrollResetListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result changes nothing, including for the file named in cameraPath.
		if (resultCode != RESULT_CANCELED) {
			// Handled before the data null check because a capture written to EXTRA_OUTPUT can
			// return no intent. The photo path is taken from cameraPath instead.
			if (requestCode == REQUEST_CODE_CAMERA) {
				PhotoInfo photoInfo = new PhotoInfo();
				photoInfo.pathAbsolute = cameraPath;
				addPhoto(photoInfo);
			}
			if (data != null) {
				// 裁剪
				if (requestCode == REQUEST_CODE_CROP) {
					// Sends the picked image to the system crop screen, whose result comes back
					// under REQUEST_CODE_BLOCK.
					cropPhoto(data.getData());
				}
				// 切图
				if (requestCode == REQUEST_CODE_BLOCK) {

					Bundle bundle = data.getExtras();
					if (bundle != null) {
						// The inline bitmap from cropPhoto is written to header.jpg in the cache
						// path as a JPEG at quality 75, replacing any earlier file.
						// LuApplication.stateFlag is set even if the write throws.
						Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
						try {
							File file = new File(getCachePath(this)
									+ "header.jpg");
							if (!file.exists()) {
								file.createNewFile();
							}
							FileOutputStream fos = new FileOutputStream(file);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						LuApplication.stateFlag = true;
					}
				}
				// 小组
				if (requestCode == REQUEST_CODE_GROUP) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						group = (Group) bundle.getSerializable("group");
						// Re-running initViews after a group change keeps the current photos
						// because of its null guards.
						initViews();
					}
				}
				// 多图
				if (requestCode == 100 && resultCode == 30) {
					// Result 30 from the multi-photo picker replaces the whole selection with the
					// returned list.
					ArrayList<PhotoInfo> listSec = (ArrayList<PhotoInfo>) data
							.getExtras().getSerializable("listSec");
					setPhotos(listSec);
				}
				// 切图
				if ((requestCode == 401) && (resultCode == 402)
						&& (data != null)) {
					// BlockActivity returns a PhotoInfo whose label holds the path of the photo it
					// came from. That label finds both the slot and the selectedPhotos entry. For
					// example, a slot showing /c/a.jpg and a result with label /c/a.jpg and path
					// /c/b.jpg leave both pointing at /c/b.jpg.
					try {
						Bundle bundle = data.getExtras();
						PhotoInfo photoInfo = (PhotoInfo) bundle
								.getSerializable("photoInfo");
						for (int i = 0; i < photoViews.size(); i++) {
							ImgPhotoLarge img = photoViews.get(i);
							if ((img.p != null)
									&& img.p.pathAbsolute
											.equals(photoInfo.label)) {
								img.p = photoInfo;
								img.rv.setVisibility(View.VISIBLE);
								img.btnCancle.setOnClickListener(TopicCreate.this);
								img.btnBlock.setOnClickListener(TopicCreate.this);
								img.btnBlock.setTag(img);
								img.btnCancle.param1 = img;
								imageOptions.imageUrl = photoInfo.getPathAbsolute();
								Bitmap bitmap = BitmapUtils.decodeFile(
										new File(img.p.getPathAbsolute()),
										imageOptions);
								if (bitmap != null) {
									img.setImageBitmap(bitmap);
								}
							}
						}

						// selectedPhotos still holds the old PhotoInfo objects, not the one just
						// put into the slot, so their paths are updated here separately.
						for (int i = 0; i < selectedPhotos.size(); i++) {
							PhotoInfo img = selectedPhotos.get(i);
							if (img.pathAbsolute
									.equals(photoInfo.label)) {
								img.label = photoInfo.label;
								img.pathAbsolute = photoInfo.pathAbsolute;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Appends one photo, rebinds every slot from index 0, hides the slots past the list and
	 * updates the count text. The caller must keep the list under six before adding, since slots
	 * are looked up by index.
	 */
	public void addPhoto(PhotoInfo p) {
		picScrollLayout.setVisibility(View.VISIBLE);
		selectedPhotos.add(p);
		for (int i = 0; i < selectedPhotos.size(); i++) {
			PhotoInfo p1 = selectedPhotos.get(i);
			ImgPhotoLarge img = photoViews.get(i);
			img.p = p1;
			img.rv.setVisibility(View.VISIBLE);
			img.btnCancle.setOnClickListener(this);
			img.btnBlock.setOnClickListener(this);
			img.btnBlock.setTag(img);
			img.btnCancle.param1 = img;
			// The block button is shown only for paths that isImagePath accepts.
			img.btnBlock.setVisibility(isImagePath(p1.pathAbsolute) ? View.VISIBLE
					: View.GONE);
			imageOptions.imageUrl = p1.getPathAbsolute();
			Bitmap bitmap = BitmapUtils.decodeFile(new File(p1.getPathAbsolute()),
					imageOptions);
			if (bitmap != null) {
				img.setImageBitmap(bitmap);
			}
		}
		// Hides slots from the list size up to 6, so a slot left over from a longer list stops
		// showing.
		for (int i = selectedPhotos.size(); i < 6; i++) {
			ImgPhotoLarge img = photoViews.get(i);
			img.rv.setVisibility(View.GONE);
		}
		// The counter is part1 + chosen + part2 + remaining + part3. With 2 photos it reads part1,
		// 2, part2, 4, part3.
		int num = selectedPhotos.size();
		selectNumText.setText(getResources().getString(
				R.string.text_topic_content_pic_part1)
				+ num
				+ getResources().getString(R.string.text_topic_content_pic_part2)
				+ (6 - num)
				+ getResources().getString(R.string.text_topic_content_pic_part3));
	}

	/**
	 * True only on API 11 or later and for paths ending in lowercase ".jpg" or ".png". A path such
	 * as "a.JPG", a null path or an older system gives false.
	 */
	public boolean isImagePath(String path) {
		boolean is = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && path != null
				&& (path.endsWith(".jpg") || path.endsWith(".png"))) {
			is = true;
		}
		return is;
	}

	/**
	 * Replaces the whole selection with photos, which must hold six or fewer, then binds the slots
	 * the same way addPhoto does.
	 */
	public void setPhotos(ArrayList<PhotoInfo> photos) {
		picScrollLayout.setVisibility(View.VISIBLE);
		selectedPhotos.clear();
		selectedPhotos.addAll(photos);
		for (int i = 0; i < selectedPhotos.size(); i++) {
			PhotoInfo p = selectedPhotos.get(i);
			ImgPhotoLarge img = photoViews.get(i);
			img.p = p;
			img.btnBlock.setOnClickListener(this);
			img.btnBlock.setTag(img);
			img.rv.setVisibility(View.VISIBLE);
			img.btnCancle.setOnClickListener(this);
			img.btnCancle.param1 = img;
			img.btnBlock.setVisibility(isImagePath(p.pathAbsolute) ? View.VISIBLE
					: View.GONE);
			imageOptions.imageUrl = p.getPathAbsolute();
			Bitmap bitmap = BitmapUtils.decodeFile(new File(p.getPathAbsolute()),
					imageOptions);
			if (bitmap != null) {
				img.setImageBitmap(bitmap);
			}
		}
		for (int i = selectedPhotos.size(); i < 6; i++) {
			ImgPhotoLarge img = photoViews.get(i);
			img.rv.setVisibility(View.GONE);
		}
		int num = selectedPhotos.size();
		selectNumText.setText(getResources().getString(
				R.string.text_topic_content_pic_part1)
				+ num
				+ getResources().getString(R.string.text_topic_content_pic_part2)
				+ (6 - num)
				+ getResources().getString(R.string.text_topic_content_pic_part3));
	}

	/**
	 * Requests a 1:1 crop scaled to 300x300 and returned inline through "return-data".
	 * onActivityResult reads the result from the "data" extra under REQUEST_CODE_BLOCK.
	 */
	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CODE_BLOCK);
	}

	/**
	 * Uploads the uncompressed files through the shared client with is_watermark set to "true".
	 * Each part is keyed by its file name and typed image/jpeg. An exception while adding a file
	 * stops the rest from being added, but the request is still sent with the files added so far.
	 */
	public void uploadImages() {
		RequestParams params = new RequestParams();
		params.put("is_watermark", "true");
		try {
			for (int i = 0; i < selectedPhotos.size(); i++) {
				File file = new File(selectedPhotos.get(i).getPathAbsolute());
				params.put(file.getName(), file, "image/jpeg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestHelper.post(ApiConfig.UPLOAD_BASE_URL + "/storage/upload", params,
				new TopicCreateHttpHandler(this));
	}

	/**
	 * Created with the activity on the main thread, so tasks posted here from the upload thread
	 * run on the UI thread.
	 */
	Handler handler = new Handler();

	/**
	 * Blocks on network I/O, so it must run off the UI thread. Its outcome reaches the UI only
	 * through handler posts and showToastInThread.
	 */
	final void uploadPhotosDirect() {
		try {
			ArrayList<File> images;
			try {
				// Running out of memory while compressing aborts with a hint toast and removes the
				// progress dialog, and no request is made.
				images = BitmapUtils.compressPhotos(selectedPhotos);
			} catch (OutOfMemoryError e) {
				showToastInThread(getResources().getString(
						R.string.text_topic_content_pic_to_big_hint));
				removeProgressDialog();
				e.printStackTrace();
				return;
			}
			DefaultHttpClient client = new DefaultHttpClient();
			// Reuses the app-wide cookie store when one is present, so the upload carries the
			// app's existing cookies.
			if (LuApplication.cookieStore != null) {
				client.setCookieStore(LuApplication.cookieStore);
			}
			String url = ApiConfig.UPLOAD_BASE_URL + "/storage/upload";
			HttpPost post = new HttpPost(url);
			post.addHeader("charset", "UTF-8");

			MultipartEntity reqEntity = new MultipartEntity();
			reqEntity.addPart("is_watermark", new StringBody("true"));

			String userAgent = ((LuApplication) this.getApplication())
					.getUserAgent();
			post.addHeader("User-Agent", userAgent);
			for (int i = 0; i < images.size(); i++) {

				String actualFilePath = images.get(i).getAbsolutePath();

				// The content type comes from the text after the last dot. "/c/x.y.png" gives
				// "png" and image/png, "gif" in any case gives image/gif, and "x.PNG" or a name
				// with no dot falls back to image/jpeg.
				String fileName = actualFilePath.substring(actualFilePath
						.lastIndexOf("/") + 1);
				int extraPos = fileName.lastIndexOf(".") + 1;
				String extraName = fileName.substring(extraPos);
				String type = "image/jpeg";
				if (extraName.equals("png")) {
					type = "image/png";
				}
				if (extraName.equalsIgnoreCase("gif")) {
					type = "image/gif";
				}
				InputStreamBody file = new InputStreamBody(new FileInputStream(
						actualFilePath), type, fileName);
				reqEntity.addPart("file", file);
			}

			post.setEntity(reqEntity);
			HttpResponse response = client.execute(post);
			int resStatu = response.getStatusLine().getStatusCode();
			// Only status 200 passes the body on through TopicCreateSetTextTask. Any other status
			// posts TopicCreateUploadFailedTask, and a thrown exception posts
			// TopicCreateUploadFailedToast.
			if (resStatu == 200) {
				String content = EntityUtils.toString(response.getEntity());
				handler.post(new TopicCreateSetTextTask(this, content));
			} else {
				handler.post(new TopicCreateUploadFailedTask(this));
			}
		} catch (Exception e) {
			handler.post(new TopicCreateUploadFailedToast(this));
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		// Routes this screen's buttons by id, then separately handles any MyButton. The MyButtons
		// are the per-slot cancel buttons wired during binding.
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_edit:
			// The "hot" and "latest" ids are refused with a prompt. Otherwise a progress dialog is
			// shown and TopicCreateListChecker runs on a new thread instead of the UI thread.
			if (group.id.equals("hot") || group.id.equals("latest")) {
				showToast("请选择小组");
				break;
			}
			showProgressDialog();
			Thread thread = new Thread(new TopicCreateListChecker(this));
			thread.start();
			break;
		case R.id.btn_add:
			// A size above 5 means all six slots are full.
			if (selectedPhotos.size() > 5) {
				showToast(getResources().getString(
						R.string.text_topic_content_pic_max_num));
			} else {
				chooseDialog.show();
			}
			break;
		case R.id.line_pic:
			// With photos already chosen, this only shows the strip. The picker opens only when
			// the selection is empty, receives the current list and returns under code 100.
			if (selectedPhotos.size() > 0) {
				picScrollLayout.setVisibility(View.VISIBLE);
			} else {
				if (selectedPhotos.size() > 5) {
					showToast(getResources().getString(
							R.string.text_topic_content_pic_max_num));
				} else {
					// photo select
					Intent intent = new Intent(this, SelectPhotoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("photos", selectedPhotos);
					intent.putExtras(bundle);
					startActivityForResult(intent, 100);
				}
			}
			break;
		case R.id.line_camera:
			// The same six-photo limit applies to the camera. At the limit the strip is shown
			// instead of launching a capture.
			if (selectedPhotos.size() > 5) {
				showToast(getResources().getString(
						R.string.text_topic_content_pic_max_num));
				picScrollLayout.setVisibility(View.VISIBLE);
			} else
			// camera
			{
				// Each capture targets its own jpg file in the cache path.
				cameraPath = getCachePath(this) + "icon" + System.currentTimeMillis() + ".jpg";
				Intent camera = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				camera.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(cameraPath)));
				startActivityForResult(camera, REQUEST_CODE_CAMERA);
			}
			break;
		case R.id.btn_block:
			Object obj = view.getTag();
			// The tag was set to the owning slot during binding. BlockActivity receives that
			// slot's PhotoInfo and answers under 401.
			if (obj instanceof ImgPhotoLarge) {
				ImgPhotoLarge imgP = (ImgPhotoLarge) obj;
				PhotoInfo info = imgP.p;
				Intent intent = new Intent(this, BlockActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("photoInfo", info);
				intent.putExtras(bundle);
				startActivityForResult(intent, 401);
			}
			break;
		}
		// A cancel tap hides its slot and removes that photo from selectedPhotos by equality. The
		// other slots keep their current bindings until the next addPhoto or setPhotos rebinds
		// them all.
		if (view instanceof MyButton) {
			RelativeLayout p = (RelativeLayout) (view).getParent();
			p.setVisibility(View.GONE);
			ImgPhotoLarge photo = (ImgPhotoLarge) ((MyButton) view).param1;
			selectedPhotos.remove(photo.p);
		}
	}

	Dialog chooseDialog;

	/**
	 * Rebuilt on each initViews call from two string resources, with the first item preselected.
	 * Choices go to TopicCreatePhotoDialogListener.
	 */
	public void createChooseDialog() {
		String[] items = new String[] {
				getResources().getString(R.string.text_xiangce),
				getResources().getString(R.string.text_paizhao), };
		chooseDialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.text_caozuo))
				.setSingleChoiceItems(items, 0,
						new TopicCreatePhotoDialogListener(this)).create();
	};

	@Override
	public void onBackPressed() {
		// Back first collapses an open picture strip and leaves the screen only when the strip is
		// already hidden.
		if (picScrollLayout.getVisibility() == View.VISIBLE) {
			picScrollLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	public void hideKeyboard() {
		// Uses the window token of the focused view, so some view must hold focus when this is
		// called.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
