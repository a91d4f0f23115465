/*
 * Click listener that opens MerchantActivity for the owner of the loaded detail, passing
 * detailData's user id as the to_user_id extra. It reads detailData at click time, so it follows
 * later reloads.
 */
package com.zenbenix.dgo.act.mypackage;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.MerchantActivity;

class MerchantClickListener implements View.OnClickListener {

  final PackageDetailActivity activity;

  MerchantClickListener(PackageDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity.mContext, MerchantActivity.class);
    intent.putExtra("to_user_id",
        activity.detailData.getUser_id());
    activity.mContext.startActivity(intent);
  }
}
