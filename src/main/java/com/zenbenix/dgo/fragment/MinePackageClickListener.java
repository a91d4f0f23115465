/*
 * Click handler that gates the package list screen. It opens login when the ex02 marker or the
 * is_login flag is -1, and otherwise opens the package screen.
 */
package com.zenbenix.dgo.fragment;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.act.mypackage.MyPackageTwoActivity;
import com.zenbenix.dgo.utils.SharedPrefs;

class MinePackageClickListener implements android.view.View.OnClickListener {
    final MineFragment fragment;

    MinePackageClickListener(final MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final int ex02 = SharedPrefs.getEx02();
        // The -1 default means an is_login that was never written counts as logged out, the same
        // as a stored -1.
        final int isLogin = SharedPrefs.loadInt("is_login", -1);
        if (ex02 == -1 || isLogin == -1) {
            final Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        } else {
            final Intent intent = new Intent(fragment.getActivity(), MyPackageTwoActivity.class);
            fragment.startActivity(intent);
        }
    }
}
