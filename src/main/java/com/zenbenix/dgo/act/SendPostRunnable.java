/*
 * Reads the post text, location id and image list from the result intent's extras. It then
 * publishes them with 0 as a fixed argument and a SendPostCallback as the result handler.
 */
package com.zenbenix.dgo.act;

import android.content.Intent;
import android.os.Bundle;

import com.zenbenix.dgo.httputils.HttpRequestApi;

import java.util.List;

class SendPostRunnable implements Runnable {
  final MainActivity activity;
  private final Intent intent;

  SendPostRunnable(MainActivity mainActivity, Intent data) {
    activity = mainActivity;
    intent = data;
  }

  @Override
  public void run() {
    Bundle bundle = intent.getExtras();
    // The same location id goes to the request and to the callback, which deletes the local record
    // by it.
    String locationId = bundle.getString("location_id");
    HttpRequestApi.publishDync(bundle.getString("content"), locationId, (List) bundle.getSerializable("imgDatas"), 0,
        new SendPostCallback(this, activity.context, locationId));
  }
}
