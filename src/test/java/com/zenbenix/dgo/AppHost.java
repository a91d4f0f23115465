package com.zenbenix.dgo;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenbenix.dgo.act.loginreg.LoginActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.server.RongServerApi;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import standin.backend.Backend;

/** The host around the app in tests and the start runner: backend stand-in, looper, screen reading. */
public final class AppHost {

    /** The screens of this test not yet destroyed, oldest first: 0 created, 1 started, 2 resumed. */
    private static final Map<Activity, Integer> OPEN = new LinkedHashMap<>();

    private AppHost() {
    }

    /**
     * Starts the backend stand-in with fresh state and forgets every IM message and token. The app's
     * static wait dialog may still hold a window of an earlier test's screen: it starts without one.
     * Notes the screens that the test opens, for leaveScreens.
     */
    public static void startBackend() {
        OPEN.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle state) {
                OPEN.put(a, 0);
            }
            @Override
            public void onActivityStarted(Activity a) {
                OPEN.put(a, 1);
            }
            @Override
            public void onActivityResumed(Activity a) {
                OPEN.put(a, 2);
            }
            @Override
            public void onActivityPaused(Activity a) {
                OPEN.put(a, 1);
            }
            @Override
            public void onActivityStopped(Activity a) {
                OPEN.put(a, 0);
            }
            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }
            @Override
            public void onActivityDestroyed(Activity a) {
                OPEN.remove(a);
            }
        });
        Backend.start();
        Backend.reset();
        RongServerApi.reset();
        try {
            java.lang.reflect.Field wait = com.zenbenix.dgo.view.WaitDialog.class.getDeclaredField("dialog");
            wait.setAccessible(true);
            wait.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, letting HTTP replies from loopj's threads arrive, until nothing has
     * happened for a quarter of a second, or at most millis of real time.
     */
    public static void settle(long millis) {
        long start = System.currentTimeMillis();
        long quietSince = start;
        ShadowLooper looper = Shadows.shadowOf(android.os.Looper.getMainLooper());
        while (System.currentTimeMillis() - start < millis) {
            if (!looper.isIdle()) {
                looper.idle();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 250) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        looper.idle();
    }

    /**
     * Leaves every screen still open, newest first, as a user would: pause, stop, destroy. Their timer
     * threads (a packet's countdown) stop, so none posts into the next test's start. Tests end with it.
     */
    public static void leaveScreens() {
        Instrumentation host = ShadowInstrumentation.getInstrumentation();
        List<Activity> open = new ArrayList<>(OPEN.keySet());
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity a = open.get(i);
            int state = OPEN.get(a);
            if (state == 2) {
                host.callActivityOnPause(a);
            }
            if (state >= 1) {
                host.callActivityOnStop(a);
            }
            host.callActivityOnDestroy(a);
        }
    }

    /** A condition on what the app shows or stores. */
    public interface Check {
        boolean ok();
    }

    /** Runs the main looper until the check holds (true) or millis of real time have passed (false). */
    public static boolean until(Check check, long millis) {
        long end = System.currentTimeMillis() + millis;
        ShadowLooper looper = Shadows.shadowOf(android.os.Looper.getMainLooper());
        while (true) {
            looper.idle();
            if (check.ok()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Advances the app's clock (delayed posts) and then settles. */
    public static void advance(long millis) {
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        settle(300);
    }

    /**
     * Starts the screen that the app asked for last (Robolectric records startActivity), also one named
     * by an intent filter (the chat screen's rong:// address), or null.
     */
    public static Activity startNext() {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        String name = next.getComponent() != null ? next.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name;
        try {
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            settle(500);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts screens as the app asks for them, until it asks for none; answers the last one started. */
    public static Activity followAll(Activity from) {
        Activity top = from;
        for (int i = 0; i < 10; i++) {
            Activity next = startNext();
            if (next == null) {
                break;
            }
            top = next;
        }
        return top;
    }

    /** The texts of the visible TextViews (and buttons) of a screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible TextViews under a view (a row, a dialog's window), trimmed, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * On the login screen: types the phone and password, taps 登录 and waits until the app asks for its
     * next screen; answers the login screen.
     */
    public static Activity logIn(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_act_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_act_login_password)).setText(password);
        login.findViewById(R.id.tv_act_login_login).performClick();
        until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        return login;
    }

    /** Logs in on a login screen opened directly (not from the launcher); answers that screen. */
    public static Activity logIn(String phone, String password) {
        return logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, password);
    }

    /** Another phone talking to the backend stand-in: POSTs a form to /Home/action.html, answers the envelope. */
    public static JsonObject call(String action, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://www.app-server.example/Home/" + action + ".html")
                    .openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(action, e);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
