package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's own backend (not the real one): one answer. Most answers are the app's
 * envelope (bean/CommonData): {"status","message","code","data","error":[]}, code 200 for success.
 */
public final class Reply {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final int status;
    private final String contentType;
    private final byte[] body;

    /**
     * Any other answer, e.g. a web page.
     */
    public Reply(int status, String contentType, String body) {
        this(status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Binary content, e.g. an uploaded file.
     */
    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /**
     * The envelope with HTTP status httpStatus and "code" code. data is a JsonElement or anything
     * Gson writes; null gives "data":null.
     */
    public static Reply envelope(int httpStatus, int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", code == 200 ? "success" : "error");
        o.addProperty("message", message);
        o.addProperty("code", code);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        o.add("error", new JsonArray());
        return new Reply(httpStatus, "application/json;charset=utf-8", GSON.toJson(o));
    }

    public static Reply ok(String message, Object data) {
        return envelope(200, 200, message, data);
    }

    /**
     * An HTTP error whose body is the envelope; the models show its "message".
     */
    public static Reply error(int httpStatus, String message) {
        return envelope(httpStatus, httpStatus, message, null);
    }

    /**
     * 401 for a missing or unknown token.
     */
    public static Reply needLogin() {
        return error(401, "请先登录");
    }

    /**
     * Addresses in the data ("{server}/images/...") name this server as the request reached it.
     */
    void send(HttpExchange exchange) throws IOException {
        byte[] body = this.body;
        if (contentType.startsWith("application/json") || contentType.startsWith("text/")) {
            body = new String(body, StandardCharsets.UTF_8)
                    .replace("{server}", "http://" + exchange.getRequestHeaders().getFirst("Host"))
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
