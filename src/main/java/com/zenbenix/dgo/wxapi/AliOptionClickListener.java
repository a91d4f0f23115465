/*
 * Toggles the Alipay choice: tapping it while selected clears it and leaves no method chosen,
 * while tapping it unselected selects it and clears balance and WeChat.
 */
package com.zenbenix.dgo.wxapi;

import android.view.View;

class AliOptionClickListener implements android.view.View.OnClickListener {
	final WXPayEntryActivity activity;

	AliOptionClickListener(WXPayEntryActivity wxpayentryactivity) {
		activity = wxpayentryactivity;
	}

	@Override
	public void onClick(View view) {
		if (activity.img_ali_pay.isSelected())
			activity.img_ali_pay.setSelected(false);
		else {
			activity.img_balance_pay.setSelected(false);
			activity.img_ali_pay.setSelected(true);
			activity.img_weixin_pay.setSelected(false);
		}
	}
}
