/*
 * Receives the created order, copies its id, amount, description and name onto the activity, then
 * starts the selected payment path. Balance opens the password panel directly, while WeChat and
 * Alipay each start a new thread that reads these same fields back through the activity.
 */
package com.zenbenix.dgo.wxapi;

import android.content.Context;
import android.view.View;

import com.zenbenix.dgo.httputils.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class CreateOrderCallback extends RequestTask {
	final WXPayEntryActivity activity;

	CreateOrderCallback(WXPayEntryActivity wxpayentryactivity, Context context, View view) {
		super(context, view);
		activity = wxpayentryactivity;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onRequestError() {
	}

	@Override
	public void onSuccessCode() {
		try {
			JSONObject jsonobject = new JSONObject(result.responseData);
			// optString yields "" for a missing field, so order_id becomes non-null even then.
			activity.order_id = jsonobject.optString("order_id");
			activity.amounts = jsonobject.optString("amounts");
			activity.describe = jsonobject.optString("describe");
			activity.name = jsonobject.optString("name");
			// The selection is read when the response arrives, not at the click; if every option
			// was cleared meanwhile, no branch runs and order_id stays set.
			if (activity.img_balance_pay.isSelected())
				activity.showBalancePay();
			else if (activity.img_weixin_pay.isSelected()) {
				Thread thread = new Thread(new WeixinPayRunnable(this));
				thread.start();
			} else if (activity.img_ali_pay.isSelected()) {
				Thread thread = new Thread(new AliPayRunnable(this));
				thread.start();
			}

		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}
}
