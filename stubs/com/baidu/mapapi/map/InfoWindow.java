// Stand-in for com.baidu.mapapi.map.InfoWindow (Baidu map SDK): a bubble shown above a map position.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    public interface OnInfoWindowClickListener {
    }

    final BitmapDescriptor bitmap;
    final LatLng position;

    public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.bitmap = bitmap;
        this.position = position;
    }
}
