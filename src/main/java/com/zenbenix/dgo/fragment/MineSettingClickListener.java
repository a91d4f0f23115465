/*
 * Click handler that gates the settings screen. It opens login when the ex02 marker or the
 * is_login flag reads -1, and opens the settings screen otherwise.
 */
package com.zenbenix.dgo.fragment;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.act.setting.SettingActivity;
import com.zenbenix.dgo.utils.SharedPrefs;

class MineSettingClickListener implements android.view.View.OnClickListener {
    final MineFragment fragment;

    MineSettingClickListener(final MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final int ex02 = SharedPrefs.getEx02();
        // The -1 default treats a never-saved is_login as logged out, matching a stored -1.
        final int isLogin = SharedPrefs.loadInt("is_login", -1);
        if (ex02 == -1 || isLogin == -1) {
            final Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        } else {
            final Intent intent = new Intent(fragment.getActivity(), SettingActivity.class);
            fragment.startActivity(intent);
        }
    }
}
