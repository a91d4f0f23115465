// Stand-in for com.tencent.map.geolocation.TencentLocationManager (Tencent location SDK), a device: a
// request answers the same configured position as the Baidu stand-in (com.baidu.location.DevicePosition;
// the name is the first POI name), posted on the main looper while the listener stays registered.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.DevicePosition;

import java.util.ArrayList;
import java.util.List;

public final class TencentLocationManager {
    private static TencentLocationManager instance;
    private final List<TencentLocationListener> listeners = new ArrayList<TencentLocationListener>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        listeners.add(listener);
        // Only one answer is posted per request, while the real manager keeps sending updates at
        // the request's interval until removeUpdates.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    return;
                }
                final List<String> pois = DevicePosition.poiNames();
                listener.onLocationChanged(new TencentLocation() {
                    @Override
                    public double getLatitude() {
                        return DevicePosition.latitude();
                    }

                    @Override
                    public double getLongitude() {
                        return DevicePosition.longitude();
                    }

                    @Override
                    public String getAddress() {
                        return DevicePosition.address();
                    }

                    @Override
                    public String getName() {
                        return pois.isEmpty() ? null : pois.get(0);
                    }
                }, TencentLocation.ERROR_OK, "OK");
            }
        });
        // This is always 0 (registered), while the real call returns a nonzero code when it cannot
        // register.
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }
}
