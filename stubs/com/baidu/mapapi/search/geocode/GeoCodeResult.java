// Stand-in for com.baidu.mapapi.search.geocode.GeoCodeResult (Baidu map SDK); the stand-in GeoCoder
// only answers reverse geocoding.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
