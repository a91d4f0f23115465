// Stand-in for RongCloud's SDK (IMKit 2.x): io.rong.imkit.RLog, a thin android.util.Log wrapper.
package io.rong.imkit;

import android.util.Log;

public class RLog {

    public static int e(Object owner, String tag, String msg) {
        String name = owner instanceof String ? (String) owner : owner.getClass().getSimpleName();
        return Log.e(name, tag + ": " + msg);
    }
}
