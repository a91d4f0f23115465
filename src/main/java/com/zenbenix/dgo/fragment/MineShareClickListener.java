package com.zenbenix.dgo.fragment;

import android.util.Base64;
import android.view.View;

import com.zenbenix.dgo.config.UrlConfig;
import com.zenbenix.dgo.view.SharePopupWindow;

class MineShareClickListener implements android.view.View.OnClickListener {
    final MineFragment fragment;

    MineShareClickListener(final MineFragment paramMineFragment) {
        fragment = paramMineFragment;
    }

    @Override
    public void onClick(final View paramView) {
        // Share link is the base url followed by the Base64-encoded user id
        UrlConfig.shareUrl = UrlConfig.baseUrl + new String(Base64.encode(fragment.getUserId().getBytes(), Base64.NO_WRAP));
        final SharePopupWindow localSharePopupWindow = new SharePopupWindow(fragment.getActivity());
        // 80 is Gravity.BOTTOM, so the popup sits at the bottom of the decor view with no offset.
        localSharePopupWindow.showAtLocation(fragment.getActivity().getWindow().getDecorView(), 80, 0, 0);
    }
}
