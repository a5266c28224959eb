/*
 * Shows the photos passed in the starting intent. onCreate sets the theme, reads the list through
 * loadPhotos and only then calls initViews, which passes the pager, the photos, the title text and
 * the title bar to PhotoViewer.
 */
package com.welbelio.lu.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelio.lu.LuApplication;
import com.welbelio.lu.model.Photo;
import com.welbelio.lu.view.YlActivity;
import com.selrivio.R;

import java.util.ArrayList;

public class ShowPhoto extends YlActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private TextView titleText;
	// 相片
	private ArrayList<Photo> photos;

	private boolean nightMode;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nightMode = ((LuApplication) this.getApplication()).getBooleanPref("FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		this.setContentView(R.layout.activity_show_photo);

		loadPhotos();
		initViews();
	}

	/** 获取相片 */
	public void loadPhotos() {
		// Expects the intent's extras to carry an ArrayList of Photo under "photos"; the cast is
		// unchecked, so a wrong element type only fails when an element is used.
		photos = (ArrayList<Photo>) this.getIntent().getExtras().getSerializable("photos");
	}

	public void initViews() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		titleText = (TextView) findViewById(R.id.text_title);
		RelativeLayout relaTitle = (RelativeLayout) findViewById(R.id.rela_title);
		new PhotoViewer().show(this, viewPager, photos, titleText, relaTitle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			this.finish();
			break;
		}
	}

}
