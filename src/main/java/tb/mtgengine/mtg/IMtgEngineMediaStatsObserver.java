/*
 * Every method has an empty default, so an observer overrides only the statistics it wants.
 * Reports are split by media (video, audio, screen share and other data) and by send or receive
 * direction. Video and screen share also have separate bandwidth-estimation reports, and there is
 * one system report.
 */
package tb.mtgengine.mtg;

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
 * Media statistics set with MtgEngine.setStatsObserver, delivered on the main thread.
 */
public abstract class IMtgEngineMediaStatsObserver {

    public void onVideoSendStats(MtgEngineVideoSendStats sendStats) {
    }

    public void onVideoRecvStats(MtgEngineVideoRecvStats recvStats) {
    }

    public void onAudioSendStats(MtgEngineAudioSendStats sendStats) {
    }

    public void onAudioRecvStats(MtgEngineAudioRecvStats recvStats) {
    }

    public void onVideoSendBweStats(MtgEngineVideoSendBweStats sendBweStats) {
    }

    public void onVideoRecvBweStats(MtgEngineVideoRecvBweStats recvBweStats) {
    }

    /**
     * Send and receive statistics for data that is neither audio nor video.
     */
    public void onOtherDataSendStats(MtgEngineOtherDataSendStats sendStats) {
    }

    public void onOtherDataRecvStats(MtgEngineOtherDataRecvStats recvStats) {
    }

    /**
     * Screen-share statistics reuse the video statistics types, so their fields read the same as
     * those of onVideoSendStats and onVideoRecvStats.
     */
    public void onScreenShareSendStats(MtgEngineVideoSendStats sendStats) {
    }

    public void onScreenShareRecvStats(MtgEngineVideoRecvStats recvStats) {
    }

    /**
     * Screen-share bandwidth estimation likewise reuses the video BWE statistics types.
     */
    public void onScreenShareSendBweStats(MtgEngineVideoSendBweStats sendBweStats) {
    }

    public void onScreenShareRecvBweStats(MtgEngineVideoRecvBweStats recvBweStats) {
    }

    public void onSystemStats(MtgEngineSystemStats stats) {
    }
}
