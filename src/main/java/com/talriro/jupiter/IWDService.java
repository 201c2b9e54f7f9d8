/*
 * Declares the operations the app sends to the SDK service, grouped into channel and login, group
 * chat, live room and group management. Three result styles appear. Methods with an ICallBack
 * answer later through it, and methods returning String, int or boolean answer directly. A few
 * void methods without a callback give no result at all. Stub makes a local implementation its own
 * binder.
 */
package com.talriro.jupiter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * SDK 服务（core.WDService）的 binder 接口。异步方法的结果经 ICallBack 以 JSON 返回：成功时 code 为 "0"，
 * 失败时为服务端错误码与 msg；与聊天服务器断开时为空串。
 */
public interface IWDService extends IInterface {

    // ---- 通道与登录 ----
    boolean connect(String ip, int port) throws RemoteException;

    /**
     * The outcome of login arrives only through callBack, and the call itself returns nothing.
     */
    void login(String uid, String token, boolean multiLogin, ICallBack callBack) throws RemoteException;

    /**
     * logout takes no callback, so the caller gets no confirmation.
     */
    void logout() throws RemoteException;

    // ---- 群聊消息 ----
    void sendGroupMessage(String message, ICallBack callBack) throws RemoteException;

    /**
     * Paged by pageNo and pageSize, like the other group list calls.
     */
    void getGroupMessageList(long gid, int pageNo, int pageSize, ICallBack callBack) throws RemoteException;

    // ---- 直播间（问答、公告） ----
    void enterRoom(long roomId, ICallBack callBack) throws RemoteException;

    void sendRoomMessage(String message, ICallBack callBack) throws RemoteException;

    /**
     * Room history is paged by lastTs and num rather than by page number and size.
     */
    void getRoomMessageList(long roomId, long lastTs, int num, ICallBack callBack) throws RemoteException;

    // ---- 群 ----
    void createGroup(String groupName, long[] members, ICallBack callBack) throws RemoteException;

    /**
     * Takes bizType, bizName and bizId in place of createGroup's groupName.
     */
    void createGroupByBizTypeAndBizId(String bizType, String bizName, String bizId, long[] members, ICallBack callBack) throws RemoteException;

    /**
     * Returns its result directly as a String rather than through a callback. The ByBizTypes
     * variant below takes String bizTypes where this one takes int gTypes.
     */
    String getMyGroupListByGTypes(int[] gTypes, int pageNo, int pageSize) throws RemoteException;

    String getMyGroupListByBizTypes(String[] bizTypes, int pageNo, int pageSize) throws RemoteException;

    String queryMyGroupListByKeyWordsAndGTypes(String keyWords, int[] gTypes) throws RemoteException;

    String queryMyGroupListByKeyWordsAndBizTypes(String keyWords, String[] bizTypes) throws RemoteException;

    /**
     * Counts come back as plain ints with no callback.
     */
    int getMyGroupNumber(int gType) throws RemoteException;

    int getGroupUserNumber(long groupId) throws RemoteException;

    String getGroupUserList(long groupId, int pageNo, int pageSize) throws RemoteException;

    String getGroupUserListByRole(long groupId, int affiliation) throws RemoteException;

    String getGroupUserInfo(long groupId, long uid) throws RemoteException;

    /**
     * enterType is passed along with the users, while deleteUserFromGroup takes no such value.
     */
    void addUserToGroup(long groupId, long[] users, int enterType, ICallBack callBack) throws RemoteException;

    void deleteUserFromGroup(long groupId, long[] users, ICallBack callBack) throws RemoteException;

    String getGroupInfo(long groupId) throws RemoteException;

    void getGroupInfoFromServer(long groupId, ICallBack callBack) throws RemoteException;

    void getGroupUserListFromServer(long groupId, long[] uids, int pageNo, int pageSize, ICallBack callBack) throws RemoteException;

    /**
     * Has the same parameters as getGroupInfoFromServer, and both answer through callBack.
     */
    void getGroupInfoFromServerAsyn(long groupId, ICallBack callBack) throws RemoteException;

    void updateGroupAnnouncement(long groupId, String announcement, ICallBack callBack) throws RemoteException;

    void getGroupQRCode(long groupId, ICallBack callBack) throws RemoteException;

    void updateGroupName(long groupId, String name, ICallBack callBack) throws RemoteException;

    void updateGroupInfo(long groupId, String groupName, String groupImg, int isSilence, ICallBack callBack) throws RemoteException;

    void updateGroupInfoEx(long groupId, String groupName, String groupImg, int isSilence, int memberLimit, String introduction, ICallBack callBack) throws RemoteException;

    void updateGroupUserInfo(long groupId, long userId, String nickName, long silence, ICallBack callBack) throws RemoteException;

    void quitGroup(long groupId, ICallBack callBack) throws RemoteException;

    void blockGroup(long groupId, ICallBack callBack) throws RemoteException;

    void unblockGroup(long groupId, ICallBack callBack) throws RemoteException;

    void entryApplyGroup(long groupId, int source, ICallBack callBack) throws RemoteException;

    void replyEntryApplyGroup(long groupId, int reply, ICallBack callBack) throws RemoteException;

    void replyGroupInvitation(long groupId, int reply, ICallBack callBack) throws RemoteException;

    String getGroupNoticeSystemMessageList(int pageNo, int pageSize) throws RemoteException;

    /**
     * Same parameters as getGroupNoticeSystemMessageList, and both return their result directly.
     */
    String getGroupNoticeSystemMessageList_V2(int pageNo, int pageSize) throws RemoteException;

    void queryRelationshipGroupInformation(long groupId, ICallBack callBack) throws RemoteException;

    void requestSystemnotice(long gid, long operation, long[] uids, String operationReason, String operationAttachment,
                             String offlinePush, ICallBack callBack) throws RemoteException;

    void updateGroupUserExtendProperty(long gid, String extendProperty, ICallBack callBack) throws RemoteException;

    void updateGroupUserRole(long gid, String roleList, ICallBack callBack) throws RemoteException;

    /**
     * Unlike the other update calls, this one has no callback and returns nothing, so success
     * cannot be observed.
     */
    void updateGroupSystemNoticeExternContent(long gid, String content) throws RemoteException;

    /**
     * asBinder returns the object itself, so an in-process implementation can be passed where an
     * IBinder is needed.
     */
    abstract class Stub extends Binder implements IWDService {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
