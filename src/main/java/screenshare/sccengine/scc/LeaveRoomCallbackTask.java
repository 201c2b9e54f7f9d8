/*
 * Runs on the main thread after the bridge's leave call, clearing engine data and forwarding a
 * non-zero leave result to the engine's event handler when one is set.
 */
package screenshare.sccengine.scc;

import tb.sccengine.scc.util.Logger2;

final class LeaveRoomCallbackTask
        implements Runnable {

    final LeaveRoomTask leaveTask;
    final int code;

    LeaveRoomCallbackTask(LeaveRoomTask leaveTask, int code) {
        this.leaveTask = leaveTask;
        this.code = code;
    }

    @Override
    public void run() {
        // Data is cleared whatever the code, so a failed leave still resets the engine.
        leaveTask.engine._clearData();

        // A non-zero result from the bridge is reported to the handler directly.
        if (code != 0) {
            if (leaveTask.engine.mSccEngineJNIEvHandlerImplJNI != null) {
                Logger2.info("leaveRoomAsync,onLeaveRoom");
                leaveTask.engine.mSccEngineJNIEvHandlerImplJNI.onLeaveRoom(code);
            }
        }
    }
}
