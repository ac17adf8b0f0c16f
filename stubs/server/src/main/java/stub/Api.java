/*
 * Part of the backend stand-in (see StubServer): one handler per path of the app's ApiService
 * (plus /user/saveDeviceid and the /data/log endpoint). Every reply is the BaseHttpResult envelope
 * {"code":200,"msg":"ok","data":...}; any other code is a failure with its message. Lists page by
 * pagenumber, which the app sends as an item offset in steps of ten.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class Api {
    static final int OK = 200;
    static final int PAGE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Store store;

    Api(Store store) {
        this.store = store;
    }

    // ---- envelope and small JSON helpers ----

    static JsonObject result(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", json(data));
        return o;
    }

    static JsonObject ok(Object data) {
        return result(OK, "ok", data);
    }

    static JsonObject fail(int code, String msg) {
        return result(code, msg, null);
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object o : (List<?>) v) {
                a.add(json(o));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int n(JsonObject o, String k) {
        try {
            return Integer.parseInt(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean has(JsonObject o, String arrayKey, String value) {
        JsonArray a = o.getAsJsonArray(arrayKey);
        return a != null && a.contains(new JsonPrimitive(value));
    }

    /** The items [offset, offset+10) of a list; a negative offset counts as 0. */
    static <T> List<T> page(List<T> all, int offset) {
        int from = Math.max(0, offset);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        for (String id : joined.split("[,\\s]+")) {
            if (!id.isEmpty()) {
                out.add(id);
            }
        }
        return out;
    }

    // ---- course views ----

    boolean owns(Store.User u, JsonObject course) {
        if (u == null) {
            return false;
        }
        if (u.bought.contains(s(course, "packageid"))) {
            return true;
        }
        JsonObject sys = store.systems.get(s(course, "sysid"));
        return sys != null && u.bought.contains(s(sys, "packageid"));
    }

    int episodeCount(JsonObject course) {
        int c = 0;
        for (JsonElement sec : course.getAsJsonArray("sections")) {
            c += sec.getAsJsonObject().getAsJsonArray("episodes").size();
        }
        return c;
    }

    List<JsonObject> allCourses() {
        return new ArrayList<>(store.courses.values());
    }

    List<JsonObject> tagged(String tag) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.courses.values()) {
            if (has(c, "tags", tag) || ("free".equals(tag) && "0".equals(s(c, "price")))) {
                out.add(c);
            }
        }
        return out;
    }

    JsonObject courseInfo(JsonObject c, Store.User u) {
        return obj("id", s(c, "courseid"), "courseid", s(c, "courseid"), "coursename", s(c, "coursename"),
                "coverpic", s(c, "coverpic"), "price", s(c, "price"), "coursetype", s(c, "coursetype"),
                "totalepisodes", String.valueOf(episodeCount(c)), "isbuy", owns(u, c) ? "0" : "1",
                "times", s(c, "times"), "packageid", s(c, "packageid"));
    }

    List<JsonObject> courseInfos(List<JsonObject> cs, Store.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cs) {
            out.add(courseInfo(c, u));
        }
        return out;
    }

    /** True when dotted version a is after b, number by number (a missing part counts as 0). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static int num(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** Rows of the course lists, with courseid alone: CourseListFragment opens a lesson for each id a row has. */
    List<JsonObject> listRows(List<JsonObject> cs, Store.User u) {
        List<JsonObject> out = courseInfos(cs, u);
        out.forEach(o -> o.remove("id"));
        return out;
    }

    /** Hot: most played first; newest: latest update first. */
    static void sort(List<JsonObject> cs, int coursetype) {
        if (coursetype == 2) {
            cs.sort(Comparator.comparing((JsonObject c) -> s(c, "updated")).reversed());
        } else {
            cs.sort(Comparator.comparingInt((JsonObject c) -> n(c, "times")).reversed());
        }
    }

    JsonObject teacher(String id) {
        JsonObject t = store.seed.getAsJsonObject("teachers").getAsJsonObject(id);
        return t == null ? obj("nickname", "", "avatar", "", "teacher_introduce", "") : t;
    }

    boolean canPlay(Store.User u, JsonObject c, JsonObject ep) {
        return "1".equals(s(ep, "istrial")) || "0".equals(s(c, "price")) || Store.vip(u) || owns(u, c);
    }

    JsonObject episode(JsonObject ep, JsonObject c, Store.User u) {
        String id = s(ep, "id");
        boolean open = canPlay(u, c, ep);
        JsonArray ppt = new JsonArray();
        for (int i = 1; open && i <= 3; i++) {
            ppt.add(obj("url", "/files/ppt/ppt_" + id + "_" + i + ".png"));
        }
        int dur = n(ep, "duration");
        int pos = u == null ? 0 : u.positions.getOrDefault(id, 0);
        int status = pos <= 0 ? 0 : pos * 10 >= dur * 9 ? 1 : 2;
        String process = status == 0 ? "未学习" : status == 1 ? "已学完" : "播放至" + Math.min(99, pos * 100 / Math.max(1, dur)) + "%";
        String v = "/files/video/v" + id + "_";
        String d = "?d=" + dur; // the episode's length, which the player stand-in plays for
        return obj("id", id, "episodename", s(ep, "episodename"), "duration", String.valueOf(dur),
                // where this user's study log left the episode, in seconds
                "episodeslice", pos > 0 ? String.valueOf(pos) : s(ep, "episodeslice"), "istrial", s(ep, "istrial"),
                "audio", open ? "/files/audio/a" + id + ".mp3" + d : "",
                "fluent_video", open ? v + "fluent.mp4" + d : "", "standard_video", open ? v + "standard.mp4" + d : "",
                "high_video", open ? v + "high.mp4" + d : "", "super_video", open ? v + "super.mp4" + d : "",
                "playStatus", status, "playProcess", process, "ppt", ppt);
    }

    JsonObject videoDetail(JsonObject c, Store.User u) {
        JsonArray sections = new JsonArray();
        JsonArray flat = new JsonArray();
        for (JsonElement se : c.getAsJsonArray("sections")) {
            JsonObject sec = se.getAsJsonObject();
            JsonArray eps = new JsonArray();
            for (JsonElement e : sec.getAsJsonArray("episodes")) {
                JsonObject ep = episode(e.getAsJsonObject(), c, u);
                eps.add(ep);
                flat.add(ep);
            }
            sections.add(obj("id", s(sec, "id"), "section", s(sec, "section"), "courseid", s(c, "courseid"),
                    "episode_list", eps));
        }
        JsonArray rec = new JsonArray();
        for (JsonObject o : store.courses.values()) {
            if (rec.size() < 3 && o != c) {
                rec.add(obj("courseid", s(o, "courseid"), "coursename", s(o, "coursename"), "coverpic", s(o, "coverpic")));
            }
        }
        List<JsonObject> teachers = new ArrayList<>();
        teachers.add(teacher(s(c, "teacher")));
        return obj("coursename", s(c, "coursename"), "description", s(c, "description"), "coverpic", s(c, "coverpic"),
                "courseshareurl", "/files/page/course_" + s(c, "courseid") + ".html", "packageid", s(c, "packageid"),
                // 0: nothing to buy (owned or free), so the lesson plays every episode
                "price", s(c, "price"), "isbuy", owns(u, c) || "0".equals(s(c, "price")) ? 0 : 1,
                "favirte", u != null && u.favourites.contains(s(c, "courseid")) ? 1 : 2,
                "teacher", teachers, "recommendcourse", rec, "section_list", sections, "episode_list", flat);
    }

    /** Course progress in percent: episodes watched to the end over all episodes. */
    int percent(Store.User u, JsonObject c) {
        int all = 0;
        int done = 0;
        for (JsonElement se : c.getAsJsonArray("sections")) {
            for (JsonElement e : se.getAsJsonObject().getAsJsonArray("episodes")) {
                JsonObject ep = e.getAsJsonObject();
                all++;
                int pos = u == null ? 0 : u.positions.getOrDefault(s(ep, "id"), 0);
                if (pos > 0 && pos * 10 >= n(ep, "duration") * 9) {
                    done++;
                }
            }
        }
        return all == 0 ? 0 : done * 100 / all;
    }

    boolean passed(Store.User u, String courseId) {
        int[] r = u == null ? null : u.exams.get(courseId);
        return r != null && r[0] > 0 && r[1] * 10 >= r[0] * 6;
    }

    /** A certificate needs every episode watched and, where the course has questions, a pass. */
    boolean certOk(Store.User u, JsonObject c) {
        String id = s(c, "courseid");
        return percent(u, c) >= 100 && (questions(id).isEmpty() || passed(u, id));
    }

    // ---- dispatch ----

    JsonObject call(StubServer.Req r) {
        String path = r.path.replaceAll("/+", "/");
        Store.User u = store.who(r);
        synchronized (store) {
            JsonObject res = route(path, r, u);
            if (res == null) {
                // a path resolved under a base URL with its own path part (e.g. courses/certificateShare)
                int cut = path.indexOf('/', 1);
                while (res == null && cut > 0) {
                    res = route(path.substring(cut), r, u);
                    cut = path.indexOf('/', cut + 1);
                }
            }
            return res;
        }
    }

    private static JsonObject needLogin() {
        return fail(401, "请先登录");
    }

    private JsonObject route(String path, StubServer.Req r, Store.User u) {
        switch (path) {
            // --- app, home and lists ---
            case "/other/appversion":
                return ok(store.seed.get("version"));
            case "/other/getAppVersion": { // Home's check: {toUpdate, textContent, textBtn} while the record is newer, else false
                String v = s(store.seed.getAsJsonObject("version"), "version");
                return newer(v, r.p("_appversion")) ? ok(obj("toUpdate", true, "textContent", "新版本" + v
                        + "已发布，请到应用市场更新", "textBtn", "知道了")) : ok(false);
            }
            case "/user/saveDeviceid":
                store.devices.put(r.p("_deviceid"), r.p("_appversion"));
                return ok("saved");
            case "/data/log":
                store.log.add(obj("channel", r.p("channel"), "pageName", r.p("pageName"), "actionName",
                        r.p("actionName"), "actionKey", r.p("actionKey"), "memberId", r.p("memberId"),
                        "courseId", r.p("courseId"), "episodeId", r.p("episodeId"), "time", now()));
                return ok(null);
            case "/other/getbanner":
                return ok(store.arr("banners"));
            case "/other/getsjbanner":
                return ok(store.arr("viewbanners"));
            case "/other/getview": {
                List<JsonElement> all = new ArrayList<>();
                store.arr("views").forEach(all::add);
                return ok(page(all, r.i("pagenumber", 0)));
            }
            case "/other/openhiview":
                if (u != null) {
                    u.viewsRead.add(r.p("view_id"));
                }
                return ok(true);
            case "/courses/hotsearch": {
                List<JsonObject> out = new ArrayList<>();
                store.arr("hotkeywords").forEach(k -> out.add(obj("keyword", k.getAsString())));
                return ok(out);
            }
            case "/courses/user_like_course": {
                // four courses at a time, moving on by four on every call ("换一批")
                List<JsonObject> all = allCourses();
                List<JsonObject> out = new ArrayList<>();
                int start = u == null ? 0 : u.likeOffset;
                for (int i = 0; i < Math.min(4, all.size()); i++) {
                    out.add(all.get((start + i) % all.size()));
                }
                if (u != null) {
                    u.likeOffset = (start + 4) % Math.max(1, all.size());
                }
                return ok(courseInfos(out, u));
            }
            case "/courses/free_course":
                return ok(courseInfos(tagged("free"), u));
            case "/courses/giftware_course":
                return ok(courseInfos(tagged("gift"), u));
            case "/courses/course_list": {
                int type = r.i("type", 0);
                List<JsonObject> cs = type == 2 ? tagged("gift") : type == 3 ? tagged("free") : allCourses();
                sort(cs, type == 5 ? 2 : r.i("coursetype", 1));
                return ok(listRows(page(cs, r.i("pagenumber", 0)), u));
            }
            case "/courses/course_all": {
                List<JsonObject> cs = allCourses();
                sort(cs, r.i("coursetype", 1));
                return ok(listRows(page(cs, r.i("pagenumber", 0)), u));
            }
            case "/courses/getCourseListOpen": {
                List<JsonObject> cs = allCourses();
                sort(cs, 2);
                int count = Math.max(1, r.i("count", 4));
                List<JsonObject> out = listRows(cs.subList(0, Math.min(count, cs.size())), u);
                out.forEach(o -> o.remove("packageid"));
                return ok(out);
            }
            case "/courses/getCategory": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : store.arr("categories")) {
                    JsonObject c = e.getAsJsonObject();
                    out.add(obj("category1", s(c, "category1"), "shortTitle", s(c, "shortTitle"), "icon", s(c, "icon")));
                }
                return ok(out);
            }
            case "/courses/getCategoryByName":
                return categoryDetail(r.p("categoryName"));
            case "/courses/searchcourse":
                return search(r.p("keyword").trim(), r.i("pagenumber", 0));
            case "/courses/zk_course": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : tagged("zk")) {
                    out.add(obj("courseid", s(c, "courseid"), "sname", s(c, "coursename"), "simgurl", s(c, "coverpic"),
                            "price", s(c, "price"), "oldprice", s(c, "oldprice")));
                }
                return ok(out);
            }
            case "/courses/zk_courselist": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : tagged("zk")) {
                    out.add(obj("courseid", s(c, "courseid"), "simgurl", s(c, "coverpic")));
                }
                return ok(out);
            }
            case "/courses/financebook":
                return ok(store.arr("financebooks"));
            case "/courses/fblist":
                return ok(fbList(false, 0));
            case "/courses/fbdetail":
                return fbList(true, r.i("id", -1)) == null ? fail(404, "没有这个列表") : ok(fbList(true, r.i("id", -1)));
            case "/other/getPopup":
                if (u == null || u.popupShown || !store.seed.has("popup")) {
                    return ok(false);
                }
                u.popupShown = true;
                return ok(store.seed.get("popup"));
            case "/other/activity": {
                List<JsonElement> all = new ArrayList<>();
                store.arr("activities").forEach(all::add);
                return ok(page(all, r.i("pagenumber", 0)));
            }
            case "/other/get_vip_package":
                return ok(store.arr("vippackages"));
            case "/buy/hilist": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : store.arr("hipackages")) {
                    JsonObject h = e.getAsJsonObject();
                    // the recharge grid shows this price in yuan; the seed keeps fen
                    out.add(obj("id", s(h, "id"), "num", n(h, "num"), "price",
                            String.valueOf(Integer.parseInt(s(h, "price")) / 100)));
                }
                return ok(out);
            }
            case "/user/get_sms_country_code":
                return ok(store.arr("countries"));

            // --- systems and projects ---
            case "/other/tx_list": {
                // grouped in the order of the project menus, as the systems tab keeps them in step
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement p : store.arr("projects")) {
                    for (JsonObject sy : store.systems.values()) {
                        if (s(sy, "projectid").equals(s(p.getAsJsonObject(), "id"))) {
                            out.add(systemBean(sy));
                        }
                    }
                }
                return ok(out);
            }
            case "/other/getprolist": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : store.arr("projects")) {
                    JsonObject p = e.getAsJsonObject();
                    out.add(obj("id", s(p, "id"), "syslearn_name", s(p, "syslearn_name")));
                }
                return ok(out);
            }
            case "/courses/getsysteinfo":
                return systemDetail(r.p("sysid"), u);
            case "/courses/projectdetail": {
                String pro = r.p("proid");
                List<JsonObject> tx = new ArrayList<>();
                for (JsonObject sy : store.systems.values()) {
                    if (pro.equals(s(sy, "projectid"))) {
                        tx.add(obj("id", s(sy, "id"), "sname", s(sy, "sname"), "simgurl", s(sy, "pic"),
                                "price", s(sy, "price"), "oldprice", s(sy, "oldprice")));
                    }
                }
                List<JsonObject> cl = new ArrayList<>();
                for (JsonObject c : store.courses.values()) {
                    if (pro.equals(s(c, "projectid"))) {
                        JsonObject o = courseInfo(c, u);
                        cl.add(obj("courseid", s(o, "courseid"), "coursename", s(o, "coursename"), "coverpic",
                                s(o, "coverpic"), "totalepisodes", s(o, "totalepisodes"), "times", s(o, "times"),
                                "price", s(o, "price"), "isbuy", s(o, "isbuy")));
                    }
                }
                return ok(obj("txlist", r.i("pagenumber", 0) == 0 ? tx : new ArrayList<>(),
                        "courselist", page(cl, r.i("pagenumber", 0))));
            }

            // --- course page ---
            case "/courses/getcoursedetail": {
                JsonObject c = store.courses.get(r.p("courseid"));
                return c == null ? fail(404, "课程不存在") : ok(videoDetail(c, u));
            }
            case "/courses/gerEpisodeProcess": {
                JsonObject ep = store.episodes.get(r.p("episodeid"));
                if (ep == null) {
                    return fail(404, "没有这一集");
                }
                JsonObject e = episode(ep, store.courses.get(store.episodeCourse.get(s(ep, "id"))), u);
                return ok(obj("id", s(e, "id"), "playStatus", e.get("playStatus"), "playProcess", s(e, "playProcess")));
            }
            case "/courses/getsubtitle": {
                JsonObject ep = store.episodes.get(r.p("episodeId"));
                return ok(obj("subtitle", ep == null || !ep.has("subtitles") ? "" : srt(ep.getAsJsonArray("subtitles"))));
            }
            case "/courses/saveUserStudyLog":
                return studyLog(u, r.p("courseid"), r.p("episodeid"), r.p("duration"));
            case "/courses/usercoursetime": // course time only: the position comes from the study log
                return studyLog(u, r.p("course_id"), r.p("episode_id"), r.p("duration"), false);
            case "/other/videoerror":
                return ok("已收到");
            case "/other/user_share":
                if (u != null) {
                    u.shares++;
                }
                return ok("分享成功");
            case "/courses/get_percent": {
                JsonObject c = store.courses.get(r.p("course_id"));
                if (c == null) {
                    return fail(404, "课程不存在");
                }
                int[] ex = u == null ? null : u.exams.get(r.p("course_id"));
                int qc = questions(r.p("course_id")).size();
                int pc = percent(u, c);
                return ok(obj("percent", pc, "received", u != null && u.certificates.containsKey(r.p("course_id")) ? 1 : 0,
                        "userAnswered", ex != null, "questionCount", qc, "questionRightCount", ex == null ? 0 : ex[1],
                        "isOpen", pc >= 100, "getCertificate", certOk(u, c)));
            }

            // --- comments ---
            case "/other/comment_list": {
                String cid = r.p("courseid");
                List<JsonObject> out = new ArrayList<>();
                for (int i = store.comments.size() - 1; i >= 0; i--) {
                    JsonObject c = store.comments.get(i);
                    if (cid.equals(s(c, "courseid"))) {
                        Store.User w = store.users.get(s(c, "userid"));
                        JsonArray pr = c.getAsJsonArray("praise");
                        out.add(obj("id", s(c, "id"), "content", s(c, "content"), "praisenumber", pr.size(),
                                "ispraise", u != null && pr.contains(new JsonPrimitive(u.id)) ? 1 : 0,
                                "member", obj("nickname", w == null ? s(c, "nickname") : w.nickname,
                                        "headimgurl", w == null ? s(c, "headimgurl") : w.headimgurl)));
                    }
                }
                return ok(out);
            }
            case "/other/course_comment": {
                if (u == null) {
                    return needLogin();
                }
                if (r.p("content").trim().isEmpty()) {
                    return fail(400, "评论内容不能为空");
                }
                if (!store.courses.containsKey(r.p("courseid"))) {
                    return fail(404, "课程不存在");
                }
                store.comments.add(obj("id", String.valueOf(store.ids.incrementAndGet()), "courseid", r.p("courseid"),
                        "episodeid", r.p("episodeid"), "userid", u.id, "content", r.p("content").trim(),
                        "praise", new JsonArray(), "time", now()));
                return ok("评论成功");
            }
            case "/other/addpraise": {
                if (u == null) {
                    return needLogin();
                }
                for (JsonObject c : store.comments) {
                    if (s(c, "id").equals(r.p("commentid"))) {
                        JsonArray pr = c.getAsJsonArray("praise");
                        if (pr.contains(new JsonPrimitive(u.id))) {
                            return fail(400, "已经点过赞了");
                        }
                        pr.add(u.id);
                        u.praiseCount++;
                        return ok("点赞成功");
                    }
                }
                return fail(404, "评论不存在");
            }

            // --- questions and exams ---
            case "/courses/get_question_list":
                return ok(questions(r.p("course_id")));
            case "/other/newuser_exam":
                return ok(store.arr("newexam"));
            case "/courses/submit_exam":
                return courseExam(u, r.p("course_id"), r.p("paper"));
            case "/other/submit_exam":
                return newUserExam(u, r.p("paper"));

            // --- login and account ---
            case "/user/getphonecode": {
                String phone = r.p("phone").trim();
                if (!phone.matches("(\\d{1,4}-)?\\d{5,15}")) {
                    return fail(400, "手机号格式不正确");
                }
                String code = store.issueCode(phone);
                System.out.println("SMS code for " + phone + ": " + code);
                return ok("验证码已发送");
            }
            case "/user/phonelogin": {
                String phone = r.p("phone").trim();
                if (!store.checkCode(phone, r.p("code").trim())) {
                    return fail(400, "验证码错误");
                }
                Store.User x = store.byPhone(phone);
                if (x == null) {
                    x = store.newUser();
                    x.phone = phone;
                }
                return ok(userInfo(x, "1"));
            }
            case "/user/wxlogin":
                return wxLogin(r);
            case "/user/getmember":
                return u == null ? needLogin() : ok(member(u));
            case "/user/updatemember": {
                if (u == null) {
                    return needLogin();
                }
                if (!r.p("nickname").isEmpty()) {
                    u.nickname = r.p("nickname");
                }
                if (!r.p("industry").isEmpty()) {
                    u.industry = r.p("industry");
                }
                if (!r.p("job").isEmpty()) {
                    u.job = r.p("job");
                }
                if (!r.p("unionid").isEmpty()) {   // WeChat binding from the account screen
                    u.unionid = r.p("unionid");
                    u.openid = r.p("openid");
                }
                return ok(member(u));
            }
            case "/user/update_nickname":
                if (u == null) {
                    return needLogin();
                }
                if (r.p("nickname").trim().isEmpty()) {
                    return fail(400, "昵称不能为空");
                }
                u.nickname = r.p("nickname").trim();
                return ok("修改成功");
            case "/user/updatephoto": {
                if (u == null) {
                    return needLogin();
                }
                Map.Entry<String, byte[]> f = r.files.isEmpty() ? null : r.files.entrySet().iterator().next();
                if (f == null || f.getValue().length == 0) {
                    return fail(400, "没有收到图片");
                }
                String fn = r.p(f.getKey());
                String ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".png";
                String url = "/files/upload/head_" + u.id + "_" + store.ids.incrementAndGet() + ext;
                store.uploads.put(url, f.getValue());
                u.headimgurl = url;
                u.photoUploaded = true;
                return ok(obj("headimgurl", url, "object", url.substring(7), "filepath", url));
            }
            case "/user/getmessage":
                return messages(u, r.i("pagenumber", 0));
            case "/other/feedback":
                if (r.p("content").trim().isEmpty()) {
                    return fail(400, "请填写反馈内容");
                }
                store.feedback.add(obj("user", u == null ? "" : u.id, "content", r.p("content"), "contact",
                        r.p("contact") + r.p("email"), "category", r.p("category"),
                        "pics", r.files.values().stream().filter(b -> b.length > 0).count(), "time", now()));
                return ok("感谢您的反馈");

            // --- my learning ---
            case "/courses/addfavirtecourse": {
                if (u == null) {
                    return needLogin();
                }
                String cid = r.p("course_id");
                if (!store.courses.containsKey(cid)) {
                    return fail(404, "课程不存在");
                }
                if (r.i("type", 1) == 2) {
                    u.favourites.remove(cid);
                    return ok("已取消收藏");
                }
                u.favourites.add(cid);
                return ok("收藏成功");
            }
            case "/courses/addfavirtecourses": {
                if (u == null) {
                    return needLogin();
                }
                for (String cid : ids(r.p("course_id"))) {
                    if (store.courses.containsKey(cid)) {
                        u.favourites.add(cid);
                    }
                }
                return ok("收藏成功");
            }
            case "/courses/remove_favorite_courses":
                if (u == null) {
                    return needLogin();
                }
                u.favourites.removeAll(ids(r.p("ids")));
                return ok(true);
            case "/courses/myfavirtecourse": {
                List<JsonObject> out = new ArrayList<>();
                if (u != null) {
                    List<String> fav = new ArrayList<>(u.favourites);
                    for (int i = fav.size() - 1; i >= 0; i--) {
                        out.add(myCourse(store.courses.get(fav.get(i))));
                    }
                }
                return ok(page(out, r.i("pagenumber", 0)));
            }
            case "/courses/mycourse": {
                List<JsonObject> out = new ArrayList<>();
                if (u != null) {
                    for (JsonObject c : store.courses.values()) {
                        if (owns(u, c) || u.history.containsKey(s(c, "courseid"))) {
                            out.add(myCourse(c));
                        }
                    }
                }
                return ok(page(out, r.i("pagenumber", 0)));
            }
            case "/courses/mytx": {
                List<JsonObject> out = new ArrayList<>();
                if (u != null) {
                    for (JsonObject sy : store.systems.values()) {
                        if (u.bought.contains(s(sy, "packageid"))) {
                            out.add(obj("id", s(sy, "id"), "courseid", s(sy, "id"), "coursename", s(sy, "sname"),
                                    "sname", s(sy, "sname"), "coverpic", s(sy, "pic"), "description", s(sy, "sdesc"),
                                    "expiretime", "", "regdate", ""));
                        }
                    }
                }
                return ok(page(out, r.i("pagenumber", 0)));
            }
            case "/courses/historycourse": {
                List<JsonObject> out = new ArrayList<>();
                if (u != null) {
                    List<JsonObject> hs = new ArrayList<>(u.history.values());
                    hs.sort(Comparator.comparing((JsonObject h) -> s(h, "updateTime")).reversed());
                    for (JsonObject h : hs) {
                        JsonObject o = h.deepCopy();
                        o.addProperty("certificateIcon", u.certificates.containsKey(s(h, "id")) ? 1 : 0);
                        out.add(o);
                    }
                }
                return ok(page(out, r.i("pagenumber", 0)));
            }
            case "/courses/remove_user_course_history":
                if (u == null) {
                    return needLogin();
                }
                for (String id : ids(r.p("ids"))) {
                    u.history.remove(id);
                }
                return ok(true);
            case "/user/getStudyByWeek":
                return u == null ? needLogin() : studyWeek(u);
            case "/user/getStudyRecord": {
                List<JsonObject> out = new ArrayList<>();
                for (int i = 6; i >= 0; i--) {
                    LocalDate d = LocalDate.now().minusDays(i);
                    int sec = u == null ? 0 : u.studyByDay.getOrDefault(d.toString(), 0);
                    out.add(obj("name", d.getMonthValue() + "/" + d.getDayOfMonth(), "y", Math.round(sec / 6.0) / 10.0));
                }
                return ok(out);
            }
            case "/user/getRankingList":
                return rank(u, r.i("type", 1));

            // --- certificates and handouts ---
            case "/courses/applyCertificate":
                return exchange(u, r.p("courseId"), true);
            case "/courses/applyPPT":
                return exchange(u, r.p("courseid"), false);
            case "/courses/getCertificate":
                return getExchange(u, r.p("courseId"), r.p("realname"), r.p("email"), true);
            case "/courses/getPPT":
                return getExchange(u, r.p("courseid"), "", r.p("email"), false);
            case "/courses/getCertificateLists": {
                if (u == null) {
                    return needLogin();
                }
                List<JsonObject> out = new ArrayList<>();
                String only = r.p("courseid");
                for (String cid : u.certificates.keySet()) {
                    JsonObject c = store.courses.get(cid);
                    if (c != null && (only.isEmpty() || only.equals(cid))) {
                        out.add(obj("courseid", cid, "coursename", s(c, "coursename"), "coverpic", s(c, "coverpic"),
                                "certificateUrl", certUrl(u, cid), "showCertificateUrl", certUrl(u, cid)));
                    }
                }
                return ok(obj("lists", page(out, r.i("pagenumber", 0)), "count", u.certificates.size()));
            }
            case "/courses/getCertificateUrl":
            case "/courses/certificateShare":
                if (u == null) {
                    return needLogin();
                }
                return u.certificates.containsKey(r.p("courseid")) ? ok(certUrl(u, r.p("courseid")))
                        : fail(400, "还没有这门课的证书");

            // --- tasks, sign-in, medals ---
            case "/task/day_sign_list":
                return u == null ? needLogin() : ok(signInfo(u));
            case "/task/daysign": {
                if (u == null) {
                    return needLogin();
                }
                if (u.signDays.contains(Store.today())) {
                    return fail(400, "今天已经签到过了");
                }
                u.signDays.add(Store.today());
                int hi = signHi(streak(u));
                earn(u, hi, "签到奖励");
                return ok(obj("hi", hi, "signDays", streak(u)));
            }
            case "/task/tasklist":
                return u == null ? needLogin() : ok(medalList(u, r.i("type", 1)));
            case "/task/index": {
                if (u == null) {
                    return needLogin();
                }
                List<JsonObject> tasks = new ArrayList<>();
                for (JsonElement e : store.arr("medals")) {
                    JsonObject m = e.getAsJsonObject();
                    int grade = 0;
                    boolean toPrize = false;
                    for (JsonObject t : medalList(u, n(m, "type"))) {
                        if ("1".equals(s(t, "success"))) {
                            grade = Math.max(grade, n(t, "grade"));
                            toPrize |= "0".equals(s(t, "status"));
                        }
                    }
                    tasks.add(obj("typeName", s(m, "name"), "grade", grade, "toPrize", toPrize));
                }
                return ok(obj("task", tasks));
            }
            case "/task/task_prize": {
                if (u == null) {
                    return needLogin();
                }
                String tid = r.p("task_id");
                JsonObject t = findTask(u, tid);
                if (t == null) {
                    return fail(404, "任务不存在");
                }
                if (!"1".equals(s(t, "success"))) {
                    return fail(400, "任务尚未完成");
                }
                if (!u.claimed.add(tid)) {
                    return fail(400, "奖励已经领取过了");
                }
                earn(u, n(t, "prize"), "勋章奖励");
                return ok("领取成功");
            }
            case "/task/user_summary": {
                if (u == null) {
                    return needLogin();
                }
                int tasks = 0;
                int left = 0;
                for (JsonObject a : actions(u)) {
                    tasks++;
                    if (!a.get("actionValue").getAsBoolean()) {
                        left++;
                    }
                }
                int passedCount = 0;
                for (String cid : u.exams.keySet()) {
                    passedCount += store.courses.containsKey(cid) && certOk(u, store.courses.get(cid)) ? 1 : 0;
                }
                int unread = unread(u);
                return ok(obj("tasks", tasks, "tasks_left", left, "honors", u.claimed.size(),
                        "isSign", u.signDays.contains(Store.today()), "unHonors", claimable(u),
                        "certificate", u.certificates.size(),
                        "msg", unread, "unCertificate", Math.max(0, passedCount - u.certificates.size())));
            }

            // --- coins and billing (never paid) ---
            case "/other/myhi":
                return u == null ? needLogin() : ok(obj("number", String.valueOf(u.coins)));
            case "/hi/get_list": {
                if (u == null) {
                    return needLogin();
                }
                List<JsonObject> out = new ArrayList<>(u.coinRecords);
                java.util.Collections.reverse(out);
                return ok(out);
            }
            case "/buy/hipay":
                return hiPay(u, r.p("packageid"), r.i("isavip", 0));
            case "/buy/ali_pay":
            case "/buy/wx_pay":
                return order(u, r, path.endsWith("wx_pay"));
            case "/buy/wechatnotify":
            case "/buy/alinotify": {
                if (u == null) {
                    return needLogin();
                }
                for (JsonObject o : u.orders) {
                    if (s(o, "out_trade_no").equals(r.p("out_trade_no"))) {
                        return fail(402, "订单未支付");
                    }
                }
                return fail(404, "订单不存在");
            }
            case "/user/myOrder": {
                List<JsonObject> out = new ArrayList<>();
                if (u != null) {
                    for (int i = u.orders.size() - 1; i >= 0; i--) {
                        JsonObject o = u.orders.get(i);
                        if ("paid".equals(s(o, "state"))) {
                            out.add(obj("courseid", s(o, "courseid"), "sysid", s(o, "sysid"), "buytype", s(o, "buytype"),
                                    "name", s(o, "name"), "coverpic", s(o, "coverpic"), // shown as it is, in yuan
                                    "price", String.format("%.2f", Integer.parseInt(s(o, "price")) / 100.0),
                                    "updatetime", s(o, "updatetime"), "expiretime", s(o, "expiretime")));
                        }
                    }
                }
                return ok(page(out, r.i("pagenumber", 0)));
            }
            default:
                return null;
        }
    }

    // ---- handlers too long to sit in the switch ----

    JsonObject userInfo(Store.User u, String status) {
        return obj("id", u.id, "nickname", u.nickname, "headimgurl", u.headimgurl, "unionid", u.unionid,
                "isvip", Store.vip(u) ? "0" : "1", "isavip", Store.avip(u) ? "0" : "1",
                "isnewuser", u.newExamDone ? "0" : "1", "unreadMsg", String.valueOf(unread(u)),
                "status", status, "token", u.token, "mobile", u.phone);
    }

    JsonObject member(Store.User u) {
        return obj("nickname", u.nickname, "headimgurl", u.headimgurl, "mobile", u.phone, "unionid", u.unionid,
                "industry", u.industry, "job", u.job, "isvip", Store.vip(u) ? "0" : "1",
                "isavip", Store.avip(u) ? "0" : "1", "vipexpiretime", Store.vip(u) ? u.vipExpire + " 23:59:59" : "",
                "unreadMsg", String.valueOf(unread(u)));
    }

    /** A bound unionid logs in; an unknown one answers status "0" unless a phone and its code bind it. */
    JsonObject wxLogin(StubServer.Req r) {
        String union = r.p("unionid").trim();
        if (union.isEmpty()) {
            return fail(400, "微信信息为空");
        }
        Store.User u = store.byUnion(union);
        if (u != null) {
            return ok(userInfo(u, "1"));
        }
        String phone = r.p("phone").trim();
        if (phone.isEmpty()) {
            return ok(obj("id", "", "nickname", r.p("nickname"), "headimgurl", r.p("headimgurl"), "unionid", union,
                    "isvip", "1", "isavip", "1", "isnewuser", "1", "unreadMsg", "0", "status", "0"));
        }
        if (!store.checkCode(phone, r.p("phonecode").trim())) {
            return fail(400, "验证码错误");
        }
        u = store.byPhone(phone);
        if (u == null) {
            u = store.newUser();
            u.phone = phone;
            if (!r.p("nickname").isEmpty()) {
                u.nickname = r.p("nickname");
            }
            if (!r.p("headimgurl").isEmpty()) {
                u.headimgurl = r.p("headimgurl");
            }
        }
        u.unionid = union;
        u.openid = r.p("openid");
        u.sex = r.p("sex");
        return ok(userInfo(u, "1"));
    }

    JsonObject categoryDetail(String name) {
        for (JsonElement e : store.arr("categories")) {
            JsonObject c1 = e.getAsJsonObject();
            if (!name.equals(s(c1, "category1"))) {
                continue;
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e2 : c1.getAsJsonArray("subs")) {
                String c2 = e2.getAsJsonObject().get("category2").getAsString();
                List<JsonObject> subs = new ArrayList<>();
                List<JsonObject> direct = new ArrayList<>();
                JsonArray threes = e2.getAsJsonObject().getAsJsonArray("subs");
                for (JsonElement e3 : threes == null ? new JsonArray() : threes) {
                    List<JsonObject> cl = new ArrayList<>();
                    for (JsonObject c : store.courses.values()) {
                        if (inCategory(c, name, c2, e3.getAsString())) {
                            cl.add(categoryCourse(c));
                        }
                    }
                    subs.add(obj("category3", e3.getAsString(), "courseList", cl));
                }
                for (JsonObject c : store.courses.values()) {
                    if (inCategory(c, name, c2, null)) {
                        direct.add(categoryCourse(c));
                    }
                }
                out.add(obj("category2", c2, "subCategories", subs, "courseList", direct));
            }
            return ok(out);
        }
        return fail(404, "没有这个分类");
    }

    static boolean inCategory(JsonObject c, String c1, String c2, String c3) {
        JsonArray cat = c.getAsJsonArray("category");
        return cat != null && cat.size() >= 2 && c1.equals(cat.get(0).getAsString()) && c2.equals(cat.get(1).getAsString())
                && (c3 == null || (cat.size() > 2 && c3.equals(cat.get(2).getAsString())));
    }

    JsonObject categoryCourse(JsonObject c) {
        return obj("courseid", s(c, "courseid"), "coursename", s(c, "coursename"), "coverpic", s(c, "coverpic"),
                "description", s(c, "description"), "teacherName", s(teacher(s(c, "teacher")), "nickname"),
                "price", s(c, "price"), "coursetype", s(c, "coursetype"), "times", s(c, "times"));
    }

    JsonObject search(String keyword, int offset) {
        if (keyword.isEmpty()) {
            return fail(400, "请输入关键词");
        }
        String k = keyword.toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : store.courses.values()) {
            boolean courseHit = s(c, "coursename").toLowerCase(Locale.ROOT).contains(k)
                    || s(c, "description").toLowerCase(Locale.ROOT).contains(k)
                    || s(teacher(s(c, "teacher")), "nickname").toLowerCase(Locale.ROOT).contains(k);
            List<JsonObject> eps = new ArrayList<>();
            for (JsonElement se : c.getAsJsonArray("sections")) {
                for (JsonElement e : se.getAsJsonObject().getAsJsonArray("episodes")) {
                    JsonObject ep = e.getAsJsonObject();
                    if (courseHit || s(ep, "episodename").toLowerCase(Locale.ROOT).contains(k)) {
                        eps.add(obj("id", s(ep, "id"), "episodename", s(ep, "episodename"), "duration", n(ep, "duration")));
                    }
                }
            }
            if (courseHit || !eps.isEmpty()) {
                hits.add(obj("courseid", s(c, "courseid"), "coursename", s(c, "coursename"), "coverpic", s(c, "coverpic"),
                        "teacher", s(teacher(s(c, "teacher")), "nickname"), "description", s(c, "description"),
                        "episodelist", eps));
            }
        }
        List<String> words = new ArrayList<>(Arrays.asList(keyword.split("\\s+")));
        return ok(obj("courselist", page(hits, offset), "wordslist", words));
    }

    JsonElement fbList(boolean detail, int id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.arr("cpalists")) {
            JsonObject f = e.getAsJsonObject();
            JsonArray cl = new JsonArray();
            for (JsonElement cid : f.getAsJsonArray("courses")) {
                JsonObject c = store.courses.get(cid.getAsString());
                if (c == null) {
                    continue;
                }
                if (detail) {
                    cl.add(obj("courseid", s(c, "courseid"), "coursename", s(c, "coursename"), "coverpic",
                            s(c, "coverpic"), "description", s(c, "description")));
                } else {
                    JsonObject o = courseInfo(c, null);
                    cl.add(obj("courseid", s(o, "courseid"), "coursename", s(o, "coursename"), "coverpic",
                            s(o, "coverpic"), "totalepisodes", s(o, "totalepisodes"), "times", s(o, "times"),
                            "price", s(o, "price"), "isbuy", s(o, "isbuy")));
                }
            }
            if (detail && n(f, "id") == id) {
                return obj("name", s(f, "name"), "imgurl", s(f, "imgurl"), "courselist", cl);
            }
            out.add(obj("name", s(f, "name"), "courselist", cl));
        }
        return detail ? null : out;
    }

    JsonObject systemBean(JsonObject sy) {
        return obj("id", s(sy, "id"), "projectid", s(sy, "projectid"), "sname", s(sy, "sname"), "pic", s(sy, "pic"),
                "price", s(sy, "price"), "oldprice", s(sy, "oldprice"));
    }

    JsonObject systemDetail(String id, Store.User u) {
        JsonObject sy = store.systems.get(id);
        if (sy == null) {
            return fail(404, "体系不存在");
        }
        List<JsonObject> teachers = new ArrayList<>();
        for (JsonElement t : sy.getAsJsonArray("teachers")) {
            teachers.add(teacher(t.getAsString()));
        }
        List<JsonObject> cl = new ArrayList<>();
        for (JsonObject c : store.courses.values()) {
            if (id.equals(s(c, "sysid"))) {
                cl.add(obj("courseid", s(c, "courseid"), "coursename", s(c, "coursename"), "description",
                        s(c, "description"), "coverpic", s(c, "coverpic"), "teacherid", s(c, "teacher")));
            }
        }
        return ok(obj("sysinfo", obj("sname", s(sy, "sname"), "simgurl", s(sy, "pic"), "sdesc", s(sy, "sdesc"),
                "price", s(sy, "price"), "packageid", s(sy, "packageid")),
                "isbuy", u != null && u.bought.contains(s(sy, "packageid")) ? "0" : "1",
                "teacherlist", teachers, "courselist", cl));
    }

    static String srt(JsonArray lines) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (JsonElement l : lines) {
            int from = i * 4;
            sb.append(i + 1).append("\r\n")
                    .append(String.format("00:00:%02d,000 --> 00:00:%02d,500", from, from + 3)).append("\r\n")
                    .append(l.getAsString()).append("\r\n\r\n");
            i++;
        }
        return sb.toString();
    }

    /** Watch position (seconds) of an episode: writes history, progress and the day's study time. */
    JsonObject studyLog(Store.User u, String courseId, String episodeId, String duration) {
        return studyLog(u, courseId, episodeId, duration, true);
    }

    JsonObject studyLog(Store.User u, String courseId, String episodeId, String duration, boolean position) {
        if (u == null) {
            return needLogin();
        }
        JsonObject c = store.courses.get(courseId);
        JsonObject ep = store.episodes.get(episodeId);
        if (c == null || ep == null || !courseId.equals(store.episodeCourse.get(episodeId))) {
            return fail(404, "课程或剧集不存在");
        }
        int sec;
        try {
            sec = (int) Math.max(0, Math.round(Double.parseDouble(duration.trim())));
        } catch (NumberFormatException e) {
            return fail(400, "时长格式不正确");
        }
        sec = Math.min(sec, n(ep, "duration"));
        int before = u.positions.getOrDefault(episodeId, 0);
        if (position) {
            u.positions.put(episodeId, Math.max(before, sec));
        }
        u.studyByDay.merge(Store.today(), Math.max(0, sec - before), Integer::sum);
        int sIndex = 0;
        int eIndex = 0;
        int i = 0;
        for (JsonElement se : c.getAsJsonArray("sections")) {
            i++;
            int j = 0;
            for (JsonElement e : se.getAsJsonObject().getAsJsonArray("episodes")) {
                j++;
                if (s(e.getAsJsonObject(), "id").equals(episodeId)) {
                    sIndex = i;
                    eIndex = j;
                }
            }
        }
        u.history.remove(courseId);
        u.history.put(courseId, obj("id", courseId, "courseName", s(c, "coursename"), "episodeName", s(ep, "episodename"),
                "coverpic", s(c, "coverpic"), "sectionnumber", sIndex, "episodenumber", eIndex, "certificateIcon", 0,
                "updateTime", now()));
        return ok("保存成功");
    }

    List<JsonObject> questions(String courseId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject q = store.seed.getAsJsonObject("questions");
        if (q != null && q.has(courseId)) {
            q.getAsJsonArray(courseId).forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    static JsonArray paper(String paper) {
        try {
            JsonElement e = JsonParser.parseString(paper);
            return e.isJsonArray() ? e.getAsJsonArray() : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** Scores an after-class paper against the stored answers; one result row per question. */
    JsonObject courseExam(Store.User u, String courseId, String paperText) {
        if (u == null) {
            return needLogin();
        }
        List<JsonObject> qs = questions(courseId);
        JsonArray paper = paper(paperText);
        if (qs.isEmpty() || paper == null) {
            return fail(400, qs.isEmpty() ? "这门课没有课后题" : "答卷格式不正确");
        }
        List<JsonObject> out = new ArrayList<>();
        int right = 0;
        Set<String> seen = new HashSet<>();
        for (int i = paper.size() - 1; i >= 0; i--) {
            JsonObject a = paper.get(i).getAsJsonObject();
            String sid = s(a, "subject_id");
            for (JsonObject q : qs) {
                if (s(q, "id").equals(sid) && seen.add(sid)) {
                    boolean ok = s(q, "right_option").equalsIgnoreCase(s(a, "user_select").trim());
                    right += ok ? 1 : 0;
                    out.add(0, obj("subject_id", sid, "isRight", ok ? "1" : "0", "right_option", s(q, "right_option")));
                }
            }
        }
        u.exams.put(courseId, new int[]{qs.size(), right});
        return ok(out);
    }

    /** Scores the new-user exam and recommends courses by the score. */
    JsonObject newUserExam(Store.User u, String paperText) {
        JsonArray paper = paper(paperText);
        if (paper == null) {
            return fail(400, "答卷格式不正确");
        }
        int right = 0;
        Set<String> seen = new HashSet<>();
        for (JsonElement e : paper) {
            JsonObject a = e.getAsJsonObject();
            for (JsonElement qe : store.arr("newexam")) {
                JsonObject q = qe.getAsJsonObject();
                if (s(q, "id").equals(s(a, "subject_id")) && seen.add(s(q, "id"))
                        && s(q, "right_option").equalsIgnoreCase(s(a, "user_select").trim())) {
                    right++;
                }
            }
        }
        if (u != null) {
            u.newExamDone = true;
        }
        // a good score is pointed at the priced courses, a weak one at the free basics
        boolean strong = !seen.isEmpty() && right * 10 >= seen.size() * 6;
        List<JsonObject> rec = new ArrayList<>();
        for (JsonObject c : store.courses.values()) {
            if (("0".equals(s(c, "price")) != strong) && rec.size() < 4) {
                rec.add(c);
            }
        }
        return ok(courseInfos(rec, u));
    }

    JsonObject myCourse(JsonObject c) {
        JsonObject sy = store.systems.get(s(c, "sysid"));
        return obj("id", s(c, "courseid"), "courseid", s(c, "courseid"), "coursename", s(c, "coursename"),
                "sname", sy == null ? "" : s(sy, "sname"), "coverpic", s(c, "coverpic"),
                "description", s(c, "description"), "expiretime", "", "regdate", s(c, "updated"));
    }

    int unread(Store.User u) {
        int c = 0;
        for (JsonElement e : store.arr("messages")) {
            if (u == null || !u.messagesRead.contains(s(e.getAsJsonObject(), "id"))) {
                c++;
            }
        }
        return c;
    }

    JsonObject messages(Store.User u, int offset) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.arr("messages")) {
            JsonObject m = e.getAsJsonObject();
            all.add(obj("title", s(m, "title"), "content", s(m, "content"), "createtime", s(m, "createtime"),
                    "status", u != null && u.messagesRead.contains(s(m, "id")) ? "1" : "0", "id", s(m, "id")));
        }
        List<JsonObject> p = page(all, offset);
        if (u != null) {
            for (JsonObject m : p) {
                u.messagesRead.add(s(m, "id"));
            }
        }
        return ok(p);
    }

    JsonObject studyWeek(Store.User u) {
        LocalDate today = LocalDate.now();
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        int week = 0;
        int last = 0;
        int total = 0;
        for (Map.Entry<String, Integer> e : u.studyByDay.entrySet()) {
            LocalDate d = LocalDate.parse(e.getKey());
            total += e.getValue();
            if (!d.isBefore(monday)) {
                week += e.getValue();
            } else if (!d.isBefore(monday.minusDays(7))) {
                last += e.getValue();
            }
        }
        // minutes, as whole numbers
        return ok(obj("lastWeekTotal", last / 60, "total", total / 60, "weekTotal", week / 60));
    }

    JsonObject rank(Store.User u, int type) {
        LocalDate from = type == 2 ? LocalDate.now().withDayOfMonth(1)
                : LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.arr("rankusers")) {
            JsonObject r = e.getAsJsonObject();
            rows.add(obj("nickname", s(r, "nickname"), "headimgurl", s(r, "headimgurl"),
                    "sec", n(r, type == 2 ? "month" : "week"), "isvip", s(r, "isvip"), "uid", ""));
        }
        for (Store.User x : store.users.values()) {
            int sec = 0;
            for (Map.Entry<String, Integer> d : x.studyByDay.entrySet()) {
                if (!LocalDate.parse(d.getKey()).isBefore(from)) {
                    sec += d.getValue();
                }
            }
            rows.add(obj("nickname", x.nickname, "headimgurl", x.headimgurl, "sec", sec,
                    "isvip", Store.vip(x) ? "0" : "1", "uid", x.id));
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> n(o, "sec")).reversed());
        List<JsonObject> list = new ArrayList<>();
        JsonObject my = null;
        for (int i = 0; i < rows.size(); i++) {
            JsonObject o = rows.get(i);
            JsonObject row = obj("rank", i + 1, "nickname", s(o, "nickname"), "headimgurl", s(o, "headimgurl"),
                    "duration", String.format(Locale.ROOT, "%.1f", n(o, "sec") / 3600.0), "isvip", s(o, "isvip"), "type", String.valueOf(type));
            if (list.size() < 20) {
                list.add(row);
            }
            if (u != null && u.id.equals(s(o, "uid"))) {
                my = row;
            }
        }
        LocalDate end = type == 2 ? from.plusMonths(1).minusDays(1) : from.plusDays(6);
        // the app reads expire_time as epoch seconds (RankActivity caches it per board)
        long expire = end.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - 1;
        return ok(obj("expire_time", String.valueOf(expire), "my", my, "list", list));
    }

    JsonObject exchange(Store.User u, String courseId, boolean certificate) {
        if (u == null) {
            return needLogin();
        }
        JsonObject c = store.courses.get(courseId);
        if (c == null) {
            return fail(404, "课程不存在");
        }
        JsonObject cfg = store.seed.getAsJsonObject(certificate ? "certificate" : "handout");
        JsonObject prev = (certificate ? u.certificates : u.ppts).get(courseId);
        return ok(obj("productKey", s(cfg, "title") + "·" + s(c, "coursename"), "productText", s(cfg, "text"),
                "productImage", certificate ? "/files/cert/cert_" + courseId + ".png" : "/files/ppt/ppt_cover_" + courseId + ".png",
                "price", n(cfg, "price"), "myHi", u.coins, "received", prev == null ? 0 : 1, "message", "",
                "info", obj("realname", prev == null ? "" : s(prev, "realname"), "email", prev == null ? "" : s(prev, "email"))));
    }

    JsonObject getExchange(Store.User u, String courseId, String realname, String email, boolean certificate) {
        if (u == null) {
            return needLogin();
        }
        JsonObject c = store.courses.get(courseId);
        if (c == null) {
            return fail(404, "课程不存在");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail(400, "请填写正确的邮箱");
        }
        if (certificate && realname.trim().isEmpty()) {
            return fail(400, "请填写真实姓名");
        }
        if (certificate && !certOk(u, c)) {
            return fail(400, "请先学完课程并通过课后测试");
        }
        int price = n(store.seed.getAsJsonObject(certificate ? "certificate" : "handout"), "price");
        if (u.coins < price) {
            return fail(400, "Hi币余额不足");
        }
        if (price > 0) {
            spend(u, price, certificate ? "兑换证书" : "兑换讲义");
        }
        (certificate ? u.certificates : u.ppts).put(courseId, obj("realname", realname.trim(), "email", email.trim(), "time", now()));
        JsonObject res = exchange(u, courseId, certificate).getAsJsonObject("data");
        res.addProperty("message", certificate ? "证书申请成功，已发送到 " + email : "讲义已发送到 " + email);
        return ok(res);
    }

    static String certUrl(Store.User u, String courseId) {
        return "/files/cert/cert_" + courseId + "_" + u.id + ".png";
    }

    // ---- sign-in, tasks, medals ----

    int streak(Store.User u) {
        int n = 0;
        LocalDate d = LocalDate.now();
        if (!u.signDays.contains(d.toString())) {
            d = d.minusDays(1);
        }
        while (u.signDays.contains(d.toString())) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    static int signHi(int day) {
        return day >= 7 ? 3 : day >= 3 ? 2 : 1;
    }

    List<JsonObject> actions(Store.User u) {
        boolean exam = !u.exams.isEmpty();
        boolean course = false;
        for (JsonObject c : store.courses.values()) {
            course |= u.history.containsKey(s(c, "courseid")) && percent(u, c) >= 100;
        }
        List<JsonObject> out = new ArrayList<>();
        out.add(obj("actionName", "签到", "actionValue", u.signDays.contains(Store.today())));
        out.add(obj("actionName", "完成考试", "actionValue", exam));
        out.add(obj("actionName", "完成课程", "actionValue", course));
        out.add(obj("actionName", "添加学科", "actionValue", !u.favourites.isEmpty()));
        out.add(obj("actionName", "上传头像", "actionValue", u.photoUploaded));
        return out;
    }

    JsonObject signInfo(Store.User u) {
        LocalDate today = LocalDate.now();
        List<JsonObject> days = new ArrayList<>();
        for (int d = 1; d <= today.getDayOfMonth(); d++) {
            days.add(obj("number", String.valueOf(d), "hi", String.valueOf(signHi(Math.min(7, d)))));
        }
        int max = 0;
        int run = 0;
        for (LocalDate d = today.withDayOfMonth(1); !d.isAfter(today); d = d.plusDays(1)) {
            run = u.signDays.contains(d.toString()) ? run + 1 : 0;
            max = Math.max(max, run);
        }
        int done = 0;
        List<JsonObject> acts = actions(u);
        for (JsonObject a : acts) {
            done += a.get("actionValue").getAsBoolean() ? 1 : 0;
        }
        return obj("signDays", String.valueOf(streak(u)), "maxSignDays", String.valueOf(max),
                "canSign", !u.signDays.contains(Store.today()), "defaultHi", String.valueOf(signHi(streak(u) + 1)),
                "days", days, "actions", acts, "finishTask", String.valueOf(done));
    }

    /** How far the user has got in what a medal type counts. */
    int metric(Store.User u, String what) {
        switch (what) {
            case "views":
                return u.viewsRead.size();
            case "signs":
                return u.signDays.size();
            case "courses": {
                int c = 0;
                for (JsonObject co : store.courses.values()) {
                    c += percent(u, co) >= 100 ? 1 : 0;
                }
                return c;
            }
            case "systems":
                return (int) store.systems.values().stream().filter(sy -> u.bought.contains(s(sy, "packageid"))).count();
            case "episodes":
                return u.positions.size();
            case "comments":
                return (int) store.comments.stream().filter(c -> u.id.equals(s(c, "userid"))).count();
            case "exams":
                return u.exams.size();
            case "minutes":
                return u.studyByDay.values().stream().mapToInt(Integer::intValue).sum() / 60;
            case "shares":
                return u.shares;
            default:
                return 0;
        }
    }

    List<JsonObject> medalList(Store.User u, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.arr("medals")) {
            JsonObject m = e.getAsJsonObject();
            if (n(m, "type") != type) {
                continue;
            }
            int have = metric(u, s(m, "metric"));
            JsonArray th = m.getAsJsonArray("thresholds");
            for (int g = 0; g < th.size(); g++) {
                int need = th.get(g).getAsInt();
                String id = type + "_" + (g + 1);
                out.add(obj("id", id, "task_name", s(m, "name") + " Lv" + (g + 1),
                        "sub_name", String.format(s(m, "text"), need), "success", have >= need ? "1" : "0",
                        "status", u.claimed.contains(id) ? "1" : "0", "grade", g + 1, "prize", g + 1));
            }
        }
        return out;
    }

    JsonObject findTask(Store.User u, String id) {
        int us = id.indexOf('_');
        if (us < 0) {
            return null;
        }
        try {
            for (JsonObject t : medalList(u, Integer.parseInt(id.substring(0, us)))) {
                if (s(t, "id").equals(id)) {
                    return t;
                }
            }
        } catch (NumberFormatException ignored) {
            // not one of ours
        }
        return null;
    }

    int claimable(Store.User u) {
        int c = 0;
        for (JsonElement e : store.arr("medals")) {
            for (JsonObject t : medalList(u, n(e.getAsJsonObject(), "type"))) {
                c += "1".equals(s(t, "success")) && "0".equals(s(t, "status")) ? 1 : 0;
            }
        }
        return c;
    }

    // ---- coins and orders ----

    static void earn(Store.User u, int coins, String why) {
        u.coins += coins;
        u.coinRecords.add(obj("paytype", why, "num", coins, "updatetime", now()));
    }

    static void spend(Store.User u, int coins, String why) {
        u.coins -= coins;
        u.coinRecords.add(obj("paytype", why, "num", -coins, "updatetime", now()));
    }

    /** What a package id buys: a VIP package, a course or a system. */
    JsonObject product(String packageId) {
        for (JsonElement e : store.arr("vippackages")) {
            JsonObject v = e.getAsJsonObject();
            if (s(v, "id").equals(packageId)) {
                return obj("kind", "vip", "name", s(v, "content"), "price", s(v, "price"), "days", n(v, "days"),
                        "coverpic", "/files/img/vip.png", "courseid", "", "sysid", "");
            }
        }
        for (JsonObject c : store.courses.values()) {
            if (s(c, "packageid").equals(packageId)) {
                return obj("kind", "course", "name", s(c, "coursename"), "price", s(c, "price"),
                        "coverpic", s(c, "coverpic"), "courseid", s(c, "courseid"), "sysid", "");
            }
        }
        for (JsonObject sy : store.systems.values()) {
            if (s(sy, "packageid").equals(packageId)) {
                return obj("kind", "system-buy", "name", s(sy, "sname"), "price", s(sy, "price"),
                        "coverpic", s(sy, "pic"), "courseid", "", "sysid", s(sy, "id"));
            }
        }
        return null;
    }

    /** Pays with Hi coins (1 coin = 1 yuan; prices are in fen); a short balance is refused. */
    JsonObject hiPay(Store.User u, String packageId, int isavip) {
        if (u == null) {
            return needLogin();
        }
        JsonObject p = product(packageId);
        if (p == null) {
            return fail(404, "商品不存在");
        }
        int cost = (n(p, "price") + 99) / 100;
        if (u.coins < cost) {
            int lack = cost - u.coins;
            JsonObject match = null;
            for (JsonElement e : store.arr("hipackages")) {
                JsonObject h = e.getAsJsonObject();
                match = h;
                if (n(h, "num") >= lack) {
                    break;
                }
            }
            return ok(obj("hi_less", lack, "hi_match", match == null ? null
                    : obj("id", s(match, "id"), "iapkey", s(match, "iapkey"), "num", s(match, "num"))));
        }
        spend(u, cost, "购买" + s(p, "name"));
        grant(u, packageId, p, isavip == 1);
        JsonObject row = orderRow(p, "hi" + store.ids.incrementAndGet(), "paid");
        // what was bought lasts to the VIP's end, else a year (My orders shows the date)
        row.addProperty("expiretime", ("vip".equals(s(p, "kind")) ? u.vipExpire
                : LocalDate.now().plusYears(1).toString()) + " 23:59:59");
        u.orders.add(row);
        return ok(obj("hi_less", 0, "hi_match", null));
    }

    void grant(Store.User u, String packageId, JsonObject p, boolean avip) {
        if ("vip".equals(s(p, "kind"))) {
            String base = Store.vip(u) ? u.vipExpire : Store.today();
            u.vipExpire = LocalDate.parse(base).plusDays(Math.max(1, n(p, "days"))).toString();
            if (avip) {
                u.avipExpire = u.vipExpire;
            }
        } else {
            u.bought.add(packageId);
        }
    }

    JsonObject orderRow(JsonObject p, String no, String state) {
        return obj("out_trade_no", no, "state", state, "courseid", s(p, "courseid"), "sysid", s(p, "sysid"),
                "buytype", s(p, "kind"), "name", s(p, "name"), "coverpic", s(p, "coverpic"), "price", s(p, "price"),
                "updatetime", now(), "expiretime", "");
    }

    /** Creates a WeChat or Alipay order (for Hi coins by hiid, else by packageid); it is never paid. */
    JsonObject order(Store.User u, StubServer.Req r, boolean wechat) {
        if (u == null) {
            return needLogin();
        }
        JsonObject p;
        if (!r.p("hiid").isEmpty()) {
            p = null;
            for (JsonElement e : store.arr("hipackages")) {
                JsonObject h = e.getAsJsonObject();
                if (s(h, "id").equals(r.p("hiid")) || s(h, "iapkey").equals(r.p("hiid"))) {
                    p = obj("kind", "hi", "name", s(h, "num") + "Hi币", "price", s(h, "price"),
                            "coverpic", "/files/img/hicoin.png", "courseid", "", "sysid", "");
                }
            }
        } else {
            p = product(r.p("packageid"));
        }
        if (p == null) {
            return fail(404, "商品不存在");
        }
        String no = (wechat ? "WX" : "AL") + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + store.ids.incrementAndGet();
        u.orders.add(orderRow(p, no, "unpaid"));
        if (wechat) {
            // WeChat Pay's app payment opens only with the merchant's registered appid, a prepayid
            // issued by WeChat's unified order API and a sign made with the merchant key; this
            // reply fills those fields with fixed or made-up text and the sign "unsigned", so a
            // real WeChat client will not complete a payment with it.
            return ok(obj("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", "prepay_" + no,
                    "package", "Sign=WXPay", "noncestr", Long.toHexString(store.random.nextLong()),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned",
                    "out_trade_no", no));
        }
        // Alipay's app SDK expects a server-signed order string that carries app_id, method and
        // biz_content with a real RSA sign; this string holds only the trade number, amount and
        // subject with sign=unsigned, so Alipay will not take it as a payable order.
        return ok(obj("out_trade_no", no, "response", "out_trade_no=" + no + "&total_amount=" + s(p, "price")
                + "&subject=" + s(p, "name") + "&sign=unsigned"));
    }
}
