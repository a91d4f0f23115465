/*
 * Shows the coupon found by a scanned code and lets the user redeem it. setListeners reads the
 * scan result from the intent extras and posts it with token and user id to the scanCode endpoint,
 * where ScanCodeCallback and ScanCodeListener take the reply. The submit button posts
 * user_bonus_id to the consumption endpoint, and ConsumptionCallback receives the submit view with
 * the request.
 */
package com.zenbenix.dgo.android;

import android.view.View;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.loopj.android.http.RequestParams;

/**
 * 这个activity主要模拟扫码获取优惠卷信息的界面，同时实现了使用优惠券的功能
 * 
 */
public class UsePackageAvtivity extends BaseActivity {

	TextView sellerNameView, packageMoneyView, limitView, submitView,
			cancelView;
	View backView;
	String scanResult;
	/**
	 * Sent as user_bonus_id when redeeming; starts as null.
	 */
	String userBonusId = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.summit_usepackage:
			// 调用使用优惠券的接口
			consumeBonus();
			break;
		case R.id.canle_usepackage:
			// 返回
			finish();
			break;
		}
	}

	/**
	 * 使用优惠券
	 */
	final void consumeBonus() {
		// Submit is made unclickable before the request goes out, so repeated taps while it is
		// pending send nothing more.
		submitView.setClickable(false);
		// A fresh parameter set per request, so values from the scan request are not carried over.
		requestParams = new RequestParams();
		requestParams.put("token", getToken3());
		requestParams.put("user_id", getUserId());
		requestParams.put("user_bonus_id", userBonusId);
		sendRequestWithParams(
				"https://www.app.example/Home/UserBonus/consumption.html",
				requestParams, new ConsumptionCallback(this, context,
						new ConsumptionListener(this), submitView));
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_usepackage);
	}

	@Override
	protected void initData() {
		sellerNameView = (TextView) findViewById(R.id.sellername);
		packageMoneyView = (TextView) findViewById(R.id.packagemoney);
		limitView = (TextView) findViewById(R.id.limit);
		submitView = (TextView) findViewById(R.id.summit_usepackage);
		cancelView = (TextView) findViewById(R.id.canle_usepackage);
		backView = findViewById(R.id.back);
	}

	@Override
	protected void setListeners() {
		
		// The launching intent must carry extras; the scanned code is read from the "result" key
		// and sent as "code".
		scanResult = getIntent().getExtras().getString("result");
		initAll();

	}

	/**
	 * 请求网络，获取优惠券信息
	 */
	final void initAll() {
		requestParams = new RequestParams();
		requestParams.put("token", getToken3());
		requestParams.put("user_id", getUserId());
		requestParams.put("code", scanResult);
		sendRequestWithParams(
				"https://www.app.example/Home/UserBonus/scanCode.html",
				requestParams, new ScanCodeCallback(this, context,
						new ScanCodeListener(this)));
	}

	@Override
	protected void loadData() {
		// Cancel and back both just finish; only submit starts a request.
		submitView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

}
