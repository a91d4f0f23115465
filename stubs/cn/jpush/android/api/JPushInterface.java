// Stand-in for cn.jpush.android.api.JPushInterface (JPush): there is no push server to register with.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
