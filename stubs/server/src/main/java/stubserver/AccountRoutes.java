package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's own backend (not the real one): the account beyond sign-in. WeChat
 * login by openid (a user's "wx_openid"), the login password reset with an SMS code, interest
 * labels (data.json "labels" and "jtkd_categories", {id, name, sort_order}), the profile, WeChat
 * and phone binding, feedback (stored in "feedbacks") and deleting the account.
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(Router router, State state) {
        // 微信登录，JSON {access_token, openid, invite_code}；没有这个微信的用户即注册（无手机号，app 去绑定）
        router.post("/api/socials/wechat/auth", r -> {
            String openid = r.param("openid");
            if (!Pages.given(openid) || !Pages.given(r.param("access_token"))) {
                return Reply.error(422, "微信授权失败");
            }
            JsonObject user = state.find("users", "wx_openid", openid);
            if (user == null) {
                user = wechatUser(state, openid, r.param("invite_code"));
            }
            return Reply.ok("登录成功", AuthRoutes.loginData(state, user));
        });

        // 找回/设置登录密码：验证码校验后设置
        router.put("/api/user/edit/password", r -> {
            String phone = r.param("phone");
            String wrong = state.checkCode(phone, r.param("verification_code"), r.param("verification_key"));
            if (wrong != null) {
                return Reply.error(422, wrong);
            }
            String password = r.param("password");
            if (!Pages.given(password)) {
                return Reply.error(422, "请输入密码");
            }
            if (!password.equals(r.param("confirm_password"))) {
                return Reply.error(422, "两次输入的密码不一致");
            }
            JsonObject user = state.find("users", "phone", phone);
            if (user == null) {
                return Reply.error(422, "该手机号未注册");
            }
            user.addProperty("password", password);
            return Reply.ok("密码设置成功", null);
        });

        // 可选标签：data: PerfectUserLabel {label, jtkdCategory}
        router.get("/api/user/label", r -> {
            if (r.user() == null) {
                return Reply.needLogin();
            }
            JsonObject data = new JsonObject();
            data.add("label", state.list("labels").deepCopy());
            data.add("jtkdCategory", state.list("jtkd_categories").deepCopy());
            return Reply.ok("获取成功", data);
        });

        // 保存标签，JSON PerfectAddLabel {label: [id], jtkdCategory: [id]}；没发的那组不变
        router.put("/api/user/label/update", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject body = r.json() != null && r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
            JsonArray labels = chosen(state, "labels", body.get("label"));
            JsonArray categories = chosen(state, "jtkd_categories", body.get("jtkdCategory"));
            if (labels == null || categories == null) {
                return Reply.error(422, "标签不存在");
            }
            if (body.has("label")) {
                user.add("labels", labels);
            }
            if (body.has("jtkdCategory")) {
                user.add("jtkd_category_ids", categories);
            }
            return Reply.ok("保存成功", null);
        });

        // 修改个人资料：name, pic, region（phone 只能经绑定手机号修改）
        router.put("/api/update/userinfo", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            if (Pages.given(r.param("name"))) {
                user.addProperty("name", r.param("name").trim());
            }
            if (Pages.given(r.param("pic"))) {
                user.addProperty("pic", r.param("pic"));
            }
            if (r.param("region") != null) {
                user.addProperty("region", r.param("region").trim());
            }
            return Reply.ok("修改成功", UserRoutes.info(user));
        });

        // 绑定微信，JSON WXBindBean {type, openid, access_token}；已绑别的账号回 500（app 按 "500" 提示）
        router.post("/api/user/bind/app/wechat", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            String openid = r.param("openid");
            if (!Pages.given(openid)) {
                return Reply.error(422, "微信授权失败");
            }
            JsonObject other = state.find("users", "wx_openid", openid);
            if (other != null && other != user) {
                return Reply.error(500, "该微信已绑定其他账号");
            }
            user.addProperty("wx_openid", openid);
            user.addProperty("bind_app_wechat", true);
            return Reply.ok("绑定成功", null);
        });

        // 绑定/更换手机号：验证码发到新手机号
        router.post("/api/user/bind/phone", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            String phone = r.param("phone");
            String wrong = state.checkCode(phone, r.param("verification_code"), r.param("verification_key"));
            if (wrong != null) {
                return Reply.error(422, wrong);
            }
            JsonObject other = state.find("users", "phone", phone);
            if (other != null && other != user) {
                return Reply.error(422, "该手机号已绑定其他账号");
            }
            user.addProperty("phone", phone);
            return Reply.ok("绑定成功", UserRoutes.info(user));
        });

        // 问题反馈，JSON {content, file_url: [图片地址]}
        router.post("/api/question/feedback", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            if (!Pages.given(r.param("content"))) {
                return Reply.error(422, "请填写反馈内容");
            }
            JsonObject body = r.json() != null && r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
            JsonObject feedback = new JsonObject();
            feedback.addProperty("content", r.param("content").trim());
            feedback.add("file_url", OrderRoutes.array(body.get("file_url")).deepCopy());
            feedback.addProperty("id", String.valueOf(state.nextId("feedbacks")));
            feedback.addProperty("uid", user.get("id").getAsString());
            feedback.addProperty("created_at", state.time(System.currentTimeMillis()));
            state.list("feedbacks").add(feedback);
            return Reply.ok("提交成功，感谢您的反馈", null);
        });

        // 注销账号：用户删除，它的令牌全部失效
        router.post("/api/user/unsubscribe", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            state.list("users").remove(user);
            state.logout(r.token());
            return Reply.ok("账号已注销", null);
        });
    }

    /**
     * The catalogue entries of the ids sent, as a user keeps them ({id, name} with string ids);
     * an empty list when nothing was sent, null when an id is unknown.
     */
    private static JsonArray chosen(State state, String key, JsonElement ids) {
        JsonArray out = new JsonArray();
        if (ids == null || !ids.isJsonArray()) {
            return out;
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject entry = state.find(key, "id", id.getAsString());
            if (entry == null) {
                return null;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", entry.get("id").getAsString());
            o.addProperty("name", entry.get("name").getAsString());
            out.add(o);
        }
        return out;
    }

    /**
     * A user signing in with WeChat for the first time: no phone yet (the app then binds one),
     * the same starting fields as a new SMS user.
     */
    private static JsonObject wechatUser(State state, String openid, String inviteCode) {
        JsonObject inviter = Pages.given(inviteCode) ? state.find("users", "invite_code", inviteCode) : null;
        String code;
        do {
            code = state.random("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        } while (state.find("users", "invite_code", code) != null);
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(state.nextId("users")));
        user.addProperty("phone", "");
        user.addProperty("password", "");
        user.addProperty("pay_password", "");
        user.addProperty("name", "微信用户" + code);
        user.addProperty("pic", "");
        user.addProperty("money", 0);
        user.addProperty("bean", 0);
        user.addProperty("level", 0);
        user.addProperty("open_course_num", 0);
        user.add("start_time", null);
        user.add("end_time", null);
        user.addProperty("region", "");
        user.addProperty("bind_wechat", false);
        user.addProperty("bind_app_wechat", true);
        user.addProperty("wx_openid", openid);
        user.addProperty("f_uid", inviter == null ? "" : inviter.get("id").getAsString());
        user.addProperty("invite_code", code);
        user.addProperty("is_partner", 0);
        user.add("labels", new JsonArray());
        user.add("jtkd_category_ids", new JsonArray());
        state.list("users").add(user);
        return user;
    }
}
