/*
 * A dialog button listener that closes the dialog, whichever button was pressed, then calls
 * OpenClientUtil.getLatestBaiduMapApp with the map activity's context.
 */
package com.zenbenix.dgo.act;

import android.content.DialogInterface;

import com.baidu.mapapi.utils.OpenClientUtil;

class MapOpenClientListener implements DialogInterface.OnClickListener {
  final BaiDuMapActivity activity;

  MapOpenClientListener(BaiDuMapActivity baiDuMapActivity) {
    activity = baiDuMapActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    OpenClientUtil.getLatestBaiduMapApp(activity.mContext);
  }
}
