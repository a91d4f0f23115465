/*
 * Handles a successful follow or unfollow request for PackageDetailNormalActivity by flipping the
 * attention flag on its dyncData and refreshing the attention button.
 */
package com.zenbenix.dgo.act.mypackage;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

class PackageDetailNormalAttentionCallback extends RequestTask {

    final PackageDetailNormalActivity activity;

    PackageDetailNormalAttentionCallback(PackageDetailNormalActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccessCode() {

        // A value of 1 becomes -1, and any other value becomes 1. The flag changes only after the
        // server reports success.
        activity.dyncData.setIs_attention(activity.dyncData.getIs_attention() == 1 ? -1 : 1);
        activity.updateAttentionButton();

    }

    @Override
    public void onRequestError() {
    }

    @Override
    public void loadData() {
    }

}
