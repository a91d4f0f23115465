/*
 * When the PaySuccessDialog closes, this clears every pending callback and message on its handler,
 * which cancels the delayed Activity finish.
 */
package com.zenbenix.dgo.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

class PaySuccessDismissListener implements OnDismissListener {
	final PaySuccessDialog owner;

	PaySuccessDismissListener(PaySuccessDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.handler.removeCallbacksAndMessages(null);
	}
}
