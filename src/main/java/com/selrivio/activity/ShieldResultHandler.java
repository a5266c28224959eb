/*
 * On a successful shield request, toasts a success text chosen by the flag and sets the
 * conversation user's is_shielding to match it.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

//屏蔽结果操作
class ShieldResultHandler extends ResponseHandler {
	final ShieldCallback outer;//外部类引用
	//是否屏蔽
	private final boolean shielding;

	ShieldResultHandler(ShieldCallback shieldcallback, boolean flag) {
		outer = shieldcallback;
		shielding = flag;
	}

	@Override
	public void deal(String s) {
		try {
			// The body is not parsed; the flag alone decides the text and the new state.
			outer.outer.showToast(shielding ? "屏蔽成功" : "取消屏蔽成功");
			if (shielding)
				outer.outer.user.is_shielding = true;
			else
				outer.outer.user.is_shielding = false;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
