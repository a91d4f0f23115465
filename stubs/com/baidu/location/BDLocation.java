// Stand-in for com.baidu.location.BDLocation (Baidu location SDK): one located position.
package com.baidu.location;

import java.util.List;

/**
 * Unlike the SDK's BDLocation, which has public setters, its values are fixed at construction.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String address;
    private final List<Poi> poiList;

    BDLocation(int locType, double latitude, double longitude, String address, List<Poi> poiList) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.poiList = poiList;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean hasAddr() {
        return address != null;
    }

    public String getAddrStr() {
        return address;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
