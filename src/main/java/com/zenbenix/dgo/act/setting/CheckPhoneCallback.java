/*
 * Retry hook that repeats the phone check for one number. The phone is fixed when the callback is
 * built, so each run calls check with that same value.
 */
package com.zenbenix.dgo.act.setting;

import com.zenbenix.dgo.httputils.RequestTask;

class CheckPhoneCallback implements RequestTask.Callback {

	private final String phone;

	final VerificationPhoneActivity activity;

	CheckPhoneCallback(final VerificationPhoneActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void run() {
		activity.check(phone);
	}
}
