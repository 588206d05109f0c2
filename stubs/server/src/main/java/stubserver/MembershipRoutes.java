/*
 * Registers HTTP handlers on the Router that read and change the shared State lists memberships,
 * member_applies and users; all routes except detail and qrcode answer needLogin when the request
 * has no user. Applications are matched by the caller's id and a membership's type_id, and a new
 * one with status "0" is stored only when none exists or the old one was refused ("2"), which is
 * removed first. The info route follows f_uid links upward from the inviter until it finds a user
 * with is_partner 1 or runs out, and adds those names to WalletRoutes.statistics without cash_out.
 * openMembership sets level to the type_id and extends end_time by the first price's validity
 * months, counting from the current end on a same-level renewal and clearing end_time when
 * validity is zero or less.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Stand-in for the app's own backend (not the real one): memberships and the team. data.json
 * "memberships" {id, name, type_id (the user level it gives), price_content [{price, validity
 * (months, "0" for no end)}], intro, details, is_mail, apply (1: opened only after an approved
 * application)}; applications in "member_applies" {id, uid, type, apply_status ("0" waiting, "1"
 * approved, "2" refused), apply_remark, created_at}. A user's team is who the user invited
 * (users' f_uid). The invite QR code is drawn by QrCode.
 */
final class MembershipRoutes {

    private MembershipRoutes() {
    }

    static void register(Router router, State state) {
        // 更多服务：[MoreConsumptionBean]，带本人的申请状态
        router.get("/api/mine/more/consume", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonArray data = new JsonArray();
            for (JsonElement e : state.list("memberships")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject o = brief(m);
                JsonObject apply = apply(state, user, Pages.str(m, "type_id"));
                o.add("apply_status", apply == null ? null : Pages.copy(apply, "apply_status"));
                o.add("apply_remark", apply == null ? null : Pages.copy(apply, "apply_remark"));
                data.add(o);
            }
            return Reply.ok("获取成功", data);
        });

        // 服务详情：MoreConsumeDetailsData {membership: 全部服务（与列表同序）, detail}
        router.get("/api/more/consume/detail/{id}", r -> {
            JsonObject m = state.find("memberships", "id", r.param("id"));
            if (m == null) {
                return Reply.error(404, "服务不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : state.list("memberships")) {
                list.add(brief(e.getAsJsonObject()));
            }
            JsonObject detail = brief(m);
            for (String f : new String[]{"details", "intro", "is_mail"}) {
                detail.add(f, Pages.copy(m, f));
            }
            JsonObject data = new JsonObject();
            data.add("membership", list);
            data.add("detail", detail);
            return Reply.ok("获取成功", data);
        });

        // 申请需审核的服务（type 为该服务的 type_id）
        router.post("/api/user/check/apply", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject m = state.find("memberships", "type_id", r.param("type"));
            if (m == null || Pages.num(m, "apply", 0) != 1) {
                return Reply.error(422, "该服务无需申请");
            }
            JsonObject old = apply(state, user, Pages.str(m, "type_id"));
            if (old != null && !"2".equals(Pages.str(old, "apply_status"))) {
                return Reply.error(422, "1".equals(Pages.str(old, "apply_status")) ? "申请已审核通过" : "申请已提交，请等待审核");
            }
            if (old != null) {
                state.list("member_applies").remove(old);
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", String.valueOf(state.nextId("member_applies")));
            a.addProperty("uid", user.get("id").getAsString());
            a.addProperty("type", Pages.str(m, "type_id"));
            a.addProperty("apply_status", "0");
            a.addProperty("apply_remark", "");
            a.addProperty("created_at", state.time(System.currentTimeMillis()));
            state.list("member_applies").add(a);
            return Reply.ok("申请已提交，请等待审核", null);
        });

        // 生成二维码：data[0] 为二维码图片（PNG 的 data: 地址，Glide 直接加载）
        router.post("/api/qrcode", r -> {
            String url = r.param("url");
            if (!Pages.given(url)) {
                return Reply.error(422, "链接无效");
            }
            byte[] png = QrCode.png(url.trim(), 8);
            if (png == null) {
                return Reply.error(422, "链接过长");
            }
            JsonArray data = new JsonArray();
            data.add("data:image/png;base64," + Base64.getEncoder().encodeToString(png));
            return Reply.ok("生成成功", data);
        });

        // 我的：推荐人、团队长与收益（UserVIPInfoBean）
        router.get("/api/mine/info", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject direct = state.find("users", "id", Pages.str(user, "f_uid"));
            JsonObject leader = direct;
            while (leader != null && Pages.num(leader, "is_partner", 0) != 1) {
                leader = state.find("users", "id", Pages.str(leader, "f_uid"));
            }
            JsonObject data = WalletRoutes.statistics(state, user);
            data.remove("cash_out");
            data.add("direct_name", Pages.copy(direct, "name"));
            data.add("direct_phone", Pages.copy(direct, "phone"));
            data.add("leader_name", Pages.copy(leader, "name"));
            data.add("leader_phone", Pages.copy(leader, "phone"));
            data.addProperty("is_partner", Pages.num(user, "is_partner", 0));
            return Reply.ok("获取成功", data);
        });

        // 团队页的成员：本人邀请的用户（f_uid 为本人）
        router.get("/api/mine/team", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonArray data = new JsonArray();
            for (JsonObject u : Pages.select(state, "users", x -> Pages.str(user, "id").equals(Pages.str(x, "f_uid")))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"id", "name", "phone"}) {
                    o.add(f, Pages.copy(u, f));
                }
                data.add(o);
            }
            return Reply.ok("获取成功", data);
        });
    }

    private static JsonObject brief(JsonObject m) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "type_id", "price_content"}) {
            o.add(f, Pages.copy(m, f));
        }
        return o;
    }

    private static JsonObject apply(State state, JsonObject user, String type) {
        String uid = user.get("id").getAsString();
        for (JsonElement e : state.list("member_applies")) {
            JsonObject a = e.getAsJsonObject();
            if (uid.equals(Pages.str(a, "uid")) && type != null && type.equals(Pages.str(a, "type"))) {
                return a;
            }
        }
        return null;
    }

    static boolean applyApproved(State state, JsonObject user, JsonObject membership) {
        JsonObject a = apply(state, user, Pages.str(membership, "type_id"));
        return a != null && "1".equals(Pages.str(a, "apply_status"));
    }

    /**
     * The first price of a membership (what the app shows and charges).
     */
    static String firstPrice(JsonObject membership) {
        JsonArray prices = OrderRoutes.array(membership.get("price_content"));
        return prices.size() == 0 ? "0" : Pages.str(prices.get(0).getAsJsonObject(), "price");
    }

    /**
     * A paid membership order: the user's level becomes the membership's type_id, until validity
     * months from now (or from the current end, when renewing the same level). end_term is written
     * on the order.
     */
    static void openMembership(State state, JsonObject user, JsonObject order) {
        JsonObject m = state.find("memberships", "type_id", Pages.str(order, "membership_id"));
        if (m == null) {
            return;
        }
        JsonArray prices = OrderRoutes.array(m.get("price_content"));
        int months = prices.size() == 0 ? 0 : Pages.num(prices.get(0).getAsJsonObject(), "validity", 0);
        int type = Pages.num(m, "type_id", 0);
        boolean renew = Pages.num(user, "level", 0) == type;
        String now = state.time(System.currentTimeMillis());
        if (!renew || Pages.str(user, "start_time") == null) {
            user.addProperty("start_time", now);
        }
        if (months <= 0) {
            user.add("end_time", null);
            order.addProperty("end_term", "长期有效");
        } else {
            String end = OrderRoutes.monthsAfter(state, renew ? Pages.str(user, "end_time") : null, months);
            user.addProperty("end_time", end);
            order.addProperty("end_term", end);
        }
        user.addProperty("level", type);
        if (type == 8) {
            user.addProperty("is_partner", 1);
        }
    }
}
