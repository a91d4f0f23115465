/*
 * After a successful request, parses the response and saves a clock offset through SharedPrefs;
 * parse errors are only logged.
 */
package com.zenbenix.dgo.act;

import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class ServerTimeSyncTask extends RequestTask {
  final MainActivity activity;

  ServerTimeSyncTask(MainActivity mainActivity, Context context) {
    super(context);
    activity = mainActivity;
  }

  @Override
  public void onSuccessCode() {
    try {
      JSONObject json = new JSONObject(result.response);
      if (json != null) {
        // Seconds are used on both sides. For example, a server time of 1000000100 against a local
        // 1000000000 stores +100, and a missing time field reads as 0 through optLong.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        // Stores the offset in seconds between server time and local time
        SharedPrefs.setTime(json.optLong("time") - currentTimeMillis);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void loadData() {}

  @Override
  public void onRequestError() {}
}
