package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.topic.Favor;
import com.selrivio.callback.ResponseHandler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

//请求成功时成功执行后续操作
class FavoriteResponseHandler2 extends ResponseHandler {
	final FavoriteRequestCallback outer;//外部类引用
	private final com.selrivio.net.loader.ListLoader listener;// 监听器
	private final boolean refresh;// 刷新

	FavoriteResponseHandler2(FavoriteRequestCallback favoriterequestcallback,
			boolean flag, com.selrivio.net.loader.ListLoader listloader) {
		outer = favoriterequestcallback;
		refresh = flag;
		listener = listloader;
	}

	@Override
	public void deal(String s) {
		try {
			Gson gson = new Gson();
			java.lang.reflect.Type type = new FavorTypeToken(this)
					.getType();// 收藏类型
			JSONObject jsonobject = new JSONObject(s);
			// A missing favors array throws and is only printed, so update is not called.
			JSONArray jsonarray = jsonobject.getJSONArray("favors");// 收藏列表
			// 根据每页请求的数量，决定是否设置加载更多
			if (jsonarray.length() < outer.outer.pageLimit) {
				// With pageLimit 10, a page of 7 disables load-more, while a page of 10 keeps it
				// enabled.
				outer.outer.listView.setPullLoadEnable(false);// 小于请求数量则关闭加载更多
			} else {
				outer.outer.listView.setPullLoadEnable(true);// 不小于请求数量则开启加载更多
			}
			if (refresh)// 是否刷新
				outer.outer.favors.clear();// 将收藏的集合清空
			for (int i = 0; i < jsonarray.length(); i++) {// 遍历列表获取收藏数据
				new HashMap<>();
				Favor favor = (Favor) gson.fromJson(jsonarray.getString(i),
						type);
				// Items go into the pendingFavors buffer, not favors; the load callback moves them.
				outer.outer.pendingFavors.add(favor);
			}
			// Pull-to-refresh is disabled only when both the list and the new page are empty.
			if (outer.outer.favors.size() == 0&&outer.outer.pendingFavors.size()==0) {
				outer.outer.listView.setPullRefreshEnable(false);
			}
			// Runs the loader's callback, which merges pendingFavors into favors.
			listener.callback.update();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
