/*
 * Dismisses a PaySuccessDialog, then finishes its host context, which must be an Activity.
 */
package com.zenbenix.dgo.view;

import android.app.Activity;

class FinishActivityTask implements Runnable {
	final PaySuccessDialog owner;

	FinishActivityTask(PaySuccessDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.dismiss();
		((Activity) owner.context).finish();
	}
}
