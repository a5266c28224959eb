/*
 * Wraps the user profile request for SetPersonCenter. Success goes through ResponseDispatcher to
 * PersonCenterUserResponse, and failure toasts the error. The progress dialog is removed on
 * failure and finish, but onStart does not show one.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

//获取用户个人信息回调
class PersonCenterUserCallback extends HttpResponseHandler {
	final SetPersonCenter outer;//外部类引用

	PersonCenterUserCallback(SetPersonCenter center) {
		outer = center;
	}

	@Override
	public void onSuccess(int i, String s) {
		ResponseDispatcher.handleActivityResponse(i, s, outer,
				new PersonCenterUserResponse(this));
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int i, String s, Throwable throwable) {
		outer.showToast(throwable.getMessage());
		outer.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		outer.removeProgressDialog();
	}

}
