/*
 * Stand-in for the app's own backend (see Backend): one answer in the app's envelope
 * {"code","message","data"} (plus any extra top-level fields), or a raw page.
 */
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    final String code;
    final String message;
    final Object data;
    final Map<String, Object> top = new LinkedHashMap<String, Object>();
    /** Raw body (not an envelope) with its content type, for pages and files. */
    byte[] raw;
    String rawType;

    private Reply(String code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return new Reply(Backend.SUCCESS, "成功", data);
    }

    public static Reply ok(Object data, String message) {
        return new Reply(Backend.SUCCESS, message, data);
    }

    public static Reply fail(String code, String message) {
        return new Reply(code, message, "");
    }

    public static Reply fail(String code, String message, Object data) {
        return new Reply(code, message, data);
    }

    /** A raw body, e.g. an HTML page or an image. */
    public static Reply raw(byte[] body, String contentType) {
        Reply r = new Reply(null, null, null);
        r.raw = body;
        r.rawType = contentType;
        return r;
    }

    /** Adds a top-level field beside code/message/data (e.g. "bonus_rain_list", "time"). */
    public Reply with(String key, Object value) {
        top.put(key, value);
        return this;
    }

    public String code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Object data() {
        return data;
    }
}
