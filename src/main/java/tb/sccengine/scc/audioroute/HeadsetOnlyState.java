/*
 * Route state reporting AudioRoutingHeadsetOnly; it keeps RouteState's START and STOP handling
 * without changes.
 */
package tb.sccengine.scc.audioroute;

/**
 * 初始状态：还没有选出路由，只知道插着的耳机（AudioRoutingHeadsetOnly）
 */
final class HeadsetOnlyState extends RouteState {

    HeadsetOnlyState(AudioRouteManager owner) {
        super(owner);
    }

    @Override
    public int getState() {
        return AudioRouteManager.AudioRoutingHeadsetOnly;
    }
}
