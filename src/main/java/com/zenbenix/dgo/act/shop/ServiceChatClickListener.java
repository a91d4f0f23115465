/*
 * Opens a private RongIM chat with the customer-service user whose list index is stored as the
 * clicked view's tag, or opens the login screen when no login is recorded.
 */
package com.zenbenix.dgo.act.shop;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.entity.ServiceUser;
import com.zenbenix.dgo.utils.SharedPrefs;

import io.rong.imkit.RongIM;

import java.util.List;

class ServiceChatClickListener implements View.OnClickListener {
	final ShopDetailMsgActivity activity;

	private final List serviceUsers;

	ServiceChatClickListener(ShopDetailMsgActivity activity, List serviceUsers) {
		this.activity=activity;
		this.serviceUsers = serviceUsers;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer index within serviceUsers, otherwise the cast or the list
		// lookup throws.
		int index = (Integer) v.getTag();
		int user_id = SharedPrefs.getEx02();
		int is_logon = SharedPrefs.loadInt("is_login", -1);
		// A value of -1 counts as missing for both checks; for is_login it is also the default
		// passed to loadInt.
		if (user_id != -1 && is_logon != -1) {
			// Without a RongIM instance the click does nothing.
			if (RongIM.getInstance() != null) {
				RongIM.getInstance().startPrivateChat(activity.mContext,
						((ServiceUser) serviceUsers.get(index)).getUser_id(),
						((ServiceUser) serviceUsers.get(index)).getName());

			}

		} else {
			Intent intent = new Intent(activity.mContext, LoginActivity.class);
			activity.mContext.startActivity(intent);
		}
	}
}
