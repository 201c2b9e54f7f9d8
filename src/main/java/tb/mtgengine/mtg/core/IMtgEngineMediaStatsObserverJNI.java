/*
 * Declares the callbacks through which native code hands media statistics to Java: video, audio
 * and other-data send and receive stats, the matching Bwe stats, screen-share stats and system
 * stats.
 */
package tb.mtgengine.mtg.core;

import tb.mtgengine.mtg.mediastats.MtgEngineAudioRecvStats;
import tb.mtgengine.mtg.mediastats.MtgEngineAudioSendStats;
import tb.mtgengine.mtg.mediastats.MtgEngineOtherDataRecvStats;
import tb.mtgengine.mtg.mediastats.MtgEngineOtherDataSendStats;
import tb.mtgengine.mtg.mediastats.MtgEngineSystemStats;
import tb.mtgengine.mtg.mediastats.MtgEngineVideoRecvBweStats;
import tb.mtgengine.mtg.mediastats.MtgEngineVideoRecvStats;
import tb.mtgengine.mtg.mediastats.MtgEngineVideoSendBweStats;
import tb.mtgengine.mtg.mediastats.MtgEngineVideoSendStats;

/**
 * Media statistics as the native engine reports them, on its own threads.
 */
public interface IMtgEngineMediaStatsObserverJNI {

    void onVideoSendStats(MtgEngineVideoSendStats sendStats);

    void onVideoRecvStats(MtgEngineVideoRecvStats recvStats);

    void onAudioSendStats(MtgEngineAudioSendStats sendStats);

    void onAudioRecvStats(MtgEngineAudioRecvStats recvStats);

    void onVideoSendBweStats(MtgEngineVideoSendBweStats sendBweStats);

    void onVideoRecvBweStats(MtgEngineVideoRecvBweStats recvBweStats);

    void onOtherDataSendStats(MtgEngineOtherDataSendStats sendStats);

    void onOtherDataRecvStats(MtgEngineOtherDataRecvStats recvStats);

    /**
     * Screen-share stats reuse the camera video types, so the callback, not the object's type,
     * tells a screen-share report from a camera one.
     */
    void onScreenShareSendStats(MtgEngineVideoSendStats sendStats);

    void onScreenShareRecvStats(MtgEngineVideoRecvStats recvStats);

    void onScreenShareSendBweStats(MtgEngineVideoSendBweStats sendBweStats);

    void onScreenShareRecvBweStats(MtgEngineVideoRecvBweStats recvBweStats);

    /**
     * The only callback here whose type carries no send or receive direction.
     */
    void onSystemStats(MtgEngineSystemStats stats);
}
