// Stand-in for com.tencent.map.geolocation.TencentLocationRequest (Tencent location SDK); the settings
// do not change the one configured position.
package com.tencent.map.geolocation;

public final class TencentLocationRequest {
    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        return this;
    }

    public TencentLocationRequest setRequestLevel(int level) {
        return this;
    }
}
