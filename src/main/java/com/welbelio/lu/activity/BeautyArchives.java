/*
 * Shows one star's profile as eleven labeled text lines, taken from the "star" extra, and lets the
 * user copy any single value. Long-pressing a line moves its raw value onto the copy button and
 * opens a dialog; pressing copy closes the dialog and puts that value on the clipboard. The
 * collect button gets a CollectClickListener, and collectStar posts the star's id to a given URL
 * through HttpClient with a CollectResponseListener.
 */
package com.welbelio.lu.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.http.client.HttpClient;
import com.http.client.RequestParams;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.model.star.Star;
import com.welbelio.lu.view.YlActivity;
import com.selrivio.R;

public class BeautyArchives extends YlActivity implements View.OnClickListener, View.OnLongClickListener {
	
	private static final String TAG = "BeautyArchives";
	
	private Star star;
	
	private boolean nightMode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before inflation from the FieldUser night_mode preference, which is off
		// by default.
		super.onCreate(savedInstanceState);
		nightMode = ((LuApplication)getApplication()).getBooleanPref("FieldUser", "night_mode", false);
		if(nightMode) {
			setTheme(R.style.main_activity_night_mode);
		}
		else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_beauty_archives);
		initViews();
	}
	
	public void initViews() {
		
		try {
			// Missing extras, a missing "star" or an extra of another type fall back to an empty Star.
			star = (Star)getIntent().getExtras().getSerializable("star");
			if (star == null) {
				star = new Star();
			}
		}
		catch(Exception ex) {
			star = new Star();
		}
		
		ImageButton btnStar = (ImageButton) findViewById(R.id.btn_collect);
		btnStar.setOnClickListener(new CollectClickListener(this, btnStar));
		
		// The copy dialog is built once here and reused for every long press; its button is kept
		// so onLongClick can store the chosen value on it.
		View view = LayoutInflater.from(this).inflate(R.layout.view_alert_copy, null);
		copyButton = (Button) view.findViewById(R.id.btn_copy);
		copyButton.setOnClickListener(this);
		
		copyDialog = new Dialog(this, R.style.dialog);
		copyDialog.setContentView(view);
		
		// Created here, so collectStar must not run before initViews.
		httpClient = HttpClient.from(this);
		
		// Each line below shows a label, a full-width colon and the value, while its view tag
		// keeps only the value, so copying leaves out the label; e.g. height 170 and weight 50
		// show as label：170cm/50kg and copy as 170cm/50kg.
		findViewById(R.id.btn_return).setOnClickListener(this);
		((TextView) findViewById(R.id.text_1)).setText(new StringBuilder(getResources().getString(R.string.text_star_name)).append("：").append(star.getNames()).toString());
		((TextView) findViewById(R.id.text_1)).setTag(star.getNames());
		((TextView) findViewById(R.id.text_1)).setOnLongClickListener(this);
		((TextView) findViewById(R.id.text_2)).setText(new StringBuilder(getResources().getString(R.string.text_star_nick)).append("：").append(star.getNicks()).toString());
		((TextView) findViewById(R.id.text_2)).setTag(star.getNicks());
		((TextView) findViewById(R.id.text_2)).setOnLongClickListener(this);
		((TextView) findViewById(R.id.text_3)).setText(new StringBuilder(getResources().getString(R.string.text_star_birthday)).append("：").append(star.getBirthday()).toString());
		((TextView) findViewById(R.id.text_3)).setTag(star.getBirthday());
		((TextView) findViewById(R.id.text_3)).setOnLongClickListener(this);
		((TextView) findViewById(R.id.text_4)).setText(new StringBuilder(getResources().getString(R.string.text_star_constellation)).append("：").append(star.getConstellation()).toString());
		((TextView) findViewById(R.id.text_4)).setTag(star.getConstellation());
		((TextView) findViewById(R.id.text_4)).setOnLongClickListener(this);
		((TextView) findViewById(R.id.text_5)).setText(new StringBuilder(getResources().getString(R.string.text_star_birth_place)).append("：").append(star.getBirthplace()).toString());
		((TextView) findViewById(R.id.text_5)).setTag(star.getBirthplace());
		((TextView) findViewById(R.id.text_5)).setOnLongClickListener(this);
		((TextView) findViewById(R.id.text_6)).setText(new StringBuilder(getResources().getString(R.string.text_star_blood)).append("：").append(star.getBlood()).toString());
		((TextView) findViewById(R.id.text_6)).setTag(star.getBlood());
		((TextView) findViewById(R.id.text_6)).setOnLongClickListener(this);
		((TextView) findViewById(R.id.text_7)).setText(new StringBuilder(getResources().getString(R.string.text_star_height_weight)).append("：").append(star.getHeight()).append("cm/").append(star.getWeight()).append("kg").toString());
		((TextView) findViewById(R.id.text_7)).setTag(new StringBuilder().append(star.getHeight()).append("cm/").append(star.getWeight()).append("kg").toString());
		((TextView) findViewById(R.id.text_7)).setOnLongClickListener(this);
		((TextView) findViewById(R.id.text_8)).setText(new StringBuilder(getResources().getString(R.string.text_star_bwh)).append("：").append(star.getBwh()).toString());
		((TextView) findViewById(R.id.text_8)).setTag(star.getBwh());
		((TextView) findViewById(R.id.text_8)).setOnLongClickListener(this);
		((TextView) findViewById(R.id.text_9)).setText(new StringBuilder(getResources().getString(R.string.text_star_interest)).append("：").append(star.getInterest()).toString());
		((TextView) findViewById(R.id.text_9)).setTag(star.getInterest());
		((TextView) findViewById(R.id.text_9)).setOnLongClickListener(this);
		((TextView) findViewById(R.id.text_10)).setText(new StringBuilder(getResources().getString(R.string.text_star_shoe)).append("：").append(star.getShoe()).toString());
		((TextView) findViewById(R.id.text_10)).setTag(star.getShoe());
		((TextView) findViewById(R.id.text_10)).setOnLongClickListener(this);
		((TextView) findViewById(R.id.text_11)).setText(new StringBuilder(getResources().getString(R.string.text_star_active_year)).append("：").append(star.getActive_year()).toString());
		((TextView) findViewById(R.id.text_11)).setTag(star.getActive_year());
		((TextView) findViewById(R.id.text_11)).setOnLongClickListener(this);
	}
	
	private HttpClient httpClient = null;
	
	/**
	 * Requires initViews to have set httpClient and star; the request carries only star_id.
	 */
	public void collectStar(String url) {
		RequestParams params = new RequestParams();
		params.put("star_id", star.getId());
		httpClient.post(url, params, new CollectResponseListener(this));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_copy:
			// The dialog closes before copying, whether or not the copy happens.
			copyDialog.cancel();
			// android.content.ClipboardManager exists from API 11, so older devices skip the copy;
			// view here is the copy button, whose tag holds the value stored by onLongClick.
			if(Build.VERSION.SDK_INT >= 11) {
				try {
				ClipboardManager clipboard = (ClipboardManager) BeautyArchives.this.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText((String) view.getTag());
				
				}
				catch(NumberFormatException ex) {
					ex.printStackTrace();
				}
			}
			break;
		}
	}
	
	private Button copyButton;
	
	private Dialog copyDialog;
	
	@Override
	public boolean onLongClick(View view) {
		// Only the eleven profile lines reach the dialog.
		switch (view.getId()) {
		case R.id.text_1:
		case R.id.text_2:
		case R.id.text_3:
		case R.id.text_4:
		case R.id.text_5:
		case R.id.text_6:
		case R.id.text_7:
		case R.id.text_8:
		case R.id.text_9:
		case R.id.text_10:
		case R.id.text_11:
			try {
				// Same API 11 bound as the copy step: on older devices no dialog opens.
				if(Build.VERSION.SDK_INT > 10) {
					// The pressed line's tag moves to the copy button, so a later copy takes the
					// last line long-pressed.
					copyButton.setTag(view.getTag());
					copyDialog.show();
				}
			}
			catch(NumberFormatException ex) {
				ex.printStackTrace();
			}
			break;
		}
		// Returning false reports the long click as not consumed, so the framework may still run
		// its own long-press handling.
		return false;
	}
	
}
