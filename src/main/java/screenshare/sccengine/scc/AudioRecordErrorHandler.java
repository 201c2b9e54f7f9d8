/*
 * Receives WebRTC microphone capture failures at init, at start and while running, and only writes
 * each one to the error log with its message.
 */
package screenshare.sccengine.scc;

import org.webrtc.voiceengine.WebRtcAudioRecord;

import tb.sccengine.scc.diagnostics.Logger2;

/**
 * WebRTC 麦克风采集的错误回调（进程级，设置在 WebRtcAudioRecord 上），只记日志
 */
final class AudioRecordErrorHandler implements WebRtcAudioRecord.WebRtcAudioRecordErrorCallback {
    final AudioDeviceMgrImpl deviceMgr;

    AudioRecordErrorHandler(AudioDeviceMgrImpl deviceMgr) {
        this.deviceMgr = deviceMgr;
    }

    @Override
    public void onWebRtcAudioRecordInitError(String errorMessage) {
        Logger2.e("[audio]record init error: " + errorMessage);
    }

    @Override
    public void onWebRtcAudioRecordStartError(WebRtcAudioRecord.AudioRecordStartErrorCode errorCode, String errorMessage) {
        // The start error also logs its error code, which string concatenation renders through the
        // enum's toString.
        Logger2.e("[audio]record start error " + errorCode + ": " + errorMessage);
    }

    @Override
    public void onWebRtcAudioRecordError(String errorMessage) {
        Logger2.e("[audio]record error: " + errorMessage);
    }
}
