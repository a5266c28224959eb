/*
 * Screen for picking photos: a PhotoListFragment comes first, and showPhotoGrid stacks a
 * PhotoGridFragment for one album above it. Photos passed in the "photos" extra are shown as
 * thumbnails in a horizontal strip; it is built from one view, so at most one thumbnail appears.
 * stackDepth tells onKeyDown which of the two fragments is on top. Confirming returns the
 * PhotoInfo behind each thumbnail under "listSec" with result code 30.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.photo.picker.PhotoListFragment;
import com.selrivio.photo.picker.PhotoGridFragment;
import com.selrivio.h.picker.model.PhotoInfo;
import com.selrivio.h.picker.model.PhotoList;
import com.selrivio.imageloader.ImageLoaderConfig;
import com.selrivio.net.BitmapUtils;
import com.selrivio.image.cache.BitmapCleaner;
import com.selrivio.image.cache.ImageDownloadItem;
import com.selrivio.view.ImgPhotoInfo;
import com.selrivio.view.YlActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片页面Activity
 * 
 */
public class SelectOnePhotoActivity extends YlActivity 
 implements OnClickListener,PhotoGridFragment.PhotoGridListener,PhotoListFragment.PhotoPickListener{
	private Button backButton;
	private Button rightButton;
	public ArrayList<PhotoInfo> selectedPhotos;
	TextView titleView;
	PhotoListFragment photoListFragment;
	FragmentManager fragmentManager;
	/**
	 * Rebuilt on each selection change from the photos marked selected, and cleared when going
	 * back to the list.
	 */
	List<PhotoInfo> checkedPhotos;
	/**
	 * Read from the "count" extra, which defaults to 0, and passed on to the grid fragment.
	 */
	private int maxCount;
	/**
	 * Every thumbnail view that was created; availableViews holds the ones not yet placed in
	 * imageContainer.
	 */
	public List<ImgPhotoInfo> photoViews;
	/** 可用的 */
	public List<ImgPhotoInfo> availableViews;
	/** 显示图片的父控件 */
	public LinearLayout imageContainer;
	/** 滚动 */
	public HorizontalScrollView scrollView;

	/**
	 * 0 while the photo list is shown, 1 after showPhotoGrid. onKeyDown acts on these two values
	 * only.
	 */
	int stackDepth = 0;
	
	/**
	 * Sets the thumbnail size, which is part of the BitmapCleaner cache key, so lookups only hit
	 * bitmaps cached at this same size and type.
	 */
	public ImageDownloadItem loadOptions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectonephoto);
		
		initViews();

		scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);

		// addPhotoViews needs loadOptions, availableViews and selectedPhotos from initViews and
		// the scrollView found just above, so it has to run after both.
		addPhotoViews(selectedPhotos);

		maxCount = getIntent().getIntExtra("count", 0);
		fragmentManager = getSupportFragmentManager();
		checkedPhotos = new ArrayList<PhotoInfo>();
		backButton = (Button) findViewById(R.id.btnback);
		rightButton = (Button) findViewById(R.id.btnright);
		titleView = (TextView) findViewById(R.id.title);
		backButton.setOnClickListener(new SelectOnePhotoBackListener(this));
		rightButton.setOnClickListener(this);
		
		titleView.setText(getResources().getString(R.string.text_selectPhoto1));

		photoListFragment = new PhotoListFragment();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.body, photoListFragment);
		// This first back stack entry is the one popBackStack(0, 0) in onKeyDown returns to.
		transaction.addToBackStack((String) null);
		transaction.commit();
	}
	
	public void initViews(){
		// Only one id, so only one thumbnail view exists, and addPhotoViews shows only the first
		// photo it can load.
		int[] viewIds = new int[] { R.id.img_1 };
		photoViews = new ArrayList<ImgPhotoInfo>();
		availableViews = new ArrayList<ImgPhotoInfo>();
		
		imageContainer = (LinearLayout) findViewById(R.id.lv_imgs);
		LayoutInflater inflater = LayoutInflater.from(this);
		for(int i = 0 ;i < viewIds.length;i++){
			ImgPhotoInfo imgView = (ImgPhotoInfo) inflater.inflate(R.layout.view_img_selected_item, null);
			imgView.setId(viewIds[i]);
			photoViews.add(imgView);
			availableViews.add(imgView);
		}
		findViewById(R.id.btn_update).setOnClickListener(this);
		loadOptions = new ImageDownloadItem();
		loadOptions.width =getResources().getDimensionPixelOffset(R.dimen.img_select_pic_small);
		// Thumbnails are square: the height copies the width from the dimension resource.
		loadOptions.height = loadOptions.width;
		loadOptions.type = 0;
		
		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras, because the bundle is used without a null check; a missing
		// "photos" entry becomes an empty list.
		selectedPhotos = (ArrayList<PhotoInfo>) bundle.getSerializable("photos");
		
		if(selectedPhotos == null){
			selectedPhotos = new ArrayList<PhotoInfo>();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// 初始化图片加载器配置
		ImageLoaderConfig.initImageLoader(this);
	}

	@Override
	public void showPhotoGrid(List<PhotoInfo> photoList) {
		Resources resources = getResources();
		String text = resources.getString(R.string.text_selectPhoto2);
		// The count is the number of thumbnails in the strip, not checkedPhotos, so one thumbnail
		// gives text_selectPhoto2 + "1" + text_selectPhoto3.
		titleView.setText(text+imageContainer.getChildCount()
				+resources.getString(R.string.text_selectPhoto3));
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		PhotoGridFragment previewFragment = new PhotoGridFragment();
		Bundle args = new Bundle();
		PhotoList list = new PhotoList();
		// Every photo in the album starts unselected when the grid opens, so flags from an earlier
		// visit are cleared.
		for(PhotoInfo p:photoList){
			p.setSelected(false);
		}
		list.setPhotos(photoList);
		args.putInt("count", maxCount);
		args.putSerializable("list", list);
		previewFragment.setArguments(args);
		// The list is hidden in its own committed transaction before the grid is added on a new
		// back stack entry, which moves stackDepth from 0 to 1.
		fragmentManager.beginTransaction().hide(photoListFragment).commit();
		// 显示图片预览页面
		transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.body, previewFragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack((String) null);
		transaction.commit();
		stackDepth = stackDepth + 1;
	}

	@Override
	public void onSelectionChanged(List<PhotoInfo> newSelectedPhotos) {
		checkedPhotos.clear();
		for (PhotoInfo info : newSelectedPhotos) {
			if (info.isSelected()) {
				checkedPhotos.add(info);
			}
		}
		Resources resources = getResources();
		String text = resources.getString(R.string.text_selectPhoto2);
		titleView.setText(text+imageContainer.getChildCount()
				+resources.getString(R.string.text_selectPhoto3));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back at depth 0 closes the screen; at depth 1 it clears the checked photos, restores the
		// title, shows the list again and pops every entry above the first one, which removes the
		// grid.
		if (keyCode == KeyEvent.KEYCODE_BACK && stackDepth == 0) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && stackDepth == 1) {
			stackDepth = stackDepth - 1;
			checkedPhotos.clear();
			titleView.setText(getResources().getString(R.string.text_selectPhoto1));
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.show(photoListFragment).commit();
			fragmentManager.popBackStack(0, 0);
		}
		return false;
	}
	
	public void addPhotoViews(ArrayList<PhotoInfo> photos){
		try{
			for(int i = 0; i < photos.size(); i++){
				PhotoInfo p = photos.get(i);
				loadOptions.imageUrl = p.getPathAbsolute();
				// The cache is tried first; if it misses, the file is decoded at the thumbnail
				// size, and a photo that yields no bitmap either way is skipped.
				Bitmap bitmap = BitmapCleaner.getBitmap(BitmapCleaner.buildKey(loadOptions.imageUrl, loadOptions));
				if(bitmap != null){
					if(availableViews.size()>0){
						ImgPhotoInfo imgView = availableViews.get(0);
						imgView.photoInfo = p;
						// Each placed photo is marked selected, and its view moves from
						// availableViews into imageContainer, so a later photo finds no free view.
						p.setSelected(true);
						imgView.setImageBitmap(bitmap);
						availableViews.remove(imgView);
						imageContainer.addView(imgView);
					}
				}else{// 从文件解码
					if(availableViews.size()>0){
						Bitmap bitmap2 = BitmapUtils.decodeFile(new File(p.getPathAbsolute()), loadOptions);
						if (bitmap2 != null) {
							ImgPhotoInfo imgView = availableViews.get(0);
							imgView.photoInfo = p;
							p.setSelected(true);
							imgView.setImageBitmap(bitmap2);
							availableViews.remove(imgView);
							imageContainer.addView(imgView);
						}
					}
				}
			}
			// Scrolls to the right end so the last thumbnail added is visible.
			scrollView.fullScroll(View.FOCUS_RIGHT);
		}catch(Exception e){
			e.printStackTrace();
			e.printStackTrace();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_update:
		// Both buttons return the same result, code 30, with the current thumbnails' photos.
		case R.id.btnright: {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			ArrayList<PhotoInfo> listSec = collectSelected();

			bundle.putSerializable("listSec", listSec);
			intent.putExtras(bundle);
			setResult(30, intent);

			finish();
			break;
		}
		}
	}
	
	/**
	 * Builds the list in imageContainer's child order, one PhotoInfo per thumbnail; with no
	 * thumbnails the list is empty.
	 */
	public ArrayList<PhotoInfo> collectSelected(){
		ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
		int count = imageContainer.getChildCount();
		for(int i = 0;i < count;i++){
			ImgPhotoInfo imgView = (ImgPhotoInfo) imageContainer.getChildAt(i);
			photos.add(imgView.photoInfo);
		}
		return photos;
	}

}
