package com.zenbenix.dgo.act;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.config.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import standin.backend.Backend;

/** Shared steps of the people and profile tests: login, following screens, pulling lists, rows. */
final class Screens {

    private Screens() {
    }

    /** Makes the account, logs in from the launcher's login button, answers the main screen it ends on (a fresh start: first tab). */
    static MainActivity login(String phone, String name, int sex) {
        AppConfig.currentTab = 0;
        Backend.createUserForTests(phone, "123456", name, sex);
        Activity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
        AppHost.settle(1000);
        lead.findViewById(R.id.tv_act_lead_login).performClick();
        Activity login = AppHost.logIn(AppHost.startNext(), phone, "123456");
        AppHost.settle(1000);
        MainActivity main = (MainActivity) AppHost.followAll(login);
        AppHost.advance(1500);
        return main;
    }

    static ShadowApplication app() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication());
    }

    /** A user's profile as a row of the nearby list opens it (extra to_user_id), once loaded or closed. */
    static MerchantActivity profile(String userId) {
        Intent intent = new Intent().putExtra("to_user_id", userId);
        MerchantActivity a = Robolectric.buildActivity(MerchantActivity.class, intent).setup().get();
        AppHost.until(() -> a.isFinishing() || a.scrollView.getVisibility() == View.VISIBLE, 5000);
        AppHost.advance(300);
        return a;
    }

    /** A user's album as the profile's "相册" button opens it (extra to_user_id), once loaded or closed. */
    static MyPhotoActivity album(String userId) {
        Intent intent = new Intent().putExtra("to_user_id", userId);
        MyPhotoActivity a = Robolectric.buildActivity(MyPhotoActivity.class, intent).setup().get();
        AppHost.until(() -> a.isFinishing() || a.dyncAdapter.getCount() > 0, 5000);
        AppHost.settle(300);
        return a;
    }

    /** Waits for the check while the clock moves on too (Picasso hands its results over after a delay). */
    static boolean untilWithClock(AppHost.Check check, long millis) {
        return AppHost.until(() -> {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return check.ok();
        }, millis);
    }

    /** Scrolls a list to its last row, as a finger would before pulling up. */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        AppHost.settle(200);
    }

    /** Pulls a PullToRefreshLayout by dy pixels (down > 0 refreshes, up < 0 loads more) and lets go. */
    static void pull(View layout, float dy) {
        drag(layout, dy);
        AppHost.settle(300);
    }

    /** The same pull, with nothing else run in between: an answer it asks for has not come yet. */
    static void drag(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 50 : 400;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    /** The laid-out row of a list that shows the text, or null. */
    static View row(ListView list, String text) {
        AppHost.settle(200);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
