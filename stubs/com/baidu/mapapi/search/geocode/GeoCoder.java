// Stand-in for com.baidu.mapapi.search.geocode.GeoCoder (Baidu map SDK): reverse geocoding answers the
// configured address and its POI names (com.baidu.location.DevicePosition) for the given coordinate,
// posted on the main looper to the listener.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.DevicePosition;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Any coordinate gets the same address and POI names from DevicePosition, not a server lookup as
 * in the SDK; error stays NO_ERROR.
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng location = option.location;
        if (location == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<PoiInfo> pois = new ArrayList<PoiInfo>();
                for (String name : DevicePosition.poiNames()) {
                    PoiInfo poi = new PoiInfo();
                    poi.name = name;
                    pois.add(poi);
                }
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(location, DevicePosition.address(), pois));
                }
            }
        });
        return true;
    }
}
