/*
 * Wraps the native breakout-room bridge in an eagerly built singleton that tracks whether create()
 * has run. create() must come first. Before it, and again after destroy(), every other public
 * method returns 6 without reaching the bridge. Once created, these methods forward their
 * arguments and return the bridge's int result unchanged. Except create and destroy, each one
 * calls ApiCallChecker.check() before the state test. The kit owns the event handler as a JNI
 * wrapper object, released by setEventHandler(null) or by destroy().
 */
package tb.mtgengine.mtg.breakoutroom;

import java.util.ArrayList;

import tb.mtgengine.mtg.IMtgBreakoutRoomEvHandler;
import tb.mtgengine.mtg.bridge.MtgBreakoutRoomBridge;
import tb.mtgengine.mtg.core.breakoutroom.IMtgBreakoutRoomEvHandlerJNI;
import tb.mtgengine.mtg.core.breakoutroom.MtgBreakoutRoomEvHandlerJNIImpl;
import tb.mtgengine.mtg.util.ApiCallChecker;

/**
 * 小组讨论管理工具箱
 */
public final class MtgBreakoutRoomKit {

    private MtgBreakoutRoomKit() {}

    /**
     * Built when the class is initialized, so shareInstance() never returns null and all callers
     * share one kit and one bridge.
     */
    private static MtgBreakoutRoomKit sBreakout = new MtgBreakoutRoomKit();

    /**
     * @return  单实例
     */
    public static MtgBreakoutRoomKit shareInstance() {
        return sBreakout;
    }

    /**
     * Created once with the kit and reused across create/destroy cycles; only its native create
     * and destroy are repeated.
     */
    private MtgBreakoutRoomBridge mBreakoutRoomBridge = new MtgBreakoutRoomBridge();
    /**
     * Null while no listener is registered; otherwise the wrapper handed to the bridge, whose
     * resources are freed through destroyRes().
     */
    private IMtgBreakoutRoomEvHandlerJNI mMtgBreakoutRoomEvHandlerJNI;

    // 是否已调用create创建引擎
    private boolean mbCreateEngine = false;

    /**
     * 创建会议小组讨论管理工具箱
     *
     * @return  发送结果
     */
    public final int create() {
        // A second create() without an intervening destroy() returns 8 and does not call the
        // bridge's create again.
        if (mbCreateEngine) {
            return 8;
        }
        mbCreateEngine = true;

        mBreakoutRoomBridge.create();

        return 0;
    }

    /**
     * 销毁会议小组讨论管理工具箱
     *
     * @return  发送结果
     */
    public final synchronized int destroy() {
        // Returns 6 if create() never ran or destroy() already ran, so a repeated destroy() does
        // not reach the bridge.
        if (!mbCreateEngine) {
            return 6;
        }

        // The handler wrapper is released and dropped before the bridge is destroyed, so a later
        // create() starts with no listener.
        if (null != mMtgBreakoutRoomEvHandlerJNI) {
             // destroy
            ((MtgBreakoutRoomEvHandlerJNIImpl) mMtgBreakoutRoomEvHandlerJNI).destroyRes();
             mMtgBreakoutRoomEvHandlerJNI = null;
        }

        mBreakoutRoomBridge.destroy();
        // Clearing the flag lets create() run again on the same bridge object.
        mbCreateEngine = false;

        return 0;
    }

    /**
     * 设置小组讨论事件监听器
     *
     * @param eventHandler  小组讨论事件监听器 {@link IMtgBreakoutRoomEvHandler}
     * @return  发送结果
     */
    public final int setEventHandler( IMtgBreakoutRoomEvHandler eventHandler ) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }

        // A null handler unregisters: any existing wrapper is released, and null is then passed to
        // the bridge.
        if (null == eventHandler) {

            if (null != mMtgBreakoutRoomEvHandlerJNI) {
                // destroy
                ((MtgBreakoutRoomEvHandlerJNIImpl) mMtgBreakoutRoomEvHandlerJNI).destroyRes();
            }
            mMtgBreakoutRoomEvHandlerJNI = null;

        } else if (null == mMtgBreakoutRoomEvHandlerJNI) {
            // create
            mMtgBreakoutRoomEvHandlerJNI = new MtgBreakoutRoomEvHandlerJNIImpl(eventHandler);
        }

        // A non-null handler is wrapped only when no wrapper exists yet. If one already exists, it
        // is kept and handed to the bridge again, and the handler given in this call is not
        // wrapped.
        mBreakoutRoomBridge.setEventHandler(mMtgBreakoutRoomEvHandlerJNI);
        return 0;
    }

    /**
     * 设置网站地址
     *
     * @param siteUrl    网站地址
     * @return  发送结果
     */
    public final int setSiteUrl(String siteUrl) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }

        return mBreakoutRoomBridge.setSiteUrl(siteUrl);
    }

    /**
     * 设置应用的AppKey
     *
     * @param appKey    应用的AppKey
     * @return  发送结果
     */
    public final int setAppKey(String appKey) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }

        return mBreakoutRoomBridge.setAppKey(appKey);
    }

    /**
     * 设置会议ID
     *
     * @param meetingId 会议ID
     * @return  发送结果
     */
    public final int setMeetingId(int meetingId) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }

        return mBreakoutRoomBridge.setMeetingId(meetingId);
    }

    /**
     * 设置会议服务器时间戳
     *
     * @param serverTimestamp   服务器时间戳
     * @return  发送结果
     */
    public final int setServerTime(long serverTimestamp) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }

        return mBreakoutRoomBridge.setServerTime(serverTimestamp);
    }

    /**
     * 注册小组
     *
     * @param roomList          小组列表
     * @param logicalErase      是否逻辑删除
     * @return  发送结果
     */
    public final int addBreakoutRoom(ArrayList<MtgBreakoutRoom> roomList, boolean logicalErase) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }

        // The list and the logicalErase flag are forwarded unchanged; a null or empty list is not
        // checked here.
        return mBreakoutRoomBridge.addBreakoutRoom(roomList, logicalErase);
    }

    /**
     * 删除小组
     *
     * @param roomID    小组ID
     * @return  发送结果
     */
    public final int removeBreakoutRoom(int roomID) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }

        return mBreakoutRoomBridge.removeBreakoutRoom(roomID);
    }

    /**
     * 更改小组名称
     *
     * @param roomID            小组ID
     * @param newName           新小组名称
     * @return  发送结果
     */
    public final int updateBreakoutRoomName(int roomID, String newName) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }

        return mBreakoutRoomBridge.updateBreakoutRoomName(roomID, newName);
    }

    /**
     * 获取小组列表
     *
     * @return  发送结果
     */
    public final int getBreakoutRoomInfo() {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }

        // Forwards to the bridge's getBreakoutRoom(); this method returns only the bridge's int
        // result, not the room list itself.
        return mBreakoutRoomBridge.getBreakoutRoom();
    }

    /**
     * 获取会议入会Token
     *
     * @param roomID            小组ID
     * @param userID            用户ID
     * @param displayName       用户昵称
     * @param userKey           用户密钥
     * @param expires           过期时间
     * @return  发送结果
     */
    public final int getBreakoutRoomMeetingToken(int roomID, int userID, String displayName, String userKey, int expires ) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }

        // All five arguments, including userKey and expires, are forwarded with no null or range
        // check here.
        return mBreakoutRoomBridge.getBreakoutRoomMeetingToken(roomID, userID, displayName, userKey, expires);
    }
}
