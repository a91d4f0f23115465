/*
 * Handler tied to a SelectPhoneActionDialog and bound to the Looper of the thread that creates it.
 */
package com.zenbenix.dgo.view;

import android.os.Handler;
import android.os.Message;

class PhoneActionHandler extends Handler {
	final SelectPhoneActionDialog owner;

	PhoneActionHandler(SelectPhoneActionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;

	}
}
