package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's own backend (not the real one): orders, data.json "orders". One list
 * for every kind: {id, order_id (the number shown), kind ("course", "goods", "exam", "service",
 * "other"), uid, status, paid (0/1), pay_type ("yue", "weixin", "zhifubao"), price, coupon_id,
 * coupon_price, total_price, pay_price, created_at, updated_at, pay_time, refund_status,
 * apply_refund_time, refund_reason_time, refund_reason, refund_price} plus the fields of its kind.
 * Goods orders: status 0 open (paid 0 unpaid, 1 to ship), 1 shipped, 2 received, 3 cancelled,
 * -1 refund asked, -2 returned; goods_id, num, address_id, remark, delivery_time, name, master_pic.
 * Course, service and other (membership) orders: status 0 unpaid, 1 refund asked (refund_status
 * 1 in progress, 2 refunded, 3 refused), 2 refunded, 3 paid/completed, 4 cancelled.
 * Paying by balance takes pay_price from the user's "money" and records the order paid; WeChat
 * Pay and Alipay orders are recorded unpaid and stay unpaid.
 */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(Router router, State state) {
        // 商品下单：余额支付当场扣款；微信返回 {order_id: WXPayBean}，支付宝返回 {order_id: 订单串}，均待支付
        router.post("/api/goods/order/store", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            String payType = payType(r.param("pay_type"));
            if (payType == null) {
                return Reply.error(422, "请选择支付方式");
            }
            JsonObject order;
            if (Pages.given(r.param("order_id"))) {
                // 待支付订单去支付：数量与金额按原订单
                order = own(state, user, "goods", r.param("order_id"));
                if (order == null) {
                    return Reply.error(404, "订单不存在");
                }
                if (Pages.num(order, "paid", 0) == 1 || Pages.num(order, "status", 0) != 0) {
                    return Reply.error(422, "该订单不能支付");
                }
                JsonObject address = AddressRoutes.own(state, user, r.param("address_id"));
                if (address != null) {
                    order.addProperty("address_id", address.get("id").getAsString());
                }
                if (r.param("remark") != null) {
                    order.addProperty("remark", r.param("remark"));
                }
            } else {
                JsonObject goods = state.find("goods", "id", r.param("goods_id"));
                if (goods == null) {
                    return Reply.error(404, "商品不存在");
                }
                int num = r.intParam("num", 0);
                if (num < 1) {
                    return Reply.error(422, "请选择购买数量");
                }
                if (Pages.num(goods, "stock", 0) < num) {
                    return Reply.error(422, "库存不足");
                }
                JsonObject address = AddressRoutes.own(state, user, r.param("address_id"));
                if (address == null) {
                    return Reply.error(422, "请选择收货地址");
                }
                BigDecimal price = Pages.amount(Pages.str(goods, "price"));
                BigDecimal total = price.multiply(BigDecimal.valueOf(num)).add(Pages.amount(Pages.str(goods, "freight")));
                String wrong = PayRoutes.couponCheck(state, user, r.param("coupon_id"), null, goods.get("id").getAsString(), null, total);
                if (wrong != null) {
                    return Reply.error(422, wrong);
                }
                order = newOrder(state, user, "goods", r.param("coupon_id"), price, total);
                order.addProperty("goods_id", goods.get("id").getAsString());
                order.addProperty("num", num);
                order.addProperty("address_id", address.get("id").getAsString());
                order.addProperty("remark", r.param("remark") == null ? "" : r.param("remark"));
                order.add("delivery_time", null);
                order.addProperty("name", Pages.str(goods, "name"));
                order.addProperty("master_pic", Pages.str(goods, "master_pic"));
                if (payType.equals("yue") && !enough(user, order)) {
                    return Reply.error(422, "余额不足");
                }
                goods.addProperty("stock", Pages.num(goods, "stock", 0) - num);
                state.list("orders").add(order);
            }
            order.addProperty("pay_type", payType);
            if (payType.equals("yue")) {
                if (!pay(state, user, order)) {
                    return Reply.error(422, "余额不足");
                }
                JsonObject data = new JsonObject();
                data.addProperty("order_id", order.get("order_id").getAsString());
                return Reply.ok("支付成功", data);
            }
            JsonObject data = new JsonObject();
            if (payType.equals("weixin")) {
                data.add("order_id", wxPay(state, order));
            } else {
                data.addProperty("order_id", aliPay(state, order));
            }
            return Reply.ok("下单成功", data);
        });

        // 会员/服务下单（membership_id 为会员的 type_id）：余额支付即开通；微信返回 WXPayBean 本身，支付宝 {order_id: 订单串}
        router.post("/api/other/order/store", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            String payType = payType(r.param("pay_type"));
            if (payType == null) {
                return Reply.error(422, "请选择支付方式");
            }
            JsonObject order;
            if (Pages.given(r.param("order_id"))) {
                order = own(state, user, "other", r.param("order_id"));
                if (order == null) {
                    return Reply.error(404, "订单不存在");
                }
                if (Pages.num(order, "status", 0) != 0) {
                    return Reply.error(422, "该订单不能支付");
                }
            } else {
                JsonObject membership = state.find("memberships", "type_id", r.param("membership_id"));
                if (membership == null) {
                    return Reply.error(404, "服务不存在");
                }
                if (Pages.num(membership, "apply", 0) == 1 && !MembershipRoutes.applyApproved(state, user, membership)) {
                    return Reply.error(422, "请先提交申请，审核通过后再开通");
                }
                BigDecimal price = Pages.amount(MembershipRoutes.firstPrice(membership));
                String wrong = PayRoutes.couponCheck(state, user, r.param("coupon_id"), null, null, Pages.str(membership, "type_id"), price);
                if (wrong != null) {
                    return Reply.error(422, wrong);
                }
                order = newOrder(state, user, "other", r.param("coupon_id"), price, price);
                order.addProperty("membership_id", membership.get("type_id").getAsString());
                order.addProperty("name", Pages.str(membership, "name"));
                order.add("price_content", Pages.copy(membership, "price_content"));
                order.add("end_term", null);
                order.addProperty("address_id", r.param("address_id") == null ? "" : r.param("address_id"));
                if (payType.equals("yue") && !enough(user, order)) {
                    return Reply.error(422, "余额不足");
                }
                state.list("orders").add(order);
            }
            order.addProperty("pay_type", payType);
            if (payType.equals("yue")) {
                if (!pay(state, user, order)) {
                    return Reply.error(422, "余额不足");
                }
                JsonObject data = new JsonObject();
                data.addProperty("order_id", order.get("order_id").getAsString());
                return Reply.ok("开通成功", data);
            }
            if (payType.equals("weixin")) {
                return Reply.ok("下单成功", wxPay(state, order));
            }
            JsonObject data = new JsonObject();
            data.addProperty("order_id", aliPay(state, order));
            return Reply.ok("下单成功", data);
        });

        // 商品订单：status 不传为全部；0 为待发货（已付款），其余按状态；page、per_page
        router.get("/api/goods/order", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            String status = r.param("status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : mine(state, user, "goods")) {
                int s = Pages.num(o, "status", 0);
                if (!Pages.given(status) || (s == Integer.parseInt(status) && (s != 0 || Pages.num(o, "paid", 0) == 1))) {
                    rows.add(goodsRow(o));
                }
            }
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("page", 1), r.intParam("per_page", 10)));
        });

        // 已购商品：已付款的商品订单；page、perPage
        router.post("/api/purchased/goods", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : mine(state, user, "goods")) {
                if (Pages.num(o, "paid", 0) == 1) {
                    rows.add(goodsRow(o));
                }
            }
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("page", 1), r.intParam("perPage", r.intParam("per_page", 10))));
        });

        // 课程订单：OrderCourseListBean；status 不传为全部
        router.get("/api/purchased/course", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : filtered(state, user, "course", r.param("status"))) {
                JsonObject row = copy(o, "id", "order_id", "created_at", "price", "total_price", "pay_price", "status", "pay_time", "course_id");
                course(state, o, row, "name", "cover_url", "type_name", "course_type_id");
                row.add("discount_price", Pages.copy(o, "coupon_price"));
                rows.add(row);
            }
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("page", 1), r.intParam("per_page", 10)));
        });

        // 课程订单详情：CourseOrderPayDetailsBean（实训课程带 sx_info）
        router.get("/api/purchased/course/detail/{id}", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject o = own(state, user, "course", r.param("id"));
            if (o == null) {
                return Reply.error(404, "订单不存在");
            }
            JsonObject d = copy(o, "id", "order_id", "price", "coupon_price", "total_price", "pay_price", "paid", "pay_type",
                    "pay_time", "status", "created_at", "apply_refund_time", "service_price", "tracking_num", "sx_info");
            course(state, o, d, "name", "description", "cover_url", "type_name", "course_type_id", "course_base_id",
                    "dykc_count", "study_count");
            JsonObject k = state.find("sx_classes", "id", Pages.str(o, "sx_class_id"));
            if (d.get("sx_info").isJsonNull() && k != null) {
                // the class chosen with the order (实训) and who signs up, as the order has them
                JsonObject sx = copy(k, "province", "city", "address_detail", "class_start_time", "class_end_time");
                sx.add("real_name", o.has("real_name") ? Pages.copy(o, "real_name") : Pages.copy(user, "name"));
                sx.add("phone", o.has("phone") ? Pages.copy(o, "phone") : Pages.copy(user, "phone"));
                sx.addProperty("card_id", HomeRoutes.text(o, "card_id"));
                sx.add("pic", Pages.copy(user, "pic"));
                d.add("sx_info", sx);
            }
            return Reply.ok("获取成功", d);
        });

        // 线下服务费订单：OrderOfflineListBean
        router.get("/api/service/fee/order/list", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : filtered(state, user, "service", r.param("status"))) {
                JsonObject row = copy(o, "id", "created_at", "cover_url", "order_id", "price", "total_price", "name",
                        "pay_price", "status", "pay_time");
                row.add("discount_price", Pages.copy(o, "coupon_price"));
                rows.add(row);
            }
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("page", 1), r.intParam("per_page", 10)));
        });

        // 线下服务费订单详情：OfflineOrderDetailsData
        router.get("/api/service/order/detail/{id}", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject o = own(state, user, "service", r.param("id"));
            if (o == null) {
                return Reply.error(404, "订单不存在");
            }
            JsonObject d = copy(o, "id", "order_id", "coupon_price", "total_price", "pay_price", "paid",
                    "pay_type", "pay_time", "status", "created_at", "sx_class_id", "updated_at", "apply_refund_time",
                    "refund_reason_time", "refund_status", "refund_reason_wap", "province", "city", "class_start_time",
                    "class_end_time", "address_detail", "course_base_id", "name", "cover_url", "price", "type_name",
                    "service_price", "real_name", "pic", "phone", "card_id", "class_status");
            // price is the package's own price; the order's amounts are its service fee
            JsonObject c = state.find("courses", "id", Pages.str(o, "course_base_id"));
            if (c != null && Pages.str(c, "price") != null) {
                d.add("price", Pages.copy(c, "price"));
            }
            return Reply.ok("获取成功", d);
        });

        // 其他（会员）订单：OrderElseListBean；page、perPage
        router.get("/api/purchased/other", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : filtered(state, user, "other", r.param("status"))) {
                rows.add(copy(o, "id", "order_id", "membership_id", "price_content", "price", "status", "created_at",
                        "pay_time", "pay_price", "name"));
            }
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("page", 1), r.intParam("perPage", r.intParam("per_page", 10))));
        });

        // 其他订单详情：ElseOrderDetailsData
        router.get("/api/purchased/other/detail/{id}", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject o = own(state, user, "other", r.param("id"));
            if (o == null) {
                return Reply.error(404, "订单不存在");
            }
            return Reply.ok("获取成功", copy(o, "id", "membership_id", "updated_at", "order_id", "price", "coupon_price",
                    "total_price", "pay_price", "paid", "pay_type", "pay_time", "status", "created_at", "price_content",
                    "name", "end_term", "apply_refund_time", "refund_reason_time", "refund_reason", "refund_status",
                    "refund_price"));
        });

        // 取消订单：只有待支付的能取消（商品订单退回库存）
        router.post("/api/order/cancel", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject o = named(state, user, r);
            if (o == null) {
                return Reply.error(404, "订单不存在");
            }
            boolean goods = "goods".equals(Pages.str(o, "kind"));
            if (Pages.num(o, "paid", 0) == 1 || Pages.num(o, "status", 0) != 0) {
                return Reply.error(422, "该订单不能取消");
            }
            if (goods) {
                JsonObject g = state.find("goods", "id", Pages.str(o, "goods_id"));
                if (g != null) {
                    g.addProperty("stock", Pages.num(g, "stock", 0) + Pages.num(o, "num", 0));
                }
            }
            o.addProperty("status", goods ? 3 : 4);
            o.addProperty("updated_at", state.time(System.currentTimeMillis()));
            return Reply.ok("订单已取消", null);
        });

        // 申请退款：已完成的课程/其他/服务费订单；进入退款中，等待处理
        router.put("/api/order/refund", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject o = named(state, user, r);
            if (o == null || "goods".equals(Pages.str(o, "kind"))) {
                return Reply.error(404, "订单不存在");
            }
            int status = Pages.num(o, "status", 0);
            boolean refused = status == 1 && Pages.num(o, "refund_status", 0) == 3;
            if (Pages.num(o, "paid", 0) != 1 || (status != 3 && !refused)) {
                return Reply.error(422, "该订单不能申请退款");
            }
            BigDecimal paid = Pages.amount(Pages.str(o, "pay_price"));
            BigDecimal refund = Pages.given(r.param("refund_price")) ? Pages.amount(r.param("refund_price")) : paid;
            if (refund.signum() < 0 || refund.compareTo(paid) > 0) {
                return Reply.error(422, "退款金额不能超过实付金额");
            }
            String now = state.time(System.currentTimeMillis());
            o.addProperty("status", 1);
            o.addProperty("refund_status", 1);
            o.addProperty("apply_refund_time", now);
            o.addProperty("refund_reason_time", now);
            String reason = r.param("refund_reason_wap") == null ? "" : r.param("refund_reason_wap");
            o.addProperty("refund_reason", reason);
            o.addProperty("refund_reason_wap", reason);
            o.addProperty("refund_reason_wap_img", r.param("refund_reason_wap_img") == null ? "" : r.param("refund_reason_wap_img"));
            o.addProperty("refund_price", Pages.money(refund));
            o.addProperty("updated_at", now);
            return Reply.ok("退款申请已提交，请耐心等待", null);
        });

        // 确认订单：商品确认收货（已发货→已收货）、报考确认收到证书（证书寄出→已完成）
        router.post("/api/order/confirm", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject o = named(state, user, r);
            if (o == null) {
                return Reply.error(404, "订单不存在");
            }
            String kind = Pages.str(o, "kind");
            int status = Pages.num(o, "status", 0);
            if ("goods".equals(kind) && status == 1) {
                o.addProperty("status", 2);
            } else if ("exam".equals(kind) && status == 2) {
                o.addProperty("status", 3);
                o.addProperty("confirm_time", state.time(System.currentTimeMillis()));
            } else {
                return Reply.error(422, "该订单当前不能确认");
            }
            o.addProperty("updated_at", state.time(System.currentTimeMillis()));
            return Reply.ok("确认成功", null);
        });
    }

    /**
     * The wire's pay type as an order keeps it: "yue", "weixin" or "zhifubao"; null if unknown.
     */
    static String payType(String sent) {
        if (sent == null) {
            return null;
        }
        switch (sent) {
            case "yue":
                return "yue";
            case "appwx":
            case "wx":
            case "weixin":
                return "weixin";
            case "alipay":
            case "zhifubao":
                return "zhifubao";
            default:
                return null;
        }
    }

    /**
     * A new unpaid order of the user; the coupon counts only when the user has it.
     */
    static JsonObject newOrder(State state, JsonObject user, String kind, String couponId, BigDecimal price, BigDecimal total) {
        String now = state.time(System.currentTimeMillis());
        String id = String.valueOf(state.nextId("orders"));
        JsonObject coupon = Pages.given(couponId) ? state.find("coupons", "id", couponId) : null;
        if (coupon != null && !user.get("id").getAsString().equals(owner(coupon))) {
            coupon = null;
        }
        BigDecimal couponPrice = coupon == null ? BigDecimal.ZERO : Pages.amount(Pages.str(coupon, "price")).min(total);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("order_id", new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + String.format("%04d", Integer.parseInt(id)));
        o.addProperty("kind", kind);
        o.addProperty("uid", user.get("id").getAsString());
        o.addProperty("status", 0);
        o.addProperty("paid", 0);
        o.addProperty("pay_type", "");
        o.addProperty("price", Pages.money(price));
        o.addProperty("coupon_id", coupon == null ? "" : coupon.get("id").getAsString());
        o.addProperty("coupon_price", Pages.money(couponPrice));
        o.addProperty("total_price", Pages.money(total));
        o.addProperty("pay_price", Pages.money(total.subtract(couponPrice)));
        o.addProperty("created_at", now);
        o.addProperty("updated_at", now);
        o.add("pay_time", null);
        o.addProperty("refund_status", 0);
        o.add("apply_refund_time", null);
        o.add("refund_reason_time", null);
        o.addProperty("refund_reason", "");
        o.add("refund_price", null);
        return o;
    }

    static boolean enough(JsonObject user, JsonObject order) {
        return user.get("money").getAsBigDecimal().compareTo(Pages.amount(Pages.str(order, "pay_price"))) >= 0;
    }

    /**
     * Pays the order from the user's balance; false (nothing changed) when the balance is short.
     * A goods order becomes "to ship" and adds to the goods' sales; other kinds become completed,
     * a membership order opening the membership.
     */
    static boolean pay(State state, JsonObject user, JsonObject order) {
        if (!enough(user, order)) {
            return false;
        }
        BigDecimal price = Pages.amount(Pages.str(order, "pay_price"));
        user.addProperty("money", user.get("money").getAsBigDecimal().subtract(price));
        String now = state.time(System.currentTimeMillis());
        order.addProperty("paid", 1);
        order.addProperty("pay_time", now);
        order.addProperty("updated_at", now);
        String kind = Pages.str(order, "kind");
        if ("goods".equals(kind)) {
            order.addProperty("status", 0);
            JsonObject g = state.find("goods", "id", Pages.str(order, "goods_id"));
            if (g != null) {
                g.addProperty("sales", Pages.num(g, "sales", 0) + Pages.num(order, "num", 0));
            }
        } else {
            order.addProperty("status", 3);
        }
        if ("other".equals(kind)) {
            MembershipRoutes.openMembership(state, user, order);
        }
        JsonObject coupon = Pages.given(Pages.str(order, "coupon_id")) ? state.find("coupons", "id", Pages.str(order, "coupon_id")) : null;
        if (coupon != null && coupon.has("status")) {
            coupon.addProperty("status", 1);
        }
        return true;
    }

    /**
     * WXPayBean for an unpaid order: the fields PayReq takes, signed as WeChat signs them.
     */
    static JsonObject wxPay(State state, JsonObject order) {
        Map<String, String> f = new TreeMap<>();
        f.put("appid", "YOUR_WX_APP_ID");
        f.put("partnerid", "1900000109");
        // The prepayid is built here from the order number. With WeChat Pay, the prepayid comes
        // back from WeChat's unified order call, and the app needs one issued there before it can
        // pay.
        f.put("prepayid", "wx" + order.get("order_id").getAsString());
        f.put("noncestr", state.random("0123456789abcdefghijklmnopqrstuvwxyz", 32));
        f.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        f.put("package", "Sign=WXPay");
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) {
            plain.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // WeChat's MD5 signing appends key= and the merchant's API key to the sorted fields and
        // uppercases the hex digest. This code does the same, but with a fixed key string and a
        // fixed partnerid, and nothing is sent to WeChat.
        plain.append("key=stand-in-merchant-key");
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : f.entrySet()) {
            o.addProperty(e.getKey().equals("package") ? "packageValue" : e.getKey(), e.getValue());
        }
        o.addProperty("sign", md5(plain.toString()).toUpperCase());
        return o;
    }

    /**
     * The Alipay order string (app pay) for an unpaid order.
     */
    static String aliPay(State state, JsonObject order) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", order.get("order_id").getAsString());
        biz.addProperty("total_amount", Pages.str(order, "pay_price"));
        biz.addProperty("subject", Pages.str(order, "name") == null ? "订单" + order.get("order_id").getAsString() : Pages.str(order, "name"));
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> f = new TreeMap<>();
        f.put("app_id", "2021000000000000");
        f.put("biz_content", biz.toString());
        f.put("charset", "utf-8");
        f.put("method", "alipay.trade.app.pay");
        f.put("sign_type", "RSA2");
        f.put("timestamp", state.time(System.currentTimeMillis()));
        f.put("version", "1.0");
        StringBuilder plain = new StringBuilder();
        StringBuilder sent = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) {
            plain.append(plain.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            sent.append(sent.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        // With sign_type RSA2, Alipay expects an RSA SHA-256 signature over the sorted fields,
        // made with the app's private key and Base64-encoded. Here the sign is an MD5 hex digest
        // of those fields, which Alipay's verification would not accept.
        return sent + "&sign=" + URLEncoder.encode(md5(plain.toString()), StandardCharsets.UTF_8);
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The owner's id of an order (or coupon): "uid", or "user_id" as another area may write it.
     */
    static String owner(JsonObject o) {
        String uid = Pages.str(o, "uid");
        return uid != null ? uid : Pages.str(o, "user_id");
    }

    /**
     * The user's orders of one kind, newest first.
     */
    static List<JsonObject> mine(State state, JsonObject user, String kind) {
        String uid = user.get("id").getAsString();
        return Pages.select(state, "orders", o -> kind.equals(Pages.str(o, "kind")) && uid.equals(owner(o)));
    }

    private static List<JsonObject> filtered(State state, JsonObject user, String kind, String status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : mine(state, user, kind)) {
            if (!Pages.given(status) || Pages.num(o, "status", 0) == Integer.parseInt(status)) {
                out.add(o);
            }
        }
        return out;
    }

    /**
     * The user's order of this kind with this id, or null.
     */
    static JsonObject own(State state, JsonObject user, String kind, String id) {
        for (JsonObject o : mine(state, user, kind)) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    /**
     * The order named by whichever id parameter the caller sent.
     */
    private static JsonObject named(State state, JsonObject user, Request r) {
        String[][] names = {{"good_order_id", "goods"}, {"goods_order_id", "goods"}, {"course_order_id", "course"},
                {"other_order_id", "other"}, {"service_fee_order_id", "service"}, {"apply_user_order_id", "exam"}};
        for (String[] n : names) {
            if (Pages.given(r.param(n[0]))) {
                return own(state, user, n[1], r.param(n[0]));
            }
        }
        return null;
    }

    private static JsonObject goodsRow(JsonObject o) {
        return copy(o, "id", "order_id", "goods_id", "price", "created_at", "paid", "status", "pay_price", "master_pic",
                "pay_time", "delivery_time", "name", "total_price");
    }

    private static JsonObject copy(JsonObject o, String... fields) {
        JsonObject row = new JsonObject();
        for (String f : fields) {
            row.add(f, Pages.copy(o, f));
        }
        return row;
    }

    /**
     * Course fields of a course order: the order's own copy, else the course it names (by
     * course_id in data.json "courses").
     */
    private static void course(State state, JsonObject order, JsonObject row, String... fields) {
        JsonObject c = state.find("courses", "id", Pages.str(order, "course_id"));
        for (String f : fields) {
            if (order.has(f) && !order.get(f).isJsonNull()) {
                row.add(f, order.get(f).deepCopy());
            } else {
                row.add(f, Pages.copy(c, f));
            }
        }
    }

    /**
     * months after the given time ("yyyy-MM-dd HH:mm:ss"), or after now when it is null or past.
     */
    static String monthsAfter(State state, String from, int months) {
        Calendar c = Calendar.getInstance();
        if (from != null) {
            try {
                java.util.Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(from);
                if (d.getTime() > System.currentTimeMillis()) {
                    c.setTime(d);
                }
            } catch (ParseException e) {
                // a time the server did not write: count from now
            }
        }
        c.add(Calendar.MONTH, months);
        return state.time(c.getTimeInMillis());
    }

    static JsonArray array(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
