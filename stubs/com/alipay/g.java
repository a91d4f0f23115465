// Stand-in for com.alipay.g, the app's own (ProGuard-renamed) Alipay result helper that is absent from
// the tree: reads "resultStatus={..};result={..};memo={..}" as PayTask.pay returns it.
// a() = resultStatus (9000 paid, 8000 pending, else failed), c() = result.
package com.alipay;

public class g {
    private final String raw;

    public g(String raw) {
        this.raw = raw == null ? "" : raw;
    }

    public String a() {
        return field("resultStatus");
    }

    public String c() {
        return field("result");
    }

    private String field(String key) {
        int start = raw.indexOf(key + "={");
        if (start < 0) {
            return null;
        }
        start += key.length() + 2;
        int end = raw.indexOf("};", start);
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        return end < start ? null : raw.substring(start, end);
    }
}
