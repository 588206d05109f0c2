package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's own backend (not the real one): the home tab and search. data.json
 * "banners" {id, type (1 home, 2 shop, 3 study), pic, url, course_id, sort_order; title and content
 * for the page at url (WebPageRoutes)}, "recommends" (the home shortcuts) {id, course_id (a package
 * of a type HomeRecommendAdapter opens, or a free lesson), pic, title, sort_order}, "lives" {id,
 * title, live_pic, live_url, imlive_url, start_time, end_time, view_num}, "entrepreneurship_categories"
 * {id, name, sort_order} and "entrepreneurship_videos" {id, category_id, name, cover_url, details,
 * video_url, video_duration, audio_url, audio_duration, audio_cover, view_num, featured},
 * "calendar_days" {id, title, img_url, calendar_time, sort_order} with "calendar" {goods_id} (the
 * calendar sold in the shop), "search_hot" {keywords, count} and "search_history" {id, uid,
 * keywords, created_at}. Searches look through the courses (Courses), the shop's "goods" and the
 * community's "community_posts"; the student shares are the community's 学员分享 posts.
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(Router router, State state) {
        // 轮播图：type 1 首页、2 商城、3 学习；[HomeXBanner]
        router.get("/api/banner", r -> {
            JsonObject user = r.user();
            String type = String.valueOf(r.intParam("type", 1));
            JsonArray data = new JsonArray();
            for (JsonObject b : Courses.sorted(state, "banners", b -> type.equals(Pages.str(b, "type")))) {
                JsonObject o = new JsonObject();
                o.add("pic", Pages.copy(b, "pic"));
                o.add("url", Pages.copy(b, "url"));
                String courseId = Pages.str(b, "course_id");
                o.addProperty("course_id", courseId == null ? "" : courseId);
                JsonObject c = Courses.course(state, courseId);
                if (c != null) {
                    o.addProperty("course_type_id", Courses.type(c));
                    o.addProperty("is_buy", Courses.bought(state, user, courseId));
                } else if (Courses.lesson(state, courseId) != null) {
                    o.addProperty("course_type_id", 1);
                    o.addProperty("is_buy", true);
                } else {
                    o.add("course_type_id", JsonNull.INSTANCE);
                    o.addProperty("is_buy", false);
                }
                data.add(o);
            }
            return Reply.ok("获取成功", data);
        });

        // 首页课程：每类按销量取前几门（HomePageRecommendation）
        router.get("/api/home/course", r -> {
            JsonObject user = r.user();
            JsonObject data = new JsonObject();
            List<JsonObject> lessons = Courses.sorted(state, "jtkd_lessons", l -> true);
            lessons.sort(Comparator.comparingInt((JsonObject l) -> Pages.num(l, "view_num", 0)).reversed());
            JsonArray jtkd = new JsonArray();
            for (JsonObject l : lessons.subList(0, Math.min(6, lessons.size()))) {
                jtkd.add(Courses.lessonRow(state, user, l, null));
            }
            data.add("jtkd", jtkd);
            data.add("yx", topCourses(state, user, 2));
            data.add("zt", topCourses(state, user, 3));
            data.add("rz", topCourses(state, user, 4));
            data.add("sx", TrainingRoutes.trainingCourses(state, 0, 4));
            JsonArray jnsx = topCourses(state, user, 5);
            for (JsonElement e : jnsx) {
                JsonObject o = e.getAsJsonObject();
                JsonObject next = TrainingRoutes.nextClass(state, Pages.str(o, "id"));
                o.addProperty("class_start_time", next == null ? "" : Pages.str(next, "class_start_time"));
                o.addProperty("apply_num", TrainingRoutes.applied(state, Pages.str(o, "id")));
            }
            data.add("jnsx", jnsx);
            data.add("btpx", topCourses(state, user, 24));
            return Reply.ok("获取成功", data);
        });

        // 首页推荐入口：[HomeRecommend]
        router.get("/api/course/recommend", r -> {
            JsonObject user = r.user();
            JsonArray data = new JsonArray();
            for (JsonObject rec : Courses.sorted(state, "recommends", x -> true)) {
                String courseId = Pages.str(rec, "course_id");
                JsonObject o = new JsonObject();
                o.add("pic", Pages.copy(rec, "pic"));
                o.add("title", Pages.copy(rec, "title"));
                o.addProperty("course_base_id", courseId);
                JsonObject c = Courses.course(state, courseId);
                JsonObject l = Courses.lesson(state, courseId);
                if (c != null) {
                    o.add("name", Pages.copy(c, "name"));
                    o.addProperty("course_type_id", Courses.type(c));
                    o.addProperty("is_buy", Courses.bought(state, user, courseId));
                    o.addProperty("end_time", Courses.endTerm(state, user, courseId));
                } else if (l != null) {
                    o.add("name", Pages.copy(l, "name"));
                    o.addProperty("course_type_id", 1);
                    o.addProperty("is_buy", true);
                    o.addProperty("end_time", "");
                } else {
                    continue;
                }
                data.add(o);
            }
            return Reply.ok("获取成功", data);
        });

        // 正在学：最近学过的课时（HomeLearnBean；type 0 静听康到课，1 课程课时）
        router.get("/api/home/learn", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement e : state.list("study_records")) {
                if (Courses.uid(user).equals(Pages.str(e.getAsJsonObject(), "uid"))) {
                    records.add(e.getAsJsonObject());
                }
            }
            records.sort(Comparator.comparing((JsonObject o) -> Pages.str(o, "updated_at"))
                    .thenComparingInt(o -> Pages.num(o, "id", 0)).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject rec : records) {
                int type = Pages.num(rec, "type", 0);
                JsonObject l = type == 0 ? Courses.lesson(state, Pages.str(rec, "course_id")) : Courses.unit(state, Pages.str(rec, "course_id"));
                if (l == null || data.size() == 10) {
                    continue;
                }
                JsonObject o = new JsonObject();
                for (String f : new String[]{"id", "name", "details", "audio_url", "video_url", "audio_cover"}) {
                    o.add(f, Pages.copy(l, f));
                }
                o.addProperty("type", type);
                o.add("status", rec.get("status").deepCopy());
                if (type == 0) {
                    o.add("course_base_id", Pages.copy(l, "id"));
                    o.add("cover_url", Pages.copy(l, "cover_url"));
                    o.addProperty("course_type_id", Pages.num(l, "category_id", 0));
                } else {
                    JsonObject c = Courses.course(state, Pages.str(l, "course_base_id"));
                    o.add("course_base_id", Pages.copy(l, "course_base_id"));
                    String cover = Pages.str(l, "cover_url");
                    o.addProperty("cover_url", cover != null && !cover.isEmpty() ? cover : Pages.str(c, "cover_url"));
                    o.addProperty("course_type_id", Courses.type(c));
                }
                data.add(o);
            }
            return Reply.ok("获取成功", data);
        });

        // 学员分享：社区“学员分享”分类的最新动态（HomeStudentShare）
        router.get("/api/student/sharing", r -> {
            JsonObject sharing = null;
            for (JsonElement e : state.list("community_classifications")) {
                if ("学员分享".equals(text(e.getAsJsonObject(), "title"))) {
                    sharing = e.getAsJsonObject();
                }
            }
            String kind = sharing == null ? null : Pages.str(sharing, "id");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement e : state.list("community_posts")) {
                JsonObject p = e.getAsJsonObject();
                if (kind == null || kind.equals(Pages.str(p, "classification_id"))) {
                    posts.add(p);
                }
            }
            posts.sort(Comparator.comparing((JsonObject p) -> text(p, "created_at"))
                    .thenComparingInt(p -> Pages.num(p, "id", 0)).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject p : posts.subList(0, Math.min(6, posts.size()))) {
                JsonObject author = state.find("users", "id", Pages.str(p, "create_by"));
                JsonObject o = new JsonObject();
                o.add("id", Pages.copy(p, "id"));
                o.addProperty("name", author == null ? "" : text(author, "name"));
                o.addProperty("pic", author == null ? "" : text(author, "pic"));
                o.addProperty("level_id", author == null ? 0 : Pages.num(author, "level", 0));
                o.addProperty("content", text(p, "content"));
                o.addProperty("created_at", text(p, "created_at"));
                o.add("file_url", OrderRoutes.array(p.get("file_url")).deepCopy());
                JsonArray topics = new JsonArray();
                for (JsonElement id : OrderRoutes.array(p.get("conversation_id"))) {
                    JsonObject topic = state.find("community_conversations", "id", id.getAsString());
                    if (topic != null) {
                        JsonObject t = new JsonObject();
                        t.add("title", Pages.copy(topic, "title"));
                        topics.add(t);
                    }
                }
                o.add("conversation_id", topics);
                o.addProperty("comment_num", comments(state, Pages.str(p, "id")));
                o.addProperty("likenum", OrderRoutes.array(p.get("likes")).size());
                data.add(o);
            }
            return Reply.ok("获取成功", data);
        });

        // 康到日历：买过日历商品的看日历，没买的去买（CheckCalendarBean {type, goods_id}）
        router.post("/api/check/course/calendar", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject data = new JsonObject();
            data.addProperty("type", ownsCalendar(state, user));
            data.addProperty("goods_id", calendarGoods(state));
            return Reply.ok("获取成功", data);
        });

        // 日历某天的内容，只给买过日历的用户：calendar_time 为 yyyy-MM-dd（[CalendarDetailsBean]）
        router.get("/api/course/calendar/detail", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            if (!ownsCalendar(state, user)) {
                return Reply.error(403, "请先购买康到日历");
            }
            String day = r.param("calendar_time");
            String date = day == null ? "" : day.trim();
            if (date.length() > 10) {
                date = date.substring(0, 10);
            }
            String want = date;
            JsonArray data = new JsonArray();
            for (JsonObject d : Courses.sorted(state, "calendar_days", d -> text(d, "calendar_time").startsWith(want) && !want.isEmpty())) {
                data.add(d.deepCopy());
            }
            return Reply.ok("获取成功", data);
        });

        // 直播：最近一场未开始的直播和直播间列表（HomeLive {live, imlive}）
        router.get("/api/home/live", r -> {
            List<JsonObject> lives = new ArrayList<>();
            for (JsonElement e : state.list("lives")) {
                lives.add(e.getAsJsonObject());
            }
            lives.sort(Comparator.comparing((JsonObject l) -> text(l, "start_time")));
            String now = Courses.now();
            JsonObject next = null;
            for (JsonObject l : lives) {
                if (text(l, "start_time").compareTo(now) > 0) {
                    next = l;
                    break;
                }
            }
            JsonObject data = new JsonObject();
            if (next == null) {
                data.add("live", JsonNull.INSTANCE);
            } else {
                JsonObject live = new JsonObject();
                for (String f : new String[]{"id", "title", "live_pic", "live_url", "start_time"}) {
                    live.add(f, Pages.copy(next, f));
                }
                data.add("live", live);
            }
            JsonArray imlive = new JsonArray();
            for (int i = lives.size() - 1; i >= 0; i--) {
                if (lives.get(i) != next) {
                    imlive.add(lives.get(i).deepCopy());
                }
            }
            data.add("imlive", imlive);
            return Reply.ok("获取成功", data);
        });

        // 创业学院：推荐视频和各分类视频（HomeEntrepreneurship）
        router.get("/api/home/entrepreneurship", r -> {
            JsonObject data = new JsonObject();
            // the video marked featured, else the first
            JsonObject featured = null;
            for (JsonObject v : Courses.sorted(state, "entrepreneurship_videos", v -> true)) {
                boolean marked = v.has("featured") && v.get("featured").getAsBoolean();
                if (featured == null || marked && !(featured.has("featured") && featured.get("featured").getAsBoolean())) {
                    featured = v;
                }
            }
            data.addProperty("id", featured == null ? "" : text(featured, "id"));
            data.addProperty("name", featured == null ? "" : text(featured, "name"));
            data.addProperty("video", featured == null ? "" : text(featured, "video_url"));
            data.addProperty("view_num", featured == null ? 0 : Pages.num(featured, "view_num", 0));
            JsonArray list = new JsonArray();
            for (JsonObject cat : Courses.sorted(state, "entrepreneurship_categories", c -> true)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Pages.num(cat, "id", 0));
                o.add("name", Pages.copy(cat, "name"));
                JsonArray videos = new JsonArray();
                for (JsonObject v : Courses.sorted(state, "entrepreneurship_videos", v -> Pages.str(cat, "id").equals(Pages.str(v, "category_id")))) {
                    videos.add(video(v));
                }
                o.add("course_base", videos);
                list.add(o);
            }
            data.add("list", list);
            return Reply.ok("获取成功", data);
        });

        // 浏览量加一：type 0 静听康到课、创业视频，1 课程课时（AddCountBean）
        router.put("/api/course/view/count/{id}", r -> {
            String id = r.param("id");
            JsonObject target = r.intParam("type", 0) == 1 ? Courses.unit(state, id)
                    : Courses.lesson(state, id) != null ? Courses.lesson(state, id) : state.find("entrepreneurship_videos", "id", id);
            if (target == null) {
                return Reply.error(404, "课程不存在");
            }
            target.addProperty("view_num", Pages.num(target, "view_num", 0) + 1);
            JsonObject c = Courses.course(state, Pages.str(target, "course_base_id"));
            if (c != null) {
                c.addProperty("view_num", Pages.num(c, "view_num", 0) + 1);
            }
            return Reply.ok("操作成功", null);
        });

        // 搜索：课程、商品、其他（SearchBean），登录用户的搜索词记入历史
        router.get("/api/search", r -> {
            String word = r.param("keywords") == null ? "" : r.param("keywords").trim();
            if (word.isEmpty()) {
                return Reply.error(422, "请输入搜索内容");
            }
            JsonObject user = r.user();
            remember(state, user, word);
            return Reply.ok("获取成功", search(state, user, word));
        });

        // 热门搜索：搜得最多的词，逗号分隔（SearchHot {data}）
        router.get("/api/search/hot", r -> {
            List<JsonObject> hot = new ArrayList<>();
            for (JsonElement e : state.list("search_hot")) {
                hot.add(e.getAsJsonObject());
            }
            hot.sort(Comparator.comparingInt((JsonObject h) -> Pages.num(h, "count", 0)).reversed());
            List<String> words = new ArrayList<>();
            for (JsonObject h : hot.subList(0, Math.min(8, hot.size()))) {
                words.add(text(h, "keywords"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("data", String.join(",", words));
            return Reply.ok("获取成功", data);
        });

        // 搜索历史：最近的在前，[String]
        router.get("/api/search/history", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonArray data = new JsonArray();
            for (JsonObject h : history(state, user)) {
                data.add(text(h, "keywords"));
            }
            return Reply.ok("获取成功", data);
        });

        // 删除一条搜索历史
        router.delete("/api/search/history/destroy", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            String word = r.param("keywords");
            boolean removed = false;
            for (JsonObject h : history(state, user)) {
                if (text(h, "keywords").equals(word)) {
                    state.list("search_history").remove(h);
                    removed = true;
                }
            }
            if (!removed) {
                return Reply.error(404, "该搜索记录不存在");
            }
            return Reply.ok("删除成功", null);
        });

        // 清空搜索历史
        router.delete("/api/search/history/all/destroy", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            for (JsonObject h : history(state, user)) {
                state.list("search_history").remove(h);
            }
            return Reply.ok("删除成功", null);
        });
    }

    /**
     * The best-selling packages of a type with the user's purchase state.
     */
    private static JsonArray topCourses(State state, JsonObject user, int type) {
        List<JsonObject> courses = Courses.sorted(state, "courses", c -> Courses.type(c) == type);
        courses.sort(Comparator.comparingInt((JsonObject c) -> Pages.num(c, "sales", 0)).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject c : courses.subList(0, Math.min(4, courses.size()))) {
            out.add(Courses.courseRow(state, user, c));
        }
        return out;
    }

    /**
     * The goods id of the calendar sold in the shop, "" when none is named.
     */
    private static String calendarGoods(State state) {
        JsonObject calendar = state.object("calendar");
        return calendar == null ? "" : Pages.str(calendar, "goods_id");
    }

    /**
     * Whether the user has a paid order of the calendar goods.
     */
    private static boolean ownsCalendar(State state, JsonObject user) {
        String goodsId = calendarGoods(state);
        for (JsonObject o : OrderRoutes.mine(state, user, "goods")) {
            if (goodsId.equals(Pages.str(o, "goods_id")) && Pages.num(o, "paid", 0) == 1) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject video(JsonObject v) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "view_num", "cover_url", "details", "video_url", "video_duration",
                "audio_url", "audio_duration", "audio_cover"}) {
            o.add(f, Pages.copy(v, f));
        }
        return o;
    }

    /**
     * The user's searches, newest first.
     */
    private static List<JsonObject> history(State state, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("search_history")) {
            if (Courses.uid(user).equals(Pages.str(e.getAsJsonObject(), "uid"))) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.comparingInt((JsonObject h) -> Pages.num(h, "id", 0)).reversed());
        return out;
    }

    /**
     * Counts the word for the hot list and puts it first in the user's history (once). The three
     * result tabs each search the same word; a repeat of the user's last search is not counted
     * again.
     */
    private static void remember(State state, JsonObject user, String word) {
        List<JsonObject> mine = user == null ? new ArrayList<>() : history(state, user);
        if (!mine.isEmpty() && text(mine.get(0), "keywords").equals(word)) {
            return;
        }
        JsonObject hot = state.find("search_hot", "keywords", word);
        if (hot == null) {
            hot = new JsonObject();
            hot.addProperty("keywords", word);
            hot.addProperty("count", 0);
            state.list("search_hot").add(hot);
        }
        hot.addProperty("count", Pages.num(hot, "count", 0) + 1);
        if (user == null) {
            return;
        }
        for (JsonObject h : mine) {
            if (text(h, "keywords").equals(word)) {
                state.list("search_history").remove(h);
            }
        }
        JsonObject h = new JsonObject();
        h.addProperty("id", String.valueOf(state.nextId("search_history")));
        h.addProperty("uid", Courses.uid(user));
        h.addProperty("keywords", word);
        h.addProperty("created_at", Courses.now());
        state.list("search_history").add(h);
    }

    /**
     * SearchBean: course {jtkd, zt (优选/专题 units), rz (考证 units), sx (技能实训/补贴 units), xxsx
     * (face-to-face training courses)}, goods, other {entrepreneurship, community_management}.
     */
    private static JsonObject search(State state, JsonObject user, String word) {
        JsonArray jtkd = new JsonArray();
        for (JsonObject l : Courses.sorted(state, "jtkd_lessons", l -> Courses.has(text(l, "name"), word)
                || Courses.has(text(l, "description"), word))) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "name", "view_num", "cover_url", "details", "audio_url", "video_url",
                    "video_duration", "audio_duration"}) {
                o.add(f, Pages.copy(l, f));
            }
            o.addProperty("course_type_id", Pages.num(l, "category_id", 0));
            jtkd.add(o);
        }
        JsonArray zt = new JsonArray();
        JsonArray rz = new JsonArray();
        JsonArray sx = new JsonArray();
        for (JsonObject u : Courses.sorted(state, "units", u -> true)) {
            JsonObject c = Courses.course(state, Pages.str(u, "course_base_id"));
            if (c == null || !(Courses.has(text(u, "name"), word) || Courses.has(text(c, "name"), word))) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "course_base_id", "name", "view_num", "details", "audio_url", "video_url",
                    "video_duration", "audio_duration"}) {
                o.add(f, Pages.copy(u, f));
            }
            String cover = text(u, "cover_url");
            o.addProperty("cover_url", cover.isEmpty() ? text(c, "cover_url") : cover);
            o.add("course_base_name", Pages.copy(c, "name"));
            o.addProperty("is_see", Pages.num(u, "is_see", 0));
            o.addProperty("is_buy", Courses.bought(state, user, text(c, "id")) ? 1 : 0);
            int type = Courses.type(c);
            if (type == 2 || type == 3) {
                zt.add(o);
            } else if (type == 4) {
                rz.add(o);
            } else {
                sx.add(o);
            }
        }
        JsonArray xxsx = new JsonArray();
        for (JsonObject c : Courses.sorted(state, "courses", c -> TrainingRoutes.nextClass(state, Pages.str(c, "id")) != null
                && (Courses.has(text(c, "name"), word) || Courses.has(text(c, "description"), word)))) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "name", "view_num", "cover_url", "details"}) {
                o.add(f, Pages.copy(c, f));
            }
            o.addProperty("audio_url", "");
            o.addProperty("video_url", "");
            xxsx.add(o);
        }
        JsonObject course = new JsonObject();
        course.add("jtkd", jtkd);
        course.add("zt", zt);
        course.add("rz", rz);
        course.add("sx", sx);
        course.add("xxsx", xxsx);

        JsonArray goods = new JsonArray();
        for (JsonElement e : state.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (Courses.has(text(g, "name"), word) || Courses.has(text(g, "intro"), word)) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"id", "name", "sales", "master_pic", "price", "discount_price"}) {
                    o.add(f, Pages.copy(g, f));
                }
                goods.add(o);
            }
        }

        JsonArray videos = new JsonArray();
        for (JsonObject v : Courses.sorted(state, "entrepreneurship_videos", v -> Courses.has(text(v, "name"), word)
                || Courses.has(text(v, "details"), word))) {
            videos.add(video(v));
        }
        JsonArray posts = new JsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.list("community_posts")) {
            JsonObject p = e.getAsJsonObject();
            if (Courses.has(text(p, "content"), word) || Courses.has(text(p, "title"), word)) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparing((JsonObject p) -> text(p, "created_at"))
                .thenComparingInt(p -> Pages.num(p, "id", 0)).reversed());
        for (JsonObject p : found) {
            JsonObject author = state.find("users", "id", Pages.str(p, "create_by"));
            JsonObject o = new JsonObject();
            o.add("id", Pages.copy(p, "id"));
            o.addProperty("content", text(p, "content"));
            o.add("file_url", OrderRoutes.array(p.get("file_url")).deepCopy());
            o.addProperty("create_by", text(p, "create_by"));
            o.addProperty("created_at", text(p, "created_at"));
            o.addProperty("comment_count", comments(state, Pages.str(p, "id")));
            o.addProperty("like_count", OrderRoutes.array(p.get("likes")).size());
            o.addProperty("pic", author == null ? "" : text(author, "pic"));
            o.addProperty("name", author == null ? "" : text(author, "name"));
            o.addProperty("level", author == null ? "" : CommunityRoutes.levelName(Pages.num(author, "level", 0)));
            posts.add(o);
        }
        JsonObject other = new JsonObject();
        other.add("entrepreneurship", videos);
        other.add("community_management", posts);

        JsonObject data = new JsonObject();
        data.add("course", course);
        data.add("goods", goods);
        data.add("other", other);
        return data;
    }

    /**
     * The comments on a community post.
     */
    private static int comments(State state, String postId) {
        int n = 0;
        for (JsonElement e : state.list("community_comments")) {
            if (postId.equals(Pages.str(e.getAsJsonObject(), "community_management_id"))) {
                n++;
            }
        }
        return n;
    }

    /**
     * A field as text, "" when absent.
     */
    static String text(JsonObject o, String field) {
        String v = Pages.str(o, field);
        return v == null ? "" : v;
    }
}
