/*
 * Sends one heartbeat and then reposts itself on the service handler, so the request repeats every
 * ten seconds.
 */
package com.selrivio.config;

class HeartbeatRunnable implements Runnable {
	final ConfigService service;

	HeartbeatRunnable(ConfigService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// 执行试探
		service.requestHeartbeat();
		// 定时重复
		service.handler.postDelayed(this, 10000);
	}
}
