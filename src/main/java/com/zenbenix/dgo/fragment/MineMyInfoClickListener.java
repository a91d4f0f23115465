/*
 * Click handler that gates the personal info screen. It reads the ex02 marker and the is_login
 * flag, opens login when either is -1, and otherwise opens the info screen.
 */
package com.zenbenix.dgo.fragment;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.act.setting.MyInfoActivity;
import com.zenbenix.dgo.utils.SharedPrefs;

class MineMyInfoClickListener implements android.view.View.OnClickListener {
    final MineFragment fragment;

    MineMyInfoClickListener(final MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final int ex02 = SharedPrefs.getEx02();
        // The -1 default makes a missing is_login count as logged out, the same as a stored -1.
        final int isLogin = SharedPrefs.loadInt("is_login", -1);
        if (ex02 == -1 || isLogin == -1) {
            final Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        } else {
            final Intent intent = new Intent(fragment.getActivity(), MyInfoActivity.class);
            fragment.startActivity(intent);
        }
    }
}
