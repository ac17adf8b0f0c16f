/*
 * Part of the backend stand-in (see StubServer): the seed data read from seed.json and the
 * per-user state kept in memory (accounts, phone codes, favourites, history, comments, sign-ins,
 * prizes, exam results, certificates, orders, coins).
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class Store {
    final JsonObject seed;
    final SecureRandom random = new SecureRandom();
    final AtomicInteger ids = new AtomicInteger(5000);

    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();      // phone -> last code issued
    final Map<String, String> devices = new ConcurrentHashMap<>();    // device id -> app version
    final List<JsonObject> comments = new ArrayList<>();              // all stored comments
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();    // /files/upload/... bytes
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> log = new ArrayList<>();

    /** Courses, episodes and systems by id, indexed once from the seed. */
    final Map<String, JsonObject> courses = new LinkedHashMap<>();
    final Map<String, JsonObject> episodes = new HashMap<>();
    final Map<String, String> episodeCourse = new HashMap<>();
    final Map<String, JsonObject> systems = new LinkedHashMap<>();

    /** One account and everything the server remembers about it. */
    static class User {
        String id;
        String token;
        String phone = "";
        String unionid = "";
        String openid = "";
        String nickname;
        String headimgurl = "/files/img/avatar.png";
        String sex = "";
        String industry = "";
        String job = "";
        int coins;                                   // Hi coins; a new user has none
        String vipExpire = "";                       // empty: not a VIP
        String avipExpire = "";
        boolean newExamDone;
        boolean popupShown;
        int shares;
        int praiseCount;
        final Set<String> favourites = new LinkedHashSet<>();               // course ids, oldest first
        final Map<String, JsonObject> history = new LinkedHashMap<>();      // course id -> last watch
        final Map<String, Integer> positions = new HashMap<>();             // episode id -> seconds
        final Map<String, Integer> studyByDay = new HashMap<>();            // yyyy-MM-dd -> seconds
        final Set<String> signDays = new LinkedHashSet<>();                 // yyyy-MM-dd
        final Set<String> claimed = new HashSet<>();                        // prized task ids
        final Map<String, int[]> exams = new HashMap<>();                   // course id -> {count, right}
        final Map<String, JsonObject> certificates = new LinkedHashMap<>(); // course id -> applied
        final Map<String, JsonObject> ppts = new LinkedHashMap<>();         // course id -> applied
        final Set<String> viewsRead = new HashSet<>();
        final Set<String> messagesRead = new HashSet<>();
        final Set<String> bought = new HashSet<>();  // package ids paid for (never by WeChat/Alipay here)
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> coinRecords = new ArrayList<>();
        boolean photoUploaded;
        int likeOffset;
    }

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement c : seed.getAsJsonArray("courses")) {
            JsonObject co = c.getAsJsonObject();
            courses.put(co.get("courseid").getAsString(), co);
            for (JsonElement s : co.getAsJsonArray("sections")) {
                for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
                    JsonObject eo = e.getAsJsonObject();
                    episodes.put(eo.get("id").getAsString(), eo);
                    episodeCourse.put(eo.get("id").getAsString(), co.get("courseid").getAsString());
                }
            }
        }
        for (JsonElement s : seed.getAsJsonArray("systems")) {
            systems.put(s.getAsJsonObject().get("id").getAsString(), s.getAsJsonObject());
        }
    }

    JsonArray arr(String key) {
        JsonArray a = seed.getAsJsonArray(key);
        return a == null ? new JsonArray() : a;
    }

    synchronized String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Accepts the last code issued for the phone once; a wrong or reused code fails. */
    synchronized boolean checkCode(String phone, String code) {
        String want = codes.get(phone);
        if (want == null || !want.equals(code)) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    synchronized User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    synchronized User byUnion(String unionid) {
        for (User u : users.values()) {
            if (!unionid.isEmpty() && unionid.equals(u.unionid)) {
                return u;
            }
        }
        return null;
    }

    synchronized User newUser() {
        User u = new User();
        u.id = String.valueOf(ids.incrementAndGet());
        u.nickname = "学员" + u.id;
        u.token = UUID.randomUUID().toString().replace("-", "");
        users.put(u.id, u);
        return u;
    }

    /** The user named by the token header, else by _memberid or user_id. */
    User who(StubServer.Req r) {
        String token = r.headers.get("token");
        if (token != null && !token.isEmpty()) {
            for (User u : users.values()) {
                if (token.equals(u.token)) {
                    return u;
                }
            }
        }
        for (String k : new String[]{"_memberid", "user_id", "memberId"}) {
            User u = users.get(r.p(k));
            if (u != null) {
                return u;
            }
        }
        return null;
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static boolean vip(User u) {
        return u != null && !u.vipExpire.isEmpty() && u.vipExpire.compareTo(today()) >= 0;
    }

    static boolean avip(User u) {
        return u != null && !u.avipExpire.isEmpty() && u.avipExpire.compareTo(today()) >= 0;
    }
}
