package com.zenbenix.dgo.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.loginreg.LoginActivity;
import com.zenbenix.dgo.view.WaitDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper for the screen tests (also used by com.zenbenix.older): logs a user in through the real
 * LoginActivity, calls the backend stand-in as another device would (to make posts, red packets, cards)
 * and reads its answers into the app's own entity classes.
 */
public final class Server {

    private Server() {
    }

    /**
     * Logs in through LoginActivity as a user would and follows the app to its main screen. The app's
     * static wait dialog may still hold a window of an earlier test; the login starts without it.
     */
    public static Activity login(String phone, String password) throws Exception {
        Field wait = WaitDialog.class.getDeclaredField("dialog");
        wait.setAccessible(true);
        wait.set(null, null);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_act_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_act_login_password)).setText(password);
        login.findViewById(R.id.tv_act_login_login).performClick();
        AppHost.settle(2000);
        return AppHost.followAll(login);
    }

    /** POSTs a form to /Home/action.html; answers the envelope {code, message, data}. */
    public static JsonObject call(String action, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://www.app-server.example/Home/" + action + ".html")
                    .openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(action, e);
        }
    }

    /** The data of a successful call; fails on any other code. */
    public static JsonElement data(String action, String... kv) {
        JsonObject env = call(action, kv);
        if (!"100000".equals(env.get("code").getAsString())) {
            throw new AssertionError(action + " answered " + env);
        }
        return env.get("data");
    }

    /** The first item of a paged list answer ({data: [...]} or [...]) as the app's entity type. */
    public static <T> T first(Class<T> type, String action, String... kv) {
        JsonElement d = data(action, kv);
        JsonElement list = d.isJsonObject() ? d.getAsJsonObject().get("data") : d;
        return as(type, list.getAsJsonArray().get(0));
    }

    public static <T> T as(Class<T> type, JsonElement json) {
        return new Gson().fromJson(json, type);
    }

    /** An intent for the screen with extras given as name, value pairs (String, int, boolean, Serializable, Parcelable). */
    public static Intent intent(Class<?> screen, Object... kv) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof String) {
                in.putExtra(k, (String) v);
            } else if (v instanceof Integer) {
                in.putExtra(k, (Integer) v);
            } else if (v instanceof Boolean) {
                in.putExtra(k, (Boolean) v);
            } else if (v instanceof Parcelable) {
                in.putExtra(k, (Parcelable) v);
            } else {
                in.putExtra(k, (Serializable) v);
            }
        }
        return in;
    }
}
