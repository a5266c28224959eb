/*
 * Runs one keyword search per button press and shows the results in the panel's list. Input that
 * is blank or only spaces does nothing; otherwise the keyboard is hidden, a progress dialog shown
 * and the URL-encoded keyword sent to the star search endpoint. A successful response replaces the
 * whole result list, while a failure keeps the previous results and shows the error message.
 */
package com.jalrera.page;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.adapter.StarSearchAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.activity.BeautyInfo;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.star.Star;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The star search panel: the search button looks the typed words up among the stars' names, the
 * stars found are listed and a tap on one opens its page.
 */
public class StarSearchController implements View.OnClickListener, AdapterView.OnItemClickListener {

	private YlActivity page;
	private EditText input;
	/**
	 * Shared with the adapter by reference, so the adapter is notified after every change.
	 */
	private List<Star> stars = new ArrayList<Star>();
	private StarSearchAdapter adapter;

	public StarSearchController(YlActivity page, View panel) {
		this.page = page;
		input = (EditText) panel.findViewById(R.id.edit_search_star);
		panel.findViewById(R.id.btn_search_star).setOnClickListener(this);
		ListView list = (ListView) panel.findViewById(R.id.list_search_star);
		adapter = new StarSearchAdapter(page, stars, R.layout.item_search_result);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	/** The panel is shown: the words typed last time are cleared and the keyboard comes up. */
	public void onShow() {
		input.setText("");
		input.requestFocus();
		LuApplication.showKeyboard(page);
	}

	@Override
	public void onClick(View v) {
		// Trimmed, so input made only of spaces sends no request.
		String keyword = input.getText().toString().trim();
		if (keyword.equals("")) {
			return;
		}
		LuApplication.hideKeyboard(page);
		page.showProgressDialog();
		// URLEncoder.encode without a charset uses the platform default encoding; spaces become +.
		String url = ApiConfig.API_BASE_URL + ApiConfig.STAR_SEARCH_PATH + "?keyword=" + URLEncoder.encode(keyword);
		HttpClient2.getInstance(page).get(url, new RequestParams(), new HttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				ResponseDispatcher.handleActivityResponse(statusCode, content, page, new ResponseHandler() {
					@Override
					public void deal(String response) {
						try {
							List<Star> found = new Gson().fromJson(new JSONObject(response).getString("stars"),
									new TypeToken<List<Star>>() {}.getType());
							// Cleared only after parsing succeeds, so a bad response keeps the
							// previous results.
							stars.clear();
							stars.addAll(found);
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				page.showToast(error.getMessage());
			}

			@Override
			public void onFinish() {
				// Closes the dialog opened before the request.
				page.removeProgressDialog();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The Star itself goes into the intent as the "star" extra, which needs Star to be
		// Serializable or Parcelable.
		page.startActivity(new Intent(page, BeautyInfo.class).putExtra("star", stars.get(position)));
	}
}
