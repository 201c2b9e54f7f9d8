/*
 * Route state reporting AudioRoutingEarpiece; START and STOP are handled as in RouteState.
 */
package tb.sccengine.scc.audioroute;

/**
 * 听筒路由状态
 */
final class EarpieceState extends RouteState {

    EarpieceState(AudioRouteManager owner) {
        super(owner);
    }

    @Override
    public int getState() {
        return AudioRouteManager.AudioRoutingEarpiece;
    }
}
