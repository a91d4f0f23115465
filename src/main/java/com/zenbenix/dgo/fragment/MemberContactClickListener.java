/*
 * Click handler that starts ContactActivity from MemberFragment, building the intent from the
 * fragment's stored context.
 */
package com.zenbenix.dgo.fragment;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.ContactActivity;

class MemberContactClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        fragment.startActivity((new Intent(fragment.context,
                ContactActivity.class)));
    }

    final MemberFragment fragment;

    MemberContactClickListener(MemberFragment fragment) {
        this.fragment = fragment;
    }

}
