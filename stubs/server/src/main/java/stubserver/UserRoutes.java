package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.RoundingMode;

/**
 * Stand-in for the app's own backend (not the real one): the signed-in user's info. A user in
 * data.json "users" holds id, phone, password, pay_password, name, pic, money, bean, level,
 * open_course_num, start_time, end_time, region, bind_wechat, bind_app_wechat, f_uid (the
 * inviter's id), invite_code, is_partner, labels [{id, name}] and jtkd_category_ids [{id, name}].
 */
final class UserRoutes {

    private UserRoutes() {
    }

    static void register(Router router, State state) {
        // 个人信息
        router.get("/api/user/info", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            return Reply.ok("获取成功", info(user));
        });
    }

    /**
     * The user as bean/userinfo/UserDataBean reads it (with user_info: UserInfoBean); the
     * passwords stay out.
     */
    static JsonObject info(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "f_uid", "phone", "pic", "level", "open_course_num",
                "start_time", "end_time", "region", "bind_wechat", "bind_app_wechat"}) {
            o.add(f, copy(user, f));
        }
        o.addProperty("money", user.get("money").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP).toPlainString());
        o.addProperty("bean", user.get("bean").getAsString());
        JsonObject userInfo = new JsonObject();
        userInfo.add("id", copy(user, "id"));
        userInfo.add("uid", copy(user, "id"));
        for (String f : new String[]{"invite_code", "is_partner", "labels", "jtkd_category_ids"}) {
            userInfo.add(f, copy(user, f));
        }
        o.add("user_info", userInfo);
        return o;
    }

    private static JsonElement copy(JsonObject user, String field) {
        JsonElement e = user.get(field);
        return e == null ? null : e.deepCopy();
    }
}
