/*
 * Shows a swipeable full-size view of Photo objects passed in the launching intent under the key
 * photos. loadPhotos must run before initViews, because the list is handed to
 * PhotoViewPagerController at setup together with the pager, the title text and the title bar.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.model.Photo;
import com.selrivio.view.YlActivity;

import java.util.ArrayList;

/**
 * 图片列表(Photo类型)，支持左右滑动查看大图
 */
public class ShowPhoto extends YlActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private TextView titleText;

	private ArrayList<Photo> photos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_photo);

		loadPhotos();
		initViews();
	}

	public void loadPhotos() {
		// This is an unchecked cast; the launching intent must supply extras with a serialized
		// ArrayList of Photo, or the cast or the extras lookup fails.
		photos = (ArrayList<Photo>) getIntent().getExtras().getSerializable(
				"photos");
	}

	public void initViews() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		titleText = (TextView) findViewById(R.id.text_title);
		RelativeLayout rela_title = (RelativeLayout) findViewById(R.id.rela_title);

		// The controller receives the pager, the title text and the title bar in setup.
		PhotoViewPagerController ivp = new PhotoViewPagerController();
		ivp.setup(this, viewPager, photos, titleText, rela_title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		}
	}

}
