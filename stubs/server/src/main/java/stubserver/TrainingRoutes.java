package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's own backend (not the real one): face-to-face training (实训). A package
 * (Courses) may hold classes, data.json "sx_classes" {id, course_base_id, province, city,
 * province_id, city_id, address_detail, start_time and end_time (sign-up), class_start_time,
 * class_end_time, num (places), apply_num (signed up), hot}. Whoever bought the package signs up
 * for a class by paying its service fee (the package's service_price). A sign-up is an offline
 * order, OrderRoutes' "orders" of kind "service", with sx_class_id, course_order_id (the purchase),
 * course_base_id, name, cover_url, pic, type_name, service_price, real_name, phone, card_id,
 * address_id, the class's province, city, address_detail, class_start_time, class_end_time and
 * class_status. A course order of type_name "实训课程" carries its class too (sx_class_id,
 * real_name, phone, card_id); the same path pays it when course_order_id names it.
 */
final class TrainingRoutes {

    private TrainingRoutes() {
    }

    static void register(Router router, State state) {
        // 热门面授：推荐的一期（SXHot）
        router.get("/api/course/sx/hot", r -> {
            JsonObject user = r.user();
            // the class marked hot, else the soonest
            List<JsonObject> classes = upcoming(state);
            JsonObject hot = classes.isEmpty() ? null : classes.get(0);
            for (JsonObject k : classes) {
                if (k.has("hot") && k.get("hot").getAsBoolean()) {
                    hot = k;
                    break;
                }
            }
            if (hot == null) {
                return Reply.ok("获取成功", null);
            }
            JsonObject o = classRow(state, user, hot);
            o.addProperty("id", Pages.str(hot, "course_base_id"));
            o.addProperty("sx_class_id", Pages.str(hot, "id"));
            o.addProperty("surplus_num", Math.max(0, Pages.num(hot, "num", 0) - Pages.num(hot, "apply_num", 0)));
            return Reply.ok("获取成功", o);
        });

        // 近期面授：未开课的班级，按开课时间（SXFace {data, meta}）
        router.get("/api/course/sx/recent/face", r -> {
            JsonObject user = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject k : upcoming(state)) {
                rows.add(classRow(state, user, k));
            }
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("page", 1), r.intParam("per_page", 10)));
        });

        // 某类课程的面授（{data: [SXBean], meta}）；course_type_id 0 为全部
        router.get("/api/course/sx/list", r -> {
            int type = r.intParam("course_type_id", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : trainingCourses(state, type, Integer.MAX_VALUE)) {
                rows.add(e.getAsJsonObject());
            }
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("page", 1), r.intParam("per_page", 10)));
        });

        // 报名前检查：是否买了这个班级所属的课程（CheckCourseSXBean {is_buy}）
        router.post("/api/check/course/sx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject k = state.find("sx_classes", "id", r.param("id"));
            if (k == null) {
                return Reply.error(404, "班级不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("is_buy", Courses.bought(state, user, Pages.str(k, "course_base_id")));
            return Reply.ok("获取成功", data);
        });

        // 实训课程详情和它的班级（TrainingCourseDataBean {course, sx_class}）
        router.get("/api/course/sx/detail/{id}", r -> {
            JsonObject user = r.user();
            JsonObject c = Courses.course(state, r.param("id"));
            if (c == null) {
                return Reply.error(404, "课程不存在");
            }
            JsonObject course = new JsonObject();
            for (String f : new String[]{"id", "name", "cover_url", "description", "discount_price", "price", "sales",
                    "details", "service_price"}) {
                course.add(f, Pages.copy(c, f));
            }
            JsonArray classes = new JsonArray();
            for (JsonObject k : Courses.sorted(state, "sx_classes", k -> Pages.str(c, "id").equals(Pages.str(k, "course_base_id")))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"id", "province", "city", "province_id", "city_id", "start_time", "end_time",
                        "num", "apply_num", "class_start_time", "class_end_time"}) {
                    o.add(f, Pages.copy(k, f));
                }
                o.addProperty("is_signup", signedUp(state, user, Pages.str(k, "id")) ? 1 : 0);
                classes.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("course", course);
            data.add("sx_class", classes);
            return Reply.ok("获取成功", data);
        });

        // 报名并付服务费，JSON SXCourseBean；余额即付，微信（WXPayBean）/支付宝下单待付
        router.post("/api/field/service/pay", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            String payType = OrderRoutes.payType(r.param("pay_type"));
            if (payType == null) {
                return Reply.error(422, "请选择支付方式");
            }
            // 实训课程订单去支付：course_order_id 为该课程订单，金额按原订单
            JsonObject ordered = OrderRoutes.own(state, user, "course", r.param("course_order_id"));
            if (ordered != null && "实训课程".equals(Pages.str(ordered, "type_name"))) {
                if (Pages.num(ordered, "paid", 0) == 1 || Pages.num(ordered, "status", 0) != 0) {
                    return Reply.error(422, "该订单不能支付");
                }
                return PayRoutes.settle(state, user, ordered, payType, "支付成功", false, paid -> signUp(state, paid));
            }
            String classId = Pages.given(r.param("sx_class_id")) ? r.param("sx_class_id") : r.param("course_order_id");
            JsonObject k = state.find("sx_classes", "id", classId);
            if (k == null) {
                return Reply.error(404, "班级不存在");
            }
            if (Pages.num(k, "apply_num", 0) >= Pages.num(k, "num", 0)) {
                return Reply.error(422, "该班级名额已满");
            }
            JsonObject c = Courses.course(state, Pages.str(k, "course_base_id"));
            BigDecimal price = Courses.money(c, "service_price");
            String wrong = PayRoutes.couponCheck(state, user, r.param("coupon_id"), Pages.str(c, "id"), null, null, price);
            if (wrong != null) {
                return Reply.error(422, wrong);
            }
            JsonObject apply = r.json() != null && r.json().isJsonObject() && r.json().getAsJsonObject().has("apply_info")
                    && r.json().getAsJsonObject().get("apply_info").isJsonObject()
                    ? r.json().getAsJsonObject().getAsJsonObject("apply_info") : new JsonObject();
            JsonObject o = OrderRoutes.newOrder(state, user, "service", r.param("coupon_id"), price, price);
            JsonObject purchase = Courses.purchase(state, user, Pages.str(c, "id"));
            o.addProperty("course_order_id", purchase == null ? "" : Pages.str(purchase, "id"));
            o.addProperty("sx_class_id", Pages.str(k, "id"));
            o.addProperty("course_base_id", Pages.str(c, "id"));
            o.add("name", Pages.copy(c, "name"));
            o.add("cover_url", Pages.copy(c, "cover_url"));
            o.add("pic", Pages.copy(c, "cover_url"));
            o.addProperty("type_name", "实训课程");
            o.addProperty("service_price", Pages.money(price));
            o.addProperty("source", "app");
            o.addProperty("real_name", HomeRoutes.text(apply, "real_name"));
            o.addProperty("phone", HomeRoutes.text(apply, "phone"));
            o.addProperty("card_id", HomeRoutes.text(apply, "card_id"));
            o.addProperty("address_id", Pages.given(r.param("address_id")) ? r.param("address_id") : "");
            for (String f : new String[]{"province", "city", "address_detail", "class_start_time", "class_end_time"}) {
                o.add(f, Pages.copy(k, f));
            }
            o.addProperty("class_status", 0);
            if (payType.equals("yue") && !OrderRoutes.enough(user, o)) {
                return Reply.error(422, "余额不足");
            }
            state.list("orders").add(o);
            return PayRoutes.settle(state, user, o, payType, "报名成功", false, paid -> signUp(state, paid));
        });

        // 线下订单付款：未付的报名单，按下单时的支付方式
        router.put("/api/field/service/pay", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject o = OrderRoutes.own(state, user, "service", r.param("id"));
            if (o == null) {
                return Reply.error(404, "订单不存在");
            }
            if (Pages.num(o, "paid", 0) == 1 || Pages.num(o, "status", 0) != 0) {
                return Reply.error(422, "该订单不能支付");
            }
            String payType = OrderRoutes.payType(Pages.str(o, "pay_type"));
            return PayRoutes.settle(state, user, o, payType == null ? "yue" : payType, "报名成功", false, paid -> signUp(state, paid));
        });
    }

    /**
     * A paid sign-up takes one place of its class.
     */
    private static void signUp(State state, JsonObject order) {
        JsonObject k = state.find("sx_classes", "id", Pages.str(order, "sx_class_id"));
        if (k != null) {
            k.addProperty("apply_num", Pages.num(k, "apply_num", 0) + 1);
        }
    }

    /**
     * Classes whose lessons have not begun, the soonest first.
     */
    static List<JsonObject> upcoming(State state) {
        String now = Courses.now();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("sx_classes")) {
            JsonObject k = e.getAsJsonObject();
            if (HomeRoutes.text(k, "class_start_time").compareTo(now) > 0) {
                out.add(k);
            }
        }
        out.sort(Comparator.comparing((JsonObject k) -> HomeRoutes.text(k, "class_start_time")));
        return out;
    }

    /**
     * The package's next class, or null.
     */
    static JsonObject nextClass(State state, String courseId) {
        for (JsonObject k : upcoming(state)) {
            if (courseId != null && courseId.equals(Pages.str(k, "course_base_id"))) {
                return k;
            }
        }
        return null;
    }

    /**
     * Sign-ups over all the package's classes.
     */
    static int applied(State state, String courseId) {
        int n = 0;
        for (JsonElement e : state.list("sx_classes")) {
            JsonObject k = e.getAsJsonObject();
            if (courseId != null && courseId.equals(Pages.str(k, "course_base_id"))) {
                n += Pages.num(k, "apply_num", 0);
            }
        }
        return n;
    }

    /**
     * The packages (of a type; 0 for any) that hold upcoming classes, as SXBean rows: the next
     * class's start and city, sign-ups and places left.
     */
    static JsonArray trainingCourses(State state, int type, int limit) {
        JsonArray out = new JsonArray();
        for (JsonObject c : Courses.sorted(state, "courses", c -> type == 0 || Courses.type(c) == type)) {
            String id = Pages.str(c, "id");
            JsonObject next = nextClass(state, id);
            if (next == null || out.size() >= limit) {
                continue;
            }
            int spare = 0;
            for (JsonObject k : upcoming(state)) {
                if (id.equals(Pages.str(k, "course_base_id"))) {
                    spare += Math.max(0, Pages.num(k, "num", 0) - Pages.num(k, "apply_num", 0));
                }
            }
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "name", "cover_url", "price"}) {
                o.add(f, Pages.copy(c, f));
            }
            o.add("class_start_time", Pages.copy(next, "class_start_time"));
            o.add("city", Pages.copy(next, "city"));
            o.addProperty("apply_num", applied(state, id));
            o.addProperty("spare", spare);
            out.add(o);
        }
        return out;
    }

    /**
     * A class with its package (SXFaceData).
     */
    private static JsonObject classRow(State state, JsonObject user, JsonObject k) {
        JsonObject c = Courses.course(state, Pages.str(k, "course_base_id"));
        JsonObject o = new JsonObject();
        o.add("id", Pages.copy(k, "id"));
        for (String f : new String[]{"name", "cover_url", "price", "service_price", "discount_price"}) {
            o.add(f, Pages.copy(c, f));
        }
        for (String f : new String[]{"course_base_id", "start_time", "end_time", "city_id", "city", "class_start_time",
                "class_end_time", "num", "apply_num"}) {
            o.add(f, Pages.copy(k, f));
        }
        o.addProperty("is_signup", signedUp(state, user, Pages.str(k, "id")) ? 1 : 0);
        return o;
    }

    /**
     * Whether the user has paid the fee of this class.
     */
    static boolean signedUp(State state, JsonObject user, String classId) {
        if (user == null) {
            return false;
        }
        for (JsonObject o : OrderRoutes.mine(state, user, "service")) {
            if (classId.equals(Pages.str(o, "sx_class_id")) && Pages.num(o, "paid", 0) == 1
                    && Pages.num(o, "status", 0) == 3) {
                return true;
            }
        }
        return false;
    }
}
