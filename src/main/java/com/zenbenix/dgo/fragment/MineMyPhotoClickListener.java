package com.zenbenix.dgo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenix.dgo.act.MyPhotoActivity;
import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.utils.SharedPrefs;

/**
 * Sends logged-out users to login. Otherwise opens the photo screen for the fragment's user id.
 */
class MineMyPhotoClickListener implements android.view.View.OnClickListener {
    final MineFragment fragment;

    MineMyPhotoClickListener(final MineFragment paramMineFragment) {
        fragment = paramMineFragment;
    }

    @Override
    public void onClick(final View paramView) {
        final int ex02 = SharedPrefs.getEx02();
        // -1 is also the fallback given to loadInt, so a missing is_login entry counts as logged
        // out.
        final int isLogin = SharedPrefs.loadInt("is_login", -1);
        if (ex02 == -1 || isLogin == -1) {
            final Intent localIntent1 = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(localIntent1);
        } else {
            final Intent localIntent2 = new Intent(fragment.getActivity(), MyPhotoActivity.class);
            final Bundle localBundle = new Bundle();
            // The photo activity must read the id under this same key, to_user_id.
            localBundle.putString("to_user_id", fragment.getUserId());
            localIntent2.putExtras(localBundle);
            fragment.startActivity(localIntent2);
        }
    }
}
