/*
 * Lets the user write a titled report about one purchased goods item and attach up to six photos,
 * then upload the photos and post the report. onCreate reads the goods and order id from the
 * launching intent, and initViews builds six fixed photo slots. Photos from the picker, the camera
 * or the BlockActivity screen enter photoList, and addPhoto or setPhotos rebind slot i to list
 * entry i. The edit button validates the title and starts a worker thread with
 * UploadThreadRunnable; uploadPhotosDirect posts its outcome back through handler. submitTopic
 * takes upload-response JSON and posts the topic with the returned file ids.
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
import com.selrivio.model.Goods;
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

public class ProductReport extends YlActivity implements View.OnClickListener {

	/**
	 * resultCode is compared with REQUEST_NONE, and 0 is Activity.RESULT_CANCELED, so a cancelled
	 * child activity is ignored.
	 */
	public static final int REQUEST_NONE = 0;
	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_GALLERY = 2;
	public static final int REQUEST_CROP = 3;
	public static final String MIME_IMAGE = "image/*";

	private static final String SELECT_KEY = "select";

	/**
	 * Log tag 日志输出
	 */
	private String LOG_TAG = "InvitationDetail";

	/**
	 * 网络请求对象
	 */
	private HttpClient2 httpHelper = null;
	/**
	 * The activity is built on the main thread, so runnables posted here from the upload worker
	 * thread run on the UI thread.
	 */
	Handler handler = new Handler();
	private String orderId = "";
	private Goods goods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_report);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			goods = (Goods) bundle.getSerializable("goods");
			// getString returns null when the key is absent, which replaces the "" default.
			orderId = bundle.getString("order_id");
		}
		initViews();
	}

	/**
	 * 提交上传话题.
	 * 
	 * @param responseJson
	 */
	public void submitTopic(String responseJson) {
		RequestParams params = new RequestParams();
		// Needs a non-null goods from the "goods" extra; initViews dereferences it too.
		params.put("good_id", goods.id);
		params.put("order_id", orderId);

		EditText editTitle = (EditText) findViewById(R.id.edit_title);
		contentEdit = (EditText) findViewById(R.id.edit_content);

		String title = editTitle.getText().toString();
		String content = contentEdit.getText().toString();

		// Each failed check shows a toast and dismisses the progress dialog that the edit button
		// opened.
		if (title.length() < 1) {
			showToast(getResources().getString(R.string.text_topic_title_format_hint1) + "！");
			removeProgressDialog();
			return;
		}

		// Limits use StringUtils.getTextLength: 50 for the title and 1000 for the content.
		if (StringUtils.getTextLength(title) > 50) {
			showToast(getResources().getString(R.string.text_topic_title_format_hint2));
			removeProgressDialog();
			return;
		}

		if (content.length() < 1) {
			showToast(getResources().getString(R.string.text_topic_content_format_hint1) + "！");
			removeProgressDialog();
			return;
		}
		if (StringUtils.getTextLength(content) > 1000) {
			showToast(getResources().getString(R.string.text_topic_content_format_hint2));
			removeProgressDialog();
			return;
		}
		try {
			// Example: {"files":[{"id":"a"},{"id":"b"}]} builds "a,b,", and the trailing comma is
			// trimmed to "a,b". Without "files", image_ids is not sent.
			JSONObject obj = new JSONObject(responseJson);
			if (obj.has("files")) {
				JSONArray array = obj.getJSONArray("files");
				String imageIds = "";
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					imageIds += item.getString("id") + ",";
				}
				if (imageIds.endsWith(",")) {
					imageIds = imageIds.substring(0, imageIds.length() - 1);
				}
				params.put("image_ids", imageIds);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		params.put("title", title);
		params.put("content", content);

		httpHelper.post(ApiConfig.API_BASE_URL + "/topic/create", params, new ReportTopicCreateCallback(this));
	}

	/**
	 * 初始化视图
	 */
	public void initViews() {
		TextView titleView = (TextView) findViewById(R.id.goods_title);
		titleView.setText(goods.name);
		// httpHelper is set here, so it exists before any click can reach submitTopic or
		// uploadImages.
		httpHelper = HttpClient2.getInstance(this);
		scrollView = ((ScrollView) findViewById(R.id.scroll));
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_edit).setOnClickListener(this);
		findViewById(R.id.line_pic).setOnClickListener(this);
		LinearLayout group = (LinearLayout) findViewById(R.id.line_imgs);
		findViewById(R.id.line_camera).setOnClickListener(this);

		selectNumText = (TextView) findViewById(R.id.text_select_num);

		findViewById(R.id.btn_add).setOnClickListener(this);

		// One shared decode spec for all slots; only imageUrl is reassigned for each photo.
		imageOptions = new ImageDownloadItem();
		imageOptions.height = getResources().getDimensionPixelOffset(R.dimen.img_select_pic_height_large);
		imageOptions.width = getResources().getDimensionPixelOffset(R.dimen.img_select_pic_width_large);
		imageOptions.type = 0;

		imageViews = new ArrayList<ImgPhotoLarge>();
		final LayoutInflater inflater = LayoutInflater.from(this);
		// Exactly six slots are inflated once; the limit of six in addPhoto, setPhotos and the
		// size > 5 click checks depends on this count. Each ImgPhotoLarge keeps refs to its own
		// cancel button, container and block button.
		for (int i = 0; i < 6; i++) {
			View item = inflater.inflate(R.layout.view_img_selected_item_large, null);
			ImgPhotoLarge iv = (ImgPhotoLarge) item.findViewById(R.id.img_1);
			iv.btnCancle = (MyButton) item.findViewById(R.id.btn_cancle);
			iv.rv = (RelativeLayout) item;
			iv.btnBlock = (Button) item.findViewById(R.id.btn_block);
			group.addView(item);
			imageViews.add(iv);
		}

		// The field is null on first creation, so the list is made only once.
		if (photoList == null) {
			photoList = new ArrayList<PhotoInfo>();
		}

		photoContainer = (LinearLayout) findViewById(R.id.line_scroll);
		createChooseDialog();

		EditText edit = (EditText) findViewById(R.id.edit_content);
		edit.setOnFocusChangeListener(new ContentFocusListener(this));
		edit.setOnClickListener(new ReportContentClickListener(this));

		EditText editTitle = (EditText) findViewById(R.id.edit_title);
		editTitle.setOnClickListener(new TitleClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera branch runs before the data null check because, with EXTRA_OUTPUT set, the
		// capture intent may return no data; the image is read from cameraPhotoPath.
		if (resultCode == REQUEST_NONE) {
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			PhotoInfo info = new PhotoInfo();
			info.pathAbsolute = cameraPhotoPath;
			addPhoto(info);
		}

		if (data == null)
			return;
		if (requestCode == REQUEST_GALLERY) {
			// A gallery pick is first sent through cropImage and returns here as REQUEST_CROP.
			cropImage(data.getData());
		}
		if (requestCode == REQUEST_CROP) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// Because cropImage asks for return-data, the cropped bitmap arrives in the "data"
				// extra. It is saved over header.jpg in the cache path and is not added to
				// photoList.
				Bitmap bit = bundle.getParcelable("data");
				try {
					String headerPath = getCachePath(this) + "header.jpg";
					File headerFile = new File(headerPath);
					if (headerFile.exists()) {
					} else {
						headerFile.createNewFile();
					}
					FileOutputStream out = new FileOutputStream(headerFile);
					bit.compress(Bitmap.CompressFormat.JPEG, 75, out);
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				LuApplication.stateFlag = true;
			}
		}

		// 100/30 is the SelectPhotoActivity result; its "listSec" list replaces the whole
		// selection.
		if (requestCode == 100 && resultCode == 30) {
			setPhotos((ArrayList<PhotoInfo>) data.getExtras().getSerializable("listSec"));
		}
		// 401/402 comes from BlockActivity. The returned info's label holds the path of the photo
		// it came from. Example: a slot at /a.jpg with label "/a.jpg" and path "/b.jpg" now shows
		// /b.jpg, and the matching list entry's path becomes /b.jpg.
		if (requestCode == 401 && resultCode == 402) {
			if (data != null) {
				try {
					PhotoInfo info = (PhotoInfo) data.getExtras().getSerializable("photoInfo");
					for (int i = 0; i < imageViews.size(); i++) {
						ImgPhotoLarge iv = imageViews.get(i);
						if (iv.p == null) {
							continue;
						}
						if (iv.p.pathAbsolute.equals(info.label)) {
							iv.p = info;
							iv.rv.setVisibility(View.VISIBLE);
							iv.btnCancle.setOnClickListener(this);
							iv.btnBlock.setOnClickListener(this);
							iv.btnBlock.setTag(iv);
							iv.btnCancle.param1 = iv;

							imageOptions.imageUrl = info.getPathAbsolute();
							File src = new File(iv.p.getPathAbsolute());
							Bitmap bm = BitmapUtils.decodeFile(src, imageOptions);
							if (bm != null) {
								iv.setImageBitmap(bm);
							}
						}
					}
					for (int i = 0; i < photoList.size(); i++) {
						PhotoInfo item = photoList.get(i);
						if (item.pathAbsolute.equals(info.label)) {
							item.label = info.label;
							item.pathAbsolute = info.pathAbsolute;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 添加图片并显示
	 * 
	 * @param p
	 */
	public void addPhoto(PhotoInfo p) {
		// Appends, then rebinds every slot from index 0. photoList must hold at most five entries
		// before the call, or imageViews.get(i) runs past the six slots; the camera click checks
		// this.
		photoContainer.setVisibility(View.VISIBLE);
		photoList.add(p);
		for (int i = 0; i < photoList.size(); i++) {
			PhotoInfo item = photoList.get(i);
			ImgPhotoLarge iv = imageViews.get(i);
			iv.p = item;
			iv.rv.setVisibility(View.VISIBLE);
			iv.btnCancle.setOnClickListener(this);
			iv.btnBlock.setOnClickListener(this);
			iv.btnBlock.setTag(iv);
			iv.btnCancle.param1 = iv;
			// The block button is offered only for paths that isImageFile accepts.
			if (isImageFile(item.pathAbsolute)) {
				iv.btnBlock.setVisibility(View.VISIBLE);
			} else {
				iv.btnBlock.setVisibility(View.GONE);
			}

			imageOptions.imageUrl = item.getPathAbsolute();
			File src = new File(item.getPathAbsolute());
			Bitmap bm = BitmapUtils.decodeFile(src, imageOptions);
			if (bm != null) {
				iv.setImageBitmap(bm);
			}
		}
		// Slots beyond the list size are hidden so removed photos don't linger.
		for (int i = photoList.size(); i < 6; i++) {
			ImgPhotoLarge iv = imageViews.get(i);
			iv.rv.setVisibility(View.GONE);
		}
		// Example: with 2 photos the counter reads part1 + "2" + part2 + "4" + part3.
		int num = photoList.size();
		selectNumText.setText(getResources().getString(R.string.text_topic_content_pic_part1) + num
				+ getResources().getString(R.string.text_topic_content_pic_part2) + (6 - num)
				+ getResources().getString(R.string.text_topic_content_pic_part3));

	}

	/**
	 * True only on API 11 or later for paths ending in lowercase ".jpg" or ".png"; "x.JPG" or a
	 * null path gives false.
	 */
	public boolean isImageFile(String pathAbsolute) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (pathAbsolute == null) {
				return false;
			} else {

				if (pathAbsolute.endsWith(".jpg") || pathAbsolute.endsWith(".png")) {
					return true;
				}
			}
			return false;
		} else {

			return false;
		}
	}

	/**
	 * 更新图片显示
	 */
	public void setPhotos(ArrayList<PhotoInfo> list) {
		// Same binding as addPhoto, but replaces the whole list. list must be non-null with at
		// most six entries.
		photoContainer.setVisibility(View.VISIBLE);
		photoList.clear();
		photoList.addAll(list);
		for (int i = 0; i < photoList.size(); i++) {
			PhotoInfo item = photoList.get(i);
			ImgPhotoLarge iv = imageViews.get(i);
			iv.p = item;
			iv.btnBlock.setOnClickListener(this);
			iv.btnBlock.setTag(iv);
			iv.rv.setVisibility(View.VISIBLE);
			iv.btnCancle.setOnClickListener(this);
			iv.btnCancle.param1 = iv;

			if (isImageFile(item.pathAbsolute)) {
				iv.btnBlock.setVisibility(View.VISIBLE);
			} else {
				iv.btnBlock.setVisibility(View.GONE);
			}
			imageOptions.imageUrl = item.getPathAbsolute();
			File src = new File(item.getPathAbsolute());
			Bitmap bm = BitmapUtils.decodeFile(src, imageOptions);
			if (bm != null) {
				iv.setImageBitmap(bm);
			}
		}
		for (int i = photoList.size(); i < 6; i++) {
			ImgPhotoLarge iv = imageViews.get(i);
			iv.rv.setVisibility(View.GONE);
		}
		int num = photoList.size();
		selectNumText.setText(getResources().getString(R.string.text_topic_content_pic_part1) + num
				+ getResources().getString(R.string.text_topic_content_pic_part2) + (6 - num)
				+ getResources().getString(R.string.text_topic_content_pic_part3));
	}

	/**
	 * 剪切图片
	 * 
	 * @param uri
	 */
	public void cropImage(Uri uri) {
		// Asks for a 1:1 crop at 300x300 with the bitmap returned inline, which the REQUEST_CROP
		// branch saves.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, MIME_IMAGE);
		intent.putExtra("crop", "true");// 可裁剪
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * 上传图片.
	 */
	public void uploadImages() {
		RequestParams requestParams = new RequestParams();
		// Sends the original files through HttpClient2, one part per file named after the file. A
		// putFile failure skips the rest, but the request is still sent.
		requestParams.put("is_watermark", "true");
		try {
			for (int i = 0; i < photoList.size(); i++) {
				PhotoInfo item = photoList.get(i);
				File uploadFile = new File(item.getPathAbsolute());
				requestParams.putFile(uploadFile.getName(), uploadFile, "image/jpeg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpHelper.post(ApiConfig.UPLOAD_BASE_URL + "/storage/upload", requestParams, new ReportUploadCallback(this));
	}

	/**
	 * Does blocking compression and network I/O, so it must run off the main thread. Every outcome
	 * reaches the UI only through handler.
	 */
	final void uploadPhotosDirect() {
		try {
			ArrayList<File> files;
			try {
				files = BitmapUtils.compressPhotos(photoList);
			} catch (OutOfMemoryError e) {
				showToastInThread(getResources().getString(R.string.text_topic_content_pic_to_big_hint));
				removeProgressDialog();
				e.printStackTrace();
				return;
			}

			DefaultHttpClient httpClient = new DefaultHttpClient();
			if (LuApplication.cookieStore != null) {
				// Reuses the app-wide cookie store so session cookies go with the upload.
				httpClient.setCookieStore(LuApplication.cookieStore);
			}
			String url = ApiConfig.UPLOAD_BASE_URL + "/storage/upload";
			HttpPost httpPost = new HttpPost(url);
			httpPost.addHeader("charset", "UTF-8");
			MultipartEntity reqEntity = new MultipartEntity();
			reqEntity.addPart("is_watermark", new StringBody("true"));
			httpPost.addHeader("User-Agent", ((LuApplication) getApplication()).getUserAgent());
			for (int i = 0; i < files.size(); i++) {
				File uploadFile = files.get(i);
				String path = uploadFile.getAbsolutePath();
				String fileName = path.substring(path.lastIndexOf("/") + 1);
				// Content type comes from the extension: "x.png" gives image/png and "x.GIF" gives
				// image/gif, since only the gif test ignores case. "x.PNG" stays image/jpeg. Every
				// part is named "file".
				String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
				String type = "image/jpeg";
				if (ext.equals("png")) {
					type = "image/png";
				}
				if (ext.equalsIgnoreCase("gif")) {
					type = "image/gif";
				}
				FileInputStream in = new FileInputStream(path);
				reqEntity.addPart("file", new InputStreamBody(in, type, fileName));
			}
			httpPost.setEntity(reqEntity);
			HttpResponse dataResponse = httpClient.execute(httpPost);
			// Only status 200 counts as success; the body text goes to UploadSuccessRunnable on
			// the UI thread. Any exception goes to UploadErrorRunnable.
			if (dataResponse.getStatusLine().getStatusCode() == 200) {
				String response = EntityUtils.toString(dataResponse.getEntity());
				handler.post(new UploadSuccessRunnable(this, response));
			} else {
				handler.post(new UploadFailRunnable(this));
			}
		} catch (Exception e2) {
			handler.post(new UploadErrorRunnable(this));
			e2.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_edit:
			// The dialog opens before validation, so each early return must dismiss it. The title
			// needs a getTextLength of at least 2 here.
			showProgressDialog();
			EditText editTitle = (EditText) findViewById(R.id.edit_title);
			String title = editTitle.getText().toString();
			if (StringUtils.getTextLength(title) < 2) {
				showToast(getResources().getString(R.string.text_topic_title_format_hint1) + "！");
				removeProgressDialog();
				return;
			}

			new Thread(new UploadThreadRunnable(this)).start();
			break;
		case R.id.btn_add:
			// More than five means all six slots are in use.
			if (photoList.size() > 5) {
				showToast(getResources().getString(R.string.text_topic_content_pic_max_num));
				break;
			}
			chooseDialog.show();
			break;
		case R.id.line_pic:
			// With photos already chosen, this only reveals the container; the picker opens only
			// when the list is empty and replies as 100/30.
			if (photoList.size() > 0) {
				photoContainer.setVisibility(View.VISIBLE);
				break;
			}

			if (photoList.size() > 5) {
				showToast(getResources().getString(R.string.text_topic_content_pic_max_num));
				break;
			}

			Intent intentPic = new Intent(this, SelectPhotoActivity.class);
			Bundle mbundle = new Bundle();
			mbundle.putSerializable("photos", photoList);
			intentPic.putExtras(mbundle);
			startActivityForResult(intentPic, 100);
			break;
		case R.id.line_camera:
			if (photoList.size() > 5) {
				showToast(getResources().getString(R.string.text_topic_content_pic_max_num));
				photoContainer.setVisibility(View.VISIBLE);
				break;
			}
			// Each capture gets its own cache file, and onActivityResult reads this path back.
			cameraPhotoPath = getCachePath(this) + "icon_" + System.currentTimeMillis() + ".jpg";
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPhotoPath)));
			startActivityForResult(intent, REQUEST_CAMERA);
			break;
		case R.id.btn_block:
			// The tag is the slot set in addPhoto or setPhotos; BlockActivity replies as 401/402.
			Object tag = v.getTag();
			if (tag instanceof ImgPhotoLarge) {
				ImgPhotoLarge img = (ImgPhotoLarge) tag;
				PhotoInfo info = img.p;
				Intent block = new Intent(this, BlockActivity.class);
				Bundle data = new Bundle();
				data.putSerializable("photoInfo", info);
				block.putExtras(data);
				startActivityForResult(block, 401);
			}
			break;
		}
		// Runs after the switch for any MyButton click, such as the cancel buttons whose param1
		// holds their slot. It hides that slot and removes its PhotoInfo by equals. Other slots
		// are not repacked until the next rebind.
		if (v instanceof MyButton) {
			RelativeLayout rv = (RelativeLayout) v.getParent();
			rv.setVisibility(View.GONE);
			ImgPhotoLarge p = (ImgPhotoLarge) ((MyButton) v).param1;
			photoList.remove(p.p);
			int num = photoList.size();
			selectNumText.setText(getResources().getString(R.string.text_topic_content_pic_part1) + num
					+ getResources().getString(R.string.text_topic_content_pic_part2) + (6 - num)
					+ getResources().getString(R.string.text_topic_content_pic_part3));
		}
	}

	public void createChooseDialog() {
		// Two choices with the first preselected; ChooseItemListener acts on the pick.
		String[] items = { getResources().getString(R.string.text_xiangce), getResources().getString(R.string.text_paizhao) };
		chooseDialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.text_caozuo))
				.setSingleChoiceItems(items, 0, new ChooseItemListener(this)).create();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open photo container, and only a second press leaves the screen.
		if (photoContainer != null && photoContainer.getVisibility() == View.VISIBLE) {
			photoContainer.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 摘要：隐藏输入法
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Takes the window token from getCurrentFocus(), so a view must hold focus.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 滚动组件
	 */
	ScrollView scrollView;
	/**
	 * 选择图片控件
	 */
	LinearLayout photoContainer;
	/**
	 * 图片选择框
	 */
	Dialog chooseDialog;

	/**
	 * Set in the line_camera click just before capture and read back when REQUEST_CAMERA returns.
	 */
	String cameraPhotoPath;

	/**
	 * Ordered selection; entry i is shown in imageViews slot i, at most six.
	 */
	ArrayList<PhotoInfo> photoList;

	private ArrayList<ImgPhotoLarge> imageViews;
	private ImageDownloadItem imageOptions;
	private TextView selectNumText;
	private EditText contentEdit;
}
