package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the app's own REST backend (not the real one). A JDK HttpServer on 127.0.0.1 that
 * answers the app's paths from in-memory state seeded from stubserver/data.json.
 */
public final class StubServer {

    private final HttpServer server;
    private final State state;

    private StubServer(HttpServer server, State state) {
        this.server = server;
        this.state = state;
    }

    /**
     * Starts a server on 127.0.0.1; port 0 takes a free port.
     */
    public static StubServer start(int port) throws IOException {
        State state = State.load();
        Router router = new Router(state);
        Areas.register(router, state);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", router);
        server.start();
        return new StubServer(server, state);
    }

    /**
     * "http://127.0.0.1:PORT/"
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The last SMS code sent to this phone, or null.
     */
    public String smsCode(String phone) {
        synchronized (state) {
            return state.lastCode(phone);
        }
    }

    /**
     * A copy of the user with this phone, or null.
     */
    public JsonObject user(String phone) {
        synchronized (state) {
            JsonObject user = state.find("users", "phone", phone);
            return user == null ? null : user.deepCopy();
        }
    }

    /**
     * A copy of one top-level list of the state, e.g. "users".
     */
    public JsonArray list(String key) {
        synchronized (state) {
            return state.list(key).deepCopy();
        }
    }

    /**
     * Signs in the user with this phone and returns the token, as a login would.
     */
    public String login(String phone) {
        synchronized (state) {
            return state.login(state.find("users", "phone", phone));
        }
    }
}
