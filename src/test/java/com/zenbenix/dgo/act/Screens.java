package com.zenbenix.dgo.act;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.loginreg.LeadActivity;
import com.zenbenix.dgo.config.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import standin.backend.Backend;

/** Shared steps of the people and profile tests (issue 11): login, following screens, pulling lists, rows. */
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
        Activity login = AppHost.startNext();
        ((EditText) login.findViewById(R.id.et_act_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_act_login_password)).setText("123456");
        login.findViewById(R.id.tv_act_login_login).performClick();
        AppHost.until(() -> app().peekNextStartedActivity() != null, 20000);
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

    /** Starts the screen the app asked for last, also one named by an intent filter (the chat screen). */
    static Activity next() {
        Intent intent = app().getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            String type = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
            if (type == null) {
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                type = info.activityInfo.name;
            }
            Activity a = Robolectric.buildActivity(Class.forName(type).asSubclass(Activity.class), intent).setup().get();
            AppHost.settle(500);
            return a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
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
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 50 : 400;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + dy, 0));
        AppHost.settle(300);
    }

    /** The laid-out row of a list that shows the text, or null. */
    static View row(ListView list, String text) {
        AppHost.settle(200);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of the visible text views under a view. */
    static java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, java.util.List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
