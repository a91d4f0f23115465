// Stand-in for com.baidu.mapapi.common.Logger (Baidu map SDK): the SDK's own log, silent here.
package com.baidu.mapapi.common;

public class Logger {
    public static void logI(String tag, String message) {
    }
}
