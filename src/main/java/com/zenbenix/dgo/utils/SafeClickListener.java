/*
 * Forwards a click to onSingleClick only if over a second has passed since the last accepted click
 * on this instance.
 */
package com.zenbenix.dgo.utils;

import android.view.View;

import java.util.Calendar;

public abstract class SafeClickListener implements View.OnClickListener {

    /** 两次点击按钮之间的点击间隔不能少于1000毫秒 */
    public static final int CLICK_INTERVAL_MS = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The first click always passes since lastClickTime starts at 0; a gap of exactly 1000 ms
        // is still dropped.
        if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
