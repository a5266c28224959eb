/*
 * Marks the shared message as 0 and passes it straight to handleMessage on the calling thread,
 * bypassing the message queue.
 */
package com.selrivio.activity;

class CountdownRunnable2 implements Runnable {
	final ShoppingYunGouDetail host;

	CountdownRunnable2(ShoppingYunGouDetail activity) {
		this.host = activity;
	}

	@Override
	public void run() {
		host.message.what = 0;
		host.handler.handleMessage(host.message);
	}
}
