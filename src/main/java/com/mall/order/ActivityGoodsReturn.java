/*
 * Lets the user pick which ordered items to return, write a reason and attach up to six photos,
 * then submits the return request. Items arrive as a serialized cart list and all start selected.
 * Each selection change builds a JSON array of "good_id,style_index" strings and fetches the
 * refund amount again with a GET. Submitting shows a progress dialog and starts a worker thread.
 * uploadImages compresses the photos, posts them as one multipart request and hands the outcome
 * back to the UI thread through handler. submitReturn sends the order id, the selected items, the
 * uploaded image ids and the reason. The photos list and the six preinflated preview slots are
 * kept aligned by index.
 */
package com.mall.order;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.BitmapUtils;
import com.common.FileCompressor;
import com.common.http.ApiClient;
import com.common.http.RequestParams;
import com.common.image.ImageOptions;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.activity.BlockActivity;
import com.welbelio.lu.activity.SelectPhotoActivity;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.model.ShoppingCart;
import com.welbelio.lu.photo.picker.model.PhotoInfo;
import com.welbelio.lu.view.ImgPhotoLarge;
import com.welbelio.lu.view.MyButton;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.mall.adapter.GoodsReturnAdapter;
import com.selrivio.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLEncoder;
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

public class ActivityGoodsReturn extends YlActivity implements View.OnClickListener {

	/**
	 * Request codes for the camera, the gallery and the crop screen; cropImage starts its crop
	 * with the literal 3, which equals REQUEST_CROP_IMAGE.
	 */
	public static final int REQUEST_NONE = 0;
	public static final int REQUEST_TAKE_PHOTO = 1;
	public static final int REQUEST_PICK_IMAGE = 2;
	public static final int REQUEST_CROP_IMAGE = 3;
	public static final String IMAGE_TYPE = "image/*";
	private static final String SELECT_KEY = "select";

	private YlPullListView listView;
	private GoodsReturnAdapter adapter;
	TextView priceView;

	/**
	 * Chosen photos; entry i is shown in slot i of photoViews, and the click checks keep the count
	 * at six or fewer.
	 */
	ArrayList<PhotoInfo> photos;
	private LinearLayout photoContainer;
	private EditText messageEdit;
	private TextView selectNumView;
	Dialog chooseDialog;
	private ImageOptions photoConfig;
	/**
	 * Set just before the camera is launched and read back when it returns, because the captured
	 * image is written to this file.
	 */
	String cameraPath;
	/**
	 * Created while the activity is being constructed, so runnables posted to it from the upload
	 * thread run on the UI thread.
	 */
	Handler handler = new Handler();
	private ArrayList<ShoppingCart> cartItems = new ArrayList<ShoppingCart>();
	String currencyMark = "";

	/**
	 * Six preview slots, filled in order from photos; slots past the photo count are hidden.
	 */
	private ArrayList<ImgPhotoLarge> photoViews = new ArrayList<ImgPhotoLarge>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LuApplication ac = (LuApplication) this.getApplication();
		if (ac.getBooleanPref("FieldUser", "night_mode", false)) {
			this.setTheme(R.style.main_activity_night_mode);
		} else {
			this.setTheme(R.style.main_activity_white_mode);
		}

		setContentView(R.layout.activity_goods_return);
		initViews();
		// This runs after initViews because the query is built from cartItems, which loadCartItems
		// fills during initViews.
		loadRefundAmount();
	}

	private void initViews() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_update).setOnClickListener(this);

		this.listView = (YlPullListView) findViewById(R.id.mListView);
		View headerView = LayoutInflater.from(this).inflate(R.layout.goods_return_header, null);
		this.listView.addHeaderView(headerView);

		View footer = LayoutInflater.from(this).inflate(R.layout.goods_return_footer, null);
		priceView = (TextView) footer.findViewById(R.id.price);

		footer.findViewById(R.id.btn_img).setOnClickListener(this);
		footer.findViewById(R.id.btn_camera).setOnClickListener(this);

		initChooseDialog();
		messageEdit = (EditText) footer.findViewById(R.id.edit_msg);

		photoContainer = (LinearLayout) footer.findViewById(R.id.line_scroll);
		photoConfig = new ImageOptions();

		// Decode options shared by every preview; its path is overwritten before each decode.
		photoConfig.height = getResources().getDimensionPixelOffset(R.dimen.img_select_pic_height_large);
		photoConfig.width = getResources().getDimensionPixelOffset(R.dimen.img_select_pic_width_large);

		photoConfig.mode = 0;

		selectNumView = (TextView) footer.findViewById(R.id.text_select_num);
		footer.findViewById(R.id.btn_add).setOnClickListener(this);

		LayoutInflater factory = LayoutInflater.from(this);
		View v;

		LinearLayout itemLayout = (LinearLayout) footer.findViewById(R.id.line_imgs);
		// Six slots are inflated at once, which sets the photo limit used elsewhere; each slot
		// keeps its cancel button, its layout and its block button, and the block button starts
		// hidden.
		for (int i = 0; i < 6; i++) {
			v = factory.inflate(R.layout.view_img_selected_item_large, null);
			ImgPhotoLarge ivh = (ImgPhotoLarge) v.findViewById(R.id.img_1);
			ivh.btnCancle = (MyButton) v.findViewById(R.id.btn_cancle);
			ivh.rv = (RelativeLayout) v;
			ivh.btnBlock = (Button) v.findViewById(R.id.btn_block);
			ivh.btnBlock.setVisibility(View.GONE);

			itemLayout.addView(v);
			photoViews.add(ivh);
		}

		this.listView.setPullRefreshEnable(false);
		this.listView.setPullLoadEnable(false);
		this.listView.addFooterView(footer);

		currencyMark = getString(R.string.mark_money);
		loadCartItems();
		if (photos == null) {
			photos = new ArrayList<PhotoInfo>();
		}
	}

	@SuppressWarnings("unchecked")
	public void loadCartItems() {
		try {
			// The intent list replaces the empty default; if it is missing, the exception is
			// printed and no adapter is set.
			cartItems = (ArrayList<ShoppingCart>) getIntent().getExtras().getSerializable("shoppingcart");

			for (int i = 0; i < cartItems.size(); i++) {
				ShoppingCart sc = cartItems.get(i);

				// Every item starts selected, so the first refund query covers the whole order.
				sc.isSelected = true;
			}
			adapter = new GoodsReturnAdapter(this, cartItems);
			this.listView.setAdapter(adapter);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * imgIds is the upload response body, expected as {"files":[{"id":...}]}; the ids are joined
	 * with commas, so files with ids a and b give image_ids "a,b". If parsing fails, the request
	 * is still sent without image_ids.
	 */
	public void submitReturn(String imgIds) {

		String url;
		url = ApiConfig.API_BASE_URL + "/mall/inner_order_ask_reject_good";
		RequestParams params = new RequestParams();

		params.put("id", getIntent().getStringExtra("id"));
		params.put("good_id_indexes", buildGoodIdIndexes());
		try {
			if (imgIds != null && imgIds.length() > 0) {
				JSONObject jObj = new JSONObject(imgIds);
				JSONArray array;
				if (jObj.has("files")) {
					array = jObj.getJSONArray("files");

					String ids = "";
					for (int i = 0; i < array.length(); i++) {
						ids = ids + array.getJSONObject(i).getString("id") + ",";
					}

					// This drops the comma left by the last loop pass; with an empty files array,
					// ids stays "" and is still sent.
					if (ids.endsWith(",")) {
						ids = ids.substring(0, ids.length() - 1);
					}

					params.put("image_ids", ids);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		params.put("reason", messageEdit.getText().toString());

		ApiClient.getInstance(this).post(url, params, new RejectResultCallback(this));
	}

	public void startSubmit() {

		// The dialog is shown on the UI thread, and the network work then runs on a separate
		// thread.
		showProgressDialog();

		Thread tt = new Thread(new UploadTask(this));
		tt.start();
	}

	/**
	 * Only selected items are included; for example, selected items (12, style 0) and (15, style
	 * 2) give ["12,0","15,2"], and with none selected the result is "[]".
	 */
	public String buildGoodIdIndexes() {

		JSONArray array = new JSONArray();
		for (int i = 0; i < cartItems.size(); i++) {
			ShoppingCart sc = cartItems.get(i);
			if (sc.isSelected) {

				array.put(sc.good_id + "," + sc.style_index);
			}
		}
		return array.toString();
	}

	public void loadRefundAmount() {

		String ids = "";
		try {
			// The JSON array goes into the query string, so it is URL-encoded; if encoding fails,
			// ids stays empty and the query still goes out.
			ids = URLEncoder.encode(buildGoodIdIndexes(), "UTF-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String url = ApiConfig.API_BASE_URL + "/mall/order_refund_amount" + "?id=" + getIntent().getStringExtra("id") + "&good_id_indexes=" + ids;
		RequestParams params = new RequestParams();
		ApiClient.getInstance(this).get(url, params, new RefundAmountCallback(this));

	}

	final void uploadImages() {
		// Every stream that is opened is collected here so the finally block can close it, whether
		// the request succeeds or fails.
		ArrayList<FileInputStream> streams = new ArrayList<FileInputStream>();
		try {

			ArrayList<File> files;
			try {
				// Running out of memory while compressing aborts before any request is made; the
				// hint goes to the UI thread and the dialog from startSubmit is removed.
				files = FileCompressor.compress(photos);
			} catch (OutOfMemoryError e) {
				// The hint goes through the in-thread helper because this method does not run its
				// UI work directly.
				showToastInThread(getResources().getString(R.string.text_topic_content_pic_to_big_hint));
				removeProgressDialog();
				e.printStackTrace();
				return;
			}
			DefaultHttpClient hc = new DefaultHttpClient();

			// The application's shared cookie store is reused when it exists, so the upload
			// carries the same session cookies as the other requests.
			if (LuApplication.cookieStore != null) {
				hc.setCookieStore(LuApplication.cookieStore);
			}
			HttpPost hp = new HttpPost(ApiConfig.UPLOAD_BASE_URL + "/storage/upload");
			hp.addHeader("charset", "UTF-8");

			MultipartEntity me = new MultipartEntity();

			me.addPart("is_watermark", new StringBody("true"));

			LuApplication ac = (LuApplication) this.getApplication();
			hp.addHeader("User-Agent", ac.getUserAgent());

			for (int i = 0; i < files.size(); i++) {
				String path = files.get(i).getAbsolutePath();

				// The name and extension come from the path; for example ".../p.gif" gives "p.gif"
				// and "gif". An exact "png", or "gif" in any case, picks those types, and anything
				// else is sent as image/jpeg.
				String tmName = path.substring(path.lastIndexOf("/") + 1);
				String type = tmName.substring(tmName.lastIndexOf(".") + 1);
				String mime = "image/jpeg";
				if (type.equals("png")) {
					mime = "image/png";
				}

				if (type.equalsIgnoreCase("gif")) {
					mime = "image/gif";
				}

				FileInputStream in = new FileInputStream(path);
				streams.add(in);
				InputStreamBody isBody = new InputStreamBody(in, mime, tmName);

				// All images go under the same part name "file", in the order of photos.
				me.addPart("file", isBody);
			}

			hp.setEntity(me);
			HttpResponse hr = hc.execute(hp);
			// 接收返回数据
			if (hr.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				String str = EntityUtils.toString(hr.getEntity());

				handler.post(new UploadSuccessTask(this, str));

			} else {

				handler.post(new UploadFailedTask(this));

			}
		} catch (Exception e) {

			handler.post(new UploadErrorTask(this));

			e.printStackTrace();
		} finally {
			for (FileInputStream in : streams) {
				try {
					in.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Appends the photo, then redraws every slot from the start, hides the unused slots and
	 * updates the counter text with the count and the room left. For example, two photos show 2
	 * and 6 - 2 = 4. photos must hold fewer than six entries before the call, since slot i is
	 * looked up for each entry.
	 */
	public void addPhoto(PhotoInfo p) {
		photoContainer.setVisibility(View.VISIBLE);

		photos.add(p);

		Bitmap bitmap;
		for (int i = 0; i < photos.size(); i++) {
			PhotoInfo mPhoto = photos.get(i);
			ImgPhotoLarge view = photoViews.get(i);
			view.p = mPhoto;

			view.rv.setVisibility(View.VISIBLE);
			view.btnCancle.setOnClickListener(this);
			view.btnBlock.setOnClickListener(this);
			view.btnBlock.setTag(view);
			// param1 links the cancel button back to its slot, so a click on it can find which
			// photo to remove.
			view.btnCancle.param1 = view;

			view.btnBlock.setVisibility(View.GONE);

			photoConfig.path = mPhoto.getPath();

			// If decoding gives null, the slot keeps its previous bitmap.
			bitmap = BitmapUtils.decodeFile(new File(mPhoto.getPath()), photoConfig);
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
			}
		}

		// 不可见的全隐藏
		for (int i = photos.size(); i < 6; i++) {
			ImgPhotoLarge view = photoViews.get(i);
			view.rv.setVisibility(View.GONE);
		}

		int size = photos.size();
		this.selectNumView.setText(this.getResources().getString(R.string.text_topic_content_pic_part1) + size + this.getResources().getString(R.string.text_topic_content_pic_part2) + (6 - size) + this.getResources().getString(R.string.text_topic_content_pic_part3));

	}

	/**
	 * Returns false below API 11 or for null, and accepts only paths ending exactly in ".jpg" or
	 * ".png"; for example, "a.JPG" gives false.
	 */
	public boolean isImageFile(String path) {
		if (Build.VERSION.SDK_INT < 11) {
			return false;
		}

		if (path == null || (!path.endsWith(".jpg") && !path.endsWith(".png"))) {
			return false;
		}
		return true;
	}

	/**
	 * Replaces the contents instead of appending, but keeps the same list object; it assumes the
	 * incoming list has at most six entries.
	 */
	public void setPhotos(ArrayList<PhotoInfo> photos) {
		photoContainer.setVisibility(View.VISIBLE);
		this.photos.clear();
		this.photos.addAll(photos);

		Bitmap bitmap;
		for (int i = 0; i < this.photos.size(); i++) {
			PhotoInfo mPhoto = this.photos.get(i);
			ImgPhotoLarge view = photoViews.get(i);

			view.p = mPhoto;

			view.btnBlock.setOnClickListener(this);
			view.btnBlock.setTag(view);
			view.rv.setVisibility(View.VISIBLE);
			view.btnCancle.setOnClickListener(this);
			view.btnCancle.param1 = view;

			view.btnBlock.setVisibility(View.GONE);

			photoConfig.path = mPhoto.getPath();

			bitmap = BitmapUtils.decodeFile(new File(mPhoto.getPath()), photoConfig);
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
			}
		}

		for (int i = this.photos.size(); i < 6; i++) {
			ImgPhotoLarge view = photoViews.get(i);
			view.rv.setVisibility(View.GONE);
		}

		int size = this.photos.size();
		this.selectNumView.setText(this.getResources().getString(R.string.text_topic_content_pic_part1) + size + this.getResources().getString(R.string.text_topic_content_pic_part2) + (6 - size) + this.getResources().getString(R.string.text_topic_content_pic_part3));

	}

	/**
	 * Asks a crop activity for a 1:1 crop scaled to 300x300 and returned as a bitmap in the
	 * result's "data" extra.
	 */
	public void cropImage(Uri uri) {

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

	public void initChooseDialog() {
		String[] types = new String[] { this.getResources().getString(R.string.text_xiangce), this.getResources().getString(R.string.text_paizhao) };
		int select = 0;
		// The first source is preselected; ImageSourceListener receives the choice.
		chooseDialog = new AlertDialog.Builder(this).setTitle(this.getResources().getString(R.string.text_caozuo)).setSingleChoiceItems(types, select, new ImageSourceListener(this)).create();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A result code of 0 means cancelled, so a cancelled camera capture adds nothing.
		if (resultCode == 0) return;

		// The camera result is handled before the null-data check because the image goes to
		// cameraPath, and the returned intent may be null.
		if (requestCode == REQUEST_TAKE_PHOTO) {
			PhotoInfo p = new PhotoInfo();
			p.path = this.cameraPath;

			this.addPhoto(p);
		}

		if (data == null) {

			return;
		}

		if (requestCode == REQUEST_PICK_IMAGE) {
			cropImage(data.getData());
		}
		if (requestCode == REQUEST_CROP_IMAGE) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap bm = (Bitmap) extras.getParcelable("data");
				try {

					// Each crop overwrites the same header.jpg in the cache directory.
					File tmFile = new File(getCachePath(this) + "header.jpg");
					if (!tmFile.exists()) {
						tmFile.createNewFile();
					}

					FileOutputStream fos = new FileOutputStream(tmFile);
					bm.compress(Bitmap.CompressFormat.JPEG, 75, fos);
					fos.close();

				} catch (Exception e) {
					e.printStackTrace();
				}
				LuApplication.hasNewMessage = true;

			}
		}

		// The photo picker returns the full new selection under "listSec", which replaces the
		// current photos.
		if (requestCode == 100 && resultCode == 30) {
			this.setPhotos((ArrayList<PhotoInfo>) data.getExtras().getSerializable("listSec"));
		}

		// The block screen returns an edited photo whose originalPath names the photo it replaces.
		// The matching slot shows the new image, and the matching photos entry takes the new path,
		// so the next upload sends the edited file.
		if (requestCode == 401 && resultCode == 402 && data != null) {
			try {

				PhotoInfo photo = (PhotoInfo) data.getExtras().getSerializable("photoInfo");
				for (int i = 0; i < photoViews.size(); i++) {

					ImgPhotoLarge view = photoViews.get(i);

					if (view.p != null && view.p.path.equals(photo.originalPath)) {
						view.p = photo;
						view.rv.setVisibility(View.VISIBLE);
						view.btnCancle.setOnClickListener(this);

						view.btnBlock.setOnClickListener(this);
						view.btnBlock.setTag(view);

						view.btnCancle.param1 = view;
						view.btnBlock.setVisibility(View.GONE);

						photoConfig.path = photo.getPath();

						Bitmap bitmap = BitmapUtils.decodeFile(new File(view.p.getPath()), photoConfig);
						if (bitmap != null) {
							view.setImageBitmap(bitmap);
						}
					}
				}

				for (int i = 0; i < photos.size(); i++) {
					PhotoInfo mPhoto = photos.get(i);

					if (mPhoto.path.equals(photo.originalPath)) {
						mPhoto.originalPath = photo.originalPath;
						mPhoto.path = photo.path;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The superclass sees every result, after the local handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			this.finish();
			break;
		case R.id.btn_add:
			// 最多6张
			if (photos.size() > 5) {
				showToast(getResources().getString(R.string.text_topic_content_pic_max_num));

			} else {
				chooseDialog.show();
			}
			break;

		case R.id.btn_update:

			// A non-blank reason is needed, and so is at least one selected item.
			if (messageEdit.getText().toString().trim().length() == 0) {
				Toast.makeText(this, R.string.goods_return_7, Toast.LENGTH_SHORT).show();
				return;
			}

			try {
				// If buildGoodIdIndexes output cannot be parsed, the error is printed and the
				// submit still goes ahead.
				JSONArray arr = new JSONArray(buildGoodIdIndexes());
				if (arr.length() == 0) {
					Toast.makeText(this, R.string.goods_return_8, Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			startSubmit();
			break;
		case R.id.btn_img:

			// When photos already exist, this only shows the preview area; otherwise the picker
			// opens with the current list and request code 100.
			if (photos.size() > 0) {
				photoContainer.setVisibility(View.VISIBLE);

			} else {
				if (photos.size() > 5) {
					showToast(getResources().getString(R.string.text_topic_content_pic_max_num));

				} else {

					Intent intent = new Intent(this, SelectPhotoActivity.class);

					Bundle data = new Bundle();
					data.putSerializable("photos", photos);
					intent.putExtras(data);
					startActivityForResult(intent, 100);

				}
			}
			break;
		case R.id.btn_camera:
			if (photos.size() > 5) {
				showToast(getResources().getString(R.string.text_topic_content_pic_max_num));
				photoContainer.setVisibility(View.VISIBLE);

				break;
			}
			// Every capture targets its own cache file.
			cameraPath = getCachePath(this) + "icon_" + System.currentTimeMillis() + ".jpg";
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = new File(cameraPath);

			// The camera writes straight to this file, so the result handler reads it through
			// cameraPath.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, REQUEST_TAKE_PHOTO);
			break;
		case R.id.lv_parent:
			try {

				// The row's selection image holds the cart item in its tag; each toggle updates
				// both and requests the refund amount again.
				View img = v.findViewById(R.id.img_selected);
				ShoppingCart tm = (ShoppingCart) img.getTag();

				if (img.isSelected()) {
					img.setSelected(false);
					tm.isSelected = false;
				} else {
					img.setSelected(true);
					tm.isSelected = true;
				}

				loadRefundAmount();

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_block:
			Object tmObj = v.getTag();
			if (tmObj instanceof ImgPhotoLarge) {

				PhotoInfo p = ((ImgPhotoLarge) tmObj).p;

				// Opens the block editor for this slot's photo; its result comes back under
				// request code 401 with result 402.
				Intent intent1 = new Intent(this, BlockActivity.class);
				Bundle data1 = new Bundle();
				data1.putSerializable("photoInfo", p);
				intent1.putExtras(data1);
				startActivityForResult(intent1, 401);

			}
			break;
		default:
			break;
		}

		// This runs after the switch for every click: a MyButton is a slot's cancel button, so its
		// slot is hidden and that photo is removed from photos.
		if (v instanceof MyButton) {
			((RelativeLayout) v.getParent()).setVisibility(View.GONE);
			ImgPhotoLarge ivh = (ImgPhotoLarge) ((MyButton) v).param1;

			photos.remove(ivh.p);
		}

	}

}
