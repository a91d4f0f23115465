/*
 * Starts location picking for Rong IM. It stores the callback in the static
 * ChatConfig.mLastLocationCallback and then launches SOSOLocationActivity.
 */
package com.belretix.provider;

import android.content.Context;
import android.content.Intent;

import com.zenbenix.dgo.android.config.ChatConfig;

import io.rong.imkit.RongIM;

public class LocationProvider implements RongIM.LocationProvider{

    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {
    	ChatConfig.mLastLocationCallback = locationCallback;
        Intent intent = new Intent(context, SOSOLocationActivity.class);
        // NEW_TASK allows the activity to start when context is not an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
