// Stand-in helper (no class of the Baidu SDK): the one position the location stand-ins (Baidu, Tencent)
// report, as a device would, taken from system properties with defaults.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public final class DevicePosition {
    private DevicePosition() {
    }

    public static double latitude() {
        return Double.parseDouble(System.getProperty("dgo.location.latitude", "22.5431"));
    }

    public static double longitude() {
        return Double.parseDouble(System.getProperty("dgo.location.longitude", "114.0579"));
    }

    public static String address() {
        return System.getProperty("dgo.location.address", "广东省深圳市南山区科技园");
    }

    /** Names of the points of interest around the position, comma-separated in dgo.location.poi. */
    public static List<String> poiNames() {
        List<String> names = new ArrayList<String>();
        for (String name : System.getProperty("dgo.location.poi", "科技大厦").split(",")) {
            if (name.trim().length() > 0) {
                names.add(name.trim());
            }
        }
        return names;
    }
}
