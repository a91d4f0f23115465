/*
 * Turns a map snapshot into a chat location message. The bitmap is written as a PNG to a fixed
 * file on external storage and the wait dialog is dismissed. A message is built from the chosen
 * coordinates, text and file URI, kept on the activity and passed to the shared location callback.
 * Any write failure instead dismisses the dialog, shows a toast and reports failure to the same
 * callback.
 */
package com.zenbenix.dgo.act;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

import com.zenbenix.dgo.config.ChatConfig;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.dgo.view.WaitDialog;

import io.rong.message.LocationMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class LocationSnapshotCallback implements BaiduMap.SnapshotReadyCallback {
  final BaiDuMapActivity activity;
  private final LatLng location;
  private final String text;

  LocationSnapshotCallback(BaiDuMapActivity baiDuMapActivity, LatLng latLng, String locationText) {
    activity = baiDuMapActivity;
    location = latLng;
    text = locationText;
  }

  @Override
  public void onSnapshotReady(Bitmap snapshot) {
    // Every snapshot goes to the same path, so a later send overwrites the image of an earlier
    // one.
    File file = new File(Environment.getExternalStorageDirectory().getPath() + "/dgoloc.png");
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(file);
      // PNG is lossless, so the quality argument of 100 does not change the output.
      if (snapshot.compress(Bitmap.CompressFormat.PNG, 100, out)) {
        out.flush();
        out.close();
      } else {
        // A false return from compress becomes an IOException, so it follows the same failure path
        // as a write error.
        throw new IOException("Snapshot compression failed");
      }
      WaitDialog.dismiss();
      Uri uri = Uri.parse("file://" + file.getAbsolutePath());
      // The E6 fields are scaled by a million, so dividing by 1E6 gives degrees; for example,
      // 39904200 becomes 39.9042.
      activity.locationMessage = LocationMessage.obtain(location.latitudeE6 / 1E6, location.longitudeE6 / 1E6,
          text, uri);
      ChatConfig.locationCallback.onSuccess(activity.locationMessage);
    } catch (FileNotFoundException e) {
      WaitDialog.dismiss();
      e.printStackTrace();
      ToastUtils.showToast("发送失败", activity.mContext);
      ChatConfig.locationCallback.onFailure("snapshot");
    } catch (IOException e) {
      WaitDialog.dismiss();
      e.printStackTrace();
      // The picked place is not sent with a broken image; the user is told and can send it again.
      ToastUtils.showToast("发送失败", activity.mContext);
      ChatConfig.locationCallback.onFailure("snapshot");
    } finally {
      // Runs on every path, including the compress failure where the stream was not yet closed; a
      // close error is ignored.
      if (out != null) {
        try {
          out.close();
        } catch (IOException ignored) {
        }
      }
    }
  }
}
