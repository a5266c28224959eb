/*
 * Drives a pull-to-refresh list of works gathered from recommended albums. Paging counts albums,
 * not works: the skip sent is the number of albums received so far, while works holds every work
 * of those albums in one flat list. The constructor and refresh load with skip 0, which resets
 * both once the response arrives; load-more stays enabled only while full pages of albums come
 * back.
 */
package com.jalrera.page;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.Work;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.listener.ActionListener;
import com.selrivio.zero.pullview.PullListView;
import com.welbelio.lu.activity.WorkMainPage;
import com.welbelio.lu.model.AlbumRecommend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The works page's recommended list: the works of the recommended albums, a page of albums at a
 * time (pull to refresh, load more); a tap on a work opens its page.
 */
public class PullListController implements ActionListener, AdapterView.OnItemClickListener {

	private YlActivity page;
	private PullListView listView;
	private List<Work> works = new ArrayList<Work>();
	private WorkAdapter adapter;
	/**
	 * Albums received so far and the next skip; it differs from works.size() because one album
	 * adds several works.
	 */
	private int albums = 0;
	private int pageSize = 10;

	public PullListController(YlActivity page, PullListView listView) {
		this.page = page;
		this.listView = listView;
		adapter = new WorkAdapter(page, works, R.layout.item_work_album);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until a first response shows a full page.
		listView.setPullLoadEnable(false);
		listView.setAbOnListViewListener(this);
		listView.setOnItemClickListener(this);
		load(0);
	}

	@Override
	public void onRefresh() {
		load(0);
	}

	@Override
	public void onLoadMore() {
		load(albums);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions include the list's header rows; subtracting them gives the index into works,
		// and taps on headers or past the end are ignored.
		int index = position - listView.getHeaderViewsCount();
		if (index < 0 || index >= works.size()) {
			return;
		}
		page.startActivity(new Intent(page, WorkMainPage.class).putExtra("work", works.get(index)));
	}

	private void load(final int skip) {
		String url = ApiConfig.API_BASE_URL + ApiConfig.RECOMMEND_ALBUMS_PATH + "?skip=" + skip + "&limit=" + pageSize;
		HttpClient2.getInstance(page).get(url, new RequestParams(), new HttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				ResponseDispatcher.handleActivityResponse(statusCode, content, page, new ResponseHandler() {
					@Override
					public void deal(String response) {
						try {
							List<AlbumRecommend> list = new Gson().fromJson(new JSONObject(response).getString("albums"),
									new TypeToken<List<AlbumRecommend>>() {}.getType());
							// The reset waits for the response, so the old works stay on screen
							// during a refresh, and a failed refresh leaves them untouched.
							if (skip == 0) {
								works.clear();
								albums = 0;
							}
							// Example: a first page of 10 albums sets albums to 10, so the next
							// load-more asks for skip=10; if only 4 albums then return, load-more
							// is turned off.
							albums += list.size();
							for (AlbumRecommend album : list) {
								works.addAll(album.works);
							}
							adapter.notifyDataSetChanged();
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
				// Both pull animations are ended, whichever gesture started this load.
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		});
	}
}
