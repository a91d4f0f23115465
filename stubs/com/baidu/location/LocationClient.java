// Stand-in for com.baidu.location.LocationClient (Baidu location SDK), a device: it answers the one
// configured position (DevicePosition) as a network fix, posted on the main looper to the registered
// listeners after start() or requestLocation(), while the client is started.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean pending;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        locate();
    }

    public void stop() {
        started = false;
    }

    /** @return 0 when a fix was asked for, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        locate();
        return 0;
    }

    private void locate() {
        if (pending) {
            return;
        }
        pending = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                pending = false;
                if (!started) {
                    return;
                }
                List<Poi> pois = null;
                if (option.needPoiList) {
                    pois = new ArrayList<Poi>();
                    for (String name : DevicePosition.poiNames()) {
                        pois.add(new Poi(String.valueOf(pois.size()), name, 1.0));
                    }
                }
                BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation, DevicePosition.latitude(),
                        DevicePosition.longitude(), option.needAddress ? DevicePosition.address() : null, pois);
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
