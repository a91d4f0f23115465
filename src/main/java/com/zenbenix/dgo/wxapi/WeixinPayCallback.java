/*
 * Wraps the server's WeChat prepay answer into a PayReq and sends it to WeChat through the
 * activity's msgApi. When the request itself fails, the activity shows a payment failure instead.
 */
package com.zenbenix.dgo.wxapi;

import android.content.Context;

import com.zenbenix.dgo.entity.WeixinData;
import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONException;

/**
 * Answer to payOrder: builds the WeChat pay request from the returned prepay data and hands it to
 * WeChat. The outcome arrives in WXPayEntryActivity.onResp.
 */
class WeixinPayCallback extends RequestTask {
	final WXPayEntryActivity activity;

	WeixinPayCallback(WXPayEntryActivity wxpayentryactivity, Context context) {
		super(context);
		activity = wxpayentryactivity;
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onRequestError() {
		activity.showPayFail();
	}

	@Override
	public void onSuccessCode() {
		try {
			// Reads the prepay fields from the inherited response; a parse failure lands in the
			// catch blocks below.
			WeixinData data = result.getWeixinData(activity.mContext);
			// Each of the seven fields is copied unchanged from the server data, and the sign must
			// match them as returned.
			PayReq req = new PayReq();
			req.appId = data.getAppid();
			req.partnerId = data.getPartnerid();
			req.prepayId = data.getPrepayid();
			req.nonceStr = data.getNoncestr();
			req.timeStamp = data.getTimestamp();
			req.packageValue = data.getPackageValue();
			req.sign = data.getSign();
			activity.msgApi.sendReq(req);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}
}
