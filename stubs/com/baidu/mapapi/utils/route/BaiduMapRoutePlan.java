// Stand-in for com.baidu.mapapi.utils.route.BaiduMapRoutePlan (Baidu map SDK): no route plan is ever
// launched, so there is nothing to finish.
package com.baidu.mapapi.utils.route;

import android.content.Context;

public class BaiduMapRoutePlan {
    public static void finish(Context context) {
    }
}
