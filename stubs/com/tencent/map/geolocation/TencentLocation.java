// Stand-in for com.tencent.map.geolocation.TencentLocation (Tencent location SDK): one located position.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    String getAddress();

    String getName();
}
