/*
 * Service binder implementation that turns each IWDService call into a named command for
 * WDNativeManager, with the arguments packed into a JSON object by request. Calls that take an
 * ICallBack pass the native reply string to it before returning; the others return the string
 * directly, count reduces it to an integer, and the two send methods forward an already serialized
 * message. connect gives the native layer a push handler that forwards every push to
 * BinderManager.onPush.
 */
package com.talriro.jupiter.core;

import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.IWDService;
import com.talriro.jupiter._native.WDNativeManager;
import com.talriro.jupiter.client.BinderManager;
import com.talriro.jupiter.client.WDCustomConfiguration;

/**
 * SDK 服务：binder 调用转成原生核心（WDNativeManager）的命令，服务端推送交给 BinderManager 派发。
 * 列表分页的 pageNo 从 1 开始，pageSize 不大于 0 时不分页。
 */
public class WDService extends IWDService.Stub {

    /**
     * 当前生效的配置，WDManager.init 时生成
     */
    public static ConfigInner mConfigInner;

    /**
     * Snapshot of the settings taken from a WDCustomConfiguration when it is built, so later edits
     * to that configuration object do not change these final fields; namePrefix is the same
     * constant for every instance.
     */
    public static class ConfigInner {
        public final String appId;
        public final String logFilePath;
        public final String namePrefix = "Jupiter";
        public final int logLevel;
        public final String reportServer;
        public final String deviceId;

        public ConfigInner(WDCustomConfiguration config, String deviceId) {
            this.appId = config.appId;
            this.logFilePath = config.logFilePath;
            this.logLevel = config.logLevel;
            this.reportServer = config.monitorServer;
            this.deviceId = deviceId;
        }
    }

    private final Gson mGson = new Gson();

    /**
     * 键值成对给出参数，发送命令并返回应答
     */
    private String request(String cmd, Object... keyValues) {
        // Example: request("quit", "gid", 5L) sends {"gid":5}. Keys must be Strings at even
        // positions, and an odd number of arguments throws ArrayIndexOutOfBoundsException.
        JsonObject args = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            // Gson converts each value, so arrays become JSON arrays and a null value becomes
            // JsonNull.
            args.add((String) keyValues[i], mGson.toJsonTree(keyValues[i + 1]));
        }
        return WDNativeManager.request(cmd, args.toString());
    }

    /**
     * Runs request, then hands its reply to callBack before returning; a RemoteException from
     * callBack propagates to the binder caller.
     */
    private void callback(ICallBack callBack, String cmd, Object... keyValues) throws RemoteException {
        callBack.callback(request(cmd, keyValues));
    }

    /**
     * 成功的应答（code 为 "0"），否则 null
     */
    private static JsonObject reply(String result) {
        // A non-object reply, a missing code or a parse error all count as failure and return
        // null, so callers need only a null check.
        try {
            JsonObject reply = JsonParser.parseString(result).getAsJsonObject();
            return "0".equals(reply.get("code").getAsString()) ? reply : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 计数应答中的 count，失败为 -1
     */
    private static int count(String result) {
        // Example: {"code":"0","count":7} gives 7, and a nonzero code gives -1.
        JsonObject reply = reply(result);
        return reply == null ? -1 : reply.get("count").getAsInt();
    }

    @Override
    public boolean connect(String ip, int port) {
        // Passes a new push handler to the native layer, which forwards pushes of any kind to
        // BinderManager.onPush with their JSON unchanged.
        return WDNativeManager.connect(ip, port, (kind, json) -> BinderManager.getInstance().onPush(kind, json));
    }

    @Override
    public void login(String uid, String token, boolean multiLogin, ICallBack callBack) throws RemoteException {
        callback(callBack, "login", "uid", uid, "token", token, "multiLogin", multiLogin);
    }

    @Override
    public void logout() {
        // The native reply is discarded.
        request("logout");
    }

    @Override
    public void sendGroupMessage(String message, ICallBack callBack) throws RemoteException {
        // The message is already a JSON string, so it goes to the native layer as the argument
        // body without repacking.
        callBack.callback(WDNativeManager.request("sendMsg", message));
    }

    @Override
    public void getGroupMessageList(long gid, int pageNo, int pageSize, ICallBack callBack) throws RemoteException {
        callback(callBack, "msgList", "gid", gid, "pageNo", pageNo, "pageSize", pageSize);
    }

    @Override
    public void enterRoom(long roomId, ICallBack callBack) throws RemoteException {
        callback(callBack, "enterRoom", "roomId", roomId);
    }

    @Override
    public void sendRoomMessage(String message, ICallBack callBack) throws RemoteException {
        callBack.callback(WDNativeManager.request("sendRoomMsg", message));
    }

    @Override
    public void getRoomMessageList(long roomId, long lastTs, int num, ICallBack callBack) throws RemoteException {
        callback(callBack, "roomMsgList", "roomId", roomId, "lastTs", lastTs, "num", num);
    }

    @Override
    public void createGroup(String groupName, long[] members, ICallBack callBack) throws RemoteException {
        callback(callBack, "createGroup", "name", groupName, "members", members);
    }

    @Override
    public void createGroupByBizTypeAndBizId(String bizType, String bizName, String bizId, long[] members, ICallBack callBack) throws RemoteException {
        // Both create methods use the createGroup command; the business variant sends bizName as
        // name, plus bizType and bizId.
        callback(callBack, "createGroup", "name", bizName, "bizType", bizType, "bizId", bizId, "members", members);
    }

    @Override
    public String getMyGroupListByGTypes(int[] gTypes, int pageNo, int pageSize) {
        // The four methods up to queryMyGroupListByKeyWordsAndBizTypes all send myGroups and
        // differ only in which keys they include.
        return request("myGroups", "gTypes", gTypes, "pageNo", pageNo, "pageSize", pageSize);
    }

    @Override
    public String getMyGroupListByBizTypes(String[] bizTypes, int pageNo, int pageSize) {
        return request("myGroups", "bizTypes", bizTypes, "pageNo", pageNo, "pageSize", pageSize);
    }

    @Override
    public String queryMyGroupListByKeyWordsAndGTypes(String keyWords, int[] gTypes) {
        return request("myGroups", "keyWords", keyWords, "gTypes", gTypes);
    }

    @Override
    public String queryMyGroupListByKeyWordsAndBizTypes(String keyWords, String[] bizTypes) {
        return request("myGroups", "keyWords", keyWords, "bizTypes", bizTypes);
    }

    @Override
    public int getMyGroupNumber(int gType) {
        // Returns -1 when the reply is not a success.
        return count(request("myGroupCount", "gType", gType));
    }

    @Override
    public int getGroupUserNumber(long groupId) {
        // memberCount, like myGroupCount above, reaches the caller only as the integer count.
        return count(request("memberCount", "gid", groupId));
    }

    @Override
    public String getGroupUserList(long groupId, int pageNo, int pageSize) {
        // The members command serves paging, the role filter and the server lookup below; only the
        // keys differ.
        return request("members", "gid", groupId, "pageNo", pageNo, "pageSize", pageSize);
    }

    @Override
    public String getGroupUserListByRole(long groupId, int affiliation) {
        return request("members", "gid", groupId, "affiliation", affiliation);
    }

    @Override
    public String getGroupUserInfo(long groupId, long uid) {
        return request("member", "gid", groupId, "uid", uid);
    }

    @Override
    public void addUserToGroup(long groupId, long[] users, int enterType, ICallBack callBack) throws RemoteException {
        // Members go as a JSON array under uids; enterType is forwarded unchanged.
        callback(callBack, "addMembers", "gid", groupId, "uids", users, "enterType", enterType);
    }

    @Override
    public void deleteUserFromGroup(long groupId, long[] users, ICallBack callBack) throws RemoteException {
        callback(callBack, "deleteMembers", "gid", groupId, "uids", users);
    }

    @Override
    public String getGroupInfo(long groupId) {
        // groupInfo is returned directly here, delivered through the callback in
        // getGroupInfoFromServer and queryRelationshipGroupInformation, and wrapped in
        // getGroupInfoFromServerAsyn.
        return request("groupInfo", "gid", groupId);
    }

    @Override
    public void getGroupInfoFromServer(long groupId, ICallBack callBack) throws RemoteException {
        callback(callBack, "groupInfo", "gid", groupId);
    }

    @Override
    public void getGroupUserListFromServer(long groupId, long[] uids, int pageNo, int pageSize, ICallBack callBack) throws RemoteException {
        // Here the uids array narrows the members request alongside the paging keys.
        callback(callBack, "members", "gid", groupId, "uids", uids, "pageNo", pageNo, "pageSize", pageSize);
    }

    /**
     * 结果包装为 {"groupInfoModel": 群信息}
     */
    @Override
    public void getGroupInfoFromServerAsyn(long groupId, ICallBack callBack) throws RemoteException {
        // Example: a success reply {"code":"0",...} is passed on as
        // {"groupInfoModel":{"code":"0",...}} with the code kept inside, while a failure reply
        // reaches the callback unwrapped, so callers see the error's code at the top level.
        String result = request("groupInfo", "gid", groupId);
        JsonObject info = reply(result);
        if (info != null) {
            JsonObject model = new JsonObject();
            model.add("groupInfoModel", info);
            result = model.toString();
        }
        callBack.callback(result);
    }

    @Override
    public void updateGroupAnnouncement(long groupId, String announcement, ICallBack callBack) throws RemoteException {
        // The updateGroup command carries only the fields each update method supplies:
        // announcement here, name below, and name, img and isSilence plus more in the other two.
        callback(callBack, "updateGroup", "gid", groupId, "announcement", announcement);
    }

    @Override
    public void getGroupQRCode(long groupId, ICallBack callBack) throws RemoteException {
        callback(callBack, "qrCode", "gid", groupId);
    }

    @Override
    public void updateGroupName(long groupId, String name, ICallBack callBack) throws RemoteException {
        callback(callBack, "updateGroup", "gid", groupId, "name", name);
    }

    @Override
    public void updateGroupInfo(long groupId, String groupName, String groupImg, int isSilence, ICallBack callBack) throws RemoteException {
        callback(callBack, "updateGroup", "gid", groupId, "name", groupName, "img", groupImg, "isSilence", isSilence);
    }

    @Override
    public void updateGroupInfoEx(long groupId, String groupName, String groupImg, int isSilence, int memberLimit, String introduction, ICallBack callBack) throws RemoteException {
        callback(callBack, "updateGroup", "gid", groupId, "name", groupName, "img", groupImg, "isSilence", isSilence,
                "memberLimit", memberLimit, "introduction", introduction);
    }

    @Override
    public void updateGroupUserInfo(long groupId, long userId, String nickName, long silence, ICallBack callBack) throws RemoteException {
        callback(callBack, "updateMember", "gid", groupId, "uid", userId, "nickName", nickName, "silence", silence);
    }

    @Override
    public void quitGroup(long groupId, ICallBack callBack) throws RemoteException {
        callback(callBack, "quit", "gid", groupId);
    }

    @Override
    public void blockGroup(long groupId, ICallBack callBack) throws RemoteException {
        // blockGroup and unblockGroup share the block command and differ only in the blocked flag.
        callback(callBack, "block", "gid", groupId, "blocked", true);
    }

    @Override
    public void unblockGroup(long groupId, ICallBack callBack) throws RemoteException {
        callback(callBack, "block", "gid", groupId, "blocked", false);
    }

    @Override
    public void entryApplyGroup(long groupId, int source, ICallBack callBack) throws RemoteException {
        callback(callBack, "entryApply", "gid", groupId, "source", source);
    }

    @Override
    public void replyEntryApplyGroup(long groupId, int reply, ICallBack callBack) throws RemoteException {
        callback(callBack, "replyApply", "gid", groupId, "reply", reply);
    }

    @Override
    public void replyGroupInvitation(long groupId, int reply, ICallBack callBack) throws RemoteException {
        callback(callBack, "replyInvitation", "gid", groupId, "reply", reply);
    }

    @Override
    public String getGroupNoticeSystemMessageList(int pageNo, int pageSize) {
        return request("notices", "pageNo", pageNo, "pageSize", pageSize);
    }

    @Override
    public String getGroupNoticeSystemMessageList_V2(int pageNo, int pageSize) {
        // Both notice list methods send an identical notices request.
        return request("notices", "pageNo", pageNo, "pageSize", pageSize);
    }

    @Override
    public void queryRelationshipGroupInformation(long groupId, ICallBack callBack) throws RemoteException {
        callback(callBack, "groupInfo", "gid", groupId);
    }

    @Override
    public void requestSystemnotice(long gid, long operation, long[] uids, String operationReason, String operationAttachment,
                                    String offlinePush, ICallBack callBack) throws RemoteException {
        // operationReason and operationAttachment are sent under the shorter keys reason and
        // attachment.
        callback(callBack, "systemNotice", "gid", gid, "operation", operation, "uids", uids, "reason", operationReason,
                "attachment", operationAttachment, "offlinePush", offlinePush);
    }

    @Override
    public void updateGroupUserExtendProperty(long gid, String extendProperty, ICallBack callBack) throws RemoteException {
        // extendProperty here and roleList below are sent as JSON string values, not as nested
        // objects, even when they contain JSON.
        callback(callBack, "extend", "gid", gid, "extend", extendProperty);
    }

    @Override
    public void updateGroupUserRole(long gid, String roleList, ICallBack callBack) throws RemoteException {
        callback(callBack, "roles", "gid", gid, "roleList", roleList);
    }

    @Override
    public void updateGroupSystemNoticeExternContent(long gid, String content) {
        // No callback: the native reply is discarded, as in logout.
        request("noticeExtern", "gid", gid, "content", content);
    }
}
