package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's own backend (not the real one): exams. data.json "exam_subjects" {id,
 * course_id (the 考证 package it belongs to), title, pic, details, lightspot, sigin_up, status,
 * province_id, province} and "exam_sessions" (one sign-up of a subject in a province) {id,
 * test_course_id (the subject), course_id, one_category (0 first sitting, 1 resit), two_category
 * (0 theory, 1 practice), title, name, sigin_up, province (code), province_name, city (code),
 * city_name, citys, city_arr [{city_id, city_name}], price, start_time and end_time (sign-up),
 * exam_time, template [the forms to fill in]}. A sign-up is OrderRoutes' "orders" of kind "exam"
 * with session_id, test_course_id, course_id, one_category, two_category, title, pic, province (the
 * name), province_id, city_id, address_id, address {name, phone, address}, apply_info (the uploaded
 * files), nickname, sex, id_card, phone, level, education, major, school, apply_status (0 in review,
 * 1 passed, 2 refused, with remark), confirm_time, waybill_no, logistics, query_method,
 * query_address, start_time, end_time, exam_time. Its status: 0 signed up, 1 score out, 2
 * certificate sent, 3 done, 4 cancelled, 5 address to confirm, 6 address confirmed.
 */
final class ExamRoutes {

    private ExamRoutes() {
    }

    static void register(Router router, State state) {
        // 我的考试科目：已购考证课程的科目（ExaminationBean，test_apply_info 为各场报名时间）
        router.get("/api/my/subjects", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonArray data = new JsonArray();
            for (JsonElement e : state.list("exam_subjects")) {
                JsonObject s = e.getAsJsonObject();
                if (!Courses.bought(state, user, Pages.str(s, "course_id"))) {
                    continue;
                }
                JsonObject o = new JsonObject();
                for (String f : new String[]{"id", "province_id", "title", "pic"}) {
                    o.add(f, Pages.copy(s, f));
                }
                o.addProperty("status", Pages.num(s, "status", 1));
                o.addProperty("province", Pages.num(s, "province", 0));
                JsonArray times = new JsonArray();
                for (JsonObject session : sessions(state, Pages.str(s, "id"))) {
                    JsonObject t = new JsonObject();
                    for (String f : new String[]{"start_time", "end_time", "exam_time"}) {
                        t.add(f, Pages.copy(session, f));
                    }
                    times.add(t);
                }
                o.add("test_apply_info", times);
                data.add(o);
            }
            return Reply.ok("获取成功", data);
        });

        // 某科目的报名场次和我的报名状态（ExaminationApplyListBean；order_status 100 为未报名；one_category、two_category 随行带回）
        router.get("/api/rz/exam/regist/list", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            int one = r.intParam("one_category", 0);
            String two = r.param("two_category");
            JsonArray data = new JsonArray();
            for (JsonObject s : sessions(state, r.param("test_course_id"))) {
                if (Pages.num(s, "one_category", 0) != one
                        || Pages.given(two) && Pages.num(s, "two_category", 0) != Integer.parseInt(two.trim())) {
                    continue;
                }
                JsonObject o = new JsonObject();
                for (String f : new String[]{"id", "title", "sigin_up", "name", "city_name", "price", "start_time", "end_time",
                        "exam_time", "course_id", "test_course_id", "citys", "template", "city_arr", "one_category", "two_category"}) {
                    o.add(f, Pages.copy(s, f));
                }
                o.addProperty("province", Pages.num(s, "province", 0));
                o.addProperty("city", Pages.num(s, "city", 0));
                JsonObject order = signUp(state, user, Pages.str(s, "id"));
                o.addProperty("order_id", order == null ? "" : Pages.str(order, "id"));
                o.addProperty("order_status", order == null ? 100 : Pages.num(order, "status", 0));
                o.addProperty("apply_status", order == null ? 0 : Pages.num(order, "apply_status", 0));
                o.addProperty("remark", order == null ? "" : HomeRoutes.text(order, "remark"));
                data.add(o);
            }
            return Reply.ok("获取成功", data);
        });

        // 报名须知和模板：科目在该省的报名（UploadingExaminationApplyData）
        router.get("/api/course/rz/signedup/detail/{id}", r -> {
            JsonObject subject = state.find("exam_subjects", "id", r.param("id"));
            if (subject == null) {
                return Reply.error(404, "考试科目不存在");
            }
            String province = r.param("province");
            // the subject's sign-up in that province (an open one first), else its first one
            List<JsonObject> all = sessions(state, Pages.str(subject, "id"));
            JsonObject session = all.isEmpty() ? null : all.get(0);
            boolean inProvince = false;
            for (JsonObject s : all) {
                if (String.valueOf(Pages.num(s, "province", 0)).equals(province) && (!inProvince || open(s) && !open(session))) {
                    session = s;
                    inProvince = true;
                }
            }
            JsonObject o = new JsonObject();
            o.add("id", Pages.copy(subject, "id"));
            o.add("course_base_id", Pages.copy(subject, "course_id"));
            for (String f : new String[]{"title", "pic", "details", "lightspot", "sigin_up"}) {
                o.add(f, Pages.copy(subject, f));
            }
            o.add("template", session == null ? new JsonArray() : Pages.copy(session, "template"));
            for (String f : new String[]{"start_time", "end_time", "exam_time"}) {
                o.addProperty(f, session == null ? "" : HomeRoutes.text(session, f));
            }
            if (session != null && Pages.given(Pages.str(session, "sigin_up"))) {
                o.add("sigin_up", Pages.copy(session, "sigin_up"));
            }
            JsonArray dykc = new JsonArray();
            for (JsonObject u : Courses.units(state, Pages.str(subject, "course_id"))) {
                JsonObject d = new JsonObject();
                d.add("id", Pages.copy(u, "id"));
                d.add("course_outline", Pages.copy(u, "course_outline"));
                dykc.add(d);
            }
            o.add("dykc", dykc);
            o.addProperty("count", dykc.size());
            return Reply.ok("获取成功", o);
        });

        // 报名并付费：余额即付；微信返回 WXPayBean 本身，支付宝 {order_id: 订单串}，均待支付
        router.post("/api/course/signup/submit", r -> {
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
                order = find(state, user, r.param("order_id"));
                if (order == null) {
                    return Reply.error(404, "订单不存在");
                }
                if (Pages.num(order, "paid", 0) == 1) {
                    return Reply.error(422, "该订单不能支付");
                }
            } else {
                JsonObject s = session(state, r);
                if (s == null) {
                    return Reply.error(404, "该场考试不存在");
                }
                if (Courses.millis(HomeRoutes.text(s, "end_time")) < System.currentTimeMillis()) {
                    return Reply.error(422, "抱歉，已停止报名");
                }
                if (signUp(state, user, Pages.str(s, "id")) != null) {
                    return Reply.error(422, "您已报名该场考试");
                }
                JsonObject subject = state.find("exam_subjects", "id", Pages.str(s, "test_course_id"));
                BigDecimal price = Courses.money(s, "price");
                String wrong = PayRoutes.couponCheck(state, user, r.param("coupon_id"), Pages.str(s, "course_id"), null, null, price);
                if (wrong != null) {
                    return Reply.error(422, wrong);
                }
                order = OrderRoutes.newOrder(state, user, "exam", r.param("coupon_id"), price, price);
                order.add("session_id", Pages.copy(s, "id"));
                for (String f : new String[]{"test_course_id", "course_id", "one_category", "two_category", "title",
                        "start_time", "end_time", "exam_time"}) {
                    order.add(f, Pages.copy(s, f));
                }
                order.add("pic", Pages.copy(subject, "pic"));
                order.add("province", Pages.copy(s, "province_name"));
                order.addProperty("province_id", Pages.num(s, "province", 0));
                order.addProperty("city_id", r.intParam("city_id", Pages.num(s, "city", 0)));
                setAddress(order, AddressRoutes.own(state, user, r.param("address_id")));
                for (String f : new String[]{"apply_info", "nickname", "id_card", "phone", "level", "education", "major", "school"}) {
                    order.addProperty(f, r.param(f) == null ? "" : r.param(f));
                }
                order.addProperty("sex", r.intParam("sex", -1));
                order.addProperty("apply_status", 0);
                order.addProperty("remark", "");
                for (String f : new String[]{"confirm_time", "waybill_no", "logistics", "query_method", "query_address"}) {
                    order.addProperty(f, "");
                }
                if (payType.equals("yue") && !OrderRoutes.enough(user, order)) {
                    return Reply.error(422, "余额不足");
                }
                state.list("orders").add(order);
            }
            // a paid sign-up is "signed up" (OrderRoutes.pay would make it "done")
            return PayRoutes.settle(state, user, order, payType, "报名成功", false, o -> o.addProperty("status", 0));
        });

        // 审核未过后重新提交资料：回到待审核
        router.post("/api/course/signup/resubmit", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject order = find(state, user, r.param("order_id"));
            if (order == null) {
                return Reply.error(404, "订单不存在");
            }
            if (Pages.num(order, "apply_status", 0) != 2) {
                return Reply.error(422, "该报名不需要重新提交");
            }
            if (!Pages.given(r.param("apply_info"))) {
                return Reply.error(422, "请上传报名资料");
            }
            order.addProperty("apply_info", r.param("apply_info"));
            order.addProperty("apply_status", 0);
            order.addProperty("remark", "");
            order.addProperty("updated_at", Courses.now());
            return Reply.ok("提交成功", null);
        });

        // 测评订单：已付款的报名，status 不传为全部；{data: [OrderExamListData], meta}
        router.get("/api/signup/order/list", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            String status = r.param("status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : OrderRoutes.mine(state, user, "exam")) {
                if (Pages.num(o, "paid", 0) == 1
                        && (!Pages.given(status) || Pages.num(o, "status", 0) == Integer.parseInt(status.trim()))) {
                    rows.add(view(o));
                }
            }
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("page", 1), r.intParam("per_page", 10)));
        });

        // 测评订单详情（ExamOrderDetailsData）
        router.get("/api/signup/order/detail/{id}", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject o = find(state, user, r.param("id"));
            if (o == null) {
                return Reply.error(404, "订单不存在");
            }
            return Reply.ok("获取成功", view(o));
        });

        // 查分：出成绩后的查询方式和地址（ExaminationCheckCheckTheScoreData）
        router.get("/api/signup/order/score/{id}", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject o = find(state, user, r.param("id"));
            if (o == null) {
                return Reply.error(404, "订单不存在");
            }
            int status = Pages.num(o, "status", 0);
            if (status == 0 || status == 4) {
                return Reply.error(422, "成绩尚未公布");
            }
            JsonObject data = new JsonObject();
            data.add("query_method", Pages.copy(o, "query_method"));
            data.add("query_address", Pages.copy(o, "query_address"));
            return Reply.ok("获取成功", data);
        });

        // 证书物流：寄出后的物流和收货地址（ExaminationCheckLogisticsData）
        router.get("/api/signup/order/logistics/{id}", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject o = find(state, user, r.param("id"));
            if (o == null) {
                return Reply.error(404, "订单不存在");
            }
            int status = Pages.num(o, "status", 0);
            if (status != 2 && status != 3) {
                return Reply.error(422, "证书尚未寄出");
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", status);
            data.add("address", Pages.copy(o, "address"));
            data.add("logistics", Pages.copy(o, "logistics"));
            data.add("waybill_no", Pages.copy(o, "waybill_no"));
            return Reply.ok("获取成功", data);
        });

        // 修改订单收货地址：报考订单（寄证书前）、商品订单（发货前）、课程订单
        router.put("/api/update/order/address", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject address = AddressRoutes.own(state, user, r.param("address_id"));
            if (address == null) {
                return Reply.error(422, "请选择收货地址");
            }
            JsonObject o;
            if (Pages.given(r.param("apply_user_order_id"))) {
                o = find(state, user, r.param("apply_user_order_id"));
                int status = o == null ? -1 : Pages.num(o, "status", 0);
                if (o != null && status != 0 && status != 1 && status != 5) {
                    return Reply.error(422, "证书已寄出，不能修改地址");
                }
            } else if (Pages.given(r.param("goods_order_id"))) {
                o = OrderRoutes.own(state, user, "goods", r.param("goods_order_id"));
                if (o != null && Pages.num(o, "status", 0) != 0) {
                    return Reply.error(422, "订单已发货，不能修改地址");
                }
            } else {
                o = OrderRoutes.own(state, user, "course", r.param("course_order_id"));
            }
            if (o == null) {
                return Reply.error(404, "订单不存在");
            }
            setAddress(o, address);
            o.addProperty("updated_at", Courses.now());
            return Reply.ok("修改成功", null);
        });

        // 确认收货地址（待确认地址 → 已确认地址）
        router.put("/api/confirm/address", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject o = find(state, user, r.param("apply_user_order_id"));
            if (o == null) {
                return Reply.error(404, "订单不存在");
            }
            if (Pages.num(o, "status", 0) != 5) {
                return Reply.error(422, "该订单不需要确认地址");
            }
            o.addProperty("status", 6);
            o.addProperty("updated_at", Courses.now());
            return Reply.ok("确认成功", null);
        });
    }

    /**
     * The sessions of a subject in their order.
     */
    private static List<JsonObject> sessions(State state, String subjectId) {
        return Courses.sorted(state, "exam_sessions", s -> subjectId != null && subjectId.equals(Pages.str(s, "test_course_id")));
    }

    /**
     * The session a sign-up names: subject, sitting, province, and the theory/practice kind and the
     * city when sent.
     */
    private static JsonObject session(State state, Request r) {
        JsonObject found = null;
        for (JsonObject s : sessions(state, r.param("test_course_id"))) {
            if (Pages.num(s, "one_category", 0) != r.intParam("one_category", 0)
                    || !String.valueOf(Pages.num(s, "province", 0)).equals(r.param("province"))
                    || Pages.given(r.param("two_category")) && Pages.num(s, "two_category", 0) != r.intParam("two_category", 0)) {
                continue;
            }
            if (found == null || rank(s, r) > rank(found, r)) {
                found = s;
            }
        }
        return found;
    }

    /**
     * An open sign-up first, then one in the city sent.
     */
    private static int rank(JsonObject s, Request r) {
        int rank = Pages.num(s, "city", 0) == r.intParam("city_id", -1) ? 1 : 0;
        return open(s) ? rank + 2 : rank;
    }

    private static boolean open(JsonObject s) {
        long now = System.currentTimeMillis();
        return Courses.millis(HomeRoutes.text(s, "start_time")) <= now && now <= Courses.millis(HomeRoutes.text(s, "end_time"));
    }

    /**
     * The user's paid, not cancelled sign-up for the session, or null.
     */
    private static JsonObject signUp(State state, JsonObject user, String sessionId) {
        for (JsonObject o : OrderRoutes.mine(state, user, "exam")) {
            if (sessionId.equals(Pages.str(o, "session_id")) && Pages.num(o, "paid", 0) == 1
                    && Pages.num(o, "status", 0) != 4) {
                return o;
            }
        }
        return null;
    }

    /**
     * The user's exam order by its id or its number.
     */
    private static JsonObject find(State state, JsonObject user, String id) {
        for (JsonObject o : OrderRoutes.mine(state, user, "exam")) {
            if (id != null && (id.equals(Pages.str(o, "id")) || id.equals(Pages.str(o, "order_id")))) {
                return o;
            }
        }
        return null;
    }

    private static void setAddress(JsonObject order, JsonObject address) {
        if (address == null) {
            order.addProperty("address_id", "");
            order.add("address", null);
            return;
        }
        order.addProperty("address_id", Pages.str(address, "id"));
        JsonObject a = new JsonObject();
        a.add("name", Pages.copy(address, "name"));
        a.add("phone", Pages.copy(address, "phone"));
        a.addProperty("address", HomeRoutes.text(address, "address") + " " + HomeRoutes.text(address, "detail_address"));
        order.add("address", a);
    }

    /**
     * OrderExamListData / ExamOrderDetailsData.
     */
    private static JsonObject view(JsonObject o) {
        JsonObject v = new JsonObject();
        for (String f : new String[]{"id", "order_id", "province", "address", "coupon_price", "pay_price", "paid", "pay_type",
                "pay_time", "total_price", "confirm_time", "waybill_no", "title", "pic", "price", "status", "created_at",
                "start_time", "end_time", "exam_time"}) {
            v.add(f, Pages.copy(o, f));
        }
        return v;
    }
}
