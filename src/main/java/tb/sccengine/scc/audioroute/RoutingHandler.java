/*
 * Applies route events to AudioRouteManager one at a time, in arrival order, on the Looper it is
 * given. Default-route and mode events always store arg1, so a choice made before monitoring is
 * kept for later, and reroute only while monitoring. A reset event needs monitoring and arg1 0,
 * and the SCO timeout event runs a new ScoConnectionCheck each time.
 */
package tb.sccengine.scc.audioroute;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import tb.sccengine.scc.diagnostics.Logger2;

/**
 * 在一个 Looper 上依次处理路由事件（what, arg1）：
 * 10 默认路由（arg1 为路由，如 SccEngine.setDefaultSpeakerphone 的 3 扬声器、1 听筒），
 * 11 扬声器开关（arg1 为 ROUTING_SPEAKER_ON / ROUTING_SPEAKER_OFF，SccEngine.setLoudspeakerStatus），
 * 22 重新选路由（耳机插拔、蓝牙变化；电话状态时 arg1 为通话状态，只在空闲 0 时重选），
 * 30 蓝牙 SCO 超时检查。监听开始之前只记下选择，开始时一起生效
 */
public final class RoutingHandler extends Handler {
    final AudioRouteManager owner;

    RoutingHandler(AudioRouteManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger2.info("[ARoute]handle event " + msg.what + ", arg " + msg.arg1 + ", monitoring " + owner.monitoring);
        switch (msg.what) {
            case AudioRouteManager.MSG_DEFAULT_ROUTING:
                owner.defaultRouting = msg.arg1;
                if (owner.monitoring) owner.resetRouting();
                break;
            case AudioRouteManager.MSG_ROUTING_MODE:
                owner.routingMode = msg.arg1;
                if (owner.monitoring) owner.resetRouting();
                break;
            case AudioRouteManager.MSG_ROUTE_RESET:
                // Receivers post this with arg1 0 and reroute; any nonzero arg1 is dropped and
                // nothing is stored.
                if (owner.monitoring && msg.arg1 == 0) owner.resetRouting();
                break;
            case AudioRouteManager.MSG_SCO_TIMEOUT:
                new ScoConnectionCheck(owner).run();
                break;
            default:
                break;
        }
    }
}
