/*
 * Shows the match results for one image that was taken with the camera or picked from the album.
 * On creation it sets the theme from the stored night-mode flag and shows a preview of the image.
 * For album picks it also writes a re-encoded JPEG copy next to the source. A worker thread
 * uploads the file, and the upload response is passed back on the main thread to
 * requestStarRecognition, which fills the faces list behind the adapter. Any failure on that path
 * hides the searching layout and shows the no-result layout on white. Tapping a match opens
 * MainActivity with the face as JSON, and the file at filePath is deleted in onDestroy.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.adapter.FaceSearchAdapter;
import com.common.BitmapUtils;
import com.common.FileCompressor;
import com.common.data.DataManager;
import com.common.http.HttpCallback;
import com.common.http.HttpClient;
import com.common.http.HttpResult;
import com.common.http.RequestParams;
import com.common.image.ImageLoadRequest;
import com.google.gson.Gson;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.config.ScreenInfo;
import com.welbelio.lu.model.star.Face;
import com.welbelio.lu.model.star.Star;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.selrivio.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResult extends YlActivity implements View.OnClickListener {

	/**
	 * Backing list shared with the adapter. It is created in initList, appended to by the
	 * recognition callback, and indexed by item clicks.
	 */
	List<Face> faces = null;
	YlPullListView pullListView = null;
	FaceSearchAdapter adapter = null;
	private int pageSize = 15;
	ImageLoadRequest imageLoader;
	DataManager imageCache = null;
	/**
	 * Created together with the activity on the main thread, so runnables posted from the upload
	 * thread run on the main thread, where views may be changed.
	 */
	private Handler handler = new Handler();
	private HttpClient requestClient = null;
	/**
	 * Starts as the "filePath" extra. For album picks, initViews replaces it with the re-encoded
	 * copy, and that copy is what gets uploaded and later deleted.
	 */
	String filePath = "";
	String starId = "";
	/**
	 * Read only by the result_img_left click, which does nothing while this or its star is null.
	 */
	Face face;
	/**
	 * Temporary capture of the header made for sharing. The share listener callbacks delete it,
	 * and so does tapping a result.
	 */
	public File shareImageFile;
	public static final int REQUEST_CODE = 2;
	public static final String MIME_TYPE_IMAGE = "image/*";
	RelativeLayout searchingLayout;
	LinearLayout parentLayout;
	LinearLayout noLuLayout;
	private static final String TAG = "SearchResult";
	private boolean nightMode;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The theme is chosen before setContentView so the layout inflates with the night or white
		// style.
		super.onCreate(savedInstanceState);
		LuApplication app = (LuApplication) getApplication();
		nightMode = app.getBooleanPref("FieldUser", "night_mode", false);
		if (nightMode) {
			this.setTheme(R.style.main_activity_night_mode);
		} else {
			this.setTheme(R.style.main_activity_white_mode);
		}
		this.setContentView(R.layout.activity_search_result);
		// initViews starts the upload thread, but the thread hands its results to the main
		// handler. They are therefore handled only after onCreate returns, by which point initList
		// has created faces and adapter.
		initViews();
		startLoadingAnimation();
		this.initList();
		// Stores screen size and status bar height in ScreenInfo; the returned metrics are not
		// used here.
		this.initScreenMetrics();
	}

	/**
	 * Moves img_anim downward by anim_height pixels over 1.2 s, jumping back to the start on each
	 * repeat, for Integer.MAX_VALUE repeats.
	 */
	public void startLoadingAnimation() {
		ImageView imgAnimation = (ImageView) findViewById(R.id.img_anim);

		Resources resources = this.getResources();

		// 设置动画开始的位置
		float startX = 0;
		float startY = 0;

		// 设置动画结束的位置
		float endX = 0;
		float endY = resources.getDimensionPixelOffset(R.dimen.anim_height);

		// 动画实例化
		TranslateAnimation anim = new TranslateAnimation(startX, endX, startY,
				endY);
		anim.setDuration(1200); // 时间

		anim.setStartTime(0); // 设置开始时间

		// 设置动画播放次数
		anim.setRepeatCount(Integer.MAX_VALUE);

		// 设置重播模式
		anim.setRepeatMode(Animation.RESTART);
		imgAnimation.startAnimation(anim);
	}

	public void initViews() {
		// Loader set up for later image loads with loading, error and fallback placeholders.
		imageLoader = new ImageLoadRequest(this);
		imageLoader.setLoadMode(0);
		imageLoader.setLoadingImage(R.drawable.image_loading);
		imageLoader.setErrorImage(R.drawable.image_error);
		imageLoader.setFallbackImage(R.drawable.image_error);
		ImageView img = (ImageView) this.findViewById(R.id.img_no_star);
		Resources resources = this.getResources();
		int imgWidth = resources.getDimensionPixelOffset(R.dimen.img_search_width);
		int imgHeight = resources
				.getDimensionPixelOffset(R.dimen.img_search_height);
		// The "type" extra must be present, because equals is called on it. A value other than
		// "camera" or "photo" skips both branches, so no preview is set and the path from the
		// intent is kept.
		String type = this.getIntent().getStringExtra("type");
		filePath = this.getIntent().getStringExtra("filePath");
		// Camera images are only previewed; the captured file itself is uploaded.
		if (type.equals("camera")) {
			File file = new File(filePath);
			Bitmap bitmap = FileCompressor.decodeScaledBitmap(file, imgWidth, imgHeight);
			img.setImageBitmap(bitmap);
			
		} else if (type.equals("photo")) {
			File file = new File(filePath);
			Bitmap bitmap = FileCompressor.decodeScaledBitmap(file, imgWidth, imgHeight);
			img.setImageBitmap(bitmap);
			BitmapFactory.Options options = FileCompressor.readImageBounds(filePath);
			if (options.outWidth > options.outHeight) {
				bitmap = FileCompressor.decodeScaledBitmap(file, 640, 360);
			} else {
				bitmap = FileCompressor.decodeScaledBitmap(file, 360, 640);
			}
			
			String saveDirPath = null;
			// Keeps the directory including its trailing slash, so "/a/b/c.jpg" gives "/a/b/".
			saveDirPath = filePath.substring(0,filePath.lastIndexOf("/") + 1);
			File saveDir = new File(saveDirPath);
			if(!saveDir.exists()){
				saveDir.mkdirs();
			}
			
			// The copy is named by the current time in milliseconds with no extension. In
			// uploadImage, lastIndexOf(".") is then -1, the whole name counts as the extension,
			// and the part is typed image/jpeg.
			filePath = saveDirPath+System.currentTimeMillis();
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(filePath);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				// The bitmap is recycled once written, because only the file is used from here on.
				FileCompressor.recycleBitmap(bitmap);
				fos.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		searchingLayout = (RelativeLayout) findViewById(R.id.rl_searching_page);
		noLuLayout = (LinearLayout)findViewById(R.id.line_no_lu);
		parentLayout = (LinearLayout) findViewById(R.id.line_parent);
		requestClient = HttpClient.getInstance(this);
		View btnLu = this.findViewById(R.id.btn_cancle);
		btnLu.setOnClickListener(this);
		View btnReturn = this.findViewById(R.id.btn_return);
		btnReturn.setOnClickListener(this);
		pullListView = (YlPullListView) this.findViewById(R.id.mListView);
		// The upload uses blocking network I/O, so it runs on its own thread rather than the main
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				uploadImage();
			}
		}).start();
	}

	/**
	 * Takes the raw upload response and sends files[0].id as image_id. If parsing fails, the
	 * no-result layout is shown and no request is sent.
	 */
	public void requestStarRecognition(final String imageId) {
		RequestParams params = new RequestParams();
		String imageIds = "";
		try {
			JSONObject jsonObject = new JSONObject(imageId);
			JSONArray jsonArray = jsonObject.getJSONArray("files");
			imageIds = jsonArray.getJSONObject(0).getString("id");
		} catch (Exception e) {
			e.printStackTrace();
			noLuLayout.setVisibility(View.VISIBLE);
			searchingLayout.setVisibility(View.GONE);
			parentLayout.setBackgroundColor(getResources().getColor(R.color.white));
			return;
		}
		// The id is appended to the query string without encoding; params stays empty.
		String url = ApiConfig.faceApiBase + "/face/recognize_star";
		url += "?image_id=" + imageIds;
		requestClient.get(url, params, new HttpCallback() {
			@Override
			public void onSucceed(HttpResult response) {
				// A non-200 "code" or a parse error marks the result empty, so the no-result
				// layout is shown.
				boolean isEmpty = false;
				String strData = response.getContent();
				try {
					JSONObject rootObj = new JSONObject(strData);
					int code = rootObj.getInt("code");
					if (code != 200) {
						isEmpty = true;
					} else {
						JSONObject dataObj = new JSONObject(rootObj.getString("data"));
						JSONArray faceArr = dataObj.getJSONArray("faces");
						// Each faces entry becomes a Face in the shared list. If parsing throws
						// partway, the faces already added stay in the list even though the
						// no-result layout is shown. A code of 200 with an empty array counts as
						// not empty and shows an empty list.
						for (int i = 0; i < faceArr.length(); i++) {
							JSONObject faceObj = new JSONObject(faceArr.getString(i));
							Face face = new Face(faceObj);
							faces.add(face);
						}
					}

				} catch (Exception e) {
					isEmpty = true;
				}
				// Notifying and stopping the refresh happen in both outcomes, so the list always
				// reflects faces.
				adapter.notifyDataSetChanged();
				pullListView.stopRefresh();
				if (!isEmpty) {
					searchingLayout.setVisibility(View.GONE);
					pullListView.setVisibility(View.VISIBLE);
				} else {
					noLuLayout.setVisibility(View.VISIBLE);
					searchingLayout.setVisibility(View.GONE);
					parentLayout.setBackgroundColor(getResources().getColor(R.color.white));
				}
			}
		});
	}

	/**
	 * Runs on the worker thread. It posts filePath as the multipart "file" part to the storage
	 * upload endpoint, using a fresh client that shares the app's cookie store when one exists. A
	 * 200 body goes to requestStarRecognition through the handler; any other status, or any
	 * exception, shows the no-result layout.
	 */
	final void uploadImage() {
		DefaultHttpClient httpclient = new DefaultHttpClient();
		if (LuApplication.cookieStore != null) { 
			httpclient.setCookieStore(LuApplication.cookieStore);  
		}
		HttpPost httpPost = new HttpPost(ApiConfig.storageApiBase
				+ "/storage/upload");
		httpPost.addHeader("charset", "UTF-8");
		MultipartEntity mutiEntity = new MultipartEntity();
		FileInputStream fis = null;
		try {
			httpPost.addHeader("User-Agent",
					((LuApplication) this.getApplication()).getUserAgent());
			List<File> list = new ArrayList<File>();
			File file = new File(filePath);
			if(!file.exists()){
				this.showToast(this.getResources().getString(R.string.text_searchresult2));
				finish();
			}
			list.add(file);
			// The list holds a single file, so the loop runs once and fis holds the stream that
			// finally closes.
			for (int i = 0; i < list.size(); i++) {
				String path = ((File) list.get(i)).getAbsolutePath();
				String name = path.substring(path.lastIndexOf("/") + 1);
				// Text after the last dot. Only a lowercase "png" gives image/png; any other
				// extension, or none, is sent as image/jpeg.
				String fileEx = name.substring(name.lastIndexOf(".") + 1);
				String type = "image/jpeg";
				if (fileEx.equals("png")) {
					type = "image/png";
				}
				fis = new FileInputStream(path);
				mutiEntity.addPart("file", new InputStreamBody(
						fis, type, name));
			}
			httpPost.setEntity(mutiEntity);
			org.apache.http.HttpResponse response = httpclient
					.execute(httpPost);
			// Only an exact 200 is read as a result; 201 or any other code goes to the no-result
			// branch.
			if (response.getStatusLine().getStatusCode() == 200) {
				final String json = EntityUtils.toString(response.getEntity());
				handler.post(new Runnable() {
					@Override
					public void run() {
						requestStarRecognition(json);
					}
				});
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						noLuLayout.setVisibility(View.VISIBLE);
						searchingLayout.setVisibility(View.GONE);
						parentLayout.setBackgroundColor(getResources().getColor(R.color.white));
					}
				});
			}
		} catch (Exception e) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					noLuLayout.setVisibility(View.VISIBLE);
					searchingLayout.setVisibility(View.GONE);
					parentLayout.setBackgroundColor(getResources().getColor(R.color.white));
				}
			});
			e.printStackTrace();
			try {
				noLuLayout.setVisibility(View.VISIBLE);
				searchingLayout.setVisibility(View.GONE);
				parentLayout.setBackgroundColor(getResources().getColor(R.color.white));
			} catch (Exception ex) {
				e.printStackTrace();
			}
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Each upload builds its own client, so its connection manager is shut down here
			// whether the upload worked or not.
			httpclient.getConnectionManager().shutdown();
		}
	}

	public void initList() {
		imageCache = DataManager.getInstance();
		// Both pull directions are off, so the list shows only what one recognition call adds.
		pullListView.setPullRefreshEnable(false);
		pullListView.setPullLoadEnable(false);
		faces = new ArrayList<Face>();
		adapter = new FaceSearchAdapter(SearchResult.this, faces,R.layout.item_face_search);
		pullListView.setAdapter(adapter);
		pullListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions run one ahead of faces: position 1 opens faces.get(0).
				int clickPosition = position - 1;
				Face image = faces.get(clickPosition);
				Intent intent = new Intent(SearchResult.this,MainActivity.class);
				intent.putExtra("fromSearch", true);
				intent.putExtra("is_single_query", true);
				// The chosen face goes to MainActivity as Gson JSON together with its index and
				// the two single-result flags.
				Gson gson = new Gson();
				String json = gson.toJson(image);
				intent.putExtra("imagePos", clickPosition);
				intent.putExtra("json", json);
				startActivity(intent);
				// The MainActivity instance kept in LuApplication is finished and cleared, so the
				// one just started replaces it.
				if (LuApplication.mainActivity != null) {
					LuApplication.mainActivity.finish();
					LuApplication.mainActivity = null;
				}
				if(shareImageFile != null && shareImageFile.exists()){
					shareImageFile.delete();
				}
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// For album picks this deletes the re-encoded copy. For camera picks it deletes the
		// captured file itself.
		File file = new File(filePath);
		if(file.exists()){
			file.delete();
		}
	}

	/**
	 * Camera searches reopen ShowCanmera; album searches ask the kept MainActivity to reopen the
	 * album. Both then finish, and any other type does nothing.
	 */
	public void navigateBack() {
		String type = this.getIntent().getStringExtra("type");
		if (type.equals("camera")) {
			Intent it = new Intent(SearchResult.this, ShowCanmera.class);
			startActivity(it);
			finish();
		} else if (type.equals("photo")) {
			if (LuApplication.mainActivity != null) {
				LuApplication.mainActivity.openAlbum();
			}
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// btn_lu and btn_cancle both leave through navigateBack.
		case R.id.btn_lu:
		case R.id.btn_cancle:
			navigateBack();
			break;
		case R.id.btn_return:
			finish();
			break;
		// Share builds a timestamp-named file under BitmapUtils.saveDirPath, creating the
		// directory if needed. It captures lv_header into that file and opens the share dialog for
		// the Facebook platform.
		case R.id.btn_share:
			File file = new File(BitmapUtils.saveDirPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			shareImageFile = new File(BitmapUtils.saveDirPath + "/"+ System.currentTimeMillis() + ".jpg");
			if (!shareImageFile.exists()) {
				try {
					shareImageFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			View headerView = (View)findViewById(R.id.lv_header);
			Bitmap bitmap = FileCompressor.captureView(headerView);;	
			SearchResult.this.saveBitmap(bitmap, shareImageFile);
			showShareDialog(false, Facebook.NAME, false);
			break;
		case R.id.btn_feedback:
			this.sendFeedback();
			break;
		case R.id.result_img_left:
			Intent intent = new Intent(this, BeautyInfo.class);
			Bundle bundle = new Bundle();
			Star star = null;
			if(this.face != null){
				star = this.face.star;
			}
			if (star != null) {
				bundle.putSerializable("star", star);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Posts a score of "1" for starId to the score endpoint; the response is not read.
	 */
	public void sendFeedback() {
		RequestParams params = new RequestParams();
		params.put("id", this.starId);
		params.put("score", "1");
		String url = ApiConfig.scoreApiBase + "/face/score_star_recognize";
		requestClient.post(url, params, new HttpCallback() {
			@Override
			public void onSucceed(final HttpResult response) {

			}
		});
	}

	/**
	 * Sets up the one-key share with the app notification, ApiConfig.shareText and the captured
	 * image. It is limited to one platform when platform is non-null, shown as a dialog without
	 * SSO, and passes share text through ShareTextCustomizer.
	 */
	private void showShareDialog(boolean silent, String platform,boolean ssoEnabled) {
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_lite,this.getResources().getString(R.string.app_name));
		oks.setText(ApiConfig.shareText);
		oks.setImagePath(shareImageFile.getAbsolutePath());
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.setShareContentCustomizeCallback(new ShareTextCustomizer());
		oks.show(this);
	}

	/**
	 * Every outcome deletes the captured share image if it still exists; errors also print their
	 * trace.
	 */
	public class ShareActionListener implements PlatformActionListener {
		@Override
		public void onError(Platform platform, int action, Throwable t) {
			if (shareImageFile.exists()) {
				shareImageFile.delete();
			}
			t.printStackTrace();
		}

		@Override
		public void onComplete(Platform platform, int action,HashMap<String, Object> res) {
			if (shareImageFile.exists()) {
				shareImageFile.delete();
			}

		}

		@Override
		public void onCancel(Platform platform, int action) {
			if (shareImageFile.exists()) {
				shareImageFile.delete();
			}
		}
	}

	/**
	 * Only for the platform named "Twitter" the text is cleared, so that platform gets the image
	 * alone; the others keep ApiConfig.shareText.
	 */
	public class ShareTextCustomizer implements ShareContentCustomizeCallback {
		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			if ("Twitter".equals(platform.getName())) {
				paramsToShare.setText("");
			}
		}
	}

	/**
	 * Writes the bitmap as PNG, where the quality value has no effect. Open or write errors are
	 * ignored, so the file keeps whatever it already held.
	 */
	private void saveBitmap(Bitmap bitmap, File f) {
		try {
			FileOutputStream out = new FileOutputStream(f);
			if (out != null) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * If any reflective step throws, sb stays 0. Density is cut to an int, so 1.5 is stored as 1
	 * and 2.75 as 2.
	 */
	public DisplayMetrics initScreenMetrics() {
		int sb = 0;
		try {
			// 通过反射读取状态栏高度
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			// The field holds a resource id, which the next line turns into a pixel size.
			int x = Integer.parseInt(field.get(obj).toString());
			sb = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenInfo.getInstance().setMetrics(dm.widthPixels, dm.heightPixels, sb,(int) dm.density, dm.densityDpi);
		return dm;
	}
}
