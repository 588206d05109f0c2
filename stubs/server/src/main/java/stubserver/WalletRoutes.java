package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's own backend (not the real one): the wallet. The balance is the user's
 * "money" and the pay (withdrawal) password its "pay_password". data.json "revenues" {id, uid,
 * from_uid, remark, money, status (1 settled, 0 expected), source, type, created_at},
 * "withdrawals" {id, uid, money, status (0 waiting, 1 paid out, -1 failed), type, card_id, bank,
 * card, created_at}, "transfers" {id, uid (to), from_uid, money, status, type, created_at,
 * updated_at} and "bank_cards" {id, uid, name, card, bank, card_type, created_at}. An SMS code
 * checked by check/code lets the user change an existing pay password for ten minutes
 * ("code_checks" {uid, until}). A transfer (the balance-transfer web page's form) moves balance
 * from one user to another at once.
 */
final class WalletRoutes {

    private WalletRoutes() {
    }

    private static final long CHECK_MILLIS = 10 * 60 * 1000;

    static void register(Router router, State state) {
        // 收益统计：RevenueStatisticsBean
        router.get("/api/my/revenue/statistics", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            return Reply.ok("获取成功", statistics(state, user));
        });

        // 收益明细：page、per_page，start_time/end_time（yyyy-MM-dd，可空）
        router.get("/api/revenue", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            String from = r.param("start_time");
            String to = r.param("end_time");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : revenues(state, user)) {
                String day = Pages.str(v, "created_at").substring(0, 10);
                if ((Pages.given(from) && day.compareTo(from.trim()) < 0) || (Pages.given(to) && day.compareTo(to.trim()) > 0)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String f : new String[]{"id", "remark", "money", "status", "source", "type", "created_at"}) {
                    row.add(f, Pages.copy(v, f));
                }
                JsonObject fromUser = state.find("users", "id", Pages.str(v, "from_uid"));
                row.add("pic", Pages.copy(fromUser, "pic"));
                row.add("name", Pages.copy(fromUser, "name"));
                row.add("phone", Pages.copy(fromUser, "phone"));
                rows.add(row);
            }
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("page", 1), r.intParam("per_page", 10)));
        });

        // 提现明细：type（不传为全部）、page、per_page
        router.post("/api/withdrawal", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            String uid = user.get("id").getAsString();
            String type = r.param("type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : Pages.select(state, "withdrawals", w -> uid.equals(Pages.str(w, "uid"))
                    && (!Pages.given(type) || type.equals(Pages.str(w, "type"))))) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"id", "money", "status", "type", "created_at", "bank", "card"}) {
                    row.add(f, Pages.copy(w, f));
                }
                rows.add(row);
            }
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("page", 1), r.intParam("per_page", 10)));
        });

        // 转账明细：type 1 转入、2 转出；current_page、per_page
        router.get("/api/transfer/list", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            String uid = user.get("id").getAsString();
            String field = "2".equals(r.param("type")) ? "from_uid" : "uid";
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : Pages.select(state, "transfers", t -> uid.equals(Pages.str(t, field)))) {
                JsonObject row = t.deepCopy();
                row.add("user_name", Pages.copy(state.find("users", "id", Pages.str(t, "uid")), "name"));
                row.add("from_user_name", Pages.copy(state.find("users", "id", Pages.str(t, "from_uid")), "name"));
                rows.add(row);
            }
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("current_page", 1), r.intParam("per_page", 10)));
        });

        // 提现：金额不低于 10 元（cash_tips）、不超过余额，校验提现密码；余额当即扣除，提现待审核
        router.post("/api/cash/out", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            if (!hasPayPassword(user)) {
                return Reply.error(422, "请先设置提现密码");
            }
            if (!user.get("pay_password").getAsString().equals(r.param("withdrawal_password"))) {
                return Reply.error(422, "提现密码错误");
            }
            JsonObject card = own(state, "bank_cards", user, r.param("card_id"));
            if (card == null) {
                return Reply.error(422, "请选择提现银行卡");
            }
            BigDecimal money;
            try {
                money = Pages.amount(r.param("money"));
            } catch (NumberFormatException e) {
                money = BigDecimal.ZERO;
            }
            if (money.signum() <= 0) {
                return Reply.error(422, "请输入正确的提现金额");
            }
            if (money.compareTo(BigDecimal.TEN) < 0) {
                return Reply.error(422, "单笔提现金额不低于10元");
            }
            if (money.compareTo(user.get("money").getAsBigDecimal()) > 0) {
                return Reply.error(422, "可提现余额不足");
            }
            user.addProperty("money", user.get("money").getAsBigDecimal().subtract(money));
            JsonObject w = new JsonObject();
            w.addProperty("id", String.valueOf(state.nextId("withdrawals")));
            w.addProperty("uid", user.get("id").getAsString());
            w.addProperty("money", Pages.money(money));
            w.addProperty("status", 0);
            w.addProperty("type", r.intParam("type", 1));
            w.addProperty("card_id", card.get("id").getAsString());
            w.add("bank", Pages.copy(card, "bank"));
            w.add("card", Pages.copy(card, "card"));
            w.addProperty("created_at", state.time(System.currentTimeMillis()));
            state.list("withdrawals").add(w);
            return Reply.ok("申请提现成功", null);
        });

        // 设置提现密码（6 位数字）：首次直接设置；修改须先通过 check/code
        router.put("/api/set/password", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            String password = r.param("withdrawal_password");
            if (password == null || !password.matches("\\d{6}")) {
                return Reply.error(422, "请输入6位数字密码");
            }
            JsonObject check = codeCheck(state, user);
            if (hasPayPassword(user) && check == null) {
                return Reply.error(422, "请先验证手机号");
            }
            if (check != null) {
                state.list("code_checks").remove(check);
            }
            user.addProperty("pay_password", password);
            JsonArray data = new JsonArray();
            data.add(true);
            return Reply.ok("提现密码设置成功", data);
        });

        // 校验短信验证码（本人手机号），通过后十分钟内可修改提现密码
        router.get("/api/check/code", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            // 校验不通过时照常应答，由 code 与 message 告知（ForgetPwdCodeActivity 只在应答里读它们）
            String phone = r.param("phone");
            if (phone == null || !phone.equals(Pages.str(user, "phone"))) {
                return Reply.envelope(200, 422, "手机号与当前账号不一致", null);
            }
            String wrong = state.checkCode(phone, r.param("verification_code"), r.param("verification_key"));
            if (wrong != null) {
                return Reply.envelope(200, 422, wrong, null);
            }
            JsonObject old = codeCheck(state, user);
            if (old != null) {
                state.list("code_checks").remove(old);
            }
            JsonObject check = new JsonObject();
            check.addProperty("uid", user.get("id").getAsString());
            check.addProperty("until", System.currentTimeMillis() + CHECK_MILLIS);
            state.list("code_checks").add(check);
            return Reply.ok("验证成功", null);
        });

        // 余额转账（余额转账网页的表单）：对方手机号、金额、支付密码；当即从本人余额转到对方余额
        router.post("/api/transfer", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            if (!hasPayPassword(user)) {
                return Reply.error(422, "请先设置支付密码");
            }
            if (!user.get("pay_password").getAsString().equals(r.param("withdrawal_password"))) {
                return Reply.error(422, "支付密码错误");
            }
            JsonObject to = state.find("users", "phone", r.param("phone") == null ? null : r.param("phone").trim());
            if (to == null) {
                return Reply.error(422, "对方账号不存在");
            }
            if (to.get("id").getAsString().equals(user.get("id").getAsString())) {
                return Reply.error(422, "不能转账给自己");
            }
            BigDecimal money;
            try {
                money = Pages.amount(r.param("money"));
            } catch (NumberFormatException e) {
                money = BigDecimal.ZERO;
            }
            if (money.signum() <= 0) {
                return Reply.error(422, "请输入正确的转账金额");
            }
            if (money.compareTo(user.get("money").getAsBigDecimal()) > 0) {
                return Reply.error(422, "余额不足");
            }
            user.addProperty("money", user.get("money").getAsBigDecimal().subtract(money));
            to.addProperty("money", to.get("money").getAsBigDecimal().add(money));
            String now = state.time(System.currentTimeMillis());
            JsonObject t = new JsonObject();
            t.addProperty("id", String.valueOf(state.nextId("transfers")));
            t.addProperty("uid", to.get("id").getAsString());
            t.addProperty("from_uid", user.get("id").getAsString());
            t.addProperty("money", Pages.money(money));
            t.addProperty("status", 1);
            t.addProperty("type", "1");
            t.addProperty("created_at", now);
            t.addProperty("updated_at", now);
            state.list("transfers").add(t);
            return Reply.ok("转账成功", null);
        });

        // 银行卡列表：[BankCardListBean]
        router.get("/api/bankcard", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            String uid = user.get("id").getAsString();
            JsonArray data = new JsonArray();
            for (JsonObject c : Pages.select(state, "bank_cards", c -> uid.equals(Pages.str(c, "uid")))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"id", "card", "bank", "card_type"}) {
                    o.add(f, Pages.copy(c, f));
                }
                data.add(o);
            }
            return Reply.ok("获取成功", data);
        });

        // 添加银行卡：验证码发到本人手机号
        router.post("/api/add/card", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            String wrong = state.checkCode(Pages.str(user, "phone"), r.param("verification_code"), r.param("verification_key"));
            if (wrong != null) {
                return Reply.error(422, wrong);
            }
            for (String f : new String[]{"name", "card", "bank", "card_type"}) {
                if (!Pages.given(r.param(f))) {
                    return Reply.error(422, "请填写完整的银行卡信息");
                }
            }
            String number = r.param("card").replace(" ", "");
            String uid = user.get("id").getAsString();
            if (!Pages.select(state, "bank_cards", c -> uid.equals(Pages.str(c, "uid")) && number.equals(Pages.str(c, "card"))).isEmpty()) {
                return Reply.error(422, "该银行卡已添加");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(state.nextId("bank_cards")));
            c.addProperty("uid", uid);
            c.addProperty("name", r.param("name").trim());
            c.addProperty("card", number);
            c.addProperty("bank", r.param("bank").trim());
            c.addProperty("card_type", r.param("card_type").trim());
            c.addProperty("created_at", state.time(System.currentTimeMillis()));
            state.list("bank_cards").add(c);
            return Reply.ok("添加成功", null);
        });
    }

    /**
     * RevenueStatisticsBean: settled revenue in all and today, the balance one can withdraw,
     * revenue still expected, and what was withdrawn (waiting or paid out).
     */
    static JsonObject statistics(State state, JsonObject user) {
        String today = state.time(System.currentTimeMillis()).substring(0, 10);
        BigDecimal cumulative = BigDecimal.ZERO;
        BigDecimal todays = BigDecimal.ZERO;
        BigDecimal expected = BigDecimal.ZERO;
        for (JsonObject v : revenues(state, user)) {
            BigDecimal money = Pages.amount(Pages.str(v, "money"));
            if (Pages.num(v, "status", 0) == 1) {
                cumulative = cumulative.add(money);
                if (Pages.str(v, "created_at").startsWith(today)) {
                    todays = todays.add(money);
                }
            } else {
                expected = expected.add(money);
            }
        }
        BigDecimal cashOut = BigDecimal.ZERO;
        String uid = user.get("id").getAsString();
        for (JsonElement e : state.list("withdrawals")) {
            JsonObject w = e.getAsJsonObject();
            if (uid.equals(Pages.str(w, "uid")) && Pages.num(w, "status", 0) >= 0) {
                cashOut = cashOut.add(Pages.amount(Pages.str(w, "money")));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("cumulative", Pages.money(cumulative));
        o.addProperty("today_revenue", Pages.money(todays));
        o.addProperty("withdrawable", Pages.money(user.get("money").getAsBigDecimal()));
        o.addProperty("expect_revenue", Pages.money(expected));
        o.addProperty("cash_out", Pages.money(cashOut));
        return o;
    }

    private static List<JsonObject> revenues(State state, JsonObject user) {
        String uid = user.get("id").getAsString();
        return Pages.select(state, "revenues", v -> uid.equals(Pages.str(v, "uid")));
    }

    static boolean hasPayPassword(JsonObject user) {
        String p = Pages.str(user, "pay_password");
        return p != null && !p.isEmpty();
    }

    private static JsonObject own(State state, String key, JsonObject user, String id) {
        JsonObject o = state.find(key, "id", id);
        return o != null && user.get("id").getAsString().equals(Pages.str(o, "uid")) ? o : null;
    }

    // the user's unexpired SMS check, or null
    private static JsonObject codeCheck(State state, JsonObject user) {
        String uid = user.get("id").getAsString();
        for (JsonElement e : state.list("code_checks")) {
            JsonObject c = e.getAsJsonObject();
            if (uid.equals(Pages.str(c, "uid")) && c.get("until").getAsLong() > System.currentTimeMillis()) {
                return c;
            }
        }
        return null;
    }
}
