/*
 * On a successful follow or unfollow request, flips the attention flag of
 * PackageSecretlyDetailActivity's detailData and re-checks the button state.
 */
package com.zenbenix.dgo.act.mypackage;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;

class PackageSecretlyDetailAttentionCallback extends RequestTask {

    final PackageSecretlyDetailActivity activity;

    PackageSecretlyDetailAttentionCallback(PackageSecretlyDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccessCode() {
        // A value of 1 becomes -1, and any other value becomes 1. checkAttention then redraws from
        // the new value.
        activity.detailData.setIs_attention(activity.detailData.getIs_attention() == 1 ? -1 : 1);
        activity.checkAttention();

    }

    @Override
    public void onRequestError() {
    }

    @Override
    public void loadData() {
    }

}
