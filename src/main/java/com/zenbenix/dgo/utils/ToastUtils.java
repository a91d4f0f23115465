/*
 * Shows short toasts one at a time. The last Toast is kept in a static field and cancelled before
 * the next one is shown, so rapid messages replace each other instead of queueing.
 */
package com.zenbenix.dgo.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Toast消息
     */
    public static Toast toast = null;

    /**
     * 自定义吐丝，支持消息覆盖
     * 
     * @param msg
     *            信息
     * @param context
     *            上下文
     */
    public static void showToast(String msg, Context context) {

        cancelToast();

        // With a null context the previous toast is still cancelled, but nothing new is shown.
        if (context != null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    
    public static void showToastRes(int id, Context context) {
        
        cancelToast();
        
        if (context != null) {
            toast = Toast.makeText(context, id, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public static void cancelToast() {

        if (null != toast) {
            toast.cancel();
        }
    }
}
