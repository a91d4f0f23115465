/*
 * Toggles the WeChat choice: tapping it while selected clears it and leaves no method chosen,
 * while tapping it unselected selects it and clears Alipay and balance.
 */
package com.zenbenix.dgo.wxapi;

import android.view.View;

class WeixinOptionClickListener implements android.view.View.OnClickListener {
	final WXPayEntryActivity activity;

	WeixinOptionClickListener(WXPayEntryActivity wxpayentryactivity) {
		activity = wxpayentryactivity;
	}

	@Override
	public void onClick(View view) {
		if (activity.img_weixin_pay.isSelected())
			activity.img_weixin_pay.setSelected(false);
		else {
			activity.img_weixin_pay.setSelected(true);
			activity.img_ali_pay.setSelected(false);
			activity.img_balance_pay.setSelected(false);
		}
	}
}
