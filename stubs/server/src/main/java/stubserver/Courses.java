package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the app's own backend (not the real one): the course catalogue the home, course,
 * training and exam routes share, and what a user has bought and studied.
 * <ul>
 * <li>"course_types" {id, name, sort_order}: 1 静听康到, 2 优选课程, 3 专题课程, 4 考证培训, 5 技能实训,
 * 24 补贴培训; the study tabs list them by sort_order.</li>
 * <li>"jtkd_lessons": the free 静听康到 lessons {id, category_id (a "jtkd_categories" id), name,
 * description, cover_url, details, audio_url, video_url, audio_cover, audio_duration,
 * video_duration, view_num, sort_order, created_at, updated_at}. The beans read a lesson's category
 * as its course_type_id.</li>
 * <li>"courses": the paid course packages {id, name, cover_url, description, details, lightspot,
 * price, discount_price, service_price (the fee of a face-to-face class), course_type_id, validity
 * (months), sales, view_num, study_num_total, qrcode (the class teacher's WeChat), created_at}.</li>
 * <li>"units": the lessons of a package {id, course_base_id, chapter_id, name, course_outline,
 * cover_url, details, audio_url, video_url, audio_cover, audio_duration, video_duration, view_num,
 * sort_order, is_see (1: open as a trial), created_at}; "chapters" {id, course_base_id, name,
 * sort_order} group the units of the 考证, 技能实训 and 补贴 packages.</li>
 * <li>the course orders, kind "course" in OrderRoutes' "orders" (made by PayRoutes): a paid one
 * (paid 1, status 3) is a purchase until its end_term.</li>
 * <li>"study_records" {id, uid, course_id (a lesson or unit id), type (0 lesson, 1 unit), status (0
 * studying, 1 learned), audio_curve, video_curve, created_at, updated_at}.</li>
 * </ul>
 */
final class Courses {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private Courses() {
    }

    static JsonObject course(State state, String id) {
        return state.find("courses", "id", id);
    }

    static JsonObject lesson(State state, String id) {
        return state.find("jtkd_lessons", "id", id);
    }

    static JsonObject unit(State state, String id) {
        return state.find("units", "id", id);
    }

    /**
     * The elements of a list in their sort_order.
     */
    static List<JsonObject> sorted(State state, String key, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (filter.test(o)) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> Pages.num(o, "sort_order", 0))
                .thenComparingInt(o -> Pages.num(o, "id", 0)));
        return out;
    }

    static List<JsonObject> units(State state, String courseId) {
        return sorted(state, "units", u -> courseId != null && courseId.equals(Pages.str(u, "course_base_id")));
    }

    static String typeName(State state, int typeId) {
        JsonObject t = state.find("course_types", "id", String.valueOf(typeId));
        return t == null ? "" : Pages.str(t, "name");
    }

    static int type(JsonObject course) {
        return Pages.num(course, "course_type_id", 0);
    }

    // ---- purchases ----

    /**
     * The user's latest paid order of the course that has not run out, or null.
     */
    static JsonObject purchase(State state, JsonObject user, String courseId) {
        if (user == null || courseId == null) {
            return null;
        }
        JsonObject found = null;
        long now = System.currentTimeMillis();
        for (JsonElement e : state.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if ("course".equals(Pages.str(o, "kind")) && uid(user).equals(OrderRoutes.owner(o))
                    && courseId.equals(Pages.str(o, "course_id"))
                    && Pages.num(o, "paid", 0) == 1 && Pages.num(o, "status", 0) == 3) {
                String end = Pages.str(o, "end_term");
                if (end != null && !end.isEmpty() && millis(end) < now) {
                    continue;
                }
                if (found == null || Pages.num(o, "id", 0) > Pages.num(found, "id", 0)) {
                    found = o;
                }
            }
        }
        return found;
    }

    static boolean bought(State state, JsonObject user, String courseId) {
        return purchase(state, user, courseId) != null;
    }

    /**
     * The end of the user's purchase, "" when not bought.
     */
    static String endTerm(State state, JsonObject user, String courseId) {
        JsonObject p = purchase(state, user, courseId);
        String end = p == null ? null : Pages.str(p, "end_term");
        return end == null ? "" : end;
    }

    /**
     * Whole days from now to the time, 0 when past or empty.
     */
    static int daysLeft(String time) {
        if (time == null || time.isEmpty()) {
            return 0;
        }
        long left = millis(time) - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) (left / (24L * 60 * 60 * 1000));
    }

    // ---- study ----

    static JsonObject record(State state, JsonObject user, String lessonId, int type) {
        if (user == null) {
            return null;
        }
        for (JsonElement e : state.list("study_records")) {
            JsonObject o = e.getAsJsonObject();
            if (uid(user).equals(Pages.str(o, "uid")) && lessonId.equals(Pages.str(o, "course_id"))
                    && Pages.num(o, "type", 0) == type) {
                return o;
            }
        }
        return null;
    }

    /**
     * The id of the lesson among these that the user studied last, or null.
     */
    static String lastStudied(State state, JsonObject user, List<JsonObject> lessons, int type) {
        String last = null;
        String lastTime = "";
        for (JsonObject l : lessons) {
            JsonObject rec = record(state, user, Pages.str(l, "id"), type);
            if (rec != null) {
                String t = Pages.str(rec, "updated_at") + "#" + String.format("%08d", Pages.num(rec, "id", 0));
                if (t.compareTo(lastTime) > 0) {
                    lastTime = t;
                    last = Pages.str(l, "id");
                }
            }
        }
        return last;
    }

    /**
     * Learned units of the course in percent, 0 to 100.
     */
    static int percent(State state, JsonObject user, String courseId) {
        List<JsonObject> units = units(state, courseId);
        if (units.isEmpty() || user == null) {
            return 0;
        }
        int learned = 0;
        for (JsonObject u : units) {
            JsonObject rec = record(state, user, Pages.str(u, "id"), 1);
            if (rec != null && Pages.num(rec, "status", 0) == 1) {
                learned++;
            }
        }
        return learned * 100 / units.size();
    }

    // ---- rows ----

    /**
     * A package as the list and detail beans read it (YXBean, CourseListData, CourseDetailsDataBean
     * ...), with the user's is_buy and end time.
     */
    static JsonObject courseRow(State state, JsonObject user, JsonObject c) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "cover_url", "description", "price", "discount_price",
                "course_type_id", "sales", "view_num", "study_num_total", "validity", "created_at"}) {
            o.add(f, Pages.copy(c, f));
        }
        String id = Pages.str(c, "id");
        o.addProperty("type_name", typeName(state, type(c)));
        o.addProperty("course_num", units(state, id).size());
        o.addProperty("is_buy", bought(state, user, id));
        String end = endTerm(state, user, id);
        o.addProperty("end_time", end);
        o.addProperty("end_term", end);
        return o;
    }

    /**
     * A unit with the user's study state: status and study_status 1 once studied, is_last_study 1
     * when it is lastId (the one studied last in its list).
     */
    static JsonObject unitRow(State state, JsonObject user, JsonObject u, String lastId) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "course_base_id", "name", "course_outline", "details", "audio_url",
                "video_url", "audio_cover", "audio_duration", "video_duration", "view_num", "sort_order",
                "is_see", "created_at"}) {
            o.add(f, Pages.copy(u, f));
        }
        JsonObject c = course(state, Pages.str(u, "course_base_id"));
        String cover = Pages.str(u, "cover_url");
        o.addProperty("cover_url", cover != null && !cover.isEmpty() ? cover : Pages.str(c, "cover_url"));
        o.addProperty("course_base_name", c == null ? "" : Pages.str(c, "name"));
        JsonObject rec = record(state, user, Pages.str(u, "id"), 1);
        o.addProperty("status", rec == null ? 0 : 1);
        o.addProperty("study_status", rec == null ? 0 : 1);
        o.addProperty("study_time", rec == null ? "" : Pages.str(rec, "updated_at"));
        o.addProperty("is_last_study", Pages.str(u, "id").equals(lastId) ? 1 : 0);
        o.addProperty("is_buy", bought(state, user, Pages.str(u, "course_base_id")));
        return o;
    }

    /**
     * A free lesson as JTKDSortBean and the detail read it; status is the user's study status
     * (null before the first study).
     */
    static JsonObject lessonRow(State state, JsonObject user, JsonObject l, String lastId) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "description", "cover_url", "details", "audio_url", "video_url",
                "audio_cover", "audio_duration", "video_duration", "view_num", "updated_at", "created_at"}) {
            o.add(f, Pages.copy(l, f));
        }
        o.add("course_type_id", Pages.copy(l, "category_id"));
        JsonObject rec = record(state, user, Pages.str(l, "id"), 0);
        o.add("status", rec == null ? com.google.gson.JsonNull.INSTANCE : rec.get("status").deepCopy());
        o.addProperty("is_last_study", Pages.str(l, "id").equals(lastId) ? 1 : 0);
        o.addProperty("study_num_total", studiers(state, Pages.str(l, "id"), 0));
        o.addProperty("is_buy", true);
        return o;
    }

    /**
     * How many users have studied the lesson.
     */
    static int studiers(State state, String lessonId, int type) {
        int n = 0;
        for (JsonElement e : state.list("study_records")) {
            JsonObject o = e.getAsJsonObject();
            if (lessonId.equals(Pages.str(o, "course_id")) && Pages.num(o, "type", 0) == type) {
                n++;
            }
        }
        return n;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    // ---- users, times, money ----

    static String uid(JsonObject user) {
        return user.get("id").getAsString();
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    static long millis(String time) {
        for (String f : new String[]{TIME, "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f).parse(time).getTime();
            } catch (ParseException ignored) {
                // next format
            }
        }
        return 0;
    }

    static String plusMonths(String time, int months) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis(time));
        c.add(Calendar.MONTH, months);
        return new SimpleDateFormat(TIME).format(c.getTime());
    }

    static BigDecimal money(JsonObject o, String field) {
        return Pages.amount(Pages.str(o, field));
    }

    /**
     * Text contains the word, ignoring case; null text never does.
     */
    static boolean has(String text, String word) {
        return text != null && text.toLowerCase().contains(word.toLowerCase());
    }
}
