/*
 * Owns the star page's pull list: stars is the list shown, paged from the famous-stars endpoint
 * with skip equal to the number of stars already held and limit pageSize. The constructor wires
 * the search bar, adapter and list listeners, then starts the first load. Each response clears
 * stars only when skip was 0, appends the page, and keeps load-more enabled only while pages come
 * back full.
 */
package com.jalrera.page;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.R;
import com.selrivio.activity.BeautyInfo;
import com.selrivio.adapter.StarAdapter;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.star.Star;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.http.RequestParams;
import com.selrivio.zero.listener.ActionListener;
import com.selrivio.zero.pullview.PullListView;
import com.welbelio.lu.activity.BeautyWaterFallPage;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The star page's main level: the famous stars a page at a time (pull to refresh, load more), a
 * tap on one opens its page, and the search bar opens the page's star search.
 */
public class StarListController implements ActionListener, View.OnClickListener,
		AdapterView.OnItemClickListener {

	private BeautyWaterFallPage page;
	private PullListView listView;
	private List<Star> stars = new ArrayList<Star>();
	private StarAdapter adapter;
	/**
	 * Sent as limit and also used as the threshold: a page shorter than this is taken as the last
	 * one.
	 */
	private int pageSize = 10;

	public StarListController(BeautyWaterFallPage page, View view) {
		this.page = page;
		view.findViewById(R.id.rl_star_search).setOnClickListener(this);
		listView = (PullListView) view.findViewById(R.id.mListView);
		adapter = new StarAdapter(page, stars, R.layout.item_beauty_contact);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until the first page shows that more may exist.
		listView.setPullLoadEnable(false);
		listView.setAbOnListViewListener(this);
		listView.setOnItemClickListener(this);
		load(0);
	}

	@Override
	public void onClick(View v) {
		page.showStarSearch();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's header row comes first, so rows past it are stars.
		int index = position - listView.getHeaderViewsCount();
		if (index < 0 || index >= stars.size()) {
			return;
		}
		page.startActivity(new Intent(page, BeautyInfo.class).putExtra("star", stars.get(index)));
	}

	@Override
	public void onRefresh() {
		load(0);
	}

	@Override
	public void onLoadMore() {
		// Skip equals the stars held, so with 20 loaded the request asks for skip=20&limit=10.
		load(stars.size());
	}

	private void load(final int skip) {
		String url = ApiConfig.API_BASE_URL + ApiConfig.STAR_FAMOUS_PATH + "?skip=" + skip + "&limit=" + pageSize;
		HttpClient2.getInstance(page).get(url, new RequestParams(), new HttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				ResponseDispatcher.handleActivityResponse(statusCode, content, page, new ResponseHandler() {
					@Override
					public void deal(String response) {
						try {
							// Bad JSON or a missing stars field is only logged, and because this
							// throws before the clear below, the list stays as it was.
							List<Star> list = new Gson().fromJson(new JSONObject(response).getString("stars"),
									new TypeToken<List<Star>>() {}.getType());
							// Clearing waits for the refresh response, so the old stars stay on
							// screen meanwhile.
							if (skip == 0) {
								stars.clear();
							}
							stars.addAll(list);
							adapter.notifyDataSetChanged();
							// Example: 10 stars returned keeps load-more on; 7 returned turns it
							// off.
							listView.setPullLoadEnable(list.size() >= pageSize);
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
				// Closes the progress dialog and ends both pull animations, whichever gesture
				// started this load.
				page.removeProgressDialog();
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		});
	}
}
