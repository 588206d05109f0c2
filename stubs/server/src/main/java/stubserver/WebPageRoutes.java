package stubserver;

import com.google.gson.JsonObject;

/**
 * Stand-in for the app's own backend (not the real one): the web pages the app opens in a
 * WebView at http://203.0.113.10/{page}/index.html#/?accessToken=...&id=... . The token travels in
 * the fragment, which a browser never sends, so each page reads it in the browser and asks the
 * server's own API for whom it belongs to (and, for some pages, the thing it shows). The pages
 * that take no token are written by the server: a banner's page at its url (data.json "banners"
 * title, pic, content) and the exam score query (the exam orders' query_address).
 */
final class WebPageRoutes {

    private WebPageRoutes() {
    }

    static void register(Router router, State state) {
        // 团队页：邀请码和本人邀请的用户
        String team = "show('邀请码：' + u.user_info.invite_code); api('/api/mine/team').then(function (t) {"
                + " t.data.forEach(function (m) { show(m.name + '（' + m.phone + '）'); }); });";
        page(router, "myTeam", "我的团队", team);
        page(router, "myStudents", "我的学员", team);
        page(router, "addMember", "添加成员", team);
        page(router, "myHealthBeans", "我的健康豆", "show('健康豆：' + u.bean);");
        // 转账表单：POST /api/transfer（对方手机号、金额、支付密码）
        page(router, "balanceTransfer", "余额转账", "show('可用余额：' + u.money + ' 元');"
                + " var f = document.createElement('form'); f.innerHTML = '<p><input name=\"phone\" placeholder=\"对方手机号\"></p>"
                + "<p><input name=\"money\" placeholder=\"转账金额\"></p><p><input name=\"withdrawal_password\" type=\"password\""
                + " maxlength=\"6\" placeholder=\"支付密码\"></p><p><button>转账</button></p>'; document.body.appendChild(f);"
                + " f.onsubmit = function (e) { e.preventDefault(); fetch('/api/transfer', {method: 'POST',"
                + " headers: {Authorization: 'Bearer ' + token}, body: new URLSearchParams(new FormData(f))})"
                + ".then(function (r) { return r.json(); }).then(function (p) { show(p.message); }); };");
        page(router, "goodOrderDetail", "订单详情",
                "api('/api/goods/order?page=1&per_page=1000').then(function (p) {"
                        + " p.data.data.forEach(function (o) { if (o.id === q.get('id')) {"
                        + " show(o.name); show('订单号：' + o.order_id); show('实付：' + o.pay_price); } }); });");
        page(router, "communityDetail", "帖子详情",
                "api('/api/community/dynamic/detail/' + q.get('id')).then(function (p) {"
                        + " show(p.data.name); show(p.data.content); });");
        // 邀请注册页（二维码的内容）：验证码注册，带邀请码
        router.get("/register/index.html", r -> new Reply(200, "text/html;charset=utf-8", REGISTER));
        // 轮播图的活动页：地址所属的轮播图的标题、图片和说明
        router.get("/activity/{name}/index.html", r -> {
            JsonObject b = state.find("banners", "url", "{server}/activity/" + r.param("name") + "/index.html");
            if (b == null) {
                return Reply.error(404, "页面不存在");
            }
            return new Reply(200, "text/html;charset=utf-8", html(Pages.str(b, "title"), "<p><img src=\""
                    + Pages.str(b, "pic") + "\" style=\"width:100%\"></p><p>" + Pages.str(b, "content") + "</p>"));
        });
        // 成绩查询页：按身份证号列出已出成绩的考试（报考订单 1 已出成绩，之后的 2、3、5、6 为合格）
        router.get("/exam/score/index.html", r -> {
            StringBuilder body = new StringBuilder("<form><p><input name=\"id_card\" placeholder=\"身份证号\"> <button>查询</button></p></form>");
            String idCard = r.param("id_card");
            for (JsonObject o : Pages.select(state, "orders", x -> "exam".equals(Pages.str(x, "kind"))
                    && Pages.given(idCard) && idCard.equals(Pages.str(x, "id_card")))) {
                int status = Pages.num(o, "status", 0);
                if (status != 0 && status != 4) {
                    body.append("<p>").append(Pages.str(o, "title")).append("（").append(Pages.str(o, "exam_time")).append("）：")
                            .append(status == 1 ? "已出成绩" : "合格").append("</p>");
                }
            }
            return new Reply(200, "text/html;charset=utf-8", html("成绩查询", body.toString()));
        });
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title + "</title></head>"
                + "<body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static void page(Router router, String name, String title, String more) {
        String html = html(title, "<div id=\"out\"></div><script>\n"
                + "var q = new URLSearchParams(location.hash.replace(/^#\\/?\\??/, ''));\n"
                + "var token = q.get('accessToken');\n"
                + "function show(t) { var p = document.createElement('p'); p.textContent = t; document.getElementById('out').appendChild(p); }\n"
                + "function api(path) { return fetch(path, {headers: {Authorization: 'Bearer ' + token}}).then(function (r) { return r.json(); }); }\n"
                + "api('/api/user/info').then(function (p) {\n"
                + "  if (p.code !== 200) { show(p.message); return; }\n"
                + "  var u = p.data; show(u.name + '（' + u.phone + '）');\n"
                + "  " + more + "\n"
                + "});\n"
                + "</script>");
        router.get("/" + name + "/index.html", r -> new Reply(200, "text/html;charset=utf-8", html));
    }

    private static final String REGISTER = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>注册</title></head><body>"
            + "<h3>注册</h3><p id=\"invite\"></p>"
            + "<p><input id=\"phone\" placeholder=\"手机号\"> <button id=\"send\">获取验证码</button></p>"
            + "<p><input id=\"code\" placeholder=\"验证码\"></p><p><button id=\"go\">注册</button></p><p id=\"out\"></p><script>\n"
            + "var q = new URLSearchParams(location.hash.replace(/^#\\/?\\??/, ''));\n"
            + "var invite = q.get('inviteCode') || ''; var key = '';\n"
            + "document.getElementById('invite').textContent = '邀请码：' + invite;\n"
            + "function post(path, form) { return fetch(path, {method: 'POST', body: new URLSearchParams(form)}).then(function (r) { return r.json(); }); }\n"
            + "function out(t) { document.getElementById('out').textContent = t; }\n"
            + "document.getElementById('send').onclick = function () {\n"
            + "  post('/api/code', {phone: document.getElementById('phone').value}).then(function (p) { out(p.message); if (p.code === 200) key = p.data.key; });\n"
            + "};\n"
            + "document.getElementById('go').onclick = function () {\n"
            + "  post('/api/auth/code', {phone: document.getElementById('phone').value, verification_code: document.getElementById('code').value,"
            + " verification_key: key, invite_code: invite}).then(function (p) { out(p.code === 200 ? '注册成功，请下载 App 登录' : p.message); });\n"
            + "};\n"
            + "</script></body></html>";
}
