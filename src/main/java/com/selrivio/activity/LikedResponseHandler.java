package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

//请求成功时调用
class LikedResponseHandler extends ResponseHandler {
	final LikedRequestCallback outer;//外部类引用
	private final ListLoader listener;//监听器
	private final boolean refresh;// 刷新

	LikedResponseHandler(LikedRequestCallback likedrequestcallback,
			boolean flag, ListLoader listloader) {
		outer = likedrequestcallback;
		refresh = flag;
		listener = listloader;
	}

	@Override
	public void deal(String s) {
		try {
			Gson gson = new Gson();
			java.lang.reflect.Type type = new StarTypeToken2(this).getType();
			JSONObject jsonobject = new JSONObject(s);
			JSONArray jsonarray = jsonobject.getJSONArray("favors");
			// 根据每页请求的数量，决定是否设置加载更多
			if (jsonarray.length() < outer.outer.pageSize) {
				outer.outer.listView.setPullLoadEnable(false);// 小于请求数量则关闭加载更多
			} else {
				outer.outer.listView.setPullLoadEnable(true);// 不小于请求数量则开启加载更多
			}
			if (refresh)// 是否刷新
				outer.outer.favors.clear();// 将赞的集合清空
			for (int i = 0; i < jsonarray.length(); i++) {// 遍历列表获取点赞数据
				com.selrivio.model.star.Favor favor = (com.selrivio.model.star.Favor) gson
						.fromJson(jsonarray.getString(i), type);
				// Only items with star status "1" are kept and marked favored; a null star or
				// status throws and ends the page early.
				if (favor.getStar().getStatus().equals("1")) {
					favor.getStar().setIs_favored(true);
					outer.outer.loadedFavors.add(favor);
				}

			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			// Runs the loader's callback, which merges loadedFavors into favors.
			listener.callback.update();
		}
	}

}
