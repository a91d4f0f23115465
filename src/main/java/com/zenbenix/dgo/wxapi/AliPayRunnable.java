/*
 * Runs the Alipay payment on its own thread and posts the returned string as message 2, which
 * PayMessageHandler then reads on the main thread.
 */
package com.zenbenix.dgo.wxapi;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AliPayRunnable implements Runnable {
	final CreateOrderCallback parent;

	AliPayRunnable(CreateOrderCallback createordercallback) {
		parent = createordercallback;
	}

	@Override
	public void run() {
		PayTask paytask = new PayTask(parent.activity);
		// Order id, name, describe and amounts were copied onto the activity by
		// CreateOrderCallback just before this thread started.
		String s=com.alipay.f.a(parent.activity.order_id, parent.activity.name, parent.activity.describe,parent.activity.amounts+"");
		String s1 = paytask.pay(s);
		Message message = new Message();
		message.what = 2;
		message.obj = s1;
		parent.activity.handler.sendMessage(message);
	}
}
