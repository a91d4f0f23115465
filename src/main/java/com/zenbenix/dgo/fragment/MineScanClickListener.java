/*
 * Click handler that gates the barcode capture screen. Either stored marker at -1 sends the user
 * to log in, otherwise the capture screen opens.
 */
package com.zenbenix.dgo.fragment;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zxing.activity.CaptureActivity;

class MineScanClickListener implements android.view.View.OnClickListener {
    final MineFragment fragment;

    MineScanClickListener(final MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final int ex02 = SharedPrefs.getEx02();
        // An absent is_login falls back to -1 and so is treated like a stored -1.
        final int isLogin = SharedPrefs.loadInt("is_login", -1);
        if (ex02 == -1 || isLogin == -1) {
            final Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        } else {
            fragment.startActivity(new Intent(fragment.getActivity(), CaptureActivity.class));
        }
    }
}
