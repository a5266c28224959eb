/*
 * Turns a face search response into the SearchResult screen, keeping the response id as faceId. An
 * empty results array shows the no-result layout. Otherwise the first match fills an inflated
 * header with the matched star's avatar, the user's own photo and a highlighted name, and each
 * later match goes to the faces list behind faceAdapter. The header and footer are attached to the
 * list view, and any exception falls back to the no-result layout.
 */
package com.selrivio.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.common.message.Log;
import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.star.Face;
import com.selrivio.net.BitmapUtils;
import com.selrivio.net.StringUtils;

import java.io.File;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchResultHandler extends ResponseHandler {

	final SearchCallback2 callback;
	
	SearchResultHandler(SearchCallback2 callback) {
		this.callback = callback;
	}
	
	@Override
	public void deal(String responseString) {
		try {
			Gson gson = new Gson();
			Type type = new FaceTypeToken(this).getType();
			JSONObject jsonObject = new JSONObject(responseString);
			// Stored before the results check, so faceId is set even when nothing matched.
			callback.searchResult.faceId = jsonObject.getString("id");
			JSONArray jsonArray = jsonObject.getJSONArray("results");
			if (jsonArray.length() == 0) {
				callback.searchResult.noLuLayout.setVisibility(View.VISIBLE);
				callback.searchResult.searchingLayout.setVisibility(View.GONE);
				callback.searchResult.parentLayout.setBackgroundColor(callback.searchResult.getResources().getColor(R.color.white));
			} else {
				// Hides the search area and shows the list that will hold the header, the faces
				// and the footer.
				callback.searchResult.parentLayout.setVisibility(View.GONE);
				callback.searchResult.listView.setVisibility(View.VISIBLE);
				View headerView = LayoutInflater.from(
						callback.searchResult).inflate(
						R.layout.view_search_result_header, null);
				Resources res = callback.searchResult.getResources();

				FieldSizeConfig fieldSizeConfig;
				fieldSizeConfig = FieldSizeConfig.getInstance();
				// A width of 0 skips the resize and keeps the layout's own header size. With width
				// 1080 the header becomes 1080 by 1080 * 32 / 33 = 1047 pixels, using integer
				// division.
				if(fieldSizeConfig.width!=0){
					int height = fieldSizeConfig.width * 32 / 33;
					RelativeLayout lvRel = (RelativeLayout) headerView.findViewById(R.id.lv_header);
					ViewGroup.LayoutParams layoutParams = lvRel.getLayoutParams();
					layoutParams.width=fieldSizeConfig.width;
					layoutParams.height=height;
					lvRel.setLayoutParams(layoutParams);
					Log.d("resize header::::::","width:"+fieldSizeConfig.width+"    height:"+height);
				}
				
				for (int i = 0; i < jsonArray.length(); i++) {
					Face item = gson.fromJson(
							jsonArray.getString(i), type);
					
					// the best match fills the header, the rest go to the list
					if (i == 0) {
						ImageView img = (ImageView) headerView.findViewById(R.id.result_img_left);
						// The avatar side is 9/20 of the width in integer math, for example 1080 *
						// 9 / 20 = 486.
						final int imageSize = FieldSizeConfig.getInstance().width * 9 / 20;
						Log.d("imageView size:   ", " " + imageSize);
						callback.searchResult.imageOptions.displaySimple(img,
								item.star.avatar.getUrl(), imageSize, imageSize, 2);
						img.setOnClickListener(callback.searchResult);
						// The header match is kept as recognizedFace and is not added to faces.
						callback.searchResult.recognizedFace = item;

						ImageView resultImgRight = (ImageView) headerView.findViewById(R.id.result_img_right);
						int smallImageSize = FieldSizeConfig.getInstance().width * 15 / 44;
						// The photo at imagePath is decoded at 15/44 of the width, for example
						// 1080 * 15 / 44 = 368, then given a corner radius of half that, 184.
						Bitmap selectedImageBitmap = BitmapUtils.decodeFile(new File(callback.searchResult.imagePath), smallImageSize, smallImageSize);
						resultImgRight.setImageBitmap(BitmapUtils.roundCorner(selectedImageBitmap,smallImageSize / 2));

						TextView infoTextView = (TextView) headerView.findViewById(R.id.text_result);
						String infoText = res
							.getString(R.string.text_result_info_1);
						final String starName = StringUtils
							.join(item.star.names);
						String infoText2 = res
								.getString(R.string.text_result_info_2);
						SpannableString ss = new SpannableString(infoText
								+ starName + infoText2);
						// The name starts right after the first text. With a five-character first
						// text and a three-character name, the red and bold spans cover [5, 8).
						int start = infoText.length();
						int starNameLength = starName.length();
						if (starNameLength > 0) {
							ss.setSpan(new ForegroundColorSpan(res
								.getColor(R.color.red_main)), start, start + starNameLength,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							ss.setSpan(new StyleSpan(Typeface.BOLD), start,
									start + starNameLength,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						infoTextView.setText(ss);
					} else {
						callback.searchResult.faces.add(item);
					}
				}

				// The header's btn_lu and the footer's btn_feedback both use SearchResult as their
				// click listener, like the avatar.
				headerView.findViewById(R.id.btn_lu).setOnClickListener(callback.searchResult);
				callback.searchResult.listView.addHeaderView(headerView);
				View footerView = LayoutInflater.from(callback.searchResult).inflate(R.layout.view_search_footer, null);
				Button resultBtn = (Button) footerView.findViewById(R.id.btn_feedback);
				resultBtn.setOnClickListener(callback.searchResult);
				callback.searchResult.listView.addFooterView(footerView);
				// Notified after the header and footer are added, so the list redraws with faces
				// from the second result onward.
				callback.searchResult.faceAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			// Any exception stops building partway through, so the no-result layout is shown
			// instead.
			e.printStackTrace();
			callback.searchResult.listView.setVisibility(View.GONE);
			callback.searchResult.parentLayout.setVisibility(View.VISIBLE);
			callback.searchResult.noLuLayout.setVisibility(View.VISIBLE);
			callback.searchResult.searchingLayout.setVisibility(View.GONE);
			callback.searchResult.parentLayout.setBackgroundColor(callback.searchResult.getResources().getColor(R.color.white));
		}
	}

}
