package com.zenbenix.dgo.square;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.MainActivity;
import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.view.BonusRainDialog;

import java.math.BigDecimal;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import standin.backend.Backend;

/** Steps the square tests share: users, log-in, the square tab, the red-packet form, dialogs. */
final class Square {

    static final String PAY_PASSWORD = "654321";

    private Square() {
    }

    /** A user with the given balance who has set his pay password already. */
    static String payer(String phone, String name, String balance) {
        String id = Backend.createUserForTests(phone, "123456", name, 1);
        Backend.creditForTests(id, new BigDecimal(balance));
        Backend.user(id).payPassword = PAY_PASSWORD;
        return id;
    }

    /**
     * Logs a user in through LoginActivity on a phone of his own: the app's process starts from its
     * initial state (first tab, the square not yet shown), then the app follows to its main screen.
     */
    static MainActivity login(String phone) {
        AppConfig.currentTab = 0;
        AppConfig.chatroomRefresh = true;
        BonusRainDialog.dialog = null;
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the previous phone asked for are not this phone's
        }
        Activity login = AppHost.logIn(phone, "123456");
        AppHost.until(() -> {
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && MainActivity.class.getName().equals(next.getComponent().getClassName());
        }, 15000);
        return (MainActivity) AppHost.followAll(login);
    }

    /** Taps the square tab and waits for the chat and the pinned packets (loaded two seconds later). */
    static void openSquare(MainActivity main) {
        main.findViewById(R.id.square_fragment).performClick();
        AppHost.advance(2500);
    }

    /** Types a text into the chat input bar of the screen and sends it. */
    static void say(Activity screen, String text) {
        ((EditText) find(root(screen), "input")).setText(text);
        find(root(screen), "发送").performClick();
        AppHost.settle(1000);
    }

    /** Opens the red-packet form from the chat input bar of the screen. */
    static Activity openPacketForm(Activity chat) {
        find(root(chat), "红包").performClick();
        return AppHost.startNext();
    }

    /** Fills the form, pays with the password and waits for the app to send the packet message. */
    static void fillAndPay(Activity form, String count, String amount, String wish) {
        if (count != null) {
            ((EditText) form.findViewById(R.id.edt_package_num)).setText(count);
        }
        ((EditText) form.findViewById(R.id.edt_package_single_money)).setText(amount);
        if (wish != null) {
            ((EditText) form.findViewById(R.id.edt_package_describe)).setText(wish);
        }
        form.findViewById(R.id.send).performClick();
        AppHost.until(() -> form.findViewById(R.id.input_view).getVisibility() == View.VISIBLE, 5000);
        ((EditText) form.findViewById(R.id.password)).setText(PAY_PASSWORD);
        form.findViewById(R.id.summit).performClick();
        AppHost.until(form::isFinishing, 5000);
        AppHost.settle(500);
    }

    /** Sends a packet to the square from the main screen (already on the square tab). */
    static void sendToSquare(MainActivity main, String count, String amount, String wish) {
        fillAndPay(openPacketForm(main), count, amount, wish);
    }

    /** The id of the packet sent with this wish, as the backend stand-in keeps it (its post's bonus). */
    static String packetId(String wish) {
        for (standin.backend.Store.Post p : Backend.store().posts.values()) {
            if (p.type == 3 && wish.equals(p.text)) {
                return (String) p.bonus;
            }
        }
        return null;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The last visible view under root whose text or content description is exactly label, or null. */
    static View find(View root, String label) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        View found = label.equals(String.valueOf(root.getContentDescription()))
                || root instanceof TextView && label.equals(((TextView) root).getText().toString().trim()) ? root : null;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), label);
                found = v != null ? v : found;
            }
        }
        return found;
    }

    /** Taps v as a finger would: the nearest view at or above it that listens for taps. */
    static void tap(View v) {
        View at = v;
        while (!at.hasOnClickListeners()) {
            at = (View) at.getParent();
        }
        at.performClick();
        AppHost.settle(1500);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The visible texts of the dialog shown last. */
    static List<String> dialogTexts() {
        return AppHost.texts(dialog().getWindow().getDecorView());
    }
}
