/*
 * Lets the user pick photos. An album list fragment is shown first, and choosing an album adds a
 * grid fragment on top of it. A strip of six item views holds the photos passed in through the
 * "photos" extra. initViews must run before loadSelectedBitmaps, because it builds the view pool,
 * the thumbnail size and the incoming list that loading reads. stackDepth counts grid screens
 * above the album list and decides what the back key does, and confirming returns the photos bound
 * to the strip's child views under "listSec".
 */
package com.selrivio.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.photo.picker.PhotoGridFragment;
import com.selrivio.photo.picker.PhotoListFragment;
import com.selrivio.imageloader.ImageLoaderConfig;
import com.selrivio.h.picker.model.PhotoInfo;
import com.selrivio.h.picker.model.PhotoList;
import com.selrivio.net.BitmapUtils;
import com.selrivio.image.cache.BitmapCleaner;
import com.selrivio.image.cache.ImageDownloadItem;
import com.selrivio.view.ImgPhotoInfo;
import com.selrivio.view.YlActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectPhotoActivity extends YlActivity implements
		View.OnClickListener, PhotoListFragment.PhotoPickListener,
		PhotoGridFragment.PhotoGridListener {

	android.support.v4.app.FragmentManager fragmentManager;
	PhotoListFragment photoAlbumFragment;

	TextView titleView;
	private Button backButton;
	private Button rightButton;
	private int maxCount;
	/**
	 * Number of grid fragments shown over the album list: showPhotoGrid raises it and the back key
	 * lowers it, so 0 means the album list is on screen.
	 */
	int stackDepth = 0;
	/**
	 * Photos the grid reports as selected. It is rebuilt on each onSelectionChanged and emptied
	 * when the back key leaves the grid.
	 */
	List<PhotoInfo> checkedPhotos;

	/**
	 * All six inflated strip item views, in the order of the ids in initViews.
	 */
	public List<ImgPhotoInfo> allImageViews;
	/**
	 * Strip views not yet showing a photo. loadSelectedBitmaps takes from the front and removes
	 * each view it adds to imageContainer.
	 */
	public List<ImgPhotoInfo> unusedImageViews;
	public LinearLayout imageContainer;
	public Button updateButton;
	public HorizontalScrollView scrollView;
	/**
	 * Photos passed in through the "photos" extra, or an empty list when that extra is absent.
	 */
	public ArrayList<PhotoInfo> selectedPhotos;
	/**
	 * Square thumbnail request config at the img_select_pic_small size. Its imageUrl is
	 * overwritten for each photo while loading.
	 */
	public ImageDownloadItem thumbConfig;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectphoto);

		// Must come first: it creates selectedPhotos, thumbConfig and the view pool that
		// loadSelectedBitmaps uses.
		initViews();
		updateButton = (Button) findViewById(R.id.btn_update);
		scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		// Runs after updateButton and scrollView are found, since it writes the count into the
		// button and scrolls the strip.
		loadSelectedBitmaps(selectedPhotos);
		Intent intent = getIntent();
		// With no "count" extra, maxCount is 0. It is only forwarded to the grid fragment as its
		// "count" argument.
		maxCount = intent.getIntExtra("count", 0);
		fragmentManager = getSupportFragmentManager();
		checkedPhotos = new ArrayList<PhotoInfo>();

		backButton = (Button) findViewById(R.id.btnback);
		rightButton = (Button) findViewById(R.id.btnright);
		titleView = (TextView) findViewById(R.id.title);
		backButton.setOnClickListener(new SelectPhotoBackListener(this));

		rightButton.setOnClickListener(this);
		titleView.setText(getResources().getString(R.string.text_selectPhoto1));
		// The album list goes on the back stack first, and the back-key handler pops the stack
		// back to the entry with id 0 while keeping that entry.
		photoAlbumFragment = new PhotoListFragment();
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.body, photoAlbumFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void initViews() {
		// Ids given to the six strip views. Six views are the strip's limit, which matches the
		// "/6" shown on the update button.
		int[] imgId = { R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4,
				R.id.img_5, R.id.img_6 };
		allImageViews = new ArrayList<ImgPhotoInfo>();
		unusedImageViews = new ArrayList<ImgPhotoInfo>();
		imageContainer = (LinearLayout) findViewById(R.id.lv_imgs);

		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < imgId.length; i++) {
			// Each item is inflated without a parent, so it only becomes visible when
			// loadSelectedBitmaps adds it to imageContainer.
			ImgPhotoInfo imgPhotoInfo = (ImgPhotoInfo) inflater.inflate(
					R.layout.view_img_selected_item, null);
			imgPhotoInfo.setId(imgId[i]);
			allImageViews.add(imgPhotoInfo);
			unusedImageViews.add(imgPhotoInfo);
		}

		findViewById(R.id.btn_update).setOnClickListener(this);

		thumbConfig = new ImageDownloadItem();
		thumbConfig.width = getResources().getDimensionPixelOffset(
				R.dimen.img_select_pic_small);
		thumbConfig.height = thumbConfig.width;
		thumbConfig.type = 0;
		// getExtras() is dereferenced directly, so the starting intent must carry an extras bundle
		// even when "photos" is absent.
		selectedPhotos = (ArrayList<PhotoInfo>) getIntent().getExtras()
				.getSerializable("photos");
		if (selectedPhotos == null) {
			selectedPhotos = new ArrayList<PhotoInfo>();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		ImageLoaderConfig.initImageLoader(SelectPhotoActivity.this);
	}

	/**
	 * Opens the grid for one album. Every photo's selected flag is reset, the list is wrapped in a
	 * PhotoList and passed with maxCount as arguments, the album fragment is hidden, and the grid
	 * is added on top with its own back stack entry.
	 */
	@Override
	public void showPhotoGrid(List<PhotoInfo> photos) {
		Resources resource = getResources();
		titleView.setText(resource.getString(R.string.text_selectPhoto2)
				+ imageContainer.getChildCount()
				+ resource.getString(R.string.text_selectPhoto3));

		fragmentManager.beginTransaction();
		PhotoGridFragment photoGridFragment = new PhotoGridFragment();
		Bundle bundle = new Bundle();

		PhotoList photoList = new PhotoList();
		// Clears flags left on these photo objects, so no photo starts out checked in the grid.
		for (PhotoInfo photoInfo : photos) {
			photoInfo.setSelected(false);
		}
		photoList.setPhotos(photos);
		bundle.putInt("count", maxCount);
		bundle.putSerializable("list", photoList);

		photoGridFragment.setArguments(bundle);
		fragmentManager.beginTransaction().hide(photoAlbumFragment).commit();
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.body, photoGridFragment);
		transaction.setTransition(4097);
		transaction.addToBackStack(null);
		transaction.commit();
		// Counted so the back key knows a grid is showing.
		stackDepth++;
	}

	@Override
	public void onSelectionChanged(List<PhotoInfo> checkedPhotos) {
		this.checkedPhotos.clear();
		for (PhotoInfo photoInfo : checkedPhotos) {
			if (photoInfo.isSelected()) {
				this.checkedPhotos.add(photoInfo);
			}
		}

		Resources resource = getResources();
		titleView.setText(resource.getString(R.string.text_selectPhoto2)
				+ imageContainer.getChildCount()
				+ resource.getString(R.string.text_selectPhoto3));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// At depth 0 the activity finishes. At depth 1 the album fragment is shown again and the
		// stack is popped back to its first entry, with the checked list and title reset. Deeper
		// levels do nothing here, and the method returns false in every case without calling the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && stackDepth == 0) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && stackDepth == 1) {
			stackDepth--;
			checkedPhotos.clear();
			titleView.setText(getResources().getString(
					R.string.text_selectPhoto1));
			fragmentManager.beginTransaction().show(photoAlbumFragment).commit();
			fragmentManager.popBackStack(0, 0);
		}
		return false;
	}

	/**
	 * Fills the strip from photos in order. A cached bitmap under the key built from the photo's
	 * path and thumbConfig is used first, otherwise the file is decoded at thumbConfig's size. A
	 * photo that yields no bitmap is skipped, and once all six views are used the rest are
	 * ignored. Each shown photo is marked selected and bound to its view.
	 */
	public void loadSelectedBitmaps(ArrayList<PhotoInfo> photos) {
		try {
			PhotoInfo photoInfo;
			for (int i = 0; i < photos.size(); i++) {

				photoInfo = photos.get(i);
				// thumbConfig is shared across the loop, so its imageUrl must be set before the
				// cache key is built from it.
				thumbConfig.imageUrl = photoInfo.getPathAbsolute();

				Bitmap bitmap = BitmapCleaner.getBitmap(BitmapCleaner.buildKey(
						thumbConfig.imageUrl, thumbConfig));

				if (bitmap != null && unusedImageViews.size() > 0) {
					ImgPhotoInfo imageView = unusedImageViews.get(0);
					imageView.photoInfo = photoInfo;
					photoInfo.setSelected(true);
					imageView.setImageBitmap(bitmap);
					unusedImageViews.remove(imageView);
					imageContainer.addView(imageView);
				} else {
					if (unusedImageViews.size() > 0) {
						bitmap = BitmapUtils.decodeFile(new File(photoInfo
								.getPathAbsolute()), thumbConfig);
						if (bitmap != null) {
							ImgPhotoInfo imageView = unusedImageViews.get(0);
							imageView.photoInfo = photoInfo;
							photoInfo.setSelected(true);
							imageView.setImageBitmap(bitmap);
							unusedImageViews.remove(imageView);
							imageContainer.addView(imageView);
						}

					}

				}
			}
			// The label is followed by the count, e.g. three placed photos show "3/6". Exceptions
			// anywhere in loading are caught and printed, which skips this update.
			updateButton.setText(getResources().getString(R.string.text_selectPhoto4)
					+ "\n" + imageContainer.getChildCount() + "/6");
			// Scrolls to the end so the last added thumbnail is visible.
			scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
		} catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the title bar's right button and the update button return the strip's photos with
		// result code 30 and close the screen.
		case R.id.btnright:
		case R.id.btn_update:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("listSec", getSelectedPhotos());
			intent.putExtras(bundle);
			setResult(30, intent);
			finish();
			break;
		}
	}

	/**
	 * Builds the result from the strip's child views in display order, reading the photo bound to
	 * each one. An empty strip gives an empty list.
	 */
	public ArrayList<PhotoInfo> getSelectedPhotos() {
		ArrayList<PhotoInfo> mList = new ArrayList<PhotoInfo>();
		int childrenCount = imageContainer.getChildCount();
		for (int i = 0; i < childrenCount; i++) {
			mList.add(((ImgPhotoInfo) imageContainer.getChildAt(i)).photoInfo);
		}
		return mList;

	}
}
