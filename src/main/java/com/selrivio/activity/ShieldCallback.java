/*
 * Wraps a shield or unshield request on SetConversation. The shielding flag is carried into
 * ShieldResultHandler, which ResponseDispatcher runs on success.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

//屏蔽请求的回调
class ShieldCallback extends HttpResponseHandler {
	final SetConversation outer;//外部类引用
	/**是否屏蔽*/
	private final boolean shielding;

	ShieldCallback(SetConversation setConversation, boolean flag) {
		outer = setConversation;
		shielding = flag;
	}

	@Override
	public void onSuccess(int i, String s) {
		ResponseDispatcher.handleActivityResponse(i, s, outer,
				new ShieldResultHandler(this, shielding));
	}

	@Override
	public void onStart() {
		outer.showProgressDialog();
	}

	@Override
	public void onFailure(int i, String s, Throwable throwable) {
		// Failure only toasts the message; unlike onFinish, it does not remove the dialog.
		outer.showToast(throwable.getMessage());
	}

	@Override
	public void onFinish() {
		outer.removeProgressDialog();
	}

}
