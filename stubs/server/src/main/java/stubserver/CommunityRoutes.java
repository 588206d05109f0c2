package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's own backend (not the real one): the community. data.json
 * "community_classifications" and "community_conversations" {id, title, sort}, "community_posts"
 * {id, classification_id, title, content, create_by, created_at, updated_at, is_top, file_url [],
 * conversation_id [topic ids], likes [user ids]} and "community_comments" {id,
 * community_management_id (the post), uid, pid, details, created_at, likes [user ids]}. A like
 * toggles; a comment or like on someone else's post sends its author an interaction message.
 */
final class CommunityRoutes {

    private CommunityRoutes() {
    }

    static void register(Router router, State state) {
        // 社区分类：[CommunityBean {id, title, sort, count}]
        router.get("/api/community/classification", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject c : sorted(state, "community_classifications")) {
                String id = c.get("id").getAsString();
                data.add(bean(c, Pages.select(state, "community_posts", p -> id.equals(Pages.str(p, "classification_id"))).size()));
            }
            return Reply.ok("获取成功", data);
        });

        // 话题：[CommunityBean]，count 为带该话题的帖子数
        router.get("/api/community/conversation", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject c : sorted(state, "community_conversations")) {
                String id = c.get("id").getAsString();
                data.add(bean(c, Pages.select(state, "community_posts", p -> topics(p).contains(id)).size()));
            }
            return Reply.ok("获取成功", data);
        });

        // 帖子列表，JSON {classification_id, current_page, per_page} 或 {is_my: 1, ...}（我的动态）；置顶在前
        router.post("/api/community/dynamic", r -> {
            JsonObject user = r.user();
            String category = r.param("classification_id");
            boolean mine = "1".equals(r.param("is_my"));
            if (mine && user == null) {
                return Reply.needLogin();
            }
            String uid = user == null ? null : user.get("id").getAsString();
            List<JsonObject> posts = Pages.select(state, "community_posts", p ->
                    (!Pages.given(category) || "0".equals(category) || category.equals(Pages.str(p, "classification_id")))
                            && (!mine || uid.equals(Pages.str(p, "create_by"))));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : posts) {
                if (Pages.num(p, "is_top", 0) == 1) {
                    rows.add(row(state, p, uid));
                }
            }
            for (JsonObject p : posts) {
                if (Pages.num(p, "is_top", 0) != 1) {
                    rows.add(row(state, p, uid));
                }
            }
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("current_page", 1), r.intParam("per_page", 10)));
        });

        // 发布帖子，JSON {classification_id, content, file_url: [], conversation_id: []}
        router.post("/api/community/release", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject body = r.json() != null && r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
            String category = r.param("classification_id");
            if (state.find("community_classifications", "id", category) == null) {
                return Reply.error(422, "请选择分类");
            }
            String content = r.param("content");
            if (!Pages.given(content)) {
                return Reply.error(422, "请填写内容");
            }
            JsonArray files = new JsonArray();
            for (JsonElement f : OrderRoutes.array(body.get("file_url"))) {
                if (!f.isJsonNull() && !f.getAsString().isEmpty()) {
                    files.add(f.getAsString());
                }
            }
            JsonArray topics = new JsonArray();
            for (JsonElement t : OrderRoutes.array(body.get("conversation_id"))) {
                if (state.find("community_conversations", "id", t.getAsString()) != null) {
                    topics.add(t.getAsString());
                }
            }
            String now = state.time(System.currentTimeMillis());
            content = content.trim();
            JsonObject p = new JsonObject();
            p.addProperty("id", String.valueOf(state.nextId("community_posts")));
            p.addProperty("classification_id", category);
            p.addProperty("title", content.length() > 20 ? content.substring(0, 20) : content);
            p.addProperty("content", content);
            p.addProperty("create_by", user.get("id").getAsString());
            p.addProperty("created_at", now);
            p.addProperty("updated_at", now);
            p.addProperty("is_top", 0);
            p.add("file_url", files);
            p.add("conversation_id", topics);
            p.add("likes", new JsonArray());
            state.list("community_posts").add(p);
            return Reply.ok("发布成功", row(state, p, user.get("id").getAsString()));
        });

        // 帖子详情：CommunityDetailsDataBean（conversation_id 为 [{title}]）
        router.get("/api/community/dynamic/detail/{id}", r -> {
            JsonObject p = state.find("community_posts", "id", r.param("id"));
            if (p == null) {
                return Reply.error(404, "帖子不存在");
            }
            JsonObject user = r.user();
            JsonObject d = row(state, p, user == null ? null : user.get("id").getAsString());
            d.remove("create_by");
            d.addProperty("uid", Pages.str(p, "create_by"));
            JsonArray topics = new JsonArray();
            for (String id : topics(p)) {
                JsonObject t = state.find("community_conversations", "id", id);
                if (t != null) {
                    JsonObject o = new JsonObject();
                    o.add("title", Pages.copy(t, "title"));
                    topics.add(o);
                }
            }
            d.add("conversation_id", topics);
            return Reply.ok("获取成功", d);
        });

        // 帖子的评论：[CommunityCommentDataBean]，新的在前
        router.get("/api/comment/{id}", r -> {
            if (state.find("community_posts", "id", r.param("id")) == null) {
                return Reply.error(404, "帖子不存在");
            }
            JsonObject user = r.user();
            String uid = user == null ? null : user.get("id").getAsString();
            String post = r.param("id");
            JsonArray data = new JsonArray();
            for (JsonObject c : Pages.select(state, "community_comments", c -> post.equals(Pages.str(c, "community_management_id")))) {
                JsonObject author = state.find("users", "id", Pages.str(c, "uid"));
                JsonObject o = new JsonObject();
                o.add("id", Pages.copy(c, "id"));
                o.addProperty("name", author == null ? "已注销用户" : Pages.str(author, "name"));
                o.add("pic", Pages.copy(author, "pic"));
                o.add("details", Pages.copy(c, "details"));
                o.add("created_at", Pages.copy(c, "created_at"));
                o.addProperty("give_like_num", OrderRoutes.array(c.get("likes")).size());
                o.addProperty("like_status", liked(c, uid) ? 1 : 0);
                o.addProperty("level_id", author == null ? 0 : Pages.num(author, "level", 0));
                data.add(o);
            }
            return Reply.ok("获取成功", data);
        });

        // 发表评论：community_management_id, details, pid（回复的评论）
        router.post("/api/comment/release", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject p = state.find("community_posts", "id", r.param("community_management_id"));
            if (p == null) {
                return Reply.error(404, "帖子不存在");
            }
            String details = r.param("details");
            if (!Pages.given(details)) {
                return Reply.error(422, "请填写评论");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(state.nextId("community_comments")));
            c.addProperty("community_management_id", p.get("id").getAsString());
            c.addProperty("uid", user.get("id").getAsString());
            c.addProperty("pid", r.param("pid") == null ? "" : r.param("pid"));
            c.addProperty("details", details.trim());
            c.addProperty("created_at", state.time(System.currentTimeMillis()));
            c.add("likes", new JsonArray());
            state.list("community_comments").add(c);
            interaction(state, user, p, "评论了你的动态：\"" + details.trim() + "\"");
            return Reply.ok("评论成功", null);
        });

        // 帖子点赞：再点一次取消；data: DynamicLikeBean {count, like_status}
        router.post("/api/dynamic/like", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject p = state.find("community_posts", "id", r.param("community_id"));
            if (p == null) {
                return Reply.error(404, "帖子不存在");
            }
            boolean likedNow = toggle(p, user);
            if (likedNow) {
                interaction(state, user, p, "赞了你的动态：\"" + Pages.str(p, "content") + "\"");
            }
            return Reply.ok(likedNow ? "点赞成功" : "已取消点赞", likeData(p, likedNow));
        });

        // 评论点赞：再点一次取消
        router.post("/api/give/like", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject c = state.find("community_comments", "id", r.param("comment_id"));
            if (c == null) {
                return Reply.error(404, "评论不存在");
            }
            boolean likedNow = toggle(c, user);
            return Reply.ok(likedNow ? "点赞成功" : "已取消点赞", likeData(c, likedNow));
        });
    }

    private static List<JsonObject> sorted(State state, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.list(key)) {
            list.add(e.getAsJsonObject());
        }
        list.sort((a, b) -> Integer.compare(Pages.num(a, "sort", 0), Pages.num(b, "sort", 0)));
        return list;
    }

    private static JsonObject bean(JsonObject c, int count) {
        JsonObject o = new JsonObject();
        o.add("id", Pages.copy(c, "id"));
        o.add("title", Pages.copy(c, "title"));
        o.addProperty("sort", Pages.num(c, "sort", 0));
        o.addProperty("count", count);
        return o;
    }

    private static List<String> topics(JsonObject p) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : OrderRoutes.array(p.get("conversation_id"))) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    private static boolean liked(JsonObject o, String uid) {
        for (JsonElement e : OrderRoutes.array(o.get("likes"))) {
            if (e.getAsString().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    // adds or removes the user's like; true when it is now liked
    private static boolean toggle(JsonObject o, JsonObject user) {
        if (!o.has("likes") || !o.get("likes").isJsonArray()) {
            o.add("likes", new JsonArray());
        }
        JsonArray likes = o.getAsJsonArray("likes");
        String uid = user.get("id").getAsString();
        for (int i = 0; i < likes.size(); i++) {
            if (likes.get(i).getAsString().equals(uid)) {
                likes.remove(i);
                return false;
            }
        }
        likes.add(uid);
        return true;
    }

    private static JsonObject likeData(JsonObject o, boolean liked) {
        JsonObject d = new JsonObject();
        d.addProperty("count", o.getAsJsonArray("likes").size());
        d.addProperty("like_status", liked ? 1 : 0);
        return d;
    }

    /**
     * A post as the lists read it (CommunityDynamicData), with its author and counts.
     */
    private static JsonObject row(State state, JsonObject p, String uid) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "classification_id", "title", "content", "create_by", "created_at", "updated_at",
                "is_top", "file_url"}) {
            o.add(f, Pages.copy(p, f));
        }
        o.addProperty("conversation_id", String.join(",", topics(p)));
        String id = p.get("id").getAsString();
        o.addProperty("comment_num", Pages.select(state, "community_comments", c -> id.equals(Pages.str(c, "community_management_id"))).size());
        o.addProperty("likenum", OrderRoutes.array(p.get("likes")).size());
        o.addProperty("like_status", liked(p, uid) ? 1 : 0);
        JsonObject author = state.find("users", "id", Pages.str(p, "create_by"));
        o.addProperty("name", author == null ? "已注销用户" : Pages.str(author, "name"));
        o.add("pic", Pages.copy(author, "pic"));
        int level = author == null ? 0 : Pages.num(author, "level", 0);
        o.addProperty("level_id", level);
        o.addProperty("level_name", levelName(level));
        return o;
    }

    static String levelName(int level) {
        switch (level) {
            case 1:
                return "VIP";
            case 2:
                return "咨询顾问";
            case 3:
                return "健康导师";
            case 4:
                return "学习中心";
            case 5:
                return "家庭网点";
            case 7:
                return "优选会员";
            case 8:
                return "合伙人";
            default:
                return "普通用户";
        }
    }

    // an interaction message (type 9) to the post's author, unless the author acted; the app shows
    // the part before the double quote as what was done and the quoted part as the text
    private static void interaction(State state, JsonObject user, JsonObject post, String message) {
        String author = Pages.str(post, "create_by");
        if (author == null || author.equals(user.get("id").getAsString()) || state.find("users", "id", author) == null) {
            return;
        }
        JsonObject data = new JsonObject();
        data.add("send_avatar", Pages.copy(user, "pic"));
        data.add("send_username", Pages.copy(user, "name"));
        data.addProperty("message", message);
        data.addProperty("dynamic_id", post.get("id").getAsString());
        MessageRoutes.send(state, author, 9, user, data);
    }
}
