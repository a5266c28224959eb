/*
 * Applies a successful like cancellation on SetLiked. It toasts the server message, removes each
 * selected favor from favors, leaves edit mode, and refreshes the list and the count label.
 */
package com.selrivio.activity;

import android.view.View;

import com.selrivio.model.star.Favor;
import com.selrivio.callback.ResponseHandler;

import org.json.JSONObject;

//取消点赞时执行的操作
class LikedCancelResponse extends ResponseHandler {
	final LikedCancelCallback outer;//外部类引用

	LikedCancelResponse(LikedCancelCallback likedcancelcallback) {
		outer = likedcancelcallback;
	}

	@Override
	public void deal(String s) {
		try {
			JSONObject jsonobject = new JSONObject(s);
			// A missing message throws before anything is removed, so the list and edit mode stay
			// as they were.
			String message = jsonobject.getString("message");
			outer.outer.showToast(message);
			for (Favor favor : outer.outer.selectedFavors) {// 遍历选中的点赞
				outer.outer.favors.remove(favor);
			}
			outer.outer.deleteButton.setText(outer.outer.cancelLabel);
			outer.outer.delContainer.setVisibility(View.GONE);//隐藏操作按钮布局
			outer.outer.editButton.setText(outer.outer.editLabel);//设置编辑按钮文本
			// editMode is set to false first, so the next line re-enables pull-to-refresh by
			// negating it.
			outer.outer.adapter.editMode = false;// //设置操作模式
			outer.outer.listView.setPullRefreshEnable(!outer.outer.adapter.editMode);
			// selectedFavors is cleared only after the loop above has used it to remove those
			// items from favors.
			outer.outer.selectedFavors.clear();
			outer.outer.adapter.notifyDataSetChanged();//数据源改变
			// With 6 favors and 2 selected, the label now reads prefix + 4 + suffix.
			outer.outer.infoText.setText(outer.outer.countPrefix
					+ outer.outer.favors.size() + outer.outer.countSuffix);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
