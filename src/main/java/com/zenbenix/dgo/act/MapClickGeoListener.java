/*
 * On a tap on the map, or on a point of interest, moves BaiDuMapActivity's marker to the tapped
 * position. It then starts a reverse geocode of that same point through the activity's geoCoder.
 * Both handlers do the same two steps and differ only in where the position comes from.
 */
package com.zenbenix.dgo.act;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class MapClickGeoListener implements BaiduMap.OnMapClickListener {
    final BaiDuMapActivity activity;

    MapClickGeoListener(BaiDuMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        this.activity.marker.setPosition(latLng);
        this.activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        this.activity.marker.setPosition(poi.getPosition());
        this.activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(poi.getPosition()));
        return false;
    }
}
