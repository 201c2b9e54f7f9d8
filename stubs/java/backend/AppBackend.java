/*
 * Stand-in for the app's REST backend, which can't be had here: the app API (Constant.APP_API_URL),
 * the meeting API (APP_MEETING_URL, also the meeting SDK's site URL, which hands out the meeting chat's
 * address and IM tokens), the RTC API (APP_RTC_URL) and the IM REST API
 * (getImApiUrl()). A small HTTP server on 127.0.0.1:18080 (JDK com.sun.net.httpserver) with its
 * data in memory, seeded with a few users, one school with two departments, one meeting and the
 * current app version. Written from the app's callers; tests read what reached it through the
 * accessors below.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talriro.jupiter._native.JupiterServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AppBackend {
    public static final int PORT = 18080;
    public static final String HOST = "127.0.0.1";
    public static final String BASE_URL = "http://" + HOST + ":" + PORT + "/";
    public static final String APK_PATH = "/app/download/jxzhjy.apk";
    /** Mini-program packages: GET WGT_PATH + "&lt;appid&gt;_&lt;version&gt;.wgt" serves that mini-program. */
    public static final String WGT_PATH = "/uniapp/download/";
    /** The meeting's shared-document page (a documentCollaborationUrl, set with setMeetingParam). */
    public static final String DOC_PATH = "/doc/collab";

    /** The SCC app key and secret that CallingVM.joinChannel signs its joinRoom request with. */
    public static final String RTC_APP_KEY = "YOUR_SCC_APP_KEY";
    public static final String RTC_APP_SECRET = "YOUR_SCC_APP_SECRET";

    /** Seeded meeting number, joinable through meeting/join. */
    public static final String MEETING_NO = "123456789";

    static final int ERR_ARGS = 1001;
    static final int ERR_NOT_FOUND = 1004;
    static final int ERR_TOKEN = 1501;

    private static AppBackend instance;

    private final HttpServer server;
    private final Gson gson = new GsonBuilder()
            .serializeNulls()
            .disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();
    private final Object lock = new Object();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, School> schools = new LinkedHashMap<>();
    private final Map<String, Department> departments = new LinkedHashMap<>();
    private final Map<String, Meeting> meetings = new LinkedHashMap<>();
    private final Map<String, List<String>> rtcRooms = new LinkedHashMap<>();
    /** Per meeting number: its chat group, main group and Q&A room on the chat server. */
    private final Map<String, long[]> meetingChats = new LinkedHashMap<>();
    private int latestVersionCode;
    private String latestVersionName;

    private final List<String> requests = new ArrayList<>();
    private final List<Map<String, Object>> received = new ArrayList<>();
    private final List<Map<String, Object>> pushRegistrations = new ArrayList<>();
    private final List<Map<String, Object>> meetingJoins = new ArrayList<>();
    private final List<Map<String, Object>> rtcJoins = new ArrayList<>();
    private final List<Map<String, Object>> businessNotifications = new ArrayList<>();

    private AppBackend(HttpServer server) {
        this.server = server;
        seed();
        if (server != null) {
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "app-backend");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes its daemon flag from the thread that starts the server,
            // so starting it from a daemon thread never keeps the JVM alive.
            Thread starter = new Thread(server::start, "app-backend-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Starts the server once per class loader. When the port is already bound (by an instance
     * loaded by another class loader, say), returns an instance that is not serving.
     */
    public static synchronized AppBackend start() {
        if (instance == null) {
            HttpServer server;
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 0);
            } catch (BindException e) {
                server = null;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            instance = new AppBackend(server);
        }
        return instance;
    }

    public boolean isServing() {
        return server != null;
    }

    public void stop() {
        synchronized (AppBackend.class) {
            if (server != null) server.stop(0);
            if (instance == this) instance = null;
        }
    }

    /** Restores the seeded data and forgets everything recorded. */
    public void reset() {
        synchronized (lock) {
            requests.clear();
            received.clear();
            pushRegistrations.clear();
            meetingJoins.clear();
            rtcJoins.clear();
            businessNotifications.clear();
            rtcRooms.clear();
            meetingChats.clear();
            JupiterServer chat = JupiterServer.at(JupiterServer.HOST, JupiterServer.PORT);
            if (chat != null) chat.reset();
            seed();
        }
    }

    // ---- accessors for tests ----

    /** "METHOD /path" or "METHOD /path?query" of every request served, in order. */
    public List<String> requests() {
        synchronized (lock) {
            return new ArrayList<>(requests);
        }
    }

    /**
     * Every request to the given path (e.g. "/unipush/api/v1/register"): method, query, the
     * "token" and "Authorization" headers, and the JSON body as a map (null when none).
     */
    public List<Map<String, Object>> received(String path) {
        synchronized (lock) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : received) {
                if (path.equals(r.get("path"))) out.add(r);
            }
            return out;
        }
    }

    /** Accepted unipush/api/v1/register bodies. */
    public List<Map<String, Object>> pushRegistrations() {
        synchronized (lock) {
            return new ArrayList<>(pushRegistrations);
        }
    }

    /** Accepted meeting/join bodies, each with the issued "meetingToken" added. */
    public List<Map<String, Object>> meetingJoins() {
        synchronized (lock) {
            return new ArrayList<>(meetingJoins);
        }
    }

    /** Accepted rtc/api/v1/joinRoom bodies, each with the issued "token" added. */
    public List<Map<String, Object>> rtcJoins() {
        synchronized (lock) {
            return new ArrayList<>(rtcJoins);
        }
    }

    /** Accepted im/msg/send_business_notification bodies. */
    public List<Map<String, Object>> businessNotifications() {
        synchronized (lock) {
            return new ArrayList<>(businessNotifications);
        }
    }

    /** Display names that joined an RTC room, in join order. */
    public List<String> rtcRoom(String roomName) {
        synchronized (lock) {
            List<String> members = rtcRooms.get(roomName);
            return members == null ? Collections.emptyList() : new ArrayList<>(members);
        }
    }

    /** Makes the meeting a live meeting with audience questions (the chat's Q&A tab), or not. */
    public void setMeetingLiveAsk(String mno, boolean liveAsk) {
        synchronized (lock) {
            meetings.get(mno).liveAsk = liveAsk;
        }
    }

    /** Turns the meeting's waiting room on or off. */
    public void setMeetingWaitingRoom(String mno, boolean waitingRoom) {
        synchronized (lock) {
            meetings.get(mno).waitingRoom = waitingRoom;
        }
    }

    /** Makes the meeting an education meeting, or not. */
    public void setMeetingEducation(String mno, boolean education) {
        synchronized (lock) {
            meetings.get(mno).education = education;
        }
    }

    /** Lets attendees replace their camera background, or not. */
    public void setMeetingVirtualBackground(String mno, boolean on) {
        synchronized (lock) {
            meetings.get(mno).virtualBackground = on;
        }
    }

    /** Sets one of the meeting's control parameters (e.g. documentCollaborationUrl, serverRecord). */
    public void setMeetingParam(String mno, String key, Object value) {
        synchronized (lock) {
            meetings.get(mno).params.put(key, value);
        }
    }

    public void setLatestVersion(int versionCode, String versionName) {
        synchronized (lock) {
            latestVersionCode = versionCode;
            latestVersionName = versionName;
        }
    }

    /** The bytes served at APK_PATH. */
    public static byte[] placeholderApk() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("placeholder.txt"));
            zip.write("Placeholder package served by the backend stand-in.\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * A mini-program package (.wgt, a zip): manifest.json naming the appid and version, and the
     * start page index.html.
     */
    public static byte[] wgt(String appId, String version) {
        Map<String, Object> manifest = new LinkedHashMap<>();
        manifest.put("id", appId);
        manifest.put("name", appId);
        manifest.put("version", Map.of("name", version, "code", version.replaceAll("\\D", "")));
        manifest.put("launch_path", "index.html");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(new Gson().toJson(manifest).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(("<html><body>" + appId + "</body></html>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    // ---- seed data ----

    private void seed() {
        users.clear();
        schools.clear();
        departments.clear();
        meetings.clear();
        addUser(new User("1001", "zhangwei", "13800000001", "张伟", "张老师", "1", "im1001", 0));
        addUser(new User("1002", "lina", "13800000002", "李娜", "李老师", "2", "im1002", 0));
        addUser(new User("1003", "wangfang", "13800000003", "王芳", "王老师", "2", "im1003", 2));
        addUser(new User("1004", "liuyang", "13800000004", "刘洋", "刘洋", "1", "im1004", 0));

        School school = new School("S001", "南昌市第一中学", "360100001");
        schools.put(school.id, school);
        addDepartment(new Department("D001", "教务处", school.id, List.of("1001", "1002")));
        addDepartment(new Department("D002", "初一年级组", school.id, List.of("1003", "1001")));

        Meeting meeting = new Meeting(MEETING_NO, "教研组周会", "1001", "", "123456", 60);
        meetings.put(meeting.mno, meeting);

        latestVersionCode = 1;
        latestVersionName = "1.0";
    }

    private void addUser(User u) {
        users.put(u.id, u);
    }

    private void addDepartment(Department d) {
        departments.put(d.id, d);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            String method = ex.getRequestMethod();
            Map<String, String> query = parseQuery(rawQuery);
            String bodyText = readBody(ex.getRequestBody());
            Map<String, Object> body = parseBody(bodyText);

            Map<String, Object> record = new LinkedHashMap<>();
            record.put("method", method);
            record.put("path", path);
            record.put("query", rawQuery);
            record.put("token", ex.getRequestHeaders().getFirst("token"));
            record.put("authorization", ex.getRequestHeaders().getFirst("Authorization"));
            record.put("body", body);
            synchronized (lock) {
                requests.add(method + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
                received.add(record);
            }

            if (APK_PATH.equals(path)) {
                if (!"GET".equals(method) && !"HEAD".equals(method)) {
                    send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(ex, 200, "application/vnd.android.package-archive", placeholderApk());
                return;
            }

            if (DOC_PATH.equals(path) && "GET".equals(method)) {
                send(ex, 200, "text/html; charset=utf-8", DOC_PAGE.getBytes(StandardCharsets.UTF_8));
                return;
            }

            if (path.startsWith(WGT_PATH)) {
                String name = path.substring(WGT_PATH.length());
                int sep = name.lastIndexOf('_');
                if (!"GET".equals(method) || name.contains("/") || sep <= 0 || !name.endsWith(".wgt")) {
                    sendJson(ex, 404, envelope(404, "not found: " + path, null));
                    return;
                }
                String version = name.substring(sep + 1, name.length() - ".wgt".length());
                send(ex, 200, "application/zip", wgt(name.substring(0, sep), version));
                return;
            }

            boolean lookUp = "GET".equals(method) || "POST".equals(method);
            boolean post = "POST".equals(method);
            Object reply;
            synchronized (lock) {
                switch (path) {
                    case "/edu/app/api/v1/openapi/getUserByUniqueInfo":
                        reply = lookUp ? getUserByUniqueInfo(query) : null;
                        break;
                    case "/edu/app/api/v1/openapi/listSchoolByUser":
                        reply = lookUp ? listSchoolByUser(query) : null;
                        break;
                    case "/edu/app/api/v1/openapi/listDepartmentInSchool":
                        reply = lookUp ? listDepartmentInSchool(query) : null;
                        break;
                    case "/edu/app/api/v1/openapi/listUserInDepartment":
                        reply = lookUp ? listUserInDepartment(query) : null;
                        break;
                    case "/app/api/v1/version/latest":
                        reply = lookUp ? latestVersion(query) : null;
                        break;
                    case "/unipush/api/v1/register":
                        reply = post ? registerPush(body, bodyText) : null;
                        break;
                    case "/meeting/join":
                        reply = post ? joinMeeting(body, bodyText) : null;
                        break;
                    case "/mtg/im/getIMToken":
                        reply = post ? getImToken(body, bodyText) : null;
                        break;
                    case "/mtg/im/importUser":
                        reply = post ? importImUser(body, bodyText) : null;
                        break;
                    case "/rtc/api/v1/joinRoom":
                        reply = post ? joinRtcRoom(body, bodyText) : null;
                        break;
                    case "/rtc/api/v1/deviceConfig":
                        reply = lookUp ? deviceConfig(query) : null;
                        break;
                    case "/im/user/get_users_info":
                        reply = post ? getImUsersInfo(ex, body, bodyText) : null;
                        break;
                    case "/im/msg/send_business_notification":
                        reply = post ? sendBusinessNotification(ex, body, bodyText) : null;
                        break;
                    case "/monitor/userLog/upload":
                        // the meeting chat's log report; received() keeps it
                        reply = post ? envelope(0, "", null) : null;
                        break;
                    default:
                        sendJson(ex, 404, envelope(404, "not found: " + path, null));
                        return;
                }
            }
            if (reply == null) {
                sendJson(ex, 405, envelope(405, "method not allowed: " + method, null));
                return;
            }
            sendJson(ex, 200, reply);
        } catch (RuntimeException e) {
            sendJson(ex, 500, envelope(500, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    // ---- app API: edu/app/api/v1/openapi ----

    private Object getUserByUniqueInfo(Map<String, String> q) {
        String key = q.get("key");
        String value = q.get("value");
        if (isEmpty(key) || isEmpty(value)) return envelope(ERR_ARGS, "key和value不能为空", null);
        User found = null;
        for (User u : users.values()) {
            String field;
            switch (key) {
                case "mobile":
                    field = u.mobile;
                    break;
                case "loginName":
                    field = u.loginName;
                    break;
                case "id":
                    field = u.id;
                    break;
                default:
                    return envelope(ERR_ARGS, "不支持的key: " + key, null);
            }
            if (value.equals(field)) {
                found = u;
                break;
            }
        }
        if (found == null) return envelope(ERR_NOT_FOUND, "用户不存在", null);
        return envelope(0, "", usersInfo(found));
    }

    private Object listSchoolByUser(Map<String, String> q) {
        String userId = q.get("userId");
        if (isEmpty(userId)) return envelope(ERR_ARGS, "userId不能为空", null);
        if (!users.containsKey(userId)) return envelope(ERR_NOT_FOUND, "用户不存在", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (School s : schools.values()) {
            boolean member = false;
            for (Department d : departments.values()) {
                if (d.schoolId.equals(s.id) && d.userIds.contains(userId)) member = true;
            }
            if (member) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", s.id);
                m.put("schoolName", s.name);
                m.put("schoolCode", s.code);
                list.add(m);
            }
        }
        return envelope(0, "", list);
    }

    private Object listDepartmentInSchool(Map<String, String> q) {
        String schoolId = q.get("schoolId");
        if (isEmpty(schoolId)) return envelope(ERR_ARGS, "schoolId不能为空", null);
        if (!schools.containsKey(schoolId)) return envelope(ERR_NOT_FOUND, "学校不存在", null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Department d : departments.values()) {
            if (!d.schoolId.equals(schoolId)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", d.id);
            m.put("departmentName", d.name);
            m.put("schoolId", d.schoolId);
            m.put("userCount", d.userIds.size());
            list.add(m);
        }
        return envelope(0, "", list);
    }

    /**
     * The caller parses data as one UsersInfo object, so data holds the department's first
     * user (its head) in UsersInfo fields, and "users" lists every member the same way.
     */
    private Object listUserInDepartment(Map<String, String> q) {
        String departmentId = q.get("departmentId");
        if (isEmpty(departmentId)) return envelope(ERR_ARGS, "departmentId不能为空", null);
        Department d = departments.get(departmentId);
        if (d == null) return envelope(ERR_NOT_FOUND, "部门不存在", null);
        if (d.userIds.isEmpty()) return envelope(0, "", null);
        List<Map<String, Object>> members = new ArrayList<>();
        for (String id : d.userIds) members.add(usersInfo(users.get(id)));
        Map<String, Object> data = new LinkedHashMap<>(members.get(0));
        data.put("departmentId", d.id);
        data.put("users", members);
        return envelope(0, "", data);
    }

    private Map<String, Object> usersInfo(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("loginName", u.loginName);
        m.put("userName", u.userName);
        m.put("nickName", u.nickName);
        m.put("genderCode", u.genderCode);
        m.put("imType", "openim");
        m.put("userPhoto", "");
        m.put("delFlag", "0");
        m.put("forbidden", "0");
        m.put("idBinded", "1");
        m.put("source", "backend-stand-in");
        return m;
    }

    // ---- app version ----

    private Object latestVersion(Map<String, String> q) {
        String platform = q.get("platform");
        if (isEmpty(platform)) return envelope(ERR_ARGS, "platform不能为空", null);
        if (!"android".equals(platform)) return envelope(ERR_NOT_FOUND, "没有该平台的版本: " + platform, null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("versionCode", latestVersionCode);
        data.put("versionName", latestVersionName);
        data.put("url", "http://" + HOST + ":" + PORT + APK_PATH);
        return envelope(0, "", data);
    }

    // ---- push ----

    private Object registerPush(Map<String, Object> body, String bodyText) {
        if (body == null) return envelope(ERR_ARGS, "请求体不是JSON: " + bodyText, null);
        String registrationId = str(body.get("registrationId"));
        if (isEmpty(registrationId)) return envelope(ERR_ARGS, "registrationId不能为空", null);
        // A device registers before sign-in with an empty userId; a given userId must be known.
        String userId = str(body.get("userId"));
        if (!isEmpty(userId) && !users.containsKey(userId)) return envelope(ERR_NOT_FOUND, "用户不存在", null);
        String imUserId = str(body.get("imUserId"));
        if (!isEmpty(imUserId) && userByImId(imUserId) == null) return envelope(ERR_NOT_FOUND, "IM用户不存在", null);
        pushRegistrations.add(body);
        return envelope(0, "", null);
    }

    // ---- meeting ----

    private Object joinMeeting(Map<String, Object> body, String bodyText) {
        if (body == null) return codeReply(400, "请求体不是JSON: " + bodyText, null);
        String mno = str(body.get("mno"));
        Meeting meeting = meetings.get(mno);
        if (meeting == null) return codeReply(404, "会议不存在", null);
        String userId = str(body.get("userId"));
        User user = users.get(userId);
        if (user == null) return codeReply(404, "用户不存在", null);
        String displayName = str(body.get("userDisplayName"));
        if (isEmpty(displayName)) displayName = user.userName;
        String meetingToken = UUID.randomUUID().toString().replace("-", "");

        Map<String, Object> permissions = new LinkedHashMap<>();
        permissions.put("mcChat", 1);
        permissions.put("chatSystem", 1);
        permissions.put("desktopSharing", 1);
        permissions.put("mcWb", 1);
        permissions.put("meetingShare", 1);
        permissions.put("waitingRoom", meeting.waitingRoom ? 1 : 0);
        permissions.put("liveBroadcast", meeting.liveAsk ? 1 : 0);
        permissions.put("liveChatAsk", meeting.liveAsk ? 1 : 0);
        permissions.put("virtualBackground", meeting.virtualBackground ? 1 : 0);
        permissions.put("audioNumber", Math.abs(meetingToken.hashCode() % 10000));

        Map<String, Object> key = new LinkedHashMap<>();
        key.put("userId", user.id);
        key.put("meetingId", meeting.mno);

        Map<String, Object> token = new LinkedHashMap<>();
        token.put("token", meetingToken);
        token.put("meetingTopic", meeting.topic);
        // 1 host, 0 attendee (the meeting UI takes 2 for an assistant); with the waiting room on,
        // attendees wait to be admitted
        token.put("userType", meeting.hostUserId.equals(user.id) ? 1 : 0);
        token.put("meetingType", 0);
        token.put("meetingStatusMgr", meeting.education ? 1 : 0);
        token.put("industryVersion", 0);
        token.put("chatType", meeting.chatType);
        token.put("clarity", "1280*720");
        token.put("recordResolution", "1280*720");
        token.put("meetingStartTime", meeting.startTime);
        token.put("meetingKey", Base64.getEncoder().encodeToString(gson.toJson(key).getBytes(StandardCharsets.UTF_8)));
        token.put("permissions", permissions);
        token.put("params", new LinkedHashMap<>(meeting.params));
        token.put("hostPwd", meeting.hostPwd);
        if (meeting.liveAsk) {
            // the live's push address (one CDN profile)
            token.put("cdnConfig", List.of(Map.of("id", "1", "url", "rtmp://" + HOST + "/live/" + meeting.mno)));
        }

        Map<String, Object> config = new LinkedHashMap<>();
        config.put("meetingId", Integer.parseInt(meeting.mno));
        config.put("meetingPwd", meeting.pwd);
        if (meeting.hostUserId.equals(user.id)) config.put("hostPwd", meeting.hostPwd);
        config.put("userName", user.loginName);
        config.put("displayName", displayName);
        config.put("hostDisplayName", users.get(meeting.hostUserId).userName);
        config.put("duration", meeting.duration);
        config.put("waitingRoomStatus", meeting.waitingRoom ? 1 : 0);
        config.put("meetingPrivacy", 0);
        config.put("meetingStartRule", 0);
        config.put("meetingToken", token);
        if (meeting.chatType != 0) {
            long[] chatIds = meetingChatIds(meeting);
            config.put("mcChatId", chatIds[0]);
            config.put("groupChatId", chatIds[1]);
            config.put("chatAskId", chatIds[2]);
        }

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mno", meeting.mno);
        data.put("openAudio", body.get("openAudio"));
        data.put("openVideo", body.get("openVideo"));
        if (Boolean.TRUE.equals(body.get("getPermissions"))) data.put("permissionsInfo", config);

        Map<String, Object> joined = new LinkedHashMap<>(body);
        joined.put("meetingToken", meetingToken);
        meetingJoins.add(joined);
        return codeReply(0, "", data);
    }

    // ---- meeting chat (Jupiter IM) ----

    /**
     * The meeting chat's address and an IM token (ChatHttpUtil): body {meetingId, userName, displayName}
     * registers the user with the chat server (its IM id is kept per userName), or {meetingId, imUserId}
     * takes a known IM id. A meeting's first request creates its chat group, its main group (waiting room
     * and breakout signals) and its Q&A room, owned by the host. Starts the chat server on first use.
     */
    private Object getImToken(Map<String, Object> body, String bodyText) {
        if (body == null) return codeReply(400, "请求体不是JSON: " + bodyText, null);
        Meeting meeting = meetings.get(str(body.get("meetingId")));
        if (meeting == null) return codeReply(404, "会议不存在", null);
        JupiterServer chat = JupiterServer.start();
        long[] ids = meetingChatIds(meeting);
        long imUserId;
        String givenId = str(body.get("imUserId"));
        if (!isEmpty(givenId)) {
            try {
                imUserId = Long.parseLong(givenId);
            } catch (NumberFormatException e) {
                return codeReply(400, "imUserId无效: " + givenId, null);
            }
            if (!chat.hasUser(imUserId)) return codeReply(404, "IM用户不存在", null);
        } else {
            String userName = str(body.get("userName"));
            if (isEmpty(userName)) return codeReply(400, "userName不能为空", null);
            String displayName = str(body.get("displayName"));
            User known = null;
            for (User u : users.values()) if (u.loginName.equals(userName)) known = u;
            imUserId = chat.registerUser(userName, !isEmpty(displayName) ? displayName : known != null ? known.userName : userName);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imUserId", imUserId);
        data.put("imToken", chat.issueToken(imUserId));
        data.put("ip", JupiterServer.HOST);
        data.put("port", JupiterServer.PORT);
        data.put("chatId", ids[0]);
        data.put("groupId", ids[1]);
        data.put("askId", ids[2]);
        data.put("logReportUrl", "http://" + HOST + ":" + PORT);
        return codeReply(0, "", data);
    }

    /** The meeting's chat group, main group and Q&A room, created with the host as owner on first use. */
    private long[] meetingChatIds(Meeting meeting) {
        JupiterServer chat = JupiterServer.start();
        long[] ids = meetingChats.get(meeting.mno);
        if (ids == null || chat.groupName(ids[0]) == null) {
            User host = users.get(meeting.hostUserId);
            long hostImId = chat.registerUser(host.loginName, host.userName);
            ids = new long[]{chat.createGroup(hostImId, meeting.topic + "聊天"), chat.createGroup(hostImId, meeting.topic),
                    chat.createRoom(meeting.topic + "问答")};
            meetingChats.put(meeting.mno, ids);
        }
        return ids;
    }

    /** A changed display name (ChatHttpUtil.importsImUser): body {imUserId, nickName}. */
    private Object importImUser(Map<String, Object> body, String bodyText) {
        if (body == null) return codeReply(400, "请求体不是JSON: " + bodyText, null);
        JupiterServer chat = JupiterServer.at(JupiterServer.HOST, JupiterServer.PORT);
        if (chat == null) return codeReply(404, "聊天服务未启动", null);
        if (isEmpty(str(body.get("nickName")))) return codeReply(400, "nickName不能为空", null);
        long imUserId;
        try {
            imUserId = Long.parseLong(str(body.get("imUserId")));
        } catch (NumberFormatException e) {
            return codeReply(400, "imUserId无效", null);
        }
        if (!chat.renameUser(imUserId, str(body.get("nickName")))) return codeReply(404, "IM用户不存在", null);
        return codeReply(0, "", null);
    }

    // ---- RTC ----

    /**
     * Per-device media settings for the SCC engine (SccConfigMgr), by manufacturer and model:
     * audio.aecmode 1 uses the device's own echo canceller, 0 the engine's; video.videohw 1 uses
     * the hardware codec. A model entry wins over its manufacturer's; others get the defaults.
     */
    private Object deviceConfig(Map<String, String> q) {
        String manufacturer = q.getOrDefault("manufacturer", "");
        String model = q.getOrDefault("model", "");
        int[] settings = DEVICE_CONFIGS.getOrDefault("model:" + model,
                DEVICE_CONFIGS.getOrDefault("manufacturer:" + manufacturer.toLowerCase(), new int[]{0, 1}));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("manufacturer", manufacturer);
        data.put("model", model);
        data.put("audio", Map.of("aecmode", settings[0]));
        data.put("video", Map.of("videohw", settings[1]));
        return data;
    }

    /** {aecmode, videohw} by "manufacturer:<lower-case name>" or "model:<model>". */
    private static final Map<String, int[]> DEVICE_CONFIGS = Map.of(
            "manufacturer:huawei", new int[]{1, 1},
            "manufacturer:xiaomi", new int[]{0, 1},
            "manufacturer:samsung", new int[]{1, 1},
            "model:YT3002", new int[]{0, 0});

    private Object joinRtcRoom(Map<String, Object> body, String bodyText) {
        if (body == null) return rtcReply(400, "请求体不是JSON: " + bodyText, null);
        String roomName = str(body.get("roomName"));
        if (isEmpty(roomName)) return rtcReply(400, "roomName不能为空", null);
        if (!RTC_APP_KEY.equals(str(body.get("appKey")))) return rtcReply(401, "appKey无效", null);
        String expected = md5Hex(RTC_APP_SECRET + str(body.get("nonce")) + str(body.get("curTime")));
        if (!expected.equalsIgnoreCase(str(body.get("appToken")))) return rtcReply(401, "appToken校验失败", null);
        String token = UUID.randomUUID().toString();
        rtcRooms.computeIfAbsent(roomName, k -> new ArrayList<>()).add(str(body.get("displayName")));
        Map<String, Object> joined = new LinkedHashMap<>(body);
        joined.put("token", token);
        rtcJoins.add(joined);
        return rtcReply(200, "ok", token);
    }

    // ---- IM REST API ----

    private Object getImUsersInfo(HttpExchange ex, Map<String, Object> body, String bodyText) {
        if (isEmpty(ex.getRequestHeaders().getFirst("token"))) return envelope(ERR_TOKEN, "token为空", null);
        if (body == null) return envelope(ERR_ARGS, "请求体不是JSON: " + bodyText, null);
        if (!(body.get("userIDs") instanceof List) || ((List<?>) body.get("userIDs")).isEmpty()) {
            return envelope(ERR_ARGS, "userIDs不能为空", null);
        }
        List<Map<String, Object>> infos = new ArrayList<>();
        for (Object id : (List<?>) body.get("userIDs")) {
            User u = userByImId(str(id));
            if (u == null) return envelope(ERR_NOT_FOUND, "用户不存在: " + id, null);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userID", u.imUserId);
            m.put("nickname", u.nickName);
            m.put("globalRecvMsgOpt", u.globalRecvMsgOpt);
            infos.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("usersInfo", infos);
        return envelope(0, "", data);
    }

    private Object sendBusinessNotification(HttpExchange ex, Map<String, Object> body, String bodyText) {
        if (isEmpty(ex.getRequestHeaders().getFirst("token"))) return envelope(ERR_TOKEN, "token为空", null);
        if (body == null) return envelope(ERR_ARGS, "请求体不是JSON: " + bodyText, null);
        if (isEmpty(str(body.get("key")))) return envelope(ERR_ARGS, "key不能为空", null);
        if (userByImId(str(body.get("sendUserID"))) == null) return envelope(ERR_NOT_FOUND, "发送者不存在", null);
        if (isEmpty(str(body.get("groupID")))) return envelope(ERR_ARGS, "groupID不能为空", null);
        businessNotifications.add(body);
        return envelope(0, "", new LinkedHashMap<>());
    }

    private User userByImId(String imUserId) {
        if (isEmpty(imUserId)) return null;
        for (User u : users.values()) {
            if (u.imUserId.equals(imUserId)) return u;
        }
        return null;
    }

    // ---- replies ----

    /** {"errCode":N,"errMsg":"...","data":...}, read by GsonHel and the IM callers. */
    private static Map<String, Object> envelope(int errCode, String errMsg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errCode", errCode);
        m.put("errMsg", errMsg);
        m.put("data", data);
        return m;
    }

    /** {"code":N,"message":"...","data":...}, read by MeetingModule.joinMeeting. */
    private static Map<String, Object> codeReply(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    /** {"code":200,"msg":"...","token":"..."}, read by CallingVM.joinChannel. */
    private static Map<String, Object> rtcReply(int code, String msg, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (token != null) m.put("token", token);
        return m;
    }

    private void sendJson(HttpExchange ex, int status, Object reply) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head) ex.getResponseBody().write(bytes);
    }

    private static String readBody(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private Map<String, Object> parseBody(String text) {
        if (text.isBlank()) return null;
        try {
            Map<String, Object> m = gson.fromJson(text, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
            return m;
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> q = new HashMap<>();
        if (rawQuery == null) return q;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String md5Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- data ----

    private static final class User {
        final String id;
        final String loginName;
        final String mobile;
        final String userName;
        final String nickName;
        final String genderCode;
        final String imUserId;
        final int globalRecvMsgOpt;

        User(String id, String loginName, String mobile, String userName, String nickName,
             String genderCode, String imUserId, int globalRecvMsgOpt) {
            this.id = id;
            this.loginName = loginName;
            this.mobile = mobile;
            this.userName = userName;
            this.nickName = nickName;
            this.genderCode = genderCode;
            this.imUserId = imUserId;
            this.globalRecvMsgOpt = globalRecvMsgOpt;
        }
    }

    private static final class School {
        final String id;
        final String name;
        final String code;

        School(String id, String name, String code) {
            this.id = id;
            this.name = name;
            this.code = code;
        }
    }

    private static final class Department {
        final String id;
        final String name;
        final String schoolId;
        final List<String> userIds;

        Department(String id, String name, String schoolId, List<String> userIds) {
            this.id = id;
            this.name = name;
            this.schoolId = schoolId;
            this.userIds = userIds;
        }
    }

    /**
     * The document list. Its script is the page's half of the app's bridge: a message waits in a
     * queue, a tbnjbscheme:// navigation tells the app, which fetches the queue with _fetchQueue.
     */
    private static final String DOC_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>会议文档</title></head><body>\n"
            + "<ul><li><a href=\"#\" data-doc=\"1\">教研计划</a></li><li><a href=\"#\" data-doc=\"2\">课程安排</a></li></ul>\n"
            + "<script>\n"
            + "var TBNJSBridge = {queue: [],\n"
            + "  send: function (name, data) { this.queue.push({handlerName: name, msgData: JSON.stringify(data)}); location.href = 'tbnjbscheme://__QUEUE_MESSAGE__/'; },\n"
            + "  _fetchQueue: function () { var q = JSON.stringify(this.queue); this.queue = []; location.href = 'tbnjbscheme://return/_fetchQueue/' + encodeURIComponent(q); },\n"
            + "  _handleMessageFromNative: function (json) {}};\n"
            + "document.querySelectorAll('a[data-doc]').forEach(function (a) { a.onclick = function () {\n"
            + "  TBNJSBridge.send('openDocument', {url: location.origin + location.pathname + '?doc=' + a.dataset.doc}); return false; }; });\n"
            + "</script></body></html>";

    private static final class Meeting {
        final String mno;
        final String topic;
        final String hostUserId;
        final String pwd;
        /** The password that makes an attendee host (the engine checks it against the token's hostPwd). */
        final String hostPwd;
        final int duration;
        final String startTime = "2025-01-06 09:00:00";
        /** meetingToken.chatType: 0 chats through the meeting engine (IM mode), otherwise through the Jupiter chat server. */
        int chatType = 1;
        /** A live meeting with audience questions (permissions liveBroadcast and liveChatAsk). */
        boolean liveAsk;
        /** Attendees wait in the waiting room until the host admits them. */
        boolean waitingRoom;
        /** An education meeting (meetingToken.meetingStatusMgr 1): class state tips. */
        boolean education;
        /** Attendees may replace their camera background (permissions virtualBackground). */
        boolean virtualBackground;
        /** The site's control parameters for the meeting engine (meetingToken.params). */
        final Map<String, Object> params = new LinkedHashMap<>();

        Meeting(String mno, String topic, String hostUserId, String pwd, String hostPwd, int duration) {
            this.mno = mno;
            this.topic = topic;
            this.hostUserId = hostUserId;
            this.pwd = pwd;
            this.hostPwd = hostPwd;
            this.duration = duration;
        }
    }
}
