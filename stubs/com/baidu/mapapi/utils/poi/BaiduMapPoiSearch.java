// Stand-in for com.baidu.mapapi.utils.poi.BaiduMapPoiSearch (Baidu map SDK): no POI search is ever
// launched, so there is nothing to finish.
package com.baidu.mapapi.utils.poi;

import android.content.Context;

public class BaiduMapPoiSearch {
    public static void finish(Context context) {
    }
}
