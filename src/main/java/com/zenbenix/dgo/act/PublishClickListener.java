/*
 * Opens the publish screen when the user counts as logged in, and otherwise opens the login
 * screen.
 */
package com.zenbenix.dgo.act;

import android.content.Intent;
import android.view.View;

import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.utils.SharedPrefs;

import ixvitro.view.PublishActivity;

class PublishClickListener implements View.OnClickListener {
  final MyPhotoActivity activity;

  PublishClickListener(MyPhotoActivity myPhotoActivity) {
    activity = myPhotoActivity;
  }

  @Override
  public void onClick(View v) {
    int ex02 = SharedPrefs.getEx02();
    int isLogin = SharedPrefs.loadInt("is_login", -1);
    // Both values must differ from -1. Since -1 is also the default when is_login was never saved,
    // a user with no stored login goes to the login screen.
    if (ex02 != -1 && isLogin != -1) {
      Intent intent = new Intent(activity.mContext, PublishActivity.class);
      // Started for a result with MainActivity.publishRequestCode, while the login screen is
      // started without one.
      activity.startActivityForResult(intent, MainActivity.publishRequestCode);
      return;
    }
    activity.startActivity(new Intent(activity.mContext, LoginActivity.class));
  }
}
