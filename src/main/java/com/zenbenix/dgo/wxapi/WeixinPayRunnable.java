/*
 * Only posts message 3, so PayMessageHandler calls genPayReq on the main thread; the new thread
 * does no other work.
 */
package com.zenbenix.dgo.wxapi;

class WeixinPayRunnable implements Runnable {
	final CreateOrderCallback parent;

	WeixinPayRunnable(CreateOrderCallback createordercallback) {
		parent = createordercallback;
	}

	@Override
	public void run() {
		parent.activity.handler.sendEmptyMessage(3);
	}
}
