package com.zenbenix.dgo.act.mypackage;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.mine.Me;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Backend;

/** Shared steps of the card, wallet and shop job tests. */
public final class JobHost {

    private JobHost() {
    }

    /** Logs a user in through the login screen (password 123456) and answers the main screen. */
    public static Activity login(String phone) {
        return AppHost.followAll(AppHost.logIn(phone, "123456"));
    }

    /** Waits for the app to start a screen and starts it (null when none comes). */
    public static Activity next() {
        AppHost.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        return AppHost.startNext();
    }

    public static boolean toast(String text) {
        return AppHost.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Mine → 我的卡包, after logging in. */
    public static MyPackageTwoActivity openPackage(String phone) {
        login(phone).findViewById(R.id.relativelayout_mypackage).performClick();
        return (MyPackageTwoActivity) AppHost.startNext();
    }

    /** Taps the card showing text in the unused tab and answers its detail page. */
    public static MyPackageDetailActivity openCard(MyPackageTwoActivity pk, String text) {
        ListView list = (ListView) pk.noUserFragment.getView().findViewById(R.id.listview_forpackage);
        if (!AppHost.until(() -> row(list, text) != null, 5000)) {
            throw new AssertionError("no card " + text);
        }
        row(list, text).performClick();
        return (MyPackageDetailActivity) AppHost.startNext();
    }

    /** The "data" of an answer. */
    public static JsonObject data(JsonObject answer) {
        return answer.getAsJsonObject("data");
    }

    /** The shop (given a pay password and 100 yuan) sends a one-share red packet; answers its id. */
    public static String shopPacket(String shopId, String amount, String validity) {
        if (Backend.user(shopId).payPassword.isEmpty()) {
            Backend.creditForTests(shopId, new BigDecimal("100"));
            AppHost.call("User/setPayPassword", "user_id", shopId, "password", "123456", "pay_password", "123456");
        }
        return data(AppHost.call("Bonus/giving", "user_id", shopId, "chat_type", "1", "bonus_type", "1", "num", "1", "amounts",
                amount, "pay_password", "123456", "day", validity)).get("_id").getAsString();
    }

    /** A 5-day card of the shop for the user: the shop sends a red packet, the user grabs it; answers the card id. */
    public static String shopCard(String shopId, String userId, String amount) {
        AppHost.call("Bonus/grab", "user_id", userId, "bonus_id", shopPacket(shopId, amount, "5,0"));
        return data(AppHost.call("UserBonus/getUserBonusList", "user_id", userId, "page", "1")).getAsJsonArray("data").get(0)
                .getAsJsonObject().get("_id").getAsString();
    }

    /** The text of the QR code an ImageView shows. */
    public static String qrText(ImageView view) {
        return Me.decodeQr(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    /** A record map of the backend stand-in's money store (MoneyStore.<name>), as the server holds it. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> moneyStore(String name) {
        try {
            return (Map<String, Object>) field(Class.forName("standin.backend.MoneyStore"), name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A field of a backend record (a Class: its static field); with a value, sets it first. */
    public static Object field(Object o, String name, Object... value) {
        try {
            Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
            f.setAccessible(true);
            Object at = o instanceof Class ? null : o;
            if (value.length > 0) {
                f.set(at, value[0]);
            }
            return f.get(at);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The visible views under root, in layout order. */
    public static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            out.add(root);
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first visible view under root showing exactly text, or with that content description; or null. */
    public static View withText(View root, String text) {
        for (View v : views(root)) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())
                    || text.equals(String.valueOf(v.getContentDescription()))) {
                return v;
            }
        }
        return null;
    }

    /** The row (direct child) of a list that shows the text, or null. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps a view as a finger would: the nearest of it and its parents that listens to clicks. */
    public static void tap(View v) {
        View at = v;
        while (!at.hasOnClickListeners() && at.getParent() instanceof View) {
            at = (View) at.getParent();
        }
        at.performClick();
    }
}
