package com.zenbenix.dgo.act.loginreg;

import android.app.Activity;
import android.widget.EditText;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Steps the login/register tests and the session tests share: typing into a screen, logging in. */
public final class Flows {
    private Flows() {
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in from the launcher's "登录" as a new user; answers the screen the app ends on. */
    public static Activity logIn(String account, String password) {
        return logInToMain(account, password).get();
    }

    /** Waits (running the main looper) until the app has asked for a screen; answers whether it has. */
    public static boolean awaitNext(long millis) {
        return AppHost.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null, millis);
    }

    /** Forgets the screens the app asked for so far (those a test answered itself, e.g. for a result). */
    public static void forgetStarted() {
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** Like AppHost.followAll, but answers the controller of the last screen (to pause/resume it), or null. */
    public static ActivityController<? extends Activity> follow() {
        ActivityController<? extends Activity> top = null;
        android.content.Intent next;
        for (int i = 0; i < 10 && (next = Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null; i++) {
            try {
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            AppHost.settle(500);
        }
        return top;
    }

    /** Logs in (as logIn) and answers the controller of the screen the app ends on (to pause/resume it). */
    public static ActivityController<? extends Activity> logInToMain(String account, String password) {
        Activity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
        AppHost.settle(1000);
        lead.findViewById(R.id.tv_act_lead_login).performClick();
        AppHost.logIn(AppHost.startNext(), account, password);
        return follow();
    }

    /** The texts of the visible TextViews under a view (a dialog's window), in layout order. */
    public static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view.getVisibility() == android.view.View.VISIBLE) {
            if (view instanceof android.widget.TextView) {
                out.add(((android.widget.TextView) view).getText().toString());
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }
}
