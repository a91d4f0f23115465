// Stand-in for com.baidu.mapapi.utils.OpenClientUtil (Baidu map SDK): there is no app store to send
// the user to.
package com.baidu.mapapi.utils;

import android.content.Context;

public class OpenClientUtil {
    public static void getLatestBaiduMapApp(Context context) {
    }
}
