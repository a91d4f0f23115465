/*
 * Opens the attention screen for logged-in users and the login screen otherwise, based on the
 * is_login value in SharedPrefs.
 */
package com.zenbenix.dgo.fragment;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.PayAttentionActivity;
import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.utils.SharedPrefs;

class MemberAttentionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Intent intent;
        int is_login = SharedPrefs.loadInt("is_login", -1);
        // -1 is the default returned when is_login was never saved, so any stored value, even 0,
        // counts as logged in.
        if (is_login == -1) {
            intent = new Intent(fragment.getActivity(),
                    LoginActivity.class);
        } else {
            intent = new Intent(fragment.getActivity(),
                    PayAttentionActivity.class);
        }
        fragment.startActivity(intent);
    }

    final MemberFragment fragment;

    MemberAttentionClickListener(MemberFragment fragment) {
        this.fragment = fragment;
    }

}
