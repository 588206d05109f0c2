package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the app's own backend (not the real one): buying a course, the user's coupons and
 * the pay password. Course orders are OrderRoutes' "orders" of kind "course" with course_id,
 * course_base_id, course_type_id, type_name, name, cover_url, description, address_id,
 * apply_info, sx_class_id, dykc_count, study_count, service_price, tracking_num and end_term (set
 * when paid: pay time plus the course's validity in months). Coupons are data.json "coupons",
 * each one a user's {id, uid, title, coupon_type (0 立减, 1 满减: with_amount / used_amount),
 * price (the amount taken off), with_amount, used_amount, area_title, scope ("all", "course",
 * "goods", "member"), course_ids, goods_ids, endtime, status (0 unused, 1 used), is_activate};
 * one past its endtime shows as status 2 (expired). The app sends a coupon's id as coupon_id.
 * data.json "study_orders" holds the seed users' course and exam orders; they join "orders" when
 * the server starts.
 */
final class PayRoutes {

    private PayRoutes() {
    }

    static void register(Router router, State state) {
        // the seed users' course and exam orders (data.json "study_orders") join OrderRoutes' orders
        for (JsonElement e : state.list("study_orders")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(state.nextId("orders")));
            for (java.util.Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                o.add(f.getKey(), f.getValue().deepCopy());
            }
            state.list("orders").add(o);
        }
        while (state.list("study_orders").size() > 0) {
            state.list("study_orders").remove(0);
        }

        // 课程下单：余额支付当场扣款并开通课程；微信 {order_id: WXPayBean}、支付宝 {order_id: 订单串}，均待支付
        router.post("/api/course/order/store", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            String payType = OrderRoutes.payType(r.param("pay_type"));
            if (payType == null) {
                return Reply.error(422, "请选择支付方式");
            }
            JsonObject order;
            if (Pages.given(r.param("order_id"))) {
                // 待支付的订单去支付
                order = OrderRoutes.own(state, user, "course", r.param("order_id"));
                if (order == null) {
                    return Reply.error(404, "订单不存在");
                }
                if (Pages.num(order, "paid", 0) == 1 || Pages.num(order, "status", 0) != 0) {
                    return Reply.error(422, "该订单不能支付");
                }
            } else {
                JsonObject c = Courses.course(state, r.param("course_id"));
                if (c == null) {
                    return Reply.error(404, "课程不存在");
                }
                BigDecimal price = Courses.money(c, "price");
                String wrong = couponCheck(state, user, r.param("coupon_id"), Pages.str(c, "id"), null, null, price);
                if (wrong != null) {
                    return Reply.error(422, wrong);
                }
                order = OrderRoutes.newOrder(state, user, "course", r.param("coupon_id"), price, price);
                order.addProperty("course_id", Pages.str(c, "id"));
                order.addProperty("course_base_id", Pages.str(c, "id"));
                order.addProperty("course_type_id", Courses.type(c));
                order.addProperty("type_name", Courses.typeName(state, Courses.type(c)));
                for (String f : new String[]{"name", "cover_url", "description"}) {
                    order.add(f, Pages.copy(c, f));
                }
                order.addProperty("address_id", Pages.given(r.param("address_id")) ? r.param("address_id") : "");
                order.addProperty("apply_info", Pages.given(r.param("apply_info")) ? r.param("apply_info") : "");
                order.addProperty("sx_class_id", Pages.given(r.param("sx_class_id")) ? r.param("sx_class_id") : "");
                order.addProperty("dykc_count", Courses.units(state, Pages.str(c, "id")).size());
                order.addProperty("study_count", 0);
                order.addProperty("service_price", "0.00");
                order.addProperty("tracking_num", "");
                order.addProperty("end_term", "");
                if (payType.equals("yue") && !OrderRoutes.enough(user, order)) {
                    return Reply.error(422, "余额不足");
                }
                state.list("orders").add(order);
            }
            return settle(state, user, order, payType, "支付成功", true, o -> coursePaid(state, o));
        });

        // 我的优惠券：status 0 可用、1 已使用、2 已过期（不传为全部）；course_id / good_id / user_level 只给适用的
        router.post("/api/coupon/mycoupon", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            String status = r.param("status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : state.list("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (!Courses.uid(user).equals(OrderRoutes.owner(c))) {
                    continue;
                }
                if (Pages.given(status) && shown(c) != Integer.parseInt(status.trim())) {
                    continue;
                }
                if (!applies(c, r.param("course_id"), r.param("good_id"), r.param("user_level"))) {
                    continue;
                }
                rows.add(couponRow(c));
            }
            rows.sort((a, b) -> Integer.compare(Pages.num(b, "id", 0), Pages.num(a, "id", 0)));
            JsonObject page = Pages.page(rows, r.intParam("page", 1), r.intParam("per_page", 10));
            // BuyCourseMyCouponBean reads meta as a list
            JsonArray meta = new JsonArray();
            meta.add(page.get("meta"));
            page.add("meta", meta);
            return Reply.ok("获取成功", page);
        });

        // 是否设置了支付密码：data [Boolean]
        router.get("/api/withdrawal/password", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonArray data = new JsonArray();
            data.add(Pages.given(Pages.str(user, "pay_password")));
            return Reply.ok("获取成功", data);
        });

        // 校验支付密码
        router.post("/api/my/check/password", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            String password = Pages.str(user, "pay_password");
            if (!Pages.given(password)) {
                return Reply.error(422, "请先设置支付密码");
            }
            if (!password.equals(r.param("withdrawal_password"))) {
                return Reply.error(422, "支付密码错误");
            }
            return Reply.ok("验证成功", null);
        });
    }

    /**
     * Pays the order the chosen way (payType as OrderRoutes keeps it): by balance now, running
     * onPaid, and answering the paid order; else the WeChat request (wrapped as {order_id: ...} when
     * wrapWx) or {order_id: the Alipay order string}, the order staying unpaid.
     */
    static Reply settle(State state, JsonObject user, JsonObject order, String payType, String paidMessage,
                        boolean wrapWx, Consumer<JsonObject> onPaid) {
        order.addProperty("pay_type", payType);
        if (payType.equals("yue")) {
            if (!OrderRoutes.pay(state, user, order)) {
                return Reply.error(422, "余额不足");
            }
            onPaid.accept(order);
            return Reply.ok(paidMessage, order.deepCopy());
        }
        if (payType.equals("weixin")) {
            JsonObject wx = OrderRoutes.wxPay(state, order);
            if (!wrapWx) {
                return Reply.ok("下单成功", wx);
            }
            JsonObject data = new JsonObject();
            data.add("order_id", wx);
            return Reply.ok("下单成功", data);
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_id", OrderRoutes.aliPay(state, order));
        return Reply.ok("下单成功", data);
    }

    /**
     * A paid course order opens the course until its end term; the course sells one more.
     */
    static void coursePaid(State state, JsonObject order) {
        JsonObject c = Courses.course(state, Pages.str(order, "course_id"));
        int validity = Pages.num(c, "validity", 12);
        order.addProperty("end_term", Courses.plusMonths(Pages.str(order, "pay_time"), validity));
        if (c != null) {
            c.addProperty("sales", Pages.num(c, "sales", 0) + 1);
            c.addProperty("study_num_total", Pages.num(c, "study_num_total", 0) + 1);
        }
    }

    /**
     * null when the coupon (if one was chosen) can be used for this purchase, else why not.
     */
    static String couponCheck(State state, JsonObject user, String couponId, String courseId, String goodsId,
                              String level, BigDecimal total) {
        if (!Pages.given(couponId)) {
            return null;
        }
        JsonObject c = state.find("coupons", "id", couponId);
        if (c == null || !Courses.uid(user).equals(OrderRoutes.owner(c))) {
            return "优惠券不存在";
        }
        if (shown(c) != 0) {
            return "优惠券已使用或已过期";
        }
        if (!applies(c, courseId, goodsId, level)) {
            return "该优惠券不适用于本次购买";
        }
        if (Pages.num(c, "coupon_type", 0) == 1 && total.compareTo(BigDecimal.valueOf(Pages.num(c, "with_amount", 0))) < 0) {
            return "未达到优惠券使用门槛";
        }
        return null;
    }

    /**
     * The status the app sees: 1 used, 2 expired, 0 usable.
     */
    private static int shown(JsonObject c) {
        if (Pages.num(c, "status", 0) == 1) {
            return 1;
        }
        String end = Pages.str(c, "endtime");
        return end != null && Courses.millis(end) < System.currentTimeMillis() ? 2 : 0;
    }

    /**
     * Whether the coupon may be used for what was named (a course, goods or a membership level);
     * with nothing named every coupon counts.
     */
    private static boolean applies(JsonObject c, String courseId, String goodsId, String level) {
        String scope = HomeRoutes.text(c, "scope");
        if (scope.equals("all")) {
            return true;
        }
        if (Pages.given(courseId)) {
            return scope.equals("course") && listed(c, "course_ids", courseId);
        }
        if (Pages.given(goodsId)) {
            return scope.equals("goods") && listed(c, "goods_ids", goodsId);
        }
        if (Pages.given(level)) {
            return scope.equals("member");
        }
        return true;
    }

    /**
     * An empty or missing list means any.
     */
    private static boolean listed(JsonObject c, String field, String id) {
        JsonArray ids = OrderRoutes.array(c.get(field));
        if (ids.size() == 0) {
            return true;
        }
        for (JsonElement e : ids) {
            if (e.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * BuyCourseMyCouponData.
     */
    private static JsonObject couponRow(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("id", Pages.copy(c, "id"));
        o.add("cid", Pages.copy(c, "id"));
        o.addProperty("is_activate", Pages.num(c, "is_activate", 1));
        o.addProperty("type", HomeRoutes.text(c, "scope"));
        o.addProperty("status", shown(c));
        for (String f : new String[]{"endtime", "area_title", "title", "price"}) {
            o.add(f, Pages.copy(c, f));
        }
        o.addProperty("with_amount", Pages.num(c, "with_amount", 0));
        o.addProperty("used_amount", Pages.num(c, "used_amount", 0));
        o.addProperty("coupon_type", Pages.num(c, "coupon_type", 0));
        return o;
    }
}
