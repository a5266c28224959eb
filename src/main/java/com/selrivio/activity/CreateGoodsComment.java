/*
 * Lets the user rate a good with one to five stars and a text, then posts the good id, the trimmed
 * text and the score to the mall comment endpoint. onCreate reads the good id from the intent, and
 * initStars wires the five star images and the two buttons. Star clicks go through selectStars,
 * which updates the selection, the score and the info text. The submit button runs submitComment,
 * and CommentCallback handles the reply. All stars start selected and the score starts at 5, so a
 * rating the user never touches is sent as 5.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.net.StringUtils;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;

public class CreateGoodsComment extends YlActivity implements View.OnClickListener{
	private Handler handler=new Handler();
	private ImageView[] starViews=new ImageView[5];
	private String[] starTexts=new String[5];
	/**
	 * Starts at 5 to match the all-selected stars from initStars; selectStars replaces it with the
	 * clicked index plus one, so it stays in 1..5.
	 */
	private int score=5;
	private TextView infoText;
	private String goodId="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_goods_comment);
		
		// getStringExtra returns null when the extra is absent, which replaces the "" default.
		goodId = getIntent().getStringExtra("good_id");
	
		initStars();
	}

	private void submitComment() {
		String content=((EditText)findViewById(R.id.edit)).getText().toString().trim();
		
		// Text that is empty after trimming, such as only spaces, is logged and nothing is shown
		// to the user.
		if(content!=null&&!content.equals("")){
			
			// The limit is counted by StringUtils.getTextLength, not String.length(). Over 1000 only
			// shows a toast, and no request is sent.
			if (StringUtils.getTextLength(content)>1000) {
				showToast(R.string.msg_content_too_long);
			} else{
				final String url=ApiConfig.API_BASE_URL+"/mall/comment_good";
				RequestParams params=new RequestParams();
			params.put("good_id", goodId);
			params.put("content", content);

			// The score is sent as a decimal string, for example 3 becomes "3".
			params.put("score",  score+"");
			
			HttpClient2.getInstance(this).post(url, params, new CommentCallback(this));
			
				}
			
		}else{
			Log.d("content", "content is null");
		}
	}
	private void initStars() {
		// starIds and starResIds are index-aligned: entry i is the star for score i+1 and its
		// description.
		int[] starIds = { R.id.img1, R.id.img2, R.id.img3, R.id.img4,
				R.id.img5 };
		int[] starResIds = { R.string.star_info_1, R.string.star_info_2,
				R.string.star_info_3, R.string.star_info_4, R.string.star_info_5 };
		for (int i = 0; i < starIds.length; i++) {
			starViews[i] = (ImageView) findViewById(starIds[i]);
			starViews[i].setOnClickListener(this);
			starTexts[i] = getString(starResIds[i]);
			starViews[i].setSelected(true);
		}
		infoText = (TextView) findViewById(R.id.info);
		
		findViewById(R.id.btn_edit).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		
	}

	private void showStarInfo(int index) {
		infoText.setText(starTexts[index]);
	}

	// Selects the stars up to the clicked one, deselects the rest and stores the score
	private void selectStars(int id) {
		int len = starViews.length;

		// Example: clicking img3 selects stars 0, 1 and 2, matches at i=2, sets score to 3,
		// deselects stars 3 and 4 and shows starTexts[2].
		for (int i = 0; i < len; i++) {
			ImageView iv = starViews[i];
			iv.setSelected(true);

			if (iv.getId() == id) {
				score = i+1;
				for (int j = i+1; j < len; j++) {
					starViews[j].setSelected(false);
				}
				showStarInfo(i);
				return;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_edit:
			submitComment();
			break;
		case R.id.btn_return:
			finish();
			break;
		
		case R.id.img1:
		case R.id.img2:
		case R.id.img3:
		case R.id.img4:
		case R.id.img5:
			selectStars(v.getId());
			break;
		}
	}
}
