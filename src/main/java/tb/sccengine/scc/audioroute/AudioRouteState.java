/*
 * Abstract base for route states on a sounding device; subclasses supply getState, and the byte
 * constructor argument is ignored.
 */
package tb.sccengine.scc.audioroute;

/**
 * 实际发声设备上的路由状态（如扬声器与蓝牙 SCO）
 */
abstract class AudioRouteState extends RouteState {

    AudioRouteState(AudioRouteManager owner, byte unused) {
        super(owner);
    }

    @Override
    public abstract int getState();
}
