/*
 * Applies a pin change to the detail screen: the value 0 unpins and any other value pins, updating
 * topic.is_top, the stick button label, a toast and the view's selected state, then it returns the
 * updated topic in the intent with result code 306.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;

/**
 * 置顶请求结果解析
 *
 */
class TopSetResult extends ResponseHandler {
	
	private final String topValue;
	private final View view;
	final TopSetRequest parent;
	
	TopSetResult(TopSetRequest topSetRequest, String topValue, View view) {
		this.parent = topSetRequest;
		this.topValue = topValue;
		this.view = view;
	}

	@Override
	public void deal(String result) {
		try {
			if (topValue.equals("0")) {
				parent.detail.topic.is_top = false;
				parent.detail.stickButton.setText(R.string.dialog_set_post_4);
				parent.detail.showToast(R.string.dialog_set_post_10);
				view.setSelected(false);
			} else {
				parent.detail.topic.is_top = true;
				parent.detail.stickButton.setText(R.string.dialog_set_post_8);
				parent.detail.showToast(R.string.dialog_set_post_7);
				view.setSelected(true);
			}
			// The result is set without finishing, so the caller receives it whenever the screen
			// later closes.
			Intent intent = parent.detail.getIntent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("topic", parent.detail.topic);
			intent.putExtras(bundle);
			parent.detail.setResult(306, intent);//自定义响应码
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
