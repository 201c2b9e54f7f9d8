/*
 * Process-wide singleton that stores the service binder and turns push notifications into listener
 * calls. onPush may run on any thread and posts to the main looper. There, dispatch sends chat and
 * room pushes to the two managers and every recognised system push to WDManager. It then decodes
 * the JSON for group events and fans it out to the matching listener lists. Listener lists are
 * copy-on-write, so registering or removing during a callback is allowed and does not disturb the
 * loop already running.
 */
package com.talriro.jupiter.client;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talriro.jupiter.IWDService;
import com.talriro.jupiter.callback.system.GroupUserListJoinListener;
import com.talriro.jupiter.callback.system.OnGroupAddListener;
import com.talriro.jupiter.callback.system.OnGroupDeleteListener;
import com.talriro.jupiter.callback.system.OnGroupUpdateListener;
import com.talriro.jupiter.callback.system.OnGroupUserAddListener;
import com.talriro.jupiter.callback.system.OnGroupUserDeleteListener;
import com.talriro.jupiter.callback.system.OnGroupUserUpdateListener;
import com.talriro.jupiter.client.WDSystemMessage.SystemMsgType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 客户端一侧的 binder：持有 SDK 服务的 binder 与群事件监听，把服务端推送派发到主线程
 */
public class BinderManager {

    private static final String TAG = "BinderManager";
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final BinderManager sInstance = new BinderManager();

    /**
     * Bound to the main looper, so every dispatch and listener call runs on the main thread, in
     * the order the pushes were posted.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IWDService mBinder;

    private final List<OnGroupAddListener> mGroupAddListeners = new CopyOnWriteArrayList<>();
    private final List<OnGroupDeleteListener> mGroupDeleteListeners = new CopyOnWriteArrayList<>();
    private final List<OnGroupUpdateListener> mGroupUpdateListeners = new CopyOnWriteArrayList<>();
    private final List<OnGroupUserAddListener> mGroupUserAddListeners = new CopyOnWriteArrayList<>();
    private final List<OnGroupUserDeleteListener> mGroupUserDeleteListeners = new CopyOnWriteArrayList<>();
    private final List<OnGroupUserUpdateListener> mGroupUserUpdateListeners = new CopyOnWriteArrayList<>();
    private final List<GroupUserListJoinListener> mGroupUserListJoinListeners = new CopyOnWriteArrayList<>();

    public static BinderManager getInstance() {
        return sInstance;
    }

    /**
     * WDManager.init 之前为 null
     */
    public IWDService getBinder() {
        return mBinder;
    }

    /**
     * Package-private, so only code in this package can install the binder; a later call replaces
     * the earlier one.
     */
    void setBinder(IWDService binder) {
        mBinder = binder;
    }

    /**
     * Adding the same listener twice makes it fire twice per event. Each remove takes out one
     * occurrence and returns false when none is left.
     */
    public void addGroupAddListener(OnGroupAddListener l) { mGroupAddListeners.add(l); }
    public boolean removeGroupAddListener(OnGroupAddListener l) { return mGroupAddListeners.remove(l); }
    public void addGroupDeleteListener(OnGroupDeleteListener l) { mGroupDeleteListeners.add(l); }
    public boolean removeGroupDeleteListener(OnGroupDeleteListener l) { return mGroupDeleteListeners.remove(l); }
    public void addGroupUpdateListener(OnGroupUpdateListener l) { mGroupUpdateListeners.add(l); }
    public boolean removeGroupUpdateListener(OnGroupUpdateListener l) { return mGroupUpdateListeners.remove(l); }
    public void addGroupUserAddListener(OnGroupUserAddListener l) { mGroupUserAddListeners.add(l); }
    public boolean removeGroupUserAddListener(OnGroupUserAddListener l) { return mGroupUserAddListeners.remove(l); }
    public void addGroupUserDeleteListener(OnGroupUserDeleteListener l) { mGroupUserDeleteListeners.add(l); }
    public boolean removeGroupUserDeleteListener(OnGroupUserDeleteListener l) { return mGroupUserDeleteListeners.remove(l); }
    public void addGroupUserUpdateListener(OnGroupUserUpdateListener l) { mGroupUserUpdateListeners.add(l); }
    public boolean removeGroupUserUpdateListener(OnGroupUserUpdateListener l) { return mGroupUserUpdateListeners.remove(l); }
    public void addGroupUserListJoinListener(GroupUserListJoinListener l) { mGroupUserListJoinListeners.add(l); }
    public boolean removeGroupUserListJoinListener(GroupUserListJoinListener l) { return mGroupUserListJoinListeners.remove(l); }

    /**
     * 服务端推送（任意线程）：kind 为 "msg"（群聊消息）、"room"（直播间消息）或系统消息类型名
     */
    public void onPush(final String kind, final String json) {
        mHandler.post(() -> dispatch(kind, json));
    }

    private void dispatch(String kind, String json) {
        Log.d(TAG, "push " + kind + " " + json);
        // Chat and room pushes return early, so they never reach the system message path or the
        // group listeners.
        if ("msg".equals(kind)) {
            WDManager.getInstance().onChatMessage(json);
            return;
        }
        if ("room".equals(kind)) {
            WDRoomManager.getInstance().onRoomMessage(json);
            return;
        }
        SystemMsgType type;
        try {
            // kind must match a SystemMsgType constant name exactly, case included; anything else
            // is logged and dropped.
            type = SystemMsgType.valueOf(kind);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "unknown push " + kind);
            return;
        }
        // WDManager sees the system message before any group listener runs.
        WDManager.getInstance().onSystemMessage(new WDSystemMessage(type, json));
        dispatchGroupEvent(type, JsonParser.parseString(json).getAsJsonObject());
    }

    private void dispatchGroupEvent(SystemMsgType type, JsonObject content) {
        // A notice without gid reports group 0.
        long gid = content.has("gid") ? content.get("gid").getAsLong() : 0;
        long self = WDManager.getInstance().getCurrentUserId();
        switch (type) {
            // For uidList [7, 9] with the current user 9, list listeners fire once with both ids
            // and member-add listeners fire twice. Group-add listeners fire once because 9 is in
            // the list.
            case GroupUserJoinNotice:
                List<Long> uids = new ArrayList<>();
                for (JsonElement uid : content.getAsJsonArray("uidList")) {
                    uids.add(uid.getAsLong());
                }
                for (GroupUserListJoinListener l : mGroupUserListJoinListeners) l.onGroupUserListJoin(gid, uids);
                for (long uid : uids) {
                    for (OnGroupUserAddListener l : mGroupUserAddListeners) l.onGroupUserAdd(gid, uid);
                }
                // self is boxed to Long, so contains compares by value.
                if (uids.contains(self)) {
                    for (OnGroupAddListener l : mGroupAddListeners) l.onGroupAdd(gid);
                }
                break;
            case GroupUserQuitNotice:
                long uid = content.get("uid").getAsLong();
                for (OnGroupUserDeleteListener l : mGroupUserDeleteListeners) l.onGroupUserDelete(gid, uid);
                // When the leaving member is the current user, member-delete listeners run first,
                // then group-delete listeners.
                if (uid == self) {
                    for (OnGroupDeleteListener l : mGroupDeleteListeners) l.onGroupDelete(gid);
                }
                break;
            // Three notice types fall through to one handler that passes the notice object
            // re-serialized as a string.
            case GroupUserInfoChangeNotice:
            case GroupUserRoleNotice:
            case GroupUserExtendPropertyNotice:
                for (OnGroupUserUpdateListener l : mGroupUserUpdateListeners) l.onGroupUserUpdate(gid, content.toString());
                break;
            case GroupInfoChangeNotice:
                for (OnGroupUpdateListener l : mGroupUpdateListeners) l.onGroupUpdate(gid);
                break;
            // Other system types reach only WDManager.
            default:
                break;
        }
    }
}
