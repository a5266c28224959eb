/*
 * Lets the user rate a goods item with one to five stars, write a text comment, and post both with
 * the item id to the mall comment endpoint. onCreate applies the day or night theme from the
 * stored preference, reads the good_id extra and wires the star images and buttons to onClick.
 * Star clicks go through selectStar, which updates score and the caption text. The submit button
 * goes through submitComment, which checks the text and sends it with the current score;
 * CommentCallback handles the reply.
 */
package com.mall.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.StringUtils;
import com.common.http.NetClient;
import com.common.http.RequestParams;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.view.YlActivity;
import com.selrivio.R;

public class CreateGoodsComment extends YlActivity implements View.OnClickListener {
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuApplication application = (LuApplication) this.getApplication();
		// The theme has to be applied before setContentView so the inflated views use it.
		boolean nightMode = application.getBooleanPref("FieldUser",
				"night_mode", false);
		if (nightMode) {
			this.setTheme(R.style.main_activity_night_mode);
		} else {

			this.setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_create_goods_comment);
		goodId = getIntent().getStringExtra("good_id");
		initViews();
	}

	private ImageView[] starViews = new ImageView[5];
	private String[] starInfos = new String[5];
	private TextView infoView;
	/**
	 * Starts at 5 to match initViews, which marks all five stars selected.
	 */
	private int score = 5;
	private String goodId = "";

	private void submitComment() {
		EditText editText = (EditText) findViewById(R.id.edit);
		String content = editText.getText().toString().trim();
		// Text that is empty after trimming is only logged: no request is sent and no message is
		// shown.
		if (content == null || content.equals("")) {
			Log.d("content", "content is null");
		} else if (StringUtils.getTextLength(content) > 1000) {
			showToast(R.string.msg_content_too_long);
		} else {
			String strUrl = ApiConfig.API_BASE_URL + "/mall/comment_good";
			RequestParams params = new RequestParams();
			params.put("good_id", this.goodId);
			params.put("content", content);
			params.put("score", this.score + "");

			NetClient.getInstance(this).post(strUrl, params,
					new CommentCallback(this));

		}
	}

	private void initViews() {
		int[] resStarIds = { R.id.img1, R.id.img2, R.id.img3, R.id.img4,
				R.id.img5 };
		int[] resStarInfoIds = { R.string.star_info_1, R.string.star_info_2,
				R.string.star_info_3, R.string.star_info_4, R.string.star_info_5 };
		for (int i = 0; i < resStarIds.length; i++) {
			starViews[i] = (ImageView) findViewById(resStarIds[i]);
			starViews[i].setOnClickListener(this);
			starInfos[i] = getString(resStarInfoIds[i]);
			// Every star starts selected, which matches the default score of 5.
			starViews[i].setSelected(true);
		}
		infoView = (TextView) findViewById(R.id.info);
		findViewById(R.id.btn_edit).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
	}

	private void showStarInfo(int index) {
		infoView.setText(starInfos[index]);
	}

	/**
	 * Walks the stars in order, selecting each until it reaches the clicked one at index i. It
	 * then sets score to i + 1 and deselects the stars after it. For example, clicking img3
	 * selects stars 1 to 3, clears 4 and 5, sets score 3 and shows star_info_3. This relies on
	 * starViews being filled in the same order as resStarIds.
	 */
	private void selectStar(int imgId) {
		int len = starViews.length;
		for (int i = 0; i < len; i++) {
			ImageView view = starViews[i];
			view.setSelected(true);
			if (view.getId() == imgId) {
				score = i + 1;
				for (int j = i + 1; j < len; j++) {
					starViews[j].setSelected(false);
				}
				showStarInfo(i);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_edit:
			submitComment();
			break;
		case R.id.img1:
		case R.id.img2:
		case R.id.img3:
		case R.id.img4:
		case R.id.img5:
			selectStar(v.getId());
			break;
		default:
			break;
		}
	}

}
