/*
 * Parses a page of joins into the staging list cachedGroups and switches pull-to-load on the group
 * list by page size, then calls the loader's onLoaded in the finally block, so the list moves on
 * even when parsing fails.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.topic.Join;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 集团加入列表
 *
 */
class MyGroupJoinsResult extends ResponseHandler {

	private final boolean refresh;
	private final ListLoader holder;
	final MyGroupJoinsRequest parent;

	MyGroupJoinsResult(MyGroupJoinsRequest myGroupJoinsRequest, boolean refresh, ListLoader holder) {
		this.parent = myGroupJoinsRequest;
		this.refresh = refresh;
		this.holder = holder;
	}

	@Override
	public void deal(String result) {
		try {
			Gson gson = new Gson();
			Type type = new JoinTypeToken(this).getType();
			JSONObject obj = new JSONObject(result);
			JSONArray joinArray = obj.getJSONArray("joins");
			// A short page means no more data: with a pageSize of 20, 12 joins turns load-more
			// off, while 20 keeps it on.
			if (joinArray.length() < parent.group.pageSize) {// 本次获取数量总和小于pageSize
				parent.group.groupList.setPullLoadEnable(false);
			} else {
				parent.group.groupList.setPullLoadEnable(true);
			}
			if (refresh) {
				parent.group.joinedGroups.clear();
			}

			for (int i = 0; i < joinArray.length(); i++) {
				Join join = gson
						.fromJson(joinArray.getString(i), type);
				parent.group.cachedGroups.add(join);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			holder.callback.onLoaded();
		}
	}

}
