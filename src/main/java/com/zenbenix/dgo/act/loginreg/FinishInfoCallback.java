/*
 * Final step after a successful phone check: when run, it marks the lead screen as shown, opens
 * FinishInfoActivity, and finishes the CheckPhoneActivity held by the outer PhoneCheckCallback.
 */
package com.zenbenix.dgo.act.loginreg;

import android.content.Intent;

import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.httputils.RequestTask;

class FinishInfoCallback implements RequestTask.Callback {

	final PhoneCheckCallback outerCallback;

	FinishInfoCallback(PhoneCheckCallback callback) {
		this.outerCallback = callback;
	}

	@Override
	public void run() {
		AppConfig.leadShown = true;
		Intent intent = new Intent(outerCallback.activity.getApplicationContext(),	FinishInfoActivity.class);
		outerCallback.activity.startActivity(intent);
		outerCallback.activity.finish();		
	}

}
