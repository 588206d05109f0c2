package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in for the app's own backend (not the real one): shipping addresses, data.json
 * "addresses" {id, uid, name, phone, address, detail_address, created_at, updated_at, deleted_at},
 * and the province/city/area lists, data.json "regions" {id, name, parent_id} (parent_id "" for a
 * province).
 */
final class AddressRoutes {

    private AddressRoutes() {
    }

    static void register(Router router, State state) {
        // 收货地址列表：data: [ShippingAddressBean]
        router.get("/api/address", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonArray data = new JsonArray();
            for (JsonObject a : mine(state, user)) {
                data.add(a.deepCopy());
            }
            return Reply.ok("获取成功", data);
        });

        // 新增地址：name, phone, address（省 市 区）, detail_address
        router.post("/api/address/saveaddress", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            String wrong = check(r);
            if (wrong != null) {
                return Reply.error(422, wrong);
            }
            String now = state.time(System.currentTimeMillis());
            JsonObject a = new JsonObject();
            a.addProperty("id", String.valueOf(state.nextId("addresses")));
            a.addProperty("uid", user.get("id").getAsString());
            fill(a, r);
            a.addProperty("created_at", now);
            a.addProperty("updated_at", now);
            a.add("deleted_at", null);
            state.list("addresses").add(a);
            return Reply.ok("添加成功", a.deepCopy());
        });

        // 修改地址：id 与新增相同的四项
        router.post("/api/update/address", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject a = own(state, user, r.param("id"));
            if (a == null) {
                return Reply.error(404, "地址不存在");
            }
            String wrong = check(r);
            if (wrong != null) {
                return Reply.error(422, wrong);
            }
            fill(a, r);
            a.addProperty("updated_at", state.time(System.currentTimeMillis()));
            return Reply.ok("修改成功", a.deepCopy());
        });

        // 删除地址
        router.post("/api/address/deleteaddress", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject a = own(state, user, r.param("id"));
            if (a == null) {
                return Reply.error(404, "地址不存在");
            }
            state.list("addresses").remove(a);
            return Reply.ok("删除成功", null);
        });

        // 下单用的地址：最近添加的一条（NewAddressBean），没有地址时 data 为 null
        router.get("/api/new/address", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            List<JsonObject> list = mine(state, user);
            return Reply.ok("获取成功", list.isEmpty() ? null : list.get(0).deepCopy());
        });

        // 省市区：parent_id 为空给省，省的 id 给市，市的 id 给区；FindProvince {data: [{id, name}]}
        router.post("/api/address/getaddress", r -> Reply.ok("获取成功", children(state, r.param("parent_id"))));
        router.get("/provinceCityArea/getMessageByParentId", r -> Reply.ok("获取成功", children(state, r.param("code"))));
    }

    /**
     * The user's addresses, newest first.
     */
    static List<JsonObject> mine(State state, JsonObject user) {
        String uid = user.get("id").getAsString();
        return Pages.select(state, "addresses", a -> uid.equals(Pages.str(a, "uid")));
    }

    /**
     * The user's address with this id, or null.
     */
    static JsonObject own(State state, JsonObject user, String id) {
        JsonObject a = state.find("addresses", "id", id);
        return a != null && user.get("id").getAsString().equals(Pages.str(a, "uid")) ? a : null;
    }

    private static String check(Request r) {
        if (!Pages.given(r.param("name"))) {
            return "请输入收货人信息";
        }
        if (!Pages.given(r.param("phone"))) {
            return "请输入收货人手机号码";
        }
        if (!Pages.given(r.param("address"))) {
            return "请选择所在地区";
        }
        if (!Pages.given(r.param("detail_address"))) {
            return "请输入详细地址";
        }
        return null;
    }

    private static void fill(JsonObject a, Request r) {
        a.addProperty("name", r.param("name").trim());
        a.addProperty("phone", r.param("phone").trim());
        a.addProperty("address", r.param("address").trim());
        a.addProperty("detail_address", r.param("detail_address").trim());
    }

    private static JsonArray children(State state, String parent) {
        String p = parent == null ? "" : parent.trim();
        JsonArray data = new JsonArray();
        for (JsonElement e : state.list("regions")) {
            JsonObject region = e.getAsJsonObject();
            if (p.equals(Pages.str(region, "parent_id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", region.get("id").getAsString());
                o.addProperty("name", region.get("name").getAsString());
                data.add(o);
            }
        }
        return data;
    }
}
