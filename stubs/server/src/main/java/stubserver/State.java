package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's own backend (not the real one): everything the server knows, in memory.
 * The data is stubserver/data.json as loaded, one top-level key per area ("users", "config",
 * "advert", ...), and is changed in place by the routes. Sessions and SMS codes live beside it.
 * Ids, and every value a bean reads as a String, are kept as JSON strings: the app reads
 * CommonData.data through Gson as untyped maps, where a number 5 becomes 5.0, so "5" would come
 * back as "5.0".
 */
public final class State {

    /**
     * A code sent by SMS.
     */
    public static final class Sms {
        public final String code;
        public final String key;
        public final long expires;

        Sms(String code, String key, long expires) {
            this.code = code;
            this.key = key;
            this.expires = expires;
        }
    }

    private static final long CODE_MILLIS = 10 * 60 * 1000;

    private final JsonObject data;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Sms> codes = new HashMap<>();
    /** The largest id each list has held: its seed's, then the last that nextId gave. */
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private State(JsonObject data) {
        this.data = data;
        for (String key : data.keySet()) {
            if (data.get(key).isJsonArray()) {
                lastIds.put(key, maxId(data.getAsJsonArray(key)));
            }
        }
    }

    static State load() throws IOException {
        try (InputStream in = State.class.getResourceAsStream("/stubserver/data.json")) {
            if (in == null) {
                throw new IOException("stubserver/data.json is not on the class path");
            }
            return new State(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /**
     * The top-level list under key; an absent key starts empty.
     */
    public JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /**
     * The top-level object under key, or null.
     */
    public JsonObject object(String key) {
        return data.has(key) && data.get(key).isJsonObject() ? data.getAsJsonObject(key) : null;
    }

    /**
     * The first element of list(key) whose field, read as a string, equals value; or null.
     */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /**
     * One more than the largest "id" that list(key) holds or has held (seeded or given before), so
     * that the id of a removed element (a closed account) is not given again; store it as a string.
     */
    public int nextId(String key) {
        int id = Math.max(lastIds.getOrDefault(key, 0), maxId(list(key))) + 1;
        lastIds.put(key, id);
        return id;
    }

    private static int maxId(JsonArray list) {
        int max = 0;
        for (JsonElement e : list) {
            if (e.getAsJsonObject().has("id")) {
                max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
            }
        }
        return max;
    }

    /**
     * Random characters from alphabet, e.g. digits for a code.
     */
    public String random(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", the time format of the app's beans.
     */
    public String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /**
     * Opens a session for the user and returns its token.
     */
    public String login(JsonObject user) {
        String token = random("0123456789abcdef", 40);
        sessions.put(token, user.get("id").getAsString());
        return token;
    }

    public JsonObject userByToken(String token) {
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : find("users", "id", id);
    }

    public void logout(String token) {
        sessions.remove(token);
    }

    /**
     * Makes a 4-digit code for the phone, keeps it (replacing the last one) and sends it, as the
     * SMS gateway would, by printing it.
     */
    public Sms sendCode(String phone) {
        Sms sms = new Sms(random("0123456789", 4), "verificationCode_" + random("0123456789abcdefghijklmnopqrstuvwxyz", 15),
                System.currentTimeMillis() + CODE_MILLIS);
        codes.put(phone, sms);
        System.out.println("[stub-sms] " + phone + ": " + sms.code);
        return sms;
    }

    /**
     * Checks a code the app sends back with its key; null when it is right, else the message to
     * answer. The code stays valid until it expires or a new one is sent, as a check may precede
     * the request that uses it.
     */
    public String checkCode(String phone, String code, String key) {
        Sms sms = phone == null ? null : codes.get(phone);
        if (sms == null || !sms.key.equals(key)) {
            return "验证码已失效，请重新获取";
        }
        if (System.currentTimeMillis() > sms.expires) {
            return "验证码已过期，请重新获取";
        }
        if (!sms.code.equals(code)) {
            return "验证码错误";
        }
        return null;
    }

    String lastCode(String phone) {
        Sms sms = codes.get(phone);
        return sms == null ? null : sms.code;
    }
}
