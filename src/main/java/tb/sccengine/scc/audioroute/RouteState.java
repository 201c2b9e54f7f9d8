/*
 * Base of the route states used by AudioRouteManager; subclasses name their route through
 * getState, and setState handles events the same way for each subclass that doesn't override it.
 */
package tb.sccengine.scc.audioroute;

import tb.sccengine.scc.diagnostics.Logger2;

/**
 * 音频路由状态。监听开始（START 1）时按现有设备与用户选择重新选路由；停止（STOP 2）时关掉蓝牙 SCO，
 * 清掉当前路由
 */
public abstract class RouteState {
    final AudioRouteManager owner;

    RouteState(AudioRouteManager owner) {
        this.owner = owner;
    }

    /**
     * 该状态对应的路由类型
     */
    public abstract int getState();

    /**
     * 重新进入该状态时调用，状态本身不保存进度
     */
    void reset() {
    }

    public void setState(int event) {
        Logger2.info("[ARoute]state " + getState() + " event " + event);
        switch (event) {
            case AudioRouteManager.START:
                owner.resetRouting();
                break;
            case AudioRouteManager.STOP:
                // SCO is torn down only when it was started; the flag and timer are cleared before
                // stopping so no timeout check runs for a stopped link. Unknown events only get
                // logged.
                if (owner.scoStarted) {
                    owner.scoStarted = false;
                    owner.cancelScoTimer();
                    owner.stopBtSco();
                }
                owner.currentRouting = AudioRouteManager.UNSET;
                break;
            default:
                break;
        }
    }
}
