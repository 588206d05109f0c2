package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own backend (not the real one): routes by method and path. A path is
 * written in full as it arrives, e.g. "/api/user/info", and a "{name}" segment matches any one
 * segment, read back with r.param("name"). Requests are handled one at a time.
 */
public final class Router implements HttpHandler {

    private final State state;
    private final List<String[]> patterns = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();

    Router(State state) {
        this.state = state;
    }

    public void get(String path, Route route) {
        add("GET", path, route);
    }

    public void post(String path, Route route) {
        add("POST", path, route);
    }

    public void put(String path, Route route) {
        add("PUT", path, route);
    }

    public void delete(String path, Route route) {
        add("DELETE", path, route);
    }

    public void add(String method, String path, Route route) {
        patterns.add((method + path).split("/", -1));
        routes.add(route);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = Request.read(exchange, state);
            synchronized (state) {
                reply = dispatch(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "服务器错误：" + e);
        }
        reply.send(exchange);
    }

    private Reply dispatch(Request r) {
        String[] got = (r.method() + r.path()).split("/", -1);
        // Paths without {name} segments win over patterns.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < patterns.size(); i++) {
                String[] want = patterns.get(i);
                boolean literal = !String.join("/", want).contains("{");
                if (literal != (pass == 0) || want.length != got.length) {
                    continue;
                }
                Map<String, String> params = new HashMap<>();
                boolean match = true;
                for (int k = 0; k < want.length && match; k++) {
                    if (want[k].startsWith("{") && want[k].endsWith("}")) {
                        params.put(want[k].substring(1, want[k].length() - 1), got[k]);
                    } else {
                        match = want[k].equals(got[k]);
                    }
                }
                if (match) {
                    r.pathParams(params);
                    return routes.get(i).handle(r);
                }
            }
        }
        System.err.println("[stub-server] no route: " + r.method() + " " + r.path());
        return Reply.error(404, "接口不存在");
    }
}
