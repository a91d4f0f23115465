/*
 * Moves work onto the main thread, since the activity builds this handler as a field and a
 * no-argument Handler binds to the creating thread's Looper. Message 1 comes from the JavaScript
 * bridge, 2 from AliPayRunnable and 3 from WeixinPayRunnable. These literal cases must match the
 * activity's constants.
 */
package com.zenbenix.dgo.wxapi;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.ToastUtils;

class PayMessageHandler extends Handler {
	final WXPayEntryActivity activity;

	PayMessageHandler(WXPayEntryActivity wxpayentryactivity) {
		super();
		activity = wxpayentryactivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			String s = (String) message.obj;
			activity.txt_balance.setText(SharedPrefs.getBalance());
			// String.valueOf turns a null payload into "null" rather than failing; for example,
			// "25" is shown as "25元".
			activity.txt_money.setText((new StringBuilder(String.valueOf(s))).append("元").toString());
			activity.v_input.setVisibility(View.VISIBLE);
			break;

		case 2:
			com.alipay.g payresult = new com.alipay.g((String) message.obj);
			payresult.c();
			String s1 = payresult.a();
			// Only "9000" leads to success, and "8000" just shows a "confirming" toast; every
			// other code, including an empty one, shows failure and cancels.
			if (TextUtils.equals(s1, "9000"))
				activity.showPaySuccess();
			else if (TextUtils.equals(s1, "8000"))
				ToastUtils.showToast("支付结果确认中", activity.mContext);
			else {
				activity.showPayFail();
				activity.canlePay();
			}
			// cleared after canlePay() so the failed order's id is still sent
			activity.order_id = null;
			break;
		case 3:
			activity.genPayReq();
			break;

		default:
			break;
		}
	}
}
