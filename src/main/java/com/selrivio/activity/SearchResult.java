/*
 * Shows a scanned or picked photo while it is being recognised, with a looping scan line on top,
 * and then lists the matching faces. The photo path and source type come from the "filePath" and
 * "type" extras. For gallery photos a downscaled JPEG copy is written next to the original and
 * used from then on. uploadImage posts the file as multipart and sends the outcome back through
 * handler posts. recognizeStar reads the returned image id and asks the face service for a match.
 * imagePath is the shared state between these steps, and the file it names is deleted in
 * onDestroy.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.adapter.FaceAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.star.Face;
import com.selrivio.model.star.Star;
import com.selrivio.net.BitmapUtils;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.net.data.DataManager;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 显示扫描结果的界面
 */
public class SearchResult extends YlActivity implements OnClickListener {
	// 识别中层
	RelativeLayout searchingLayout;

	/** 父窗口 */
	LinearLayout parentLayout;

	/** 识别无结果层 */
	LinearLayout noLuLayout;

	// 下载图片处理
	ImageDownloader imageOptions;

	/**
	 * Read when the left result image is tapped; only a non-null face that has a star opens the
	 * detail page.
	 */
	Face recognizedFace;

	public static final String imageMimeType = "image/*";
	public static final int requestCode = 2;
	public File photoFile;

	/* 列表数据源 */
	List<Face> faces = null;
	/** 列表视图 */
	PullListView listView = null;

	FaceAdapter faceAdapter = null;

	private final static String TAG = "SearchResult";

	// 其他请求参数
	private int pageSize = 15;

	DataManager dataManager = null;

	/**
	 * Created with the activity on the UI thread, so runnables posted from the upload thread run
	 * on the UI thread.
	 */
	private Handler handler = new Handler();

	private HttpClient2 httpClient = null;

	/**
	 * Starts as the incoming path; for gallery photos initViews replaces it with the path of the
	 * copy, and that file is what gets uploaded and later deleted.
	 */
	String imagePath = "";
	String faceId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		// initViews has to run before initList because it finds listView, which initList
		// configures.
		initViews();
		startScanAnimation();
		initList();

		getScreenMetrics();

	}

	/**
	 * 开启动画
	 */
	public void startScanAnimation() {
		ImageView line = (ImageView) findViewById(R.id.img_anim);

		// 让图片向下移动 anim_height 的距离
		TranslateAnimation transla = new TranslateAnimation(0, 0, 0,
				getResources().getDimensionPixelOffset(R.dimen.anim_height));

		// Each pass takes 1200 ms; with RESTART and Integer.MAX_VALUE repeats, the line keeps
		// jumping back to the top and sweeping down again while the screen is shown.
		transla.setDuration(1200);

		transla.setStartTime(0);
		transla.setRepeatCount(Integer.MAX_VALUE);
		transla.setRepeatMode(Animation.RESTART);

		line.startAnimation(transla);

	}

	/**
	 * 初始化views
	 */
	public void initViews() {
		imageOptions = new ImageDownloader(this);
		imageOptions.setLoadType(0);
		imageOptions.setLoadingResId(R.drawable.image_loading);
		imageOptions.setErrorResId(R.drawable.image_error);
		imageOptions.setErrorResId(R.drawable.image_error);

		ImageView img_scan = (ImageView) findViewById(R.id.img_no_star);
		Resources resources = getResources();
		int img_scan_width = resources
				.getDimensionPixelOffset(R.dimen.img_search_width);
		int img_scan_height = resources
				.getDimensionPixelOffset(R.dimen.img_search_height);

		// The "type" extra must be present, since it is compared with equals right away.
		String type = getIntent().getStringExtra("type");
		imagePath = getIntent().getStringExtra("filePath");

		// 显示照片
		if (type.equals("camera")) {
			img_scan.setImageBitmap(BitmapUtils.decodeFile(new File(imagePath),
					img_scan_width, img_scan_height));
		} else if (type.equals("photo")) {
			File source = new File(imagePath);
			img_scan.setImageBitmap(BitmapUtils.decodeFile(source, img_scan_width,
					img_scan_height));
			BitmapFactory.Options opts = BitmapUtils.getBitmapOptions(imagePath);
			int imgWidth = opts.outWidth;
			int imgHeight = opts.outHeight;
			Bitmap orgiBitmap = null;
			// A landscape photo is decoded with 640 by 360 as the target size and any other photo
			// with 360 by 640, so a square photo counts as portrait.
			if (imgWidth > imgHeight) {
				orgiBitmap = BitmapUtils.decodeFile(source, 640, 360);
			} else {
				orgiBitmap = BitmapUtils.decodeFile(source, 360, 640);
			}
			// Keeps everything up to and including the last slash, so "/sdcard/DCIM/a.jpg" gives
			// "/sdcard/DCIM/".
			String imagePath2 = imagePath.substring(0,
					imagePath.lastIndexOf("/") + 1);
			File file = new File(imagePath2);
			if (!file.exists()) {
				file.mkdirs();
			}
			// The copy is named only by the current time and has no extension, so uploadImage
			// finds no ".png" and sends it as image/jpeg.
			imagePath = imagePath2 + System.currentTimeMillis();
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(imagePath);
				orgiBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				BitmapUtils.recycleBitmap(orgiBitmap);
				fos.flush();
			} catch (Exception e) {
				e.printStackTrace();
				// A failed write removes the partial copy, while imagePath still points to it;
				// uploadImage then finds no file, shows a toast and closes the screen.
				new File(imagePath).delete();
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
		noLuLayout = (LinearLayout) findViewById(R.id.line_no_lu);
		parentLayout = (LinearLayout) findViewById(R.id.line_parent);

		httpClient = HttpClient2.getInstance(this);

		// 取消按钮
		findViewById(R.id.btn_cancle).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);

		/**
		 * 上传照片并识别
		 */
		listView = (PullListView) findViewById(R.id.mListView);

		// The runnable runs on a new thread instead of the UI thread.
		Thread thread = new Thread(new SearchResultRefreshRunnable(this));
		thread.start();
	}

	public void recognizeStar(String response) {
		RequestParams requestParams = new RequestParams();

		String imageId = "";

		try {
			// The response must look like {"files":[{"id":...}]}; a parse error or an empty array
			// posts the no-result runnable and returns before any recognition request is sent.
			JSONObject json = new JSONObject(response);
			JSONArray files = json.getJSONArray("files");
			JSONObject t = files.getJSONObject(0);
			imageId = t.getString("id");
		} catch (Exception e) {
			e.printStackTrace();
			handler.post(new SearchNoResultRunnable(this));
			return;
		}

		String url = ApiConfig.FACE_BASE_URL
				+ "/face/recognize_star" + "?image_id=" + imageId;

		httpClient.get(url, requestParams, new SearchCallback2(this));
	}

	/**
	 * 上传图片
	 */
	final void uploadImage() {
		@SuppressWarnings("deprecation")
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// The new client shares the application's cookie store when there is one, so the upload
		// carries the same cookies.
		if (LuApplication.cookieStore != null) {
			httpClient.setCookieStore(LuApplication.cookieStore);
		}

		String baseUrl = ApiConfig.UPLOAD_BASE_URL;
		String uploadUrl = baseUrl + "/storage/upload";

		HttpPost httpPost = new HttpPost(uploadUrl);
		httpPost.addHeader("charset", "UTF-8");
		MultipartEntity multipartEntity = new MultipartEntity();

		File element;
		InputStreamBody isb;
		String contentType;

		try {
			httpPost.addHeader("User-Agent",
					((LuApplication) getApplication()).getUserAgent());

			List<File> filesToBePosted = new ArrayList<File>();
			File faceFile = new File(imagePath);
			// A missing file, for example a failed gallery copy, ends the screen here; the finally
			// block still shuts the client down.
			if (!faceFile.exists()) {
				showToastInThread(getResources().getString(R.string.text_searchresult2));
				finish();
				return;
			}
			filesToBePosted.add(faceFile);

			for (int i = 0; i < filesToBePosted.size(); i++) {
				// add files
				element = filesToBePosted.get(i);
				String path = element.getAbsolutePath();
				// The content type comes from the text after the last dot: "shot.png" is sent as
				// image/png, and any other name, including one without a dot, is sent as
				// image/jpeg.
				String name = path.substring(path.lastIndexOf("/") + 1);
				String endString = name.substring(name.lastIndexOf(".") + 1);

				contentType = "image/jpeg";
				if (endString.equals("png")) {
					contentType = "image/png";
				}

				isb = new InputStreamBody(new FileInputStream(path),
						contentType, name);
				multipartEntity.addPart("file", isb);

			}

			httpPost.setEntity(multipartEntity);

			HttpResponse httpResponse = httpClient.execute(httpPost);
			int reponseCode = httpResponse.getStatusLine().getStatusCode();

			// Only status 200 counts as success; its body goes to SearchKeywordRunnable, and every
			// other status shows the no-result state.
			if (reponseCode == 200) {
				String result = EntityUtils.toString(httpResponse.getEntity());
				handler.post(new SearchKeywordRunnable(this, result));
			} else {
				handler.post(new SearchNoResultRunnable(this));
			}
		} catch (final Exception e) {
			// The dismiss is posted to the UI thread, then the no-result layer replaces the
			// searching layer on a white background.
			handler.post(new SearchDismissRunnable(this));
			e.printStackTrace();
			try {
				noLuLayout.setVisibility(View.VISIBLE);
				searchingLayout.setVisibility(View.GONE);
				Resources resources = getResources();
				int color = resources.getColor(R.color.white);
				parentLayout.setBackgroundColor(color);
			} catch (Exception e2) {
				e.printStackTrace();
			}
		} finally {
			// Runs on every path, including the early return, so the connections of this one-off
			// client are always released.
			httpClient.getConnectionManager().shutdown();
		}

	}

	/**
	 * 初始化数据
	 */
	public void initList() {
		// 初始化公用dataManager
		dataManager = DataManager.getInstance();

		// Both pull actions are turned off, because the results arrive in one response and are not
		// paged.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);

		faces = new ArrayList<Face>();
		faceAdapter = new FaceAdapter(this, faces, R.layout.item_face_search);
		listView.setAdapter(faceAdapter);
		listView.setOnItemClickListener(new SearchResultItemClickListener(this));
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
		File file = new File(imagePath);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 重拍
	 */
	public void retake() {
		// A camera photo goes back to the camera screen before this one closes, while a gallery
		// photo only closes this screen.
		String type = getIntent().getStringExtra("type");
		if (type.equals("camera")) {
			Intent intent = new Intent(this, ShowCanmera.class);
			startActivity(intent);
			finish();
		} else if (type.equals("photo")) {
			MainActivity mainActivity = LuApplication.mainActivity;
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_lu:
		case R.id.btn_cancle:
			retake();
			break;
		case R.id.btn_feedback:
			scoreStar();
			break;
		case R.id.result_img_left: {
			Intent intent = new Intent(this, BeautyInfo.class);
			Bundle bundle = new Bundle();

			Star star = null;
			if (recognizedFace != null) {
				star = recognizedFace.star;
			}

			if (star != null) {
				bundle.putSerializable("star", star);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		}
		}
	}

	public void scoreStar() {

		RequestParams requestParams = new RequestParams();
		// Sends the current faceId with a score of "1"; faceId is "" until something sets it.
		requestParams.put("id", faceId);
		requestParams.put("score", "1");
		String url = ApiConfig.API_BASE_URL + "/face/score_star_recognize";

		httpClient.post(url, requestParams, new SearchFailureCallback(this));
	}

	private void saveBitmapAsPng(Bitmap drawerBitmap, File file) {
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
			if (fos != null) {
				// PNG is lossless, so the quality value 100 has no effect; open and write errors
				// are ignored.
				drawerBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}

	/* 在onCreate中获取 */
	public DisplayMetrics getScreenMetrics() {
		int statusBarHeight = 0;
		try {
			// Reads the platform's internal status_bar_height resource id through reflection; if
			// that fails, statusBarHeight stays 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// The density is cut to an int before it is saved, so 2.75 is stored as 2 while densityDpi
		// is stored exactly.
		FieldSizeConfig.getInstance().saveSize(metrics.widthPixels,
				metrics.heightPixels, statusBarHeight, (int) metrics.density,
				metrics.densityDpi);

		return metrics;
	}

}
