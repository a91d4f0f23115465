/*
 * Click handler for the rain result dialog's detail button: it closes the dialog first, then opens
 * either the money screen or the login screen.
 */
package com.zenbenix.dgo.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.act.mymoney.MyMoneyActivity;
import com.zenbenix.dgo.utils.SharedPrefs;

/**
 * 红包播报Dialog查看零钱按钮Listener
 *
 */
class RainDialogMoneyListener implements View.OnClickListener {

	private final Context context;

	RainDialogMoneyListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		RedPackageRainDialog.dismiss();
		int is_ex02 = SharedPrefs.getEx02();
		int is_login = SharedPrefs.loadInt("is_login", -1);
		// Either flag equal to -1 sends the user to LoginActivity; only when both differ from -1
		// does MyMoneyActivity open.
		if (is_ex02 == -1 || is_login == -1) {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, MyMoneyActivity.class);
			context.startActivity(intent);
		}
	}
}
