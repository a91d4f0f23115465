/*
 * Click handler that opens the login screen when either stored marker, ex02 or the login flag,
 * reads -1. When both hold any other value the click does nothing.
 */
package com.zenbenix.dgo.fragment;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.utils.SharedPrefs;

class MineLoginRedirectListener implements android.view.View.OnClickListener {
    final MineFragment fragment;

    MineLoginRedirectListener(final MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final int ex02 = SharedPrefs.getEx02();
        final int isLogin = SharedPrefs.getIsLogin();
        // Either marker at -1 alone is enough to redirect.
        if (ex02 == -1 || isLogin == -1) {
            final Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        }
    }
}
