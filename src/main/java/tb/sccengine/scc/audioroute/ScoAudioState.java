/*
 * An AudioRouteState whose getState reports AudioRouteManager.AudioRoutingLoudspeaker; the
 * byte-taking constructor forwards to the private one.
 */
package tb.sccengine.scc.audioroute;

final class ScoAudioState extends AudioRouteState {
  final AudioRouteManager owner;

  ScoAudioState(AudioRouteManager owner, byte unused) {
    this(owner);
  }

  private ScoAudioState(AudioRouteManager owner) {
    super(owner, (byte) 0);
    this.owner = owner;
  }

  @Override
  public final int getState() {
    return AudioRouteManager.AudioRoutingLoudspeaker;
  }
}
