/*
 * Lets the user choose photos and return them to the caller, shown as up to six thumbnails in a
 * horizontal strip. Photos passed in the "photos" extra are placed into the strip first. The body
 * starts on the folder list fragment; choosing a folder opens the photo grid and raises stepCount,
 * which back handling uses to tell the two screens apart. Six ImgPhotoInfo views are built once:
 * availableViews holds the free ones and selectedContainer the shown ones. The update and right
 * buttons return the strip's photos under "listSec" with result code 30.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.BitmapUtils;
import com.common.image.ImageCache;
import com.common.image.ImageOptions;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.album.selector.PhotoFolderFragment;
import com.welbelio.lu.album.selector.PhotoGridFragment;
import com.welbelio.lu.album.selector.model.PhotoInfo;
import com.welbelio.lu.album.selector.model.PhotoList;
import com.welbelio.lu.album.selector.util.AppInitializer;
import com.welbelio.lu.view.ImgPhotoInfo;
import com.selrivio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectPhotoActivity extends FragmentActivity implements PhotoFolderFragment.OnFolderSelectedListener, PhotoGridFragment.OnPhotoSelectedListener, View.OnClickListener {

	/**
	 * Photos the grid reports as checked. It is cleared when going back to the folder list, and
	 * the returned result does not read it.
	 */
	List<PhotoInfo> selectedPhotos;
	/**
	 * Both lists receive the same six views. availableViews shrinks as views move into the strip,
	 * while selectedViews keeps all six.
	 */
	public List<ImgPhotoInfo> availableViews = null;
	public List<ImgPhotoInfo> selectedViews = null;
	public LinearLayout selectedContainer;
	public HorizontalScrollView scrollView;
	public Button updateButton;
	/**
	 * The "count" extra, 0 when absent, passed on to the grid fragment.
	 */
	private int maxCount;

	FragmentManager fragmentManager = null;
	/**
	 * Square thumbnail size from img_select_pic_small. addPhotoViews overwrites path for each
	 * photo, which changes the cache key it looks up.
	 */
	public ImageOptions thumbnailOptions;

	// 计算点击步骤
	int stepCount = 0;

	// 头部
	private Button backButton;
	private Button rightButton;
	TextView titleView;


	public ArrayList<PhotoInfo> photos;
	// 列表碎片
	PhotoFolderFragment photoListFragment;
	private boolean nightMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		LuApplication app = (LuApplication) getApplication();
		nightMode = app.getBooleanPref("FieldUser", "night_mode", false);
		if (nightMode) {
			this.setTheme(R.style.main_activity_night_mode);
		} else {
			this.setTheme(R.style.main_activity_white_mode);
		}
		this.setContentView(R.layout.activity_selectphoto);
		// initViews must run first, because addPhotoViews needs its views, thumbnailOptions and
		// photos list.
		this.initViews();
		updateButton = (Button) findViewById(R.id.btn_update);
		scrollView=(HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		this.addPhotoViews(this.photos);
		Intent intent = getIntent();
		maxCount = intent.getIntExtra("count", 0);
		this.fragmentManager = getSupportFragmentManager();
		selectedPhotos = new ArrayList<PhotoInfo>();
		backButton = (Button) findViewById(R.id.btnback);
		rightButton = (Button)findViewById(R.id.btnright);
		titleView = (TextView) findViewById(R.id.title);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only acts on the folder list; on the grid this button does nothing.
				if(stepCount == 0){
					finish();
				}
			};
		});
		rightButton.setOnClickListener(this);
		titleView.setText(this.getResources().getString(R.string.text_selectPhoto1));
		this.photoListFragment = new PhotoFolderFragment();
		FragmentTransaction transaction = fragmentManager.a();
		transaction.a(R.id.body, photoListFragment);
		transaction.addToBackStack(null);
		transaction.h();
	}

	public void initViews() {
		// Six ids give the strip six slots, the limit behind the "/6" counter.
		int[] imgIds = new int[] { R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6 };
		selectedViews = new ArrayList<ImgPhotoInfo>();
		availableViews = new ArrayList<ImgPhotoInfo>();
		selectedContainer = (LinearLayout) this.findViewById(R.id.lv_imgs);
		LayoutInflater inflater = LayoutInflater.from(this);
		ImgPhotoInfo childView = null;
		for (int i = 0; i < imgIds.length; i++) {
			childView = (ImgPhotoInfo) inflater.inflate(R.layout.view_img_selected_item, null);
			childView.setId(imgIds[i]);
			selectedViews.add(childView);
			availableViews.add(childView);
		}
		this.findViewById(R.id.btn_update).setOnClickListener(this);
		thumbnailOptions = new ImageOptions();
		thumbnailOptions.width = this.getResources().getDimensionPixelOffset(R.dimen.img_select_pic_small);
		thumbnailOptions.height = thumbnailOptions.width;

		thumbnailOptions.mode = 0;
		
		Bundle extras = this.getIntent().getExtras();
		// Extras must be present. A missing "photos" entry gives an empty list, so the strip
		// starts empty.
		photos = (ArrayList<PhotoInfo>) extras.getSerializable("photos");
		if(photos == null){
			photos = new ArrayList<PhotoInfo>();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppInitializer.init(this);
	}

	@Override
	public void onFolderSelected(List<PhotoInfo> photos) {
		Resources resources = this.getResources();
		// The count shown is the number of thumbnails in the strip, not the number of grid checks.
		titleView.setText(resources.getString(R.string.text_selectPhoto2)
				+ selectedContainer.getChildCount() + resources.getString(R.string.text_selectPhoto3));
		FragmentTransaction transaction = fragmentManager.a();
		PhotoGridFragment resultFragment = new PhotoGridFragment();
		Bundle bundle = new Bundle();
		PhotoList list = new PhotoList();
		// Every photo in the folder is unchecked before it is handed over, so the grid opens with
		// nothing checked.
		for (PhotoInfo phoInfo : photos) {
			phoInfo.setChecked(false);
		}
		list.setList(photos);
		bundle.putInt("count", maxCount);
		bundle.putSerializable("list", list);
		resultFragment.g(bundle);
		transaction = fragmentManager.a();
		transaction.b(photoListFragment).h();
		transaction = fragmentManager.a();
		transaction.a(R.id.body, resultFragment);
		transaction.a(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		transaction.h();
		stepCount++;
	}

	@Override
	public void onPhotoSelected(List<PhotoInfo> photos) {
		// Rebuilt from the checked flags on each call. The title still counts strip thumbnails, so
		// this call leaves it unchanged.
		selectedPhotos.clear();
		for (PhotoInfo phoInfo : photos) {
			boolean isCheck = phoInfo.isChecked();
			if (isCheck) {
				selectedPhotos.add(phoInfo);
			}
		}
		Resources resources = this.getResources();
		titleView.setText(resources.getString(R.string.text_selectPhoto2)
				+ selectedContainer.getChildCount() + resources.getString(R.string.text_selectPhoto3));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// At step 0 the activity finishes. At step 1 it returns to the folder list, dropping the
		// selection and restoring the title. false is returned in every case.
		if(keyCode == KeyEvent.KEYCODE_BACK  && stepCount == 0){
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_BACK  && stepCount == 1) {
			stepCount--;
			selectedPhotos.clear();
			titleView.setText(this.getResources().getString(R.string.text_selectPhoto1));
			fragmentManager.a().c(photoListFragment).h();
			fragmentManager.a(0, 0);
		}
		return false;
	}

	/**
	 * For each photo, a cached thumbnail is tried by its path and options key, and otherwise the
	 * file is decoded. Each success takes the first free view, is marked checked and joins the
	 * strip. With eight decodable photos, the first six are placed, the rest are skipped and the
	 * counter reads "6/6". Photos that fail to decode keep their checked flag.
	 */
	public void addPhotoViews(ArrayList<PhotoInfo> photos) {
		try {
			for (int i = 0; i < photos.size(); i++) {
				PhotoInfo photoInfo = (PhotoInfo) photos.get(i);
				this.thumbnailOptions.path = photoInfo.getPath();
				Bitmap bitmap = ImageCache.getBitmap(ImageCache.getCacheKey(this.thumbnailOptions.path, thumbnailOptions));
				if(bitmap != null && availableViews.size() > 0){
					ImgPhotoInfo view = availableViews.get(0);
					view.photo = photoInfo;
					photoInfo.setChecked(true);
					view.setImageBitmap(bitmap);
					availableViews.remove(view);
					this.selectedContainer.addView(view);
				} else if (availableViews.size() > 0) {
					File file = new File(photoInfo.getPath());
					bitmap = BitmapUtils.decodeBitmap(file, this.thumbnailOptions);
					if (bitmap != null) {
						ImgPhotoInfo view = availableViews.get(0);
						view.photo = photoInfo;
						photoInfo.setChecked(true);
						view.setImageBitmap(bitmap);
						availableViews.remove(view);
						this.selectedContainer.addView(view);
					}
				} 
			}
			this.updateButton.setText(this.getResources().getString(R.string.text_selectPhoto4)+ "\n"
					+ this.selectedContainer.getChildCount() + "/6");
			// Scrolls to the end so the last placed thumbnail is visible.
			scrollView.fullScroll(View.FOCUS_RIGHT);
		} catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.btn_update:
		case R.id.btnright:
			Intent intent = new Intent();
			Bundle bundle=new Bundle();
			bundle.putSerializable("listSec", this.getSelectedPhotos());
			intent.putExtras(bundle);
			// The result is 30 and carries the strip's photos; the intent extras are not checked.
			setResult(30, intent);
			finish();
			break;
		}
	}

	/**
	 * Built from the strip in display order, so it returns exactly the shown thumbnails, or an
	 * empty list if there are none.
	 */
	public ArrayList<PhotoInfo> getSelectedPhotos(){
		ArrayList<PhotoInfo> selectedPhotos = new ArrayList<PhotoInfo>();
		int count = selectedContainer.getChildCount();
		for(int i = 0; i < count; i++){
			selectedPhotos.add(((ImgPhotoInfo)selectedContainer.getChildAt(i)).photo);
		}
		return selectedPhotos;
	}
}
