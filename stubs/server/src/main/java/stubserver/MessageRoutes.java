package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own backend (not the real one): the user's messages, data.json
 * "notifications" {id, uid, type, data {id, name, avatar, phone, type, message, ...}, read_at,
 * created_at, updated_at}. Types: 1 系统通知, 2 优选课程助手, 3 直播助手, 4 优惠券, 5 物流信息,
 * 6 课程助理, 7 团队助理, 8 报考助手, 9 互动消息 (data also has send_avatar, send_username and
 * dynamic_id). read_at null means unread.
 */
final class MessageRoutes {

    private MessageRoutes() {
    }

    // MessageListBean's field of each type 1 to 8
    private static final String[] LIST_FIELDS = {null, "sysNotifications", "yxNotifications", "zbNotifications",
            "couponNotifications", "logisticsNotifications", "courseNotifications", "teamNotifications", "testNotifications"};
    private static final String[] SENDERS = {null, "系统通知", "优选课程助手", "直播助手", "优惠券", "物流信息", "课程助理",
            "团队助理", "报考助手", "互动消息"};

    static void register(Router router, State state) {
        // 消息中心：每类最新一条与未读数（MessageListBean）
        router.get("/api/system/notification", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject data = new JsonObject();
            for (int type = 1; type < LIST_FIELDS.length; type++) {
                List<JsonObject> list = mine(state, user, type);
                JsonObject o = new JsonObject();
                o.addProperty("type", type);
                if (list.isEmpty()) {
                    o.add("notifications", null);
                } else {
                    JsonObject n = list.get(0);
                    JsonObject latest = new JsonObject();
                    latest.add("id", Pages.copy(n, "id"));
                    latest.add("data", Pages.copy(n, "data"));
                    latest.add("read_at", Pages.copy(n, "read_at"));
                    latest.add("created_time", Pages.copy(n, "created_at"));
                    latest.add("updated_time", Pages.copy(n, "updated_at"));
                    o.add("notifications", latest);
                }
                o.addProperty("unreadCount", unread(list));
                data.add(LIST_FIELDS[type], o);
            }
            return Reply.ok("获取成功", data);
        });

        // 互动消息（type 9）：current_page、per_page；InteractionMessageBean
        router.get("/api/user/notification", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            List<JsonObject> list = mine(state, user, 9);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : list) {
                JsonObject o = new JsonObject();
                o.add("id", Pages.copy(n, "id"));
                o.add("read_at", Pages.copy(n, "read_at"));
                o.add("updated_time", Pages.copy(n, "updated_at"));
                o.add("data", Pages.copy(n, "data"));
                rows.add(o);
            }
            JsonObject page = Pages.page(rows, r.intParam("current_page", 1), r.intParam("per_page", 20));
            JsonObject notification = new JsonObject();
            notification.add("data", page.get("data"));
            JsonObject data = new JsonObject();
            data.addProperty("unreadCount", unread(list));
            data.add("notification", notification);
            return Reply.ok("获取成功", data);
        });

        // 某类消息：type、current_page、per_page；MessageDetails {data, meta}
        router.get("/api/notification/examination", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : mine(state, user, r.intParam("type", 0))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"id", "data", "read_at", "created_at", "updated_at"}) {
                    o.add(f, Pages.copy(n, f));
                }
                o.add("created_time", Pages.copy(n, "created_at"));
                o.add("updated_time", Pages.copy(n, "updated_at"));
                rows.add(o);
            }
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("current_page", 1), r.intParam("per_page", 20)));
        });

        // 全部已读
        router.post("/api/notification/batch/read", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            read(state, user, 0);
            return Reply.ok("已全部标为已读", new JsonArray());
        });

        // 某类全部已读
        router.post("/api/notification/batch/read/{type}", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            int type = r.intParam("type", 0);
            if (type < 1 || type >= SENDERS.length) {
                return Reply.error(422, "消息类型不存在");
            }
            read(state, user, type);
            return Reply.ok("已标为已读", new JsonArray());
        });

        // 一条消息（NotificationsItems），看过即已读
        router.get("/api/notification/detail/{id}", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject n = state.find("notifications", "id", r.param("id"));
            if (n == null || !user.get("id").getAsString().equals(Pages.str(n, "uid"))) {
                return Reply.error(404, "消息不存在");
            }
            if (Pages.str(n, "read_at") == null) {
                n.addProperty("read_at", state.time(System.currentTimeMillis()));
            }
            JsonObject o = new JsonObject();
            o.add("id", Pages.copy(n, "id"));
            o.addProperty("type", Pages.str(n, "type"));
            o.addProperty("notifiable_type", "user");
            o.add("notifiable_id", Pages.copy(n, "uid"));
            for (String f : new String[]{"data", "read_at", "created_at", "updated_at"}) {
                o.add(f, Pages.copy(n, f));
            }
            return Reply.ok("获取成功", o);
        });
    }

    /**
     * Sends the user (uid) a message of this type; from is the user it comes from, or null for
     * the type's own sender. extra's fields go into data (message among them).
     */
    static void send(State state, String uid, int type, JsonObject from, JsonObject extra) {
        String now = state.time(System.currentTimeMillis());
        JsonObject data = new JsonObject();
        data.addProperty("id", from == null ? "" : from.get("id").getAsString());
        data.addProperty("name", from == null ? SENDERS[type] : Pages.str(from, "name"));
        data.addProperty("avatar", from == null ? "" : Pages.str(from, "pic"));
        data.addProperty("phone", from == null ? "" : Pages.str(from, "phone"));
        data.addProperty("type", type);
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
            data.add(e.getKey(), e.getValue().deepCopy());
        }
        JsonObject n = new JsonObject();
        n.addProperty("id", String.valueOf(state.nextId("notifications")));
        n.addProperty("uid", uid);
        n.addProperty("type", type);
        n.add("data", data);
        n.add("read_at", null);
        n.addProperty("created_at", now);
        n.addProperty("updated_at", now);
        state.list("notifications").add(n);
    }

    private static List<JsonObject> mine(State state, JsonObject user, int type) {
        String uid = user.get("id").getAsString();
        return Pages.select(state, "notifications", n -> uid.equals(Pages.str(n, "uid")) && Pages.num(n, "type", 0) == type);
    }

    private static int unread(List<JsonObject> list) {
        int n = 0;
        for (JsonObject o : list) {
            if (Pages.str(o, "read_at") == null) {
                n++;
            }
        }
        return n;
    }

    // marks the user's unread messages of the type (0: every type) read
    private static void read(State state, JsonObject user, int type) {
        String uid = user.get("id").getAsString();
        String now = state.time(System.currentTimeMillis());
        for (JsonElement e : state.list("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (uid.equals(Pages.str(n, "uid")) && (type == 0 || Pages.num(n, "type", 0) == type) && Pages.str(n, "read_at") == null) {
                n.addProperty("read_at", now);
            }
        }
    }
}
