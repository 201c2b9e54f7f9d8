/*
 * Calls the bridge's leaveRoom on whatever thread runs this task, then posts the result code to
 * the main thread as a LeaveRoomCallbackTask.
 */
package screenshare.sccengine.scc;

import android.os.Handler;
import android.os.Looper;

import tb.sccengine.scc.util.Logger2;

final class LeaveRoomTask
        implements Runnable {

    final SccEngine engine;

    LeaveRoomTask(SccEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        int code = engine.mSccEngineBridge.leaveRoom();
        Logger2.info("leaveRoomAsync,ret=" + code);
        // The callback gets this task so it can reach the engine.
        new Handler(Looper.getMainLooper()).post(
                new LeaveRoomCallbackTask(this, code)
        );
    }
}
