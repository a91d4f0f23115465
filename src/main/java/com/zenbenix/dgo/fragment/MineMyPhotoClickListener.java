/*
 * Click handler that gates the photo screen behind the same two-marker login check. When both
 * markers pass, it opens the photo screen with the fragment's user id attached as an extra.
 */
package com.zenbenix.dgo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.MyPhotoActivity;
import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.utils.SharedPrefs;

class MineMyPhotoClickListener implements android.view.View.OnClickListener {
    final MineFragment fragment;

    MineMyPhotoClickListener(final MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final int ex02 = SharedPrefs.getEx02();
        final int isLogin = SharedPrefs.loadInt("is_login", -1);
        // A -1 in either marker, including an is_login that is absent and falls back to -1, sends
        // the user to log in.
        if (ex02 == -1 || isLogin == -1) {
            final Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        } else {
            final Intent intent = new Intent(fragment.getActivity(), MyPhotoActivity.class);
            final Bundle bundle = new Bundle();
            // The user id is read from the fragment at click time, not when the listener was
            // built, so it reflects the fragment's current value.
            bundle.putString("to_user_id", fragment.getUserId());
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }
}
