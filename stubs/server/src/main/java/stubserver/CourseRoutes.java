package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's own backend (not the real one): the study tab and the course pages,
 * over the catalogue of Courses. Also data.json "course_words" (the comments of a course or free
 * lesson) {id, course_id, avatar, nickname, content, score_num, created_at} and "questions" (the
 * quiz of a unit) {id, dykc_id, sort_order, type (1 multiple, 2 single, 3 true/false, 4 text),
 * title, option [{value, answer}], score, created_at}. Studying writes "study_records".
 */
final class CourseRoutes {

    private CourseRoutes() {
    }

    static void register(Router router, State state) {
        // 课程分类：学习页的页签名，[String]
        router.get("/api/course/type", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject t : Courses.sorted(state, "course_types", t -> true)) {
                data.add(HomeRoutes.text(t, "name"));
            }
            return Reply.ok("获取成功", data);
        });

        // 静听康到分类：[JTKDTypeBean {id, name}]
        router.get("/api/course/jtkd/type", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject t : Courses.sorted(state, "jtkd_categories", t -> true)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Pages.num(t, "id", 0));
                o.add("name", Pages.copy(t, "name"));
                data.add(o);
            }
            return Reply.ok("获取成功", data);
        });

        // 某分类的静听康到课（course_type_id 0 为全部）；type time 按上架时间、sort 按排序，sort_type ASC/DESC；{data}
        router.post("/api/course/jtkd/sort", r -> {
            JsonObject user = r.user();
            int category = r.intParam("course_type_id", 0);
            List<JsonObject> lessons = Courses.sorted(state, "jtkd_lessons",
                    l -> category == 0 || Pages.num(l, "category_id", 0) == category);
            if ("time".equals(r.param("type"))) {
                lessons.sort(Comparator.comparing((JsonObject l) -> HomeRoutes.text(l, "created_at")));
            }
            if ("DESC".equalsIgnoreCase(r.param("sort_type"))) {
                java.util.Collections.reverse(lessons);
            }
            String last = Courses.lastStudied(state, user, lessons, 0);
            JsonArray rows = new JsonArray();
            for (JsonObject l : lessons) {
                rows.add(Courses.lessonRow(state, user, l, last));
            }
            JsonObject data = new JsonObject();
            data.add("data", rows);
            return Reply.ok("获取成功", data);
        });

        // 静听康到课详情（JTKDCourseDetailsDataBean，study 为我的学习记录）
        router.get("/api/course/jtkd/detail/{id}", r -> {
            JsonObject l = Courses.lesson(state, r.param("id"));
            if (l == null) {
                return Reply.error(404, "课程不存在");
            }
            JsonObject o = Courses.lessonRow(state, r.user(), l, null);
            JsonObject rec = Courses.record(state, r.user(), Pages.str(l, "id"), 0);
            o.add("study", rec == null ? JsonNull.INSTANCE : rec.deepCopy());
            return Reply.ok("获取成功", o);
        });

        // 记录学习：JSON {type: 0 静听康到课 / 1 课程课时, status: 0 开始学 / 1 学完}；学完的不再回到学习中
        router.post("/api/course/study/{id}", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            String id = r.param("id");
            int type = r.intParam("type", 0);
            int status = r.intParam("status", 0);
            JsonObject target = type == 0 ? Courses.lesson(state, id) : Courses.unit(state, id);
            if (target == null) {
                return Reply.error(404, "课程不存在");
            }
            String now = Courses.now();
            JsonObject rec = Courses.record(state, user, id, type);
            if (rec == null) {
                rec = new JsonObject();
                rec.addProperty("id", String.valueOf(state.nextId("study_records")));
                rec.addProperty("course_id", id);
                rec.addProperty("uid", Courses.uid(user));
                rec.addProperty("status", status);
                rec.addProperty("type", type);
                rec.addProperty("audio_curve", "");
                rec.addProperty("video_curve", "");
                rec.addProperty("created_at", now);
                state.list("study_records").add(rec);
            } else if (status > Pages.num(rec, "status", 0)) {
                rec.addProperty("status", status);
            }
            rec.addProperty("updated_at", now);
            if (type == 1) {
                countStudied(state, user, Pages.str(target, "course_base_id"));
            }
            return Reply.ok("记录成功", rec.deepCopy());
        });

        // 课程评价：{data: [{avatar, nickname, content, score_num}], meta}
        router.get("/api/course/word/{id}", r -> {
            String id = r.param("id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : state.list("course_words")) {
                JsonObject w = e.getAsJsonObject();
                if (id.equals(Pages.str(w, "course_id"))) {
                    rows.add(w.deepCopy());
                }
            }
            rows.sort(Comparator.comparing((JsonObject w) -> HomeRoutes.text(w, "created_at")).reversed());
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("page", 1), r.intParam("per_page", 10)));
        });

        // 课程详情（CourseDetailsDataBean）
        router.get("/api/course/detail/{id}", r -> {
            JsonObject c = Courses.course(state, r.param("id"));
            if (c == null) {
                return Reply.error(404, "该课程已被删除");
            }
            JsonObject o = Courses.courseRow(state, r.user(), c);
            o.add("details", Pages.copy(c, "details"));
            o.add("lightspot", Pages.copy(c, "lightspot"));
            return Reply.ok("获取成功", o);
        });

        // 课程目录：全部课时，{data, meta}
        router.get("/api/course/directory/{id}", r -> {
            JsonObject user = r.user();
            List<JsonObject> units = Courses.units(state, r.param("id"));
            String last = Courses.lastStudied(state, user, units, 1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : units) {
                rows.add(Courses.unitRow(state, user, u, last));
            }
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("page", 1), r.intParam("per_page", 10)));
        });

        // 分章节的课时（考证、技能实训、补贴）：CourseRZNewDataBean {rzList}
        router.get("/api/rz/total/list/{id}", r -> {
            JsonObject user = r.user();
            String courseId = r.param("id");
            List<JsonObject> units = Courses.units(state, courseId);
            String last = Courses.lastStudied(state, user, units, 1);
            JsonObject lastUnit = last == null ? null : Courses.unit(state, last);
            JsonArray list = new JsonArray();
            for (JsonObject ch : Courses.sorted(state, "chapters", ch -> courseId.equals(Pages.str(ch, "course_base_id")))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Pages.num(ch, "id", 0));
                o.add("name", Pages.copy(ch, "name"));
                JsonArray dykc = new JsonArray();
                for (JsonObject u : units) {
                    if (Pages.str(ch, "id").equals(Pages.str(u, "chapter_id"))) {
                        dykc.add(Courses.unitRow(state, user, u, last));
                    }
                }
                o.add("dykc", dykc);
                o.addProperty("selected", lastUnit == null ? list.size() == 0
                        : Pages.str(ch, "id").equals(Pages.str(lastUnit, "chapter_id")));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("rzList", list);
            return Reply.ok("获取成功", data);
        });

        // 一章的课时：{data: [AuthenticationDYCourseDataBean], meta}
        router.get("/api/rz/dykc/{id}", r -> {
            JsonObject user = r.user();
            String chapter = r.param("id");
            String courseId = r.param("course_base_id");
            List<JsonObject> units = new ArrayList<>();
            for (JsonObject u : Courses.units(state, courseId)) {
                if (chapter.equals(Pages.str(u, "chapter_id"))) {
                    units.add(u);
                }
            }
            String last = Courses.lastStudied(state, user, units, 1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : units) {
                rows.add(Courses.unitRow(state, user, u, last));
            }
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("page", 1), r.intParam("per_page", 10)));
        });

        // 已购优选/专题课程的头部（OptimizationCourseDetailsDataBean）；validity 为剩余月数（未购买为有效期）
        router.get("/api/course/yxkc/detail/{id}", r -> {
            JsonObject c = Courses.course(state, r.param("id"));
            if (c == null) {
                return Reply.error(404, "课程不存在");
            }
            JsonObject o = new JsonObject();
            o.add("name", Pages.copy(c, "name"));
            o.add("cover_url", Pages.copy(c, "cover_url"));
            o.addProperty("validity", validityLeft(state, r.user(), c));
            o.addProperty("course_num", Courses.units(state, Pages.str(c, "id")).size());
            o.addProperty("study_num_total", Pages.num(c, "study_num_total", 0));
            return Reply.ok("获取成功", o);
        });

        // 优选/专题课程的课时：sort 0 按时间、1 按排序；{yxkc {course_num, finish_percent, sales, end_term}, dykc 分页}
        router.get("/api/course/yxkc/dykc", r -> {
            JsonObject user = r.user();
            JsonObject c = Courses.course(state, r.param("course_base_id"));
            if (c == null) {
                return Reply.error(404, "课程不存在");
            }
            String courseId = Pages.str(c, "id");
            List<JsonObject> units = Courses.units(state, courseId);
            if (r.intParam("sort", 1) == 0) {
                units.sort(Comparator.comparing((JsonObject u) -> HomeRoutes.text(u, "created_at")));
            }
            String last = Courses.lastStudied(state, user, units, 1);
            int page = Math.max(1, r.intParam("page", 1));
            int perPage = Math.max(1, r.intParam("per_page", 10));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * perPage; i < Math.min(units.size(), page * perPage); i++) {
                rows.add(Courses.unitRow(state, user, units.get(i), last));
            }
            String path = "/api/course/yxkc/dykc";
            JsonObject dykc = new JsonObject();
            dykc.addProperty("current_page", page);
            dykc.add("data", rows);
            dykc.addProperty("first_page_url", path + "?page=1");
            dykc.addProperty("from", rows.size() == 0 ? 0 : (page - 1) * perPage + 1);
            dykc.addProperty("next_page_url", page * perPage < units.size() ? path + "?page=" + (page + 1) : null);
            dykc.addProperty("path", path);
            dykc.addProperty("per_page", perPage);
            dykc.addProperty("prev_page_url", page > 1 ? path + "?page=" + (page - 1) : null);
            dykc.addProperty("to", rows.size() == 0 ? 0 : (page - 1) * perPage + rows.size());
            JsonObject yxkc = new JsonObject();
            yxkc.addProperty("course_num", units.size());
            yxkc.addProperty("finish_percent", Courses.percent(state, user, courseId));
            yxkc.addProperty("sales", Pages.num(c, "sales", 0));
            yxkc.addProperty("end_term", Courses.endTerm(state, user, courseId));
            JsonObject data = new JsonObject();
            data.add("yxkc", yxkc);
            data.add("dykc", dykc);
            return Reply.ok("获取成功", data);
        });

        // 优选/专题课时详情（OptimizationDYCourseDetailsDataBean）
        router.get("/api/course/yxdykc/detail/{id}", r -> unitDetail(state, r));

        // 考证/技能实训/补贴课时详情（AuthenticationDYCourseDetailsDataBean，带学习记录）
        router.get("/api/course/open/dykc/detail/{id}", r -> unitDetail(state, r));

        // 已购课程的头部和课时：{course: CourseDataCourseBean, plan: 学习进度%, data: [课时], meta}
        router.get("/api/course/open/detail/{id}", r -> {
            JsonObject user = r.user();
            JsonObject c = Courses.course(state, r.param("id"));
            if (c == null) {
                return Reply.error(404, "课程不存在");
            }
            String courseId = Pages.str(c, "id");
            JsonObject course = new JsonObject();
            for (String f : new String[]{"id", "name", "cover_url", "sales", "view_num", "course_type_id"}) {
                course.add(f, Pages.copy(c, f));
            }
            course.addProperty("validity", validityLeft(state, user, c));
            List<JsonObject> units = Courses.units(state, courseId);
            course.addProperty("course_num", units.size());
            String last = Courses.lastStudied(state, user, units, 1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : units) {
                rows.add(Courses.unitRow(state, user, u, last));
            }
            JsonObject data = Pages.page(rows, r.intParam("page", 1), r.intParam("per_page", Math.max(1, rows.size())));
            data.add("course", course);
            data.addProperty("plan", Courses.percent(state, user, courseId));
            return Reply.ok("获取成功", data);
        });

        // 课时习题：[QuestionBankBean]
        router.post("/api/question/bank", r -> {
            String unitId = r.param("dykc_id");
            JsonArray data = new JsonArray();
            for (JsonObject q : Courses.sorted(state, "questions", q -> unitId != null && unitId.equals(Pages.str(q, "dykc_id")))) {
                JsonObject o = q.deepCopy();
                o.remove("dykc_id");
                data.add(o);
            }
            return Reply.ok("获取成功", data);
        });

        // 锁屏上一节/下一节：同一课程（或同一静听康到分类）里前后的课（LockDataBean）
        router.get("/api/course/handover/audio", r -> {
            String id = r.param("courseDykcId");
            List<JsonObject> list;
            JsonObject u = Courses.unit(state, id);
            if (u != null) {
                list = Courses.units(state, Pages.str(u, "course_base_id"));
            } else {
                JsonObject l = Courses.lesson(state, id);
                if (l == null) {
                    return Reply.error(404, "课程不存在");
                }
                list = Courses.sorted(state, "jtkd_lessons", x -> Pages.str(l, "category_id").equals(Pages.str(x, "category_id")));
            }
            int at = 0;
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(Pages.str(list.get(i), "id"))) {
                    at = i;
                }
            }
            JsonObject data = new JsonObject();
            data.add("previousAudio", at > 0 ? audio(state, list.get(at - 1)) : JsonNull.INSTANCE);
            data.add("nextAudio", at < list.size() - 1 ? audio(state, list.get(at + 1)) : JsonNull.INSTANCE);
            return Reply.ok("获取成功", data);
        });

        // 已购课程：{data: [CoursePurChasedData], meta}
        router.get("/api/order/course/purchase/list", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            List<JsonObject> rows = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject o : OrderRoutes.mine(state, user, "course")) {
                String courseId = Pages.str(o, "course_id");
                JsonObject c = Courses.course(state, courseId);
                JsonObject p = Courses.purchase(state, user, courseId);
                if (c == null || p != o || seen.contains(courseId)) {
                    continue;
                }
                seen.add(courseId);
                JsonObject row = new JsonObject();
                row.add("id", Pages.copy(o, "id"));
                row.addProperty("course_id", courseId);
                row.addProperty("course_type_id", Courses.type(c));
                row.add("end_term", Pages.copy(o, "end_term"));
                row.addProperty("surplus_time", Courses.daysLeft(Pages.str(o, "end_term")));
                row.addProperty("study_scale", Courses.percent(state, user, courseId));
                JsonObject base = new JsonObject();
                for (String f : new String[]{"id", "name", "cover_url", "description"}) {
                    base.add(f, Pages.copy(c, f));
                }
                base.addProperty("course_num", Courses.units(state, courseId).size());
                row.add("course_base", base);
                JsonObject type = new JsonObject();
                type.addProperty("id", Courses.type(c));
                type.addProperty("name", Courses.typeName(state, Courses.type(c)));
                row.add("course_type", type);
                rows.add(row);
            }
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("page", 1), r.intParam("per_page", 10)));
        });

        // 班级（班主任微信二维码）：买了课程才有（CourseTeacherQRCodeBean {qrcode}）
        router.get("/api/my/class/detail", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return Reply.needLogin();
            }
            JsonObject c = Courses.course(state, r.param("id"));
            if (c == null) {
                return Reply.error(404, "课程不存在");
            }
            if (!Courses.bought(state, user, Pages.str(c, "id"))) {
                return Reply.error(422, "您还没有购买该课程");
            }
            JsonObject data = new JsonObject();
            data.addProperty("qrcode", HomeRoutes.text(c, "qrcode"));
            return Reply.ok("获取成功", data);
        });

        // 某类课程：{data: [CourseListData], meta}
        router.get("/api/course/list", r -> {
            JsonObject user = r.user();
            int type = r.intParam("course_type_id", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : Courses.sorted(state, "courses", c -> Courses.type(c) == type)) {
                JsonObject o = Courses.courseRow(state, user, c);
                // CourseListData reads these two as text
                o.addProperty("validity", HomeRoutes.text(c, "validity"));
                o.addProperty("sales", HomeRoutes.text(c, "sales"));
                rows.add(o);
            }
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("page", 1), r.intParam("per_page", 10)));
        });

        // 优选课程：{data: [CourseYXKCDataBean], meta}
        router.post("/api/course/yxkc", r -> {
            JsonObject user = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : Courses.sorted(state, "courses", c -> Courses.type(c) == 2)) {
                rows.add(Courses.courseRow(state, user, c));
            }
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("page", 1), r.intParam("per_page", 10)));
        });
    }

    /**
     * A unit with its study record (the detail screens).
     */
    private static Reply unitDetail(State state, Request r) {
        JsonObject user = r.user();
        JsonObject u = Courses.unit(state, r.param("id"));
        if (u == null) {
            return Reply.error(404, "课程不存在");
        }
        JsonObject o = Courses.unitRow(state, user, u, null);
        JsonObject rec = Courses.record(state, user, Pages.str(u, "id"), 1);
        o.add("study", rec == null ? JsonNull.INSTANCE : rec.deepCopy());
        return Reply.ok("获取成功", o);
    }

    /**
     * Months left of the user's purchase, else the course's validity.
     */
    private static int validityLeft(State state, JsonObject user, JsonObject c) {
        String end = Courses.endTerm(state, user, Pages.str(c, "id"));
        if (end.isEmpty()) {
            return Pages.num(c, "validity", 0);
        }
        return (Courses.daysLeft(end) + 29) / 30;
    }

    /**
     * LockPreviousBean / LockNextBean.
     */
    private static JsonObject audio(State state, JsonObject l) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "audio_cover", "audio_url", "video_url"}) {
            o.add(f, Pages.copy(l, f));
        }
        return o;
    }

    /**
     * Keeps the purchase's count of studied units (study_count) up to date.
     */
    private static void countStudied(State state, JsonObject user, String courseId) {
        JsonObject p = Courses.purchase(state, user, courseId);
        if (p == null) {
            return;
        }
        int n = 0;
        for (JsonObject u : Courses.units(state, courseId)) {
            if (Courses.record(state, user, Pages.str(u, "id"), 1) != null) {
                n++;
            }
        }
        p.addProperty("study_count", n);
    }
}
