/*
 * Opens MerchantActivity for the publisher of the record currently shown in
 * PackageDetailNormalActivity.
 */
package com.zenbenix.dgo.act.mypackage;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.MerchantActivity;

class PackageDetailNormalMerchantListener implements View.OnClickListener {

    final PackageDetailNormalActivity activity;

    PackageDetailNormalMerchantListener(PackageDetailNormalActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, MerchantActivity.class);
        // The user id is read from dyncData at click time, so it depends on the load callback
        // having filled dyncData.
        intent.putExtra("to_user_id", activity.dyncData.getUser_id());
        activity.mContext.startActivity(intent);

    }

}
