package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for the app's own backend (not the real one): helpers the account, shop, order,
 * wallet, community, message and address routes share: one page of a list with the
 * meta.pagination block the beans read (bean/purchased/PaginationBean), amounts as "0.00" text,
 * and reading a field of a stored object.
 */
final class Pages {

    private Pages() {
    }

    /**
     * The elements of list(key) that match, newest (largest id) first.
     */
    static List<JsonObject> select(State state, String key, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (filter.test(o)) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> o.get("id").getAsInt()).reversed());
        return out;
    }

    /**
     * {"data": [rows of this page], "meta": {"pagination": {...}}}; pages count from 1.
     */
    static JsonObject page(List<JsonObject> rows, int page, int perPage) {
        if (page < 1) {
            page = 1;
        }
        if (perPage < 1) {
            perPage = 10;
        }
        int total = rows.size();
        int totalPages = (total + perPage - 1) / perPage;
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(total, page * perPage); i++) {
            data.add(rows.get(i));
        }
        JsonObject links = new JsonObject();
        if (page > 1) {
            links.addProperty("previous", "?page=" + (page - 1));
        }
        if (page < totalPages) {
            links.addProperty("next", "?page=" + (page + 1));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", total);
        pagination.addProperty("count", data.size());
        pagination.addProperty("per_page", perPage);
        pagination.addProperty("current_page", page);
        pagination.addProperty("total_pages", totalPages);
        pagination.add("links", links);
        JsonObject meta = new JsonObject();
        meta.add("pagination", pagination);
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("meta", meta);
        return o;
    }

    /**
     * An amount as the beans show it, e.g. "59.00"; null or "" reads as 0.
     */
    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal amount(String v) {
        if (v == null || v.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(v.trim());
    }

    /**
     * A field as text, or null when absent or null.
     */
    static String str(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(field);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String field, int def) {
        String v = str(o, field);
        return v == null || v.isEmpty() ? def : new BigDecimal(v).intValue();
    }

    /**
     * The value as a JsonElement for copying into an answer (JsonNull when absent).
     */
    static JsonElement copy(JsonObject o, String field) {
        if (o == null || !o.has(field)) {
            return com.google.gson.JsonNull.INSTANCE;
        }
        return o.get(field).deepCopy();
    }

    /**
     * True when the parameter was sent with some text.
     */
    static boolean given(String v) {
        return v != null && !v.trim().isEmpty();
    }
}
