// Stand-in for com.baidu.mapapi.navi.BaiduMapNavigation (Baidu map SDK): no navigation is ever
// launched, so there is nothing to finish.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
    public static void finish(Context context) {
    }
}
