package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's own backend (not the real one): one request. param() reads, in this
 * order, the path's {name} segments, the query string, form fields, the fields of a JSON object
 * body and the text parts of a multipart body; file() reads the multipart file parts.
 */
public final class Request {

    /**
     * A multipart part that carries a file.
     */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final State state;
    private final String method;
    private final String path;
    private final String authorization;
    private final JsonElement json;
    private final Map<String, String> fields = new HashMap<>();
    private final Map<String, Part> files = new HashMap<>();
    private Map<String, String> pathParams = new HashMap<>();
    private String host;

    private Request(State state, String method, String path, String authorization, JsonElement json) {
        this.state = state;
        this.method = method;
        this.path = path;
        this.authorization = authorization;
        this.json = json;
    }

    static Request read(HttpExchange exchange, State state) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        JsonElement json = null;
        if (type.contains("application/json") && body.length > 0) {
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }
        Request r = new Request(state, exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestHeaders().getFirst("Authorization"), json);
        r.host = exchange.getRequestHeaders().getFirst("Host");
        r.decodeForm(exchange.getRequestURI().getRawQuery());
        if (type.contains("application/x-www-form-urlencoded")) {
            r.decodeForm(new String(body, StandardCharsets.UTF_8));
        } else if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                r.fields.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (type.contains("multipart/form-data")) {
            // the boundary is case-sensitive, so it is taken from the header as sent
            String sent = exchange.getRequestHeaders().getFirst("Content-Type");
            String boundary = sent.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
            r.decodeMultipart(body, boundary);
        }
        return r;
    }

    private void decodeForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void decodeMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            // "--" after the delimiter closes the body
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + blank.length, next - 2);
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            if (filename == null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String contentType = null;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        contentType = line.substring(13).trim();
                    }
                }
                files.put(name, new Part(name, filename, contentType, content));
            }
            at = next;
        }
    }

    // name="x" or filename="y" in a Content-Disposition line
    private static String headerParam(String head, String key) {
        String marker = "; " + key + "=\"";
        int i = head.indexOf(marker);
        if (i < 0) {
            return null;
        }
        i += marker.length();
        return head.substring(i, head.indexOf('"', i));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int k = 0;
            while (k < pattern.length && data[i + k] == pattern[k]) {
                k++;
            }
            if (k == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    void pathParams(Map<String, String> params) {
        pathParams = params;
    }

    /**
     * "host:port" this server was reached at (the Host header).
     */
    public String host() {
        return host;
    }

    public String method() {
        return method;
    }

    /**
     * The path as it arrived, e.g. "/api/user/info".
     */
    public String path() {
        return path;
    }

    /**
     * A path segment, query parameter or body field; null when absent.
     */
    public String param(String name) {
        if (pathParams.containsKey(name)) {
            return pathParams.get(name);
        }
        return fields.get(name);
    }

    /**
     * The parameter as an int, or def when it is absent or empty.
     */
    public int intParam(String name, int def) {
        String v = param(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    /**
     * The JSON body (object or array), or null when the body is not JSON.
     */
    public JsonElement json() {
        return json;
    }

    /**
     * A multipart file part, or null.
     */
    public Part file(String name) {
        return files.get(name);
    }

    /**
     * The token of "Authorization: Bearer TOKEN", or null.
     */
    public String token() {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return authorization.substring(7).trim();
    }

    /**
     * The signed-in user of this request's token, or null (then answer Reply.needLogin()).
     */
    public JsonObject user() {
        return state.userByToken(token());
    }
}
