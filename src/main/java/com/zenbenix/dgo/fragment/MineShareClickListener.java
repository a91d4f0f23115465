package com.zenbenix.dgo.fragment;

import android.util.Base64;
import android.view.View;
import android.view.Gravity;

import com.zenbenix.dgo.config.UrlConfig;
import com.zenbenix.dgo.view.SharePopupWindow;

class MineShareClickListener implements android.view.View.OnClickListener {
    final MineFragment fragment;

    MineShareClickListener(final MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Share link is the base url followed by the Base64-encoded user id
        UrlConfig.shareUrl = UrlConfig.baseUrl + new String(Base64.encode(fragment.getUserId().getBytes(), Base64.NO_WRAP));
        // The popup sits at the bottom of the decor view with no offset.
        new SharePopupWindow(fragment.getActivity()).showAtLocation(fragment.getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
