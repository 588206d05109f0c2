package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's own backend (not the real one): SMS codes, sign-in by code or password,
 * the login-password check and logout. Errors are HTTP 422 with the envelope's "message", which
 * the login models show.
 */
final class AuthRoutes {

    private AuthRoutes() {
    }

    static void register(Router router, State state) {
        // 发送验证码；data: PhoneCodeBean {key, expired_at}
        router.post("/api/code", r -> {
            String phone = r.param("phone");
            if (phone == null || phone.isEmpty()) {
                return Reply.error(422, "请输入手机号");
            }
            if (!phone.matches("1\\d{10}")) {
                return Reply.error(422, "手机号格式不正确");
            }
            State.Sms sms = state.sendCode(phone);
            JsonObject data = new JsonObject();
            data.addProperty("key", sms.key);
            data.addProperty("expired_at", state.time(sms.expires));
            return Reply.ok("验证码发送成功", data);
        });

        // 验证码登录，新手机号即注册
        router.post("/api/auth/code", r -> {
            String phone = r.param("phone");
            String wrong = state.checkCode(phone, r.param("verification_code"), r.param("verification_key"));
            if (wrong != null) {
                return Reply.error(422, wrong);
            }
            JsonObject user = state.find("users", "phone", phone);
            if (user == null) {
                user = newUser(state, phone, r.param("invite_code"));
            }
            return Reply.ok("登录成功", loginData(state, user));
        });

        // 密码登录，JSON {phone, password}
        router.post("/api/auth/login", r -> {
            JsonObject user = state.find("users", "phone", r.param("phone"));
            String password = r.param("password");
            if (user == null || !hasPassword(user) || !user.get("password").getAsString().equals(password)) {
                return Reply.error(422, "账号或密码错误");
            }
            return Reply.ok("登录成功", loginData(state, user));
        });

        // 是否设置了登录密码；data: [Boolean]
        router.post("/api/auth/check", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonArray data = new JsonArray();
            data.add(hasPassword(user));
            return Reply.ok("获取成功", data);
        });

        // 退出登录，令牌作废
        router.post("/api/auth/logout", r -> {
            if (r.user() == null) {
                return Reply.needLogin();
            }
            state.logout(r.token());
            return Reply.ok("退出成功", null);
        });
    }

    /**
     * The sign-in answer (LoginBean, LoginPhoneCodeBean): a new token, whether the user has a
     * login password, and the user.
     */
    static JsonObject loginData(State state, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("access_token", state.login(user));
        data.addProperty("is_password", hasPassword(user));
        data.add("userInfo", UserRoutes.info(user));
        return data;
    }

    static boolean hasPassword(JsonObject user) {
        return user.has("password") && !user.get("password").isJsonNull() && !user.get("password").getAsString().isEmpty();
    }

    /**
     * A user signing in for the first time: no password, not a member; f_uid is the inviter
     * whose invite code was given.
     */
    private static JsonObject newUser(State state, String phone, String inviteCode) {
        JsonObject inviter = inviteCode == null || inviteCode.isEmpty() ? null : state.find("users", "invite_code", inviteCode);
        String code;
        do {
            code = state.random("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        } while (state.find("users", "invite_code", code) != null);
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(state.nextId("users")));
        user.addProperty("phone", phone);
        user.addProperty("password", "");
        user.addProperty("pay_password", "");
        user.addProperty("name", "用户" + phone.substring(phone.length() - 4));
        user.addProperty("pic", "");
        user.addProperty("money", 0);
        user.addProperty("bean", 0);
        user.addProperty("level", 0);
        user.addProperty("open_course_num", 0);
        user.add("start_time", null);
        user.add("end_time", null);
        user.addProperty("region", "");
        user.addProperty("bind_wechat", false);
        user.addProperty("bind_app_wechat", false);
        user.addProperty("f_uid", inviter == null ? "" : inviter.get("id").getAsString());
        user.addProperty("invite_code", code);
        user.addProperty("is_partner", 0);
        user.add("labels", new JsonArray());
        user.add("jtkd_category_ids", new JsonArray());
        state.list("users").add(user);
        return user;
    }
}
