/*
 * Stand-in for the app's own backend (see Backend): one decoded request, its form fields and the
 * files of a multipart form.
 */
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {

    /** An uploaded file: its bytes and the file name the client gave. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final String path;
    private final String method;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final Map<String, Upload> files = new LinkedHashMap<String, Upload>();

    Request(String method, String path, String query, String contentType, InputStream body) throws IOException {
        this.method = method;
        this.path = path;
        if (query != null) {
            parseForm(query);
        }
        byte[] bytes = readAll(body);
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            parseMultipart(bytes, contentType);
        } else if (bytes.length > 0) {
            parseForm(new String(bytes, "UTF-8"));
        }
    }

    /** Path after /Home/ without ".html", e.g. "User/login"; or the raw path for other requests. */
    public String path() {
        return path;
    }

    public String method() {
        return method;
    }

    /** The form field, or "" when it is absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public boolean has(String name) {
        return params.containsKey(name) && params.get(name).length() > 0;
    }

    public int intParam(String name, int dflt) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public double doubleParam(String name, double dflt) {
        try {
            return Double.parseDouble(param(name).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public Map<String, String> params() {
        return params;
    }

    /** The uploaded file of a multipart field, or null. */
    public Upload file(String field) {
        return files.get(field);
    }

    public Map<String, Upload> files() {
        return files;
    }

    /** The user_id field. */
    public String userId() {
        return param("user_id");
    }

    /** The calling user; answers "not bound" when user_id names nobody. */
    public Store.User user() {
        return Backend.requireUser(userId());
    }

    public String toString() {
        return path + " " + params + (files.isEmpty() ? "" : " files=" + files.keySet());
    }

    private void parseForm(String form) throws UnsupportedEncodingException {
        for (String pair : form.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String contentType) throws IOException {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes("ISO-8859-1");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, "UTF-8");
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = headerAttr(head, "name");
            String fileName = headerAttr(head, "filename");
            String type = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new Upload(fileName, type, data));
                } else {
                    params.put(name, new String(data, "UTF-8"));
                }
            }
            pos = next;
        }
    }

    private static String headerAttr(String head, String attr) {
        String key = " " + attr + "=\"";
        int i = head.indexOf(key);
        if (i < 0) {
            key = ";" + attr + "=\"";
            i = head.indexOf(key);
        }
        if (i < 0) {
            return null;
        }
        int end = head.indexOf('"', i + key.length());
        return end < 0 ? null : head.substring(i + key.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
