// Stand-in for com.baidu.mapapi.search.core.PoiInfo (Baidu map SDK): a point of interest of a search result.
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
}
