package com.zenbenix.dgo.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.act.loginreg.LoginActivity;

import java.io.Serializable;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper for the screen tests (also used by com.zenbenix.older): logs a user in through the real
 * LoginActivity, calls the backend stand-in as another device would (to make posts, red packets, cards)
 * and reads its answers into the app's own entity classes.
 */
public final class Server {

    private Server() {
    }

    /** Logs in through LoginActivity as a user would and follows the app to its main screen. */
    public static Activity login(String phone, String password) {
        return AppHost.followAll(AppHost.logIn(phone, password));
    }

    /** The data of a successful call; fails on any other code. */
    public static JsonElement data(String action, String... kv) {
        JsonObject env = AppHost.call(action, kv);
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
