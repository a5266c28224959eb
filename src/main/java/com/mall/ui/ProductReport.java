/*
 * Lets the user write a title and content about a goods item, attach up to six photos from the
 * album or camera, and submit them. onCreate themes the screen, reads the serialized Goods extra
 * and builds six reusable thumbnail slots in initViews, which are kept in step with the photos
 * list by index. Picked, captured or edited photos return through onActivityResult and are redrawn
 * by addPhoto or setPhotos. Submitting starts a background thread; uploadPhotos compresses and
 * posts the images as multipart and hands the reply to the main thread through handler.
 * submitTopic sends the title, content and image ids taken from a JSON reply to the topic
 * endpoint.
 */
package com.mall.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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

import com.common.BitmapUtils;
import com.common.FileCompressor;
import com.common.StringUtils;
import com.common.image.ImageOptions;
import com.common.http.NetClient;
import com.common.http.RequestParams;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.activity.BlockActivity;
import com.welbelio.lu.activity.SelectPhotoActivity;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.media.album.model.PhotoInfo;
import com.welbelio.lu.model.Goods;
import com.welbelio.lu.view.ImgPhotoLarge;
import com.welbelio.lu.view.MyButton;
import com.welbelio.lu.view.YlActivity;
import com.selrivio.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProductReport extends YlActivity implements View.OnClickListener {
	public final static int TYPE_TEXT = 0;
	public final static int TYPE_IMAGE = 1;
	public final static int TYPE_VIDEO = 2;
	public final static int TYPE_LINK = 3;
	public static final String MIME_TYPE_IMAGE = "image/*";
	private final static String SELECT_MODE = "select";

	private Goods goods;

	/**
	 * The chosen photos in display order. The btn_add and line_camera checks refuse new picks once
	 * it holds six.
	 */
	ArrayList<PhotoInfo> photos;
	private ImageOptions imageOptions;
	/**
	 * The six slots created in initViews; slot j is drawn from photos.get(j) by addPhoto and
	 * setPhotos.
	 */
	private ArrayList<ImgPhotoLarge> photoViews;
	/**
	 * Set just before the camera is launched, so the request 1 result knows which file the camera
	 * wrote.
	 */
	String cameraImagePath;
	LinearLayout photoLayout;
	private EditText contentEdit;
	private TextView selectNumText;
	Dialog choiceDialog;
	private boolean nightMode;
	private String pageTag = "InvitationDetail";
	private NetClient httpClient = null;
	/**
	 * Created along with the activity on the main thread; uploadPhotos posts its result tasks here
	 * so they run on the UI thread.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuApplication application = (LuApplication) this.getApplication();
		nightMode = application.getBooleanPref("FieldUser",
				"night_mode", false);
		if (nightMode) {
			this.setTheme(R.style.main_activity_night_mode);
		} else {

			this.setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_product_report);
		Bundle bundle;
		// A missing or wrong extra throws here and is caught, which leaves goods null and
		// initViews not run.
		try {
			bundle = getIntent().getExtras();
			goods = (Goods) bundle.getSerializable("goods");
			initViews();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Checks the title for 1 to 50 and the content for 1 to 1000 by getTextLength, dismissing the
	 * progress dialog on each failure. Otherwise it joins the ids in the JSON files array into
	 * image_ids and posts everything. For example, files [{"id":"a"},{"id":"b"}] gives "a,b". If
	 * the JSON fails to parse, the topic is still posted without image_ids.
	 */
	public void submitTopic(String json) {

		RequestParams params = new RequestParams();
		params.put("good_id", goods.id);
		EditText editText = (EditText) findViewById(R.id.edit_title);

		String content = editText.getText().toString();
		contentEdit = (EditText) findViewById(R.id.edit_content);
		String string = contentEdit.getText().toString();
		if (content.length() < 1) {
			showToast(getResources().getString(
					R.string.text_topic_title_format_hint1)
					+ "！");
			removeProgressDialog();
		} else if (StringUtils.getTextLength(content) > 50) {
			showToast(getResources().getString(
					R.string.text_topic_title_format_hint2));
			removeProgressDialog();
		} else if (string.length() < 1) {
			showToast(getResources().getString(
					R.string.text_topic_content_format_hint1)
					+ "！");
			removeProgressDialog();
		} else if (StringUtils.getTextLength(string) > 1000) {
			showToast(getResources().getString(
					R.string.text_topic_content_format_hint2));
			removeProgressDialog();
		} else {
			try {
				JSONObject imagesObject = new JSONObject(json);
				if (imagesObject.has("files")) {
					JSONArray files = imagesObject.getJSONArray("files");
					String imageIdString = "";
					for (int i = 0; i < files.length(); i++) {
						imageIdString += files.getJSONObject(i).getString("id")
								+ ",";
					}
					// Drops the trailing separator; an empty files array leaves an empty string,
					// which is still sent.
					if (imageIdString.endsWith(",")) {
						imageIdString = imageIdString.substring(0,
								imageIdString.length() - 1);
					}
					params.put("image_ids", imageIdString);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.put("title", content);
			params.put("content", string);

			httpClient.post(ApiConfig.API_BASE_URL + "/topic/create",
					params, new TopicCallback(this));
		}

	}

	public void initViews() {
		((TextView) findViewById(R.id.goods_title)).setText(goods.name);
		// submitTopic and uploadImages both use this client, so initViews must have run before
		// either is called.
		httpClient = NetClient.getInstance(this);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_edit).setOnClickListener(this);

		findViewById(R.id.line_pic).setOnClickListener(this);
		// This local shadows the scrollView field; it is the thumbnail row that receives the six
		// slot views.
		LinearLayout scrollView = (LinearLayout) findViewById(R.id.line_imgs);

		findViewById(R.id.line_camera).setOnClickListener(this);
		selectNumText = (TextView) findViewById(R.id.text_select_num);
		findViewById(R.id.btn_add).setOnClickListener(this);
		imageOptions = new ImageOptions();
		imageOptions.height = getResources().getDimensionPixelOffset(
				R.dimen.img_select_pic_height_large);
		imageOptions.width = getResources().getDimensionPixelOffset(
				R.dimen.img_select_pic_width_large);
		imageOptions.mode = 0;

		photoViews = new ArrayList<ImgPhotoLarge>();
		LayoutInflater layoutInflater = LayoutInflater.from(ProductReport.this);
		// Exactly six slots, matching the 6 used in the count text and the hide loops.
		for (int i = 0; i < 6; i++) {
			View view = layoutInflater.inflate(
					R.layout.view_img_selected_item_large, null);
			ImgPhotoLarge imgPhoto = (ImgPhotoLarge) view
					.findViewById(R.id.img_1);
			imgPhoto.btnCancle = (MyButton) view.findViewById(R.id.btn_cancle);
			imgPhoto.rv = (RelativeLayout) view;
			imgPhoto.btnBlock = (Button) view.findViewById(R.id.btn_block);

			scrollView.addView(view);
			photoViews.add(imgPhoto);
		}

		// Keeps a list that already exists instead of replacing it.
		if (photos == null) {
			photos = new ArrayList<PhotoInfo>();
		}
		photoLayout = (LinearLayout) findViewById(R.id.line_scroll);

		// Built once here and reused each time btn_add shows it.
		createPickDialog();
		EditText et = (EditText) findViewById(R.id.edit_content);
		et.setOnFocusChangeListener(new ContentFocusListener(this));
		et.setOnClickListener(new ContentClickListener(this));
		EditText title = (EditText) findViewById(R.id.edit_title);
		title.setOnClickListener(new TitleClickListener(this));
	}

	ScrollView scrollView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1 is the camera, 2 a picked image to crop, 3 the crop result, 100 an
		// album selection (result 30) and 401 a BlockActivity edit (result 402).
		if (resultCode != RESULT_CANCELED) {
			// The camera result needs no data because the image was written to cameraImagePath
			// through EXTRA_OUTPUT.
			if (requestCode == 1) {
				PhotoInfo p = new PhotoInfo();
				p.path = cameraImagePath;
				addPhoto(p);
			}

			if (data != null) {
				if (requestCode == 2)
					cropPhoto(data.getData());
				if (requestCode == 3) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap head = extras.getParcelable("data");
						try {
							// The cropped bitmap is saved as JPEG at quality 75 to header.jpg in
							// the cache path, replacing any earlier file, and hasNewMessage is
							// set.
							File file = new File(getCachePath(this)
									+ "header.jpg");
							if (!file.exists()) {
								file.createNewFile();
							}
							FileOutputStream fos = new FileOutputStream(file);
							head.compress(Bitmap.CompressFormat.JPEG, 75, fos);
							fos.close();

						} catch (Exception e) {
							e.printStackTrace();
						}
						LuApplication.hasNewMessage = true;
					}
				}
				// The album selection replaces the whole photos list through setPhotos.
				if (requestCode == 100 && resultCode == 30) {
					ArrayList<PhotoInfo> datas = (ArrayList<PhotoInfo>) data
							.getExtras().getSerializable("listSec");
					setPhotos(datas);
				}
				if (requestCode == 401 && resultCode == 402) {
					if (data != null) {
						try {
							PhotoInfo photoInfo = (PhotoInfo) data.getExtras()
									.getSerializable("photoInfo");
							// Finds the slot whose photo path equals the edited photo's
							// originalPath, swaps in the edited PhotoInfo, rebinds its buttons and
							// redraws the thumbnail from the new file.
							for (int i = 0; i < photoViews.size(); i++) {
								ImgPhotoLarge pv = photoViews.get(i);
								if (pv.p != null
										&& pv.p.path.equals(photoInfo.originalPath)) {
									pv.p = photoInfo;
									pv.rv.setVisibility(View.VISIBLE);
									pv.btnCancle.setOnClickListener(this);
									pv.btnBlock.setOnClickListener(this);
									pv.btnBlock.setTag(pv);
									pv.btnCancle.param1 = pv;
									imageOptions.path = photoInfo.getFilePath();

									Bitmap bitmap = BitmapUtils.decodeFile(
											new File(pv.p.getFilePath()), imageOptions);
									if (bitmap != null) {
										pv.setImageBitmap(bitmap);
									}

								}
							}
							// Entries in photos with the matching path are updated in place, so
							// later uploads read the edited file.
							for (int i = 0; i < photos.size(); i++) {
								PhotoInfo photoInfo2 = photos.get(i);
								if (photoInfo2.path.equals(photoInfo.originalPath)) {
									photoInfo2.originalPath = photoInfo.originalPath;
									photoInfo2.path = photoInfo.path;
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Only reached when data is non-null.
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
		}
	}

	/**
	 * Appends the photo, then redraws every slot from index 0, hides the remaining ones and
	 * rewrites the count text. For example, with two photos, slots 0 and 1 are shown, slots 2 to 5
	 * are hidden, and the text shows 2 selected and 4 left. The line_camera case refuses a capture
	 * once six photos are held, which keeps the index within photoViews.
	 */
	public void addPhoto(PhotoInfo photo) {
		photoLayout.setVisibility(View.VISIBLE);

		photos.add(photo);
		for (int j = 0; j < photos.size(); j++) {
			PhotoInfo photo2 = photos.get(j);
			ImgPhotoLarge pv = photoViews.get(j);
			pv.p = photo2;
			pv.rv.setVisibility(View.VISIBLE);
			pv.btnCancle.setOnClickListener(this);
			pv.btnBlock.setOnClickListener(this);
			pv.btnBlock.setTag(pv);
			pv.btnCancle.param1 = pv;
			// The block button is offered only for files that isImageFile accepts.
			if (isImageFile(photo2.path)) {
				pv.btnBlock.setVisibility(View.VISIBLE);
			} else {
				pv.btnBlock.setVisibility(View.GONE);
			}

			// imageOptions is shared, so its path and size settings are reset for each decode.
			imageOptions.path = photo2.getFilePath();
			Bitmap bitmap = BitmapUtils.decodeFile(new File(pv.p.getFilePath()), imageOptions);
			if (bitmap != null) {
				pv.setImageBitmap(bitmap);
			}
		}
		for (int k = photos.size(); k < 6; k++) {
			photoViews.get(k).rv.setVisibility(View.GONE);
		}
		int alreadySelectNum = photos.size();
		selectNumText.setText(getResources().getString(
				R.string.text_topic_content_pic_part1)
				+ alreadySelectNum
				+ getResources().getString(
						R.string.text_topic_content_pic_part2)
				+ (6 - alreadySelectNum)
				+ getResources().getString(
						R.string.text_topic_content_pic_part3));
	}

	/**
	 * Returns true only on API 11 or later for names ending in ".jpg" or ".png", matched
	 * case-sensitively; null gives false.
	 */
	public boolean isImageFile(String fileName) {

		if (Build.VERSION.SDK_INT >= 11) {
			if (fileName != null
					&& (fileName.endsWith(".jpg") || fileName.endsWith(".png"))) {
				return true;
			}
		}

		return false;

	}

	/**
	 * Does the same redraw as addPhoto but first replaces the whole list with the given selection.
	 */
	public void setPhotos(ArrayList<PhotoInfo> photos) {
		photoLayout.setVisibility(View.VISIBLE);
		this.photos.clear();
		this.photos.addAll(photos);
		for (int j = 0; j < this.photos.size(); j++) {
			PhotoInfo photo = (PhotoInfo) this.photos.get(j);
			ImgPhotoLarge pv = photoViews.get(j);
			pv.p = photo;
			pv.btnBlock.setOnClickListener(this);
			pv.btnBlock.setTag(pv);
			pv.rv.setVisibility(View.VISIBLE);
			pv.btnCancle.setOnClickListener(this);
			pv.btnCancle.param1 = pv;
			if (isImageFile(photo.path)) {
				pv.btnBlock.setVisibility(View.VISIBLE);
			} else {
				pv.btnBlock.setVisibility(View.GONE);
			}

			imageOptions.path = photo.getFilePath();
			Bitmap bitmap = BitmapUtils.decodeFile(new File(pv.p.getFilePath()), imageOptions);
			if (bitmap != null) {
				pv.setImageBitmap(bitmap);
			}
		}
		for (int k = this.photos.size(); k < 6; k++) {
			photoViews.get(k).rv.setVisibility(View.GONE);
		}
		int alreadySelectNum = this.photos.size();
		selectNumText.setText(getResources().getString(
				R.string.text_topic_content_pic_part1)
				+ alreadySelectNum
				+ getResources().getString(
						R.string.text_topic_content_pic_part2)
				+ (6 - alreadySelectNum)
				+ getResources().getString(
						R.string.text_topic_content_pic_part3));
	}

	/**
	 * 调用系统裁剪
	 */
	public void cropPhoto(Uri uri) {
		// Asks the system crop activity for a square 300 by 300 crop returned inline as a bitmap
		// under the "data" extra; onActivityResult reads it back under request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Adds one file part per photo, keyed by its file name and marked image/jpeg, plus
	 * is_watermark true, and hands the reply to UploadCallback. An exception while adding files
	 * stops the loop, but the request is still posted with the files added so far.
	 */
	public void uploadImages() {
		RequestParams params = new RequestParams();
		params.put("is_watermark", "true");
		try {
			for (int i = 0; i < photos.size(); i++) {
				PhotoInfo info = photos.get(i);
				File f = new File(info.getFilePath());
				params.putFile(f.getName(), f, "image/jpeg");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		httpClient.post(ApiConfig.UPLOAD_BASE_URL
				+ "/storage/upload", params,
				new UploadCallback(ProductReport.this));
	}

	/**
	 * Performs compression and a blocking HTTP request, so it must run off the main thread.
	 * Results are handed back only through handler.
	 */
	final void uploadPhotos() {
		try {
			ArrayList<File> fileList;
			try {
				// Running out of memory while compressing shows the too-big hint, dismisses the
				// dialog and returns without posting any handler task.
				fileList = FileCompressor.compress(photos);
			} catch (OutOfMemoryError e) {
				showToastInThread(getResources()
						.getString(R.string.text_topic_content_pic_to_big_hint));
				removeProgressDialog();
				e.printStackTrace();
				return;
			}

			DefaultHttpClient httclient = new DefaultHttpClient();
			// Uses the app-wide cookie store so the upload carries the same cookies as the app's
			// other requests.
			if (LuApplication.cookieStore != null) {
				httclient.setCookieStore(LuApplication.cookieStore);
			}
			HttpPost post = new HttpPost(ApiConfig.UPLOAD_BASE_URL
					+ "/storage/upload");
			post.addHeader("charset", "UTF-8");
			MultipartEntity multipartContent = new MultipartEntity();
			multipartContent.addPart("is_watermark", new StringBody("true"));
			post.addHeader("User-Agent",
					((LuApplication) getApplication()).getUserAgent());
			for (int i = 0; i < fileList.size(); i++) {
				String filePath = fileList.get(i).getAbsolutePath();
				// The MIME type comes from the suffix: "png" gives image/png, "gif" in any case
				// gives image/gif, and anything else gives image/jpeg. For example, "a.PNG" is
				// sent as image/jpeg because the png check is case-sensitive.
				String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
				String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
				String fileType = "image/jpeg";
				if (suffix.equals("png")) {
					fileType = "image/png";
				}
				if (suffix.equalsIgnoreCase("gif")){
					fileType = "image/gif";
				}
				// Every file is added under the same part name, "file".
				multipartContent
						.addPart("file", new InputStreamBody(new FileInputStream(
								filePath), fileType, fileName));
			}

			post.setEntity(multipartContent);

			HttpResponse response1 = httclient.execute(post);
			// Only status 200 counts as success; any other status posts UploadFailTask, and any
			// exception posts UploadErrorTask.
			if (response1.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response1.getEntity());
				handler.post(new UploadSuccessTask(this, string));
			} else {
				handler.post(new UploadFailTask(this));

			}
		} catch (Exception e) {
			handler.post(new UploadErrorTask(this));
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_return:
			this.finish();
			break;
		case R.id.btn_edit:
			// The progress dialog is shown before validation, so each rejection path has to
			// dismiss it.
			showProgressDialog();
			EditText title = (EditText) findViewById(R.id.edit_title);
			// Titles shorter than 2 by getTextLength stop here, before any upload thread is
			// started.
			if (StringUtils.getTextLength(title.getText().toString()) < 2) {
				showToast(getResources().getString(
						R.string.text_topic_title_format_hint1)
						+ "！");
				removeProgressDialog();
				return;
			} else {
				new Thread(new UploadRunnable(this)).start();
			}
			break;
		case R.id.btn_add:
			// A size greater than 5 means six photos are already held.
			if (photos.size() > 5) {
				showToast(getResources().getString(
						R.string.text_topic_content_pic_max_num));
			} else {
				choiceDialog.show();
			}
			break;
		case R.id.line_pic:
			// When photos exist, this only reveals the thumbnail panel; the album picker opens
			// only while the list is empty.
			if (photos.size() > 0) {
				photoLayout.setVisibility(View.VISIBLE);
			} else {
				if (photos.size() > 5) {
					showToast(getResources().getString(
							R.string.text_topic_content_pic_max_num));
				} else {
					Intent intent = new Intent(this, SelectPhotoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("photos", photos);
					intent.putExtras(bundle);
					startActivityForResult(intent, 100);
				}
			}
			break;
		case R.id.line_camera:
			if (photos.size() > 5) {
				showToast(getResources().getString(
						R.string.text_topic_content_pic_max_num));
				photoLayout.setVisibility(View.VISIBLE);
			} else {
				// Each capture gets its own cache path, so earlier shots are kept.
				cameraImagePath = getCachePath(this) + "icon_"
						+ System.currentTimeMillis() + ".jpg";
				// Passing an output URI makes the camera write the full image to that file; the
				// result comes back as request 1.
				Intent camera = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				camera.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(cameraImagePath)));

				startActivityForResult(camera, 1);
			}
			break;
		case R.id.btn_block:
			Object tag = arg0.getTag();
			// The tag is set to the slot by addPhoto, setPhotos or the 401 result handling.
			if (tag instanceof ImgPhotoLarge) {
				PhotoInfo photoInfo = ((ImgPhotoLarge) tag).p;
				Intent intent = new Intent(this, BlockActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("photoInfo", photoInfo);
				intent.putExtras(bundle);
				startActivityForResult(intent, 401);
			}

			break;
		default:
			break;
		}

		// Runs after the switch for any MyButton click, which are the slot cancel buttons. It
		// hides that slot and removes its photo, while the other slots stay where they are.
		if (arg0 instanceof MyButton) {
			((RelativeLayout) arg0.getParent()).setVisibility(View.GONE);
			ImgPhotoLarge iv = (ImgPhotoLarge) ((MyButton) arg0).param1;
			photos.remove(iv.p);
			int alreadySelectNum = photos.size();
			selectNumText.setText(getResources().getString(
					R.string.text_topic_content_pic_part1)
					+ alreadySelectNum
					+ getResources().getString(
							R.string.text_topic_content_pic_part2)
					+ (6 - alreadySelectNum)
					+ getResources().getString(
							R.string.text_topic_content_pic_part3));
		}
	}

	/**
	 * Offers two choices, album and camera, which PickChoiceListener handles.
	 */
	public void createPickDialog() {
		String[] items = new String[] {
				getResources().getString(R.string.text_xiangce),
				getResources().getString(R.string.text_paizhao) };
		choiceDialog = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.text_caozuo))
				.setSingleChoiceItems(items, 0, new PickChoiceListener(this)).create();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open thumbnail panel and only leaves the screen when the panel is
		// already hidden.
		if (photoLayout != null && photoLayout.getVisibility() == View.VISIBLE) {
			photoLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
