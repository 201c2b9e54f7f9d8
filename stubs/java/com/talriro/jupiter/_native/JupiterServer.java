// Stand-in for the Jupiter IM SDK's native core and the chat server behind it, which can't be had here.
package com.talriro.jupiter._native;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * One in-memory chat server per class loader that, once started (the backend stand-in starts it when it
 * hands out the chat address and an IM token), is reached at 127.0.0.1:18091. It keeps users with their
 * login tokens, groups with members, messages, pending applications and invitations, live rooms (the
 * meeting's Q&A and notices) with their messages, and each user's group system notices, and relays
 * messages and notices to the members' connections.
 * <p>
 * A {@link Connection} is one client's link, the part the native core keeps: WDNativeManager holds the
 * app's, tests open more to play the other users. A request is a command with JSON arguments, answered
 * with JSON: {"code":"0",...} or an error code with "msg"; a closed connection answers "". Pushes reach a
 * connection's listener as (kind, json): kind "msg" (group message), "room" (room message) or a system
 * message type name (UserKickedOff, GroupUserJoinNotice, ...). Affiliation: 1 owner, 3 member. Group
 * types: 0 created by a user, 1 by business type and id, 2 by the backend (meetings).
 */
public final class JupiterServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18091;

    public interface PushListener {
        void onPush(String kind, String json);
    }

    private static JupiterServer instance;

    private final Gson gson = new Gson();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    private final List<Connection> connections = new ArrayList<>();
    private long nextUid;
    private long nextGid;
    private long nextRoomId;
    private long nextMsgId;
    private int logins;

    private JupiterServer() {
        reset();
    }

    public static synchronized JupiterServer start() {
        if (instance == null) instance = new JupiterServer();
        return instance;
    }

    /** The server reached at ip:port, or null when none listens there. */
    public static synchronized JupiterServer at(String ip, int port) {
        return HOST.equals(ip) && PORT == port ? instance : null;
    }

    /** Forgets everything and drops every connection. */
    public synchronized void reset() {
        for (Connection c : connections) c.open = false;
        connections.clear();
        users.clear();
        groups.clear();
        rooms.clear();
        nextUid = 10001;
        nextGid = 20001;
        nextRoomId = 30001;
        nextMsgId = 1;
        logins = 0;
    }

    // ---- for the backend stand-in ----

    /** The uid of an account, registered on first use; a given nickname replaces the stored one. */
    public synchronized long registerUser(String account, String nickName) {
        for (User u : users.values()) {
            if (u.account.equals(account)) {
                if (!isEmpty(nickName)) u.nickName = nickName;
                return u.uid;
            }
        }
        User u = new User(nextUid++, account, isEmpty(nickName) ? account : nickName);
        users.put(u.uid, u);
        return u.uid;
    }

    public synchronized boolean hasUser(long uid) {
        return users.containsKey(uid);
    }

    public synchronized boolean renameUser(long uid, String nickName) {
        User u = users.get(uid);
        if (u == null || isEmpty(nickName)) return false;
        u.nickName = nickName;
        return true;
    }

    /** A new login token for the user; the one issued before stops working. */
    public synchronized String issueToken(long uid) {
        User u = users.get(uid);
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u.token;
    }

    /** A meeting group owned by ownerUid, with no members yet (members join with entryApply). */
    public synchronized long createGroup(long ownerUid, String name) {
        Group g = newGroup(name, ownerUid);
        g.gType = 2;
        return g.gid;
    }

    public synchronized long createRoom(String name) {
        Room r = new Room(nextRoomId++, name);
        rooms.put(r.id, r);
        return r.id;
    }

    public synchronized Connection connect(PushListener listener) {
        Connection c = new Connection(listener);
        connections.add(c);
        return c;
    }

    // ---- recorded state, for tests ----

    /** How many logins (accepted or refused) reached the server since the last reset. */
    public synchronized int logins() {
        return logins;
    }

    public synchronized String groupName(long gid) {
        Group g = groups.get(gid);
        return g == null ? null : g.name;
    }

    public synchronized List<Long> members(long gid) {
        Group g = groups.get(gid);
        return g == null ? Collections.emptyList() : new ArrayList<>(g.members.keySet());
    }

    /** Contents of the group's messages, oldest first. */
    public synchronized List<String> messages(long gid) {
        List<String> out = new ArrayList<>();
        Group g = groups.get(gid);
        if (g != null) for (JsonObject m : g.messages) out.add(m.get("content").getAsString());
        return out;
    }

    public synchronized List<String> roomMessages(long roomId) {
        List<String> out = new ArrayList<>();
        Room r = rooms.get(roomId);
        if (r != null) for (JsonObject m : r.messages) out.add(m.get("content").getAsString());
        return out;
    }

    // ---- connections ----

    public final class Connection {
        private final PushListener listener;
        private long uid;
        private boolean open = true;
        private boolean kicked;

        private Connection(PushListener listener) {
            this.listener = listener;
        }

        public boolean isOpen() {
            synchronized (JupiterServer.this) {
                return open;
            }
        }

        public String request(String cmd, String args) {
            synchronized (JupiterServer.this) {
                if (!open) return "";
                try {
                    return handle(this, cmd, JsonParser.parseString(args).getAsJsonObject()).toString();
                } catch (RuntimeException e) {
                    return err(4002, "参数错误: " + e).toString();
                }
            }
        }

        public void close() {
            synchronized (JupiterServer.this) {
                open = false;
                connections.remove(this);
            }
        }
    }

    private Obj handle(Connection c, String cmd, JsonObject a) {
        if ("login".equals(cmd)) return login(c, a);
        if (c.kicked) return err(4005, "账号已在其他设备登录");
        if (c.uid == 0) return err(4001, "未登录");
        long me = c.uid;
        switch (cmd) {
            case "logout":
                c.uid = 0;
                return ok();
            case "createGroup":
                return createGroup(me, a);
            case "myGroups":
                return myGroups(me, a);
            case "myGroupCount": {
                int n = 0;
                for (Group g : groups.values()) if (g.members.containsKey(me) && g.gType == i(a, "gType", 0)) n++;
                return ok().with("count", n);
            }
            case "memberCount": {
                Group g = groups.get(l(a, "gid"));
                return g == null ? err(4004, "群不存在") : ok().with("count", g.members.size());
            }
            case "groupInfo": {
                Group g = groups.get(l(a, "gid"));
                return g == null ? err(4004, "群不存在") : groupJson(g);
            }
            case "enterRoom": {
                Room r = rooms.get(l(a, "roomId"));
                if (r == null) return err(4004, "直播间不存在");
                r.members.add(me);
                return ok();
            }
            case "sendRoomMsg":
                return sendRoomMsg(c, a);
            case "roomMsgList":
                return roomMsgList(me, a);
            case "entryApply":
                return entryApply(me, a);
            case "replyInvitation": {
                Group g = groups.get(l(a, "gid"));
                if (g == null || !g.invitees.remove(me)) return err(4004, "没有该群的邀请");
                if (i(a, "reply", 1) == 0) join(g, List.of(me), me, 1);
                return ok();
            }
            case "notices":
                return notices(me, a);
            case "noticeExtern":
                for (JsonObject n : users.get(me).notices) {
                    if (n.get("gid").getAsLong() == l(a, "gid")) n.addProperty("externContent", s(a, "content"));
                }
                return ok();
            default:
                break;
        }
        // the commands below act on a group the caller belongs to
        Group g = groups.get(l(a, "gid"));
        if (g == null) return err(4004, "群不存在");
        Member m = g.members.get(me);
        if (m == null) return err(4008, "不是群成员");
        switch (cmd) {
            case "members":
                return members(g, a);
            case "member": {
                Member target = g.members.get(l(a, "uid"));
                return target == null ? err(4004, "不是群成员") : memberJson(g, target).with("code", "0");
            }
            case "addMembers":
                return addMembers(g, me, a);
            case "deleteMembers":
                return deleteMembers(g, m, a);
            case "updateGroup":
                return updateGroup(g, m, a);
            case "qrCode":
                return ok().with("gid", g.gid).with("qrCode", "jupiter://group/join?gid=" + g.gid + "&inviter=" + me);
            case "updateMember":
                return updateMember(g, m, a);
            case "quit":
                removeMember(g, me);
                return ok();
            case "block":
                if (m.affiliation != 1) return err(4003, "只有群主可以禁言");
                g.blocked = a.get("blocked").getAsBoolean();
                pushMembers(g, "GroupInfoChangeNotice", groupJson(g), null);
                return ok();
            case "replyApply": {
                if (m.affiliation != 1) return err(4003, "只有群主可以处理入群申请");
                if (g.applicants.isEmpty()) return err(4004, "没有待处理的入群申请");
                long applicant = g.applicants.remove(0);
                boolean agree = i(a, "reply", 1) == 0;
                if (agree) join(g, List.of(applicant), me, 0);
                notice(applicant, g, me, agree ? 3 : 4, "", "");
                return ok();
            }
            case "systemNotice": {
                List<Long> to = longs(a, "uids");
                if (to.isEmpty()) {
                    to = new ArrayList<>(g.members.keySet());
                    to.remove(me);
                }
                for (long uid : to) {
                    if (users.containsKey(uid)) notice(uid, g, me, i(a, "operation", 0), s(a, "reason"), s(a, "attachment"));
                }
                return ok();
            }
            case "extend":
                m.extend = s(a, "extend");
                pushMembers(g, "GroupUserExtendPropertyNotice", new Obj().with("gid", g.gid).with("uid", me).with("extend", m.extend), c);
                return ok();
            case "roles":
                return roles(g, m, a);
            case "sendMsg":
                return sendMsg(c, g, m, a);
            case "msgList": {
                List<JsonObject> visible = new ArrayList<>();
                for (JsonObject msg : g.messages) if (visibleTo(msg, me)) visible.add(0, msg);
                return page(visible, a);
            }
            default:
                return err(4002, "未知命令: " + cmd);
        }
    }

    private Obj login(Connection c, JsonObject a) {
        logins++;
        long uid;
        try {
            uid = Long.parseLong(s(a, "uid"));
        } catch (NumberFormatException e) {
            return err(4002, "uid无效");
        }
        User u = users.get(uid);
        if (u == null || u.token == null || !u.token.equals(s(a, "token"))) return err(4001, "token无效");
        if (!a.get("multiLogin").getAsBoolean()) {
            for (Connection other : connections) {
                if (other != c && other.uid == uid && !other.kicked) {
                    other.listener.onPush("UserKickedOff", new Obj().with("uid", uid).toString());
                    other.kicked = true;
                }
            }
        }
        c.uid = uid;
        c.kicked = false;
        return ok().with("uid", uid);
    }

    // ---- groups ----

    private Group newGroup(String name, long owner) {
        Group g = new Group(nextGid++, name == null ? "" : name, owner);
        groups.put(g.gid, g);
        return g;
    }

    private Obj createGroup(long me, JsonObject a) {
        String bizType = nz(s(a, "bizType"));
        String bizId = nz(s(a, "bizId"));
        Group g = null;
        if (!bizId.isEmpty()) {
            for (Group x : groups.values()) if (x.bizId.equals(bizId) && x.bizType.equals(bizType)) g = x;
        }
        if (g == null) {
            g = newGroup(s(a, "name"), me);
            g.gType = bizId.isEmpty() ? 0 : 1;
            g.bizType = bizType;
            g.bizId = bizId;
        }
        List<Long> joining = new ArrayList<>();
        joining.add(me);
        joining.addAll(longs(a, "members"));
        join(g, joining, me, 0);
        return ok().with("gid", g.gid);
    }

    /** Adds the known users who aren't members yet and tells every member who joined. */
    private void join(Group g, List<Long> uids, long by, int enterType) {
        JsonArray joined = new JsonArray();
        for (long uid : uids) {
            if (!users.containsKey(uid) || g.members.containsKey(uid)) continue;
            g.members.put(uid, new Member(uid, uid == g.owner ? 1 : 3));
            g.applicants.remove(uid);
            g.invitees.remove(uid);
            joined.add(uid);
        }
        if (joined.size() == 0) return;
        Obj notice = new Obj().with("gid", g.gid).with("creator", String.valueOf(by)).with("enterType", enterType);
        notice.with("uidList", joined);
        pushMembers(g, "GroupUserJoinNotice", notice, null);
    }

    /** Removes a member (everyone, the member included, is told); the next member inherits the group, an empty group is dropped. */
    private void removeMember(Group g, long uid) {
        pushMembers(g, "GroupUserQuitNotice", new Obj().with("gid", g.gid).with("uid", uid), null);
        g.members.remove(uid);
        if (g.members.isEmpty()) {
            groups.remove(g.gid);
        } else if (g.owner == uid) {
            Member next = g.members.values().iterator().next();
            next.affiliation = 1;
            g.owner = next.uid;
        }
    }

    private Obj myGroups(long me, JsonObject a) {
        List<Long> gTypes = longs(a, "gTypes");
        List<String> bizTypes = strings(a, "bizTypes");
        String keyWords = s(a, "keyWords");
        List<JsonObject> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.containsKey(me) && (gTypes.isEmpty() || gTypes.contains((long) g.gType))
                    && (bizTypes.isEmpty() || bizTypes.contains(g.bizType)) && (keyWords == null || g.name.contains(keyWords))) {
                list.add(groupJson(g).json);
            }
        }
        return page(list, a);
    }

    private Obj members(Group g, JsonObject a) {
        List<Long> uids = longs(a, "uids");
        int affiliation = i(a, "affiliation", -1);
        List<JsonObject> list = new ArrayList<>();
        for (Member m : g.members.values()) {
            if ((uids.isEmpty() || uids.contains(m.uid)) && (affiliation < 0 || m.affiliation == affiliation)) list.add(memberJson(g, m).json);
        }
        return page(list, a).with("gid", g.gid);
    }

    private Obj addMembers(Group g, long me, JsonObject a) {
        List<Long> uids = longs(a, "uids");
        for (long uid : uids) if (!users.containsKey(uid)) return err(4004, "用户不存在: " + uid);
        if (i(a, "enterType", 0) != 1) {
            join(g, uids, me, i(a, "enterType", 0));
            return ok();
        }
        // enterType 1: an invitation the invitee accepts or declines with replyInvitation
        for (long uid : uids) {
            if (!g.members.containsKey(uid) && g.invitees.add(uid)) notice(uid, g, me, 2, "", "");
        }
        return ok();
    }

    private Obj deleteMembers(Group g, Member m, JsonObject a) {
        if (m.affiliation != 1) return err(4003, "只有群主可以移除成员");
        List<Long> uids = longs(a, "uids");
        for (long uid : uids) if (!g.members.containsKey(uid) || uid == m.uid) return err(4004, "不能移除: " + uid);
        for (long uid : uids) removeMember(g, uid);
        return ok();
    }

    /** Empty strings and negative numbers leave a field as it is; isSilence is the caller's own do-not-disturb. */
    private Obj updateGroup(Group g, Member m, JsonObject a) {
        int memberLimit = i(a, "memberLimit", -1);
        if (memberLimit > 0 && memberLimit < g.members.size()) return err(4002, "人数上限小于当前成员数");
        boolean changed = false;
        for (String field : new String[]{"name", "img", "introduction", "announcement"}) {
            String value = s(a, field);
            if (isEmpty(value)) continue;
            switch (field) {
                case "name": g.name = value; break;
                case "img": g.img = value; break;
                case "introduction": g.introduction = value; break;
                default: g.announcement = value; break;
            }
            changed = true;
        }
        if (memberLimit > 0) {
            g.memberLimit = memberLimit;
            changed = true;
        }
        if (i(a, "isSilence", -1) >= 0) m.receState = i(a, "isSilence", -1);
        if (changed) pushMembers(g, "GroupInfoChangeNotice", groupJson(g), null);
        return ok();
    }

    private Obj updateMember(Group g, Member m, JsonObject a) {
        Member target = g.members.get(l(a, "uid"));
        if (target == null) return err(4004, "不是群成员");
        if (target != m && m.affiliation != 1) return err(4003, "只能修改自己的群成员信息");
        if (s(a, "nickName") != null) target.nickName = s(a, "nickName");
        if (l(a, "silence") >= 0) target.silenceUntil = l(a, "silence");
        JsonArray list = new JsonArray();
        list.add(memberJson(g, target).json);
        Obj notice = new Obj().with("gid", g.gid);
        notice.with("memberInfoList", list);
        pushMembers(g, "GroupUserInfoChangeNotice", notice, null);
        return ok();
    }

    private Obj entryApply(long me, JsonObject a) {
        Group g = groups.get(l(a, "gid"));
        if (g == null) return err(4004, "群不存在");
        if (g.members.containsKey(me)) return ok().with("msg", "已在群中");
        if (i(a, "source", 0) == 1) {
            // source 1: an application the owner accepts or rejects with replyApply
            if (!g.applicants.contains(me)) {
                g.applicants.add(me);
                if (users.containsKey(g.owner)) notice(g.owner, g, me, 1, "", "");
            }
            return ok().with("msg", "已提交申请");
        }
        join(g, List.of(me), me, 0);
        return ok();
    }

    private Obj roles(Group g, Member m, JsonObject a) {
        JsonArray roles = JsonParser.parseString(s(a, "roleList")).getAsJsonArray();
        JsonArray applied = new JsonArray();
        for (JsonElement e : roles) {
            long uid = e.getAsJsonObject().get("uid").getAsLong();
            if (!g.members.containsKey(uid)) return err(4004, "不是群成员: " + uid);
            if (uid != m.uid && m.affiliation != 1) return err(4003, "只能修改自己的角色");
        }
        for (JsonElement e : roles) {
            JsonObject role = e.getAsJsonObject();
            g.members.get(role.get("uid").getAsLong()).meetingRoleType = role.get("meetingRoleType").getAsInt();
            applied.add(role);
        }
        Obj notice = new Obj().with("gid", g.gid);
        notice.with("roleList", applied);
        pushMembers(g, "GroupUserRoleNotice", notice, null);
        return ok();
    }

    /** Stores a group system notice for the user and pushes it as GroupApplyMsgNotice. */
    private void notice(long uid, Group g, long from, int operation, String reason, String attachment) {
        Obj n = new Obj().with("gid", g.gid).with("msgId", nextMsgId++).with("requestUserId", from)
                .with("operation", operation).with("requestReason", nz(reason)).with("requestAttachment", nz(attachment))
                .with("groupName", g.name).with("requestTime", System.currentTimeMillis()).with("externContent", "");
        users.get(uid).notices.add(0, n.json);
        push(uid, "GroupApplyMsgNotice", n, null);
    }

    private Obj notices(long me, JsonObject a) {
        return page(new ArrayList<>(users.get(me).notices), a);
    }

    // ---- messages ----

    private Obj sendMsg(Connection c, Group g, Member m, JsonObject a) {
        if (isEmpty(s(a, "content"))) return err(4006, "消息内容为空");
        if (g.blocked && m.affiliation != 1) return err(4007, "群已禁言");
        List<Long> to = longs(a, "toUidList");
        Obj msg = new Obj().with("id", nextMsgId++).with("gid", g.gid).with("sid", m.uid).with("type", i(a, "type", 1))
                .with("content", s(a, "content")).with("attachment", nz(s(a, "attachment")))
                .with("extension", nz(s(a, "extension"))).with("ts", System.currentTimeMillis());
        msg.with("toUidList", gson.toJsonTree(to));
        msg.with("senderUserProfile", new Obj().with("uid", m.uid).with("nickName", nickName(m)));
        g.messages.add(msg.json);
        for (long uid : g.members.keySet()) if (visibleTo(msg.json, uid)) push(uid, "msg", msg, c);
        return ok().with("id", msg.json.get("id").getAsLong()).with("ts", msg.json.get("ts").getAsLong());
    }

    private static boolean visibleTo(JsonObject msg, long uid) {
        JsonArray to = msg.getAsJsonArray("toUidList");
        return to.size() == 0 || msg.get("sid").getAsLong() == uid || to.contains(new JsonPrimitive(uid));
    }

    private Obj sendRoomMsg(Connection c, JsonObject a) {
        Room r = rooms.get(l(a, "gid"));
        if (r == null) return err(4004, "直播间不存在");
        if (!r.members.contains(c.uid)) return err(4008, "未进入直播间");
        if (isEmpty(s(a, "content"))) return err(4006, "消息内容为空");
        String nick = users.get(c.uid).nickName;
        Obj msg = new Obj().with("id", nextMsgId++).with("gid", r.id).with("type", i(a, "type", 1))
                .with("content", s(a, "content")).with("attachment", nz(s(a, "attachment")))
                .with("priority", i(a, "priority", 1)).with("affiliation", 3).with("ts", System.currentTimeMillis());
        msg.with("senderUserProfile", new Obj().with("uid", c.uid).with("nickName", nick));
        msg.with("senderMemberProfile", new Obj().with("gid", r.id).with("uid", c.uid).with("nickName", nick).with("affiliation", 3));
        r.messages.add(msg.json);
        for (long uid : r.members) push(uid, "room", msg, c);
        return ok().with("id", msg.json.get("id").getAsLong()).with("ts", msg.json.get("ts").getAsLong());
    }

    private Obj roomMsgList(long me, JsonObject a) {
        Room r = rooms.get(l(a, "roomId"));
        if (r == null) return err(4004, "直播间不存在");
        if (!r.members.contains(me)) return err(4008, "未进入直播间");
        long lastTs = l(a, "lastTs");
        JsonArray list = new JsonArray();
        for (int k = r.messages.size() - 1; k >= 0 && list.size() < i(a, "num", 20); k--) {
            JsonObject msg = r.messages.get(k);
            if (lastTs <= 0 || msg.get("ts").getAsLong() < lastTs) list.add(msg);
        }
        Obj reply = ok();
        reply.with("list", list);
        return reply;
    }

    // ---- pushes and JSON ----

    private void push(long uid, String kind, Obj content, Connection except) {
        for (Connection c : connections) {
            if (c.uid == uid && c != except && !c.kicked) c.listener.onPush(kind, content.toString());
        }
    }

    private void pushMembers(Group g, String kind, Obj content, Connection except) {
        for (long uid : new ArrayList<>(g.members.keySet())) push(uid, kind, content, except);
    }

    private String nickName(Member m) {
        return isEmpty(m.nickName) ? users.get(m.uid).nickName : m.nickName;
    }

    private Obj groupJson(Group g) {
        return ok().with("gid", g.gid).with("name", g.name).with("img", g.img).with("introduction", g.introduction)
                .with("announcement", g.announcement).with("gType", g.gType).with("bizType", g.bizType)
                .with("bizId", g.bizId).with("owner", g.owner).with("memberCount", g.members.size())
                .with("memberLimit", g.memberLimit).with("blocked", g.blocked ? 1 : 0);
    }

    private Obj memberJson(Group g, Member m) {
        Obj o = new Obj().with("gid", g.gid).with("uid", m.uid).with("affiliation", m.affiliation)
                .with("receState", m.receState).with("nickName", m.nickName).with("userNickName", users.get(m.uid).nickName)
                .with("imgUrl", "").with("joinTs", m.joinTs).with("silenceUntil", m.silenceUntil).with("isDeleted", 0)
                .with("meetingRoleType", m.meetingRoleType);
        Obj custom = new Obj();
        if (m.extend != null) custom.with("extend", m.extend);
        o.with("customFields", custom);
        return o;
    }

    /** pageNo from 1; pageSize 0 or less gives everything. */
    private Obj page(List<JsonObject> items, JsonObject a) {
        int pageNo = Math.max(1, i(a, "pageNo", 1));
        int pageSize = i(a, "pageSize", 0);
        int from = pageSize > 0 ? Math.min(items.size(), (pageNo - 1) * pageSize) : 0;
        int to = pageSize > 0 ? Math.min(items.size(), from + pageSize) : items.size();
        JsonArray list = new JsonArray();
        for (JsonObject item : items.subList(from, to)) list.add(item);
        Obj reply = ok().with("totalCount", items.size()).with("pageNo", pageNo).with("pageSize", pageSize)
                .with("hasNextPage", to < items.size())
                .with("pageCount", pageSize > 0 ? (items.size() + pageSize - 1) / pageSize : 1);
        reply.with("list", list);
        return reply;
    }

    private static Obj ok() {
        return new Obj().with("code", "0").with("msg", "ok");
    }

    private static Obj err(int code, String msg) {
        return new Obj().with("code", String.valueOf(code)).with("msg", msg);
    }

    private static String s(JsonObject a, String k) {
        return a.has(k) && !a.get(k).isJsonNull() ? a.get(k).getAsString() : null;
    }

    private static long l(JsonObject a, String k) {
        return a.has(k) && !a.get(k).isJsonNull() ? a.get(k).getAsLong() : 0;
    }

    private static int i(JsonObject a, String k, int def) {
        return a.has(k) && !a.get(k).isJsonNull() ? a.get(k).getAsInt() : def;
    }

    private static List<Long> longs(JsonObject a, String k) {
        List<Long> out = new ArrayList<>();
        if (a.has(k) && a.get(k).isJsonArray()) for (JsonElement e : a.getAsJsonArray(k)) out.add(e.getAsLong());
        return out;
    }

    private static List<String> strings(JsonObject a, String k) {
        List<String> out = new ArrayList<>();
        if (a.has(k) && a.get(k).isJsonArray()) for (JsonElement e : a.getAsJsonArray(k)) out.add(e.getAsString());
        return out;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** A JSON object built by chained puts. */
    private static final class Obj {
        final JsonObject json = new JsonObject();

        Obj with(String key, Object value) {
            if (value instanceof JsonElement) json.add(key, (JsonElement) value);
            else if (value instanceof Obj) json.add(key, ((Obj) value).json);
            else if (value instanceof Number) json.addProperty(key, (Number) value);
            else if (value instanceof Boolean) json.addProperty(key, (Boolean) value);
            else json.addProperty(key, Objects.toString(value, null));
            return this;
        }

        @Override
        public String toString() {
            return json.toString();
        }
    }

    // ---- data ----

    private static final class User {
        final long uid;
        final String account;
        String nickName;
        String token;
        final List<JsonObject> notices = new ArrayList<>();

        User(long uid, String account, String nickName) {
            this.uid = uid;
            this.account = account;
            this.nickName = nickName;
        }
    }

    private static final class Group {
        final long gid;
        String name;
        long owner;
        int gType;
        String img = "";
        String introduction = "";
        String announcement = "";
        String bizType = "";
        String bizId = "";
        int memberLimit = 500;
        boolean blocked;
        final Map<Long, Member> members = new LinkedHashMap<>();
        final List<JsonObject> messages = new ArrayList<>();
        final List<Long> applicants = new ArrayList<>();
        final Set<Long> invitees = new LinkedHashSet<>();

        Group(long gid, String name, long owner) {
            this.gid = gid;
            this.name = name;
            this.owner = owner;
        }
    }

    private static final class Member {
        final long uid;
        int affiliation;
        String nickName = "";
        final long joinTs = System.currentTimeMillis();
        long silenceUntil;
        int receState;
        int meetingRoleType;
        String extend;

        Member(long uid, int affiliation) {
            this.uid = uid;
            this.affiliation = affiliation;
        }
    }

    private static final class Room {
        final long id;
        final String name;
        final Set<Long> members = new LinkedHashSet<>();
        final List<JsonObject> messages = new ArrayList<>();

        Room(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
