/*
 * Opens MerchantActivity for the user who owns the record shown in PackageSecretlyDetailActivity.
 */
package com.zenbenix.dgo.act.mypackage;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.MerchantActivity;

class PackageSecretlyDetailMerchantListener implements View.OnClickListener {

    final PackageSecretlyDetailActivity activity; 

    PackageSecretlyDetailMerchantListener(PackageSecretlyDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, MerchantActivity.class);
        // The user id comes from detailData at click time, so the detail load must have finished.
        intent.putExtra("to_user_id", activity.detailData.getUser_id());
        activity.mContext.startActivity(intent);

    }

}
