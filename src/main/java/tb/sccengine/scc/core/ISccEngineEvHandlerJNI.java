/*
 * Callbacks from the native engine; SccEngineEvHandlerJNIImpl forwards each one to the
 * application's handler on the main thread.
 */
package tb.sccengine.scc.core;

/**
 * native 引擎的事件，可能在任意线程上调用
 */
public interface ISccEngineEvHandlerJNI {

    void onJoinRoom(long roomId, int uid, int result);

    void onLeaveRoom(int result);

    void onDisconnect(int reason);

    void onRoomReady();

    void onUserJoin(int uid, String userId, String extraInfo);

    void onUserLeave(int uid, int reason);

    void onUserAudioStart(int uid);

    void onUserVideoStart(int uid, String sourceId);

    void onUserVideoStop(int uid, String sourceId);
}
