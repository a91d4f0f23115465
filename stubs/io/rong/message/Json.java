// Stand-in for RongCloud's SDK (IMLib 2.x): JSON helpers shared by the built-in message types.
package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

final class Json {
    static final Charset UTF8 = Charset.forName("UTF-8");

    private Json() {
    }

    static JSONObject parse(byte[] data) {
        try {
            return new JSONObject(new String(data, UTF8));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The string under key, or null when it is missing or JSON null. */
    static String str(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key);
    }

    /** Puts each non-null value under its key: put(k1, v1, k2, v2, …). */
    static byte[] bytes(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                if (keysAndValues[i + 1] != null) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o.toString().getBytes(UTF8);
    }
}
