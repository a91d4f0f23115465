/*
 * Click handler that opens the pay entry screen straight away, with no login check. It builds the
 * intent from the fragment's stored context rather than from getActivity().
 */
package com.zenbenix.dgo.fragment;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.wxapi.WXPayEntryActivity;

class MineWxPayClickListener implements android.view.View.OnClickListener {
    final MineFragment fragment;

    MineWxPayClickListener(final MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.startActivity(new Intent(fragment.context, WXPayEntryActivity.class));
    }
}
