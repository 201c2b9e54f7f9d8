/*
 * Declares the Java side of the native engine: every method is implemented in sccengine-lib, which
 * the static block loads after c++_shared when the class initializes. Instances hold no Java
 * fields, so any engine state lives on the native side. Renders come back from createRender as
 * long handles and are passed to the preview and video canvas methods and to destroyRender.
 */
package tb.sccengine.scc.bridge;

import android.content.Context;
import android.view.SurfaceView;

import tb.sccengine.scc.core.ISccEngineEvHandlerJNI;
import tb.sccengine.scc.core.ISccEngineMediaStatsObserverJNI;
import tb.sccengine.scc.core.config.SccEngineConfigJNI;
import tb.sccengine.scc.stream.ISccAudioFrameObserver;
import tb.sccengine.scc.stream.ISccVideoFrameObserver;

public class SccEngineBridge {

    static {
        // Loaded once, when this class initializes. The engine's C++ runtime comes first.
        System.loadLibrary("c++_shared");
        // Each bridge class repeats these two loads; System.loadLibrary does nothing for a library
        // already loaded by the same class loader, so the order matters only for whichever bridge
        // initializes first.
        System.loadLibrary("sccengine-lib");
    }

    /**
     * Static, so it can be called without a bridge instance.
     */
    public static native void trace(int bCtrlMode, String lpTag, boolean bWriteLine);

    public native int setLogLevel(int logLevel);

    public native String getVersion();

    public native int create(Context context, SccEngineConfigJNI sccEngineConfigJNI);

    public native int destroy();

    public native void setEngineHandler(ISccEngineEvHandlerJNI sccEngineEvHandlerJNI);

    public native int setStatsObserver(ISccEngineMediaStatsObserverJNI statsObserverJNI);

    public native int setVideoFrameObserver(ISccVideoFrameObserver observer);

    public native int setAudioFrameObserver(ISccAudioFrameObserver observer);

    /**
     * The returned handle is what destroyRender and the canvas methods take; 0 means failure.
     */
    public native long createRender(SurfaceView surfaceView);

    public native int destroyRender(long render);

    /**
     * Argument order differs from addOrUpdateVideoCanvas: here deviceId comes first, there render
     * comes first and deviceId last.
     */
    public native int addOrUpdatePreviewCanvas(String deviceId, long render, int renderMode, String bkColor);

    public native int removePreviewCanvas(long render);

    public native int addOrUpdateVideoCanvas(long render, int uid, int renderMode, String bkColor, String deviceId);

    public native int removeVideoCanvas(long render);

    public native int joinRoom(String roomId, String token, int uid, String displayName, String userExtend);

    public native int leaveRoom();

    public native int rejoinRoom();

    public native int modifyDisplayName(String displayName);

    public native int sendExtendedUserData(String data);

    public native int enableLocalAudio(boolean enabled);

    public native int videodevicesCount();

    /**
     * The camera id that a device name such as "video-default" stands for.
     */
    public native String getDevice(String deviceName);

    public native boolean switchVideoDevice();

    public native int startVideo(String deviceId, int codecType);

    public native int stopVideo(String deviceId);

    public native int startPreview(String deviceId, int codecType);

    public native int stopPreview(String deviceId);

    public native int subscribeVideo(int uid, int stream, String deviceId);

    public native int unsubscribeVideo(int uid, String deviceId);

    public native int snapshot(int stream, String saveJpegPath);

    public native int startAudio();

    public native int stopAudio();

    public native int subscribeAudio(int uid);

    public native int unsubscribeAudio(int uid);

    public native int startAudioRecording(int stream, String saveAccPath, int sampleRate);

    public native int stopAudioRecording(int stream);

    public native int startAudioDump(String dumpPath, long dumpSize);

    public native int stopAudioDump();

    /**
     * The length is passed alongside the array rather than taken from it.
     */
    public native int sendMessage(int uid, byte[] msg, int msgLength);

    public native int sendSEIMsg(byte[] msg, int msgLength);

    public native int setOption(int key, Object value);
}
