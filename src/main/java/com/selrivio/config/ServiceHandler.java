/*
 * Turns messages sent to ConfigService.handler into service requests: code 0 with an ActivityHost
 * starts a heartbeat request, 1 requests the notice check, 3 starts the heartbeat loop, and any
 * other code is ignored.
 */
package com.selrivio.config;

import android.os.Handler;
import android.os.Message;

import com.selrivio.callback.ActivityHost;

class ServiceHandler extends Handler {
	final ConfigService service;

	ServiceHandler(ConfigService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			// 配置更新主动请求
			Object object = msg.obj;
			if (object != null && object instanceof ActivityHost) {
				service.requestHeartbeatWithListener((ActivityHost) object);
			}
			break;
		}
		case 1:
			// 获取通知消息
			service.requestNotifyValid();
			break;
		// Each code 3 message posts the runnable again, so a second one starts another ten-second
		// chain.
		case 3:
			service.handler.post(service.heartbeatRunnable);
		}
	}
}
