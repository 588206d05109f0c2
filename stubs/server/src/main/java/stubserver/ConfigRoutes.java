package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's own backend (not the real one): system config texts, data.json "config",
 * a list of {config_tab_id, name, value}. The answer's data is a list holding the one text; a value
 * written in data.json as an object (e.g. about_us's version info) is sent as its JSON text, which
 * the app parses again (SystemConfigBean).
 */
final class ConfigRoutes {

    private ConfigRoutes() {
    }

    static void register(Router router, State state) {
        router.get("/api/system/config/info", r -> {
            String tab = r.param("config_tab_id");
            String name = r.param("name");
            for (JsonElement e : state.list("config")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("config_tab_id").getAsString().equals(tab) && c.get("name").getAsString().equals(name)) {
                    JsonElement value = c.get("value");
                    JsonArray data = new JsonArray();
                    data.add(value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    return Reply.ok("获取成功", data);
                }
            }
            return Reply.error(404, "配置不存在");
        });
    }
}
