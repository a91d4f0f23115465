/*
 * Keeps BaiDuMapActivity's marker on the map's centre target while the map moves, and requests a
 * reverse geocode of that point on every status change. The start and finish callbacks are empty,
 * so during a drag a request fires for each intermediate change, not once at the end.
 */
package com.zenbenix.dgo.act;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class MapStatusGeoListener implements BaiduMap.OnMapStatusChangeListener {
    final BaiDuMapActivity activity;

    MapStatusGeoListener(BaiDuMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
        LatLng latLng = new LatLng(status.target.latitude, status.target.longitude);
        this.activity.marker.setPosition(latLng);
        this.activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
    }
}
