/*
 * Handles a location request from the chat UI by storing the callback in the shared static
 * ChatConfig.locationCallback, replacing any earlier one, then starting BaiDuMapActivity in a new
 * task so a non-Activity context also works.
 */
package com.belretix.plugin;

import android.content.Context;
import android.content.Intent;

import com.zenbenix.dgo.act.BaiDuMapActivity;
import com.zenbenix.dgo.config.ChatConfig;

import io.rong.imkit.RongIM;

public class LocationProviderImpl implements RongIM.LocationProvider {

    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {
        ChatConfig.locationCallback = locationCallback;
        Intent intent = new Intent(context, BaiDuMapActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
