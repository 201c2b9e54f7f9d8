/*
 * Declares the core JNI surface of the meeting engine and loads the native libraries behind it
 * when the class is first used. The methods cover engine create, destroy and logging, render
 * handles and video canvases, local and remote audio and video, meeting join, leave, create and
 * close, messages and chat, and frame and stats observers. The engine handler and observers are
 * Java objects handed to native code, and render handles travel as opaque longs.
 */
package tb.mtgengine.mtg.bridge;

import android.content.Context;
import android.view.SurfaceView;

import tb.mtgengine.mtg.core.IMtgEngineEvHandlerJNI;
import tb.mtgengine.mtg.core.IMtgEngineMediaStatsObserverJNI;
import tb.mtgengine.mtg.core.config.MtgEngineConfigJNI;
import tb.mtgengine.mtg.stream.IMtgAudioFrameObserver;
import tb.mtgengine.mtg.stream.IMtgVideoFrameObserver;
import tb.mtgengine.mtg.user.MtgUserExtData;

public class MtgEngineBridge {

    static {
        // Runs once during class initialization and loads the libraries in this order. If one is
        // missing, System.loadLibrary throws UnsatisfiedLinkError and the class fails to
        // initialize.
        System.loadLibrary("c++_shared");

        System.loadLibrary("network-lib");
        System.loadLibrary("rtcengine");

        System.loadLibrary("sdemp-lib");
        System.loadLibrary("sccengine-lib");
        System.loadLibrary("mtgengine-lib");
    }

    /**
     * The only static native here, so it can be called without a bridge instance.
     */
    public static native void trace( int bCtrlMode, String lpTag, boolean bWriteLine );

    public native int setLogLevel(int logLevel);

    public native int create(Context context, MtgEngineConfigJNI mtgEngineConfigJNI);

    public native int destroy();

    public native void setEngineHandler(IMtgEngineEvHandlerJNI mtgEngineEvHandlerJNI);

    /**
     * Returns a long canvas handle that is then passed to addOrUpdateVideoCanvas,
     * removeVideoCanvas and destroyRender, and to the annotation bridges' setCanvas.
     */
    public native long createRender(SurfaceView surfaceView);

    public native int destroyRender(long canvas);

    public native int addOrUpdateVideoCanvas(long canvas, int uName, int renderMode, String streamId, String streamType);

    public native int addOrUpdatePreviewCanvas(long canvas, int renderMode, String streamType);

    public native int removeVideoCanvas(long canvas);

    public native int removePreviewCanvas(long canvas);

    public native int openVideo(int index, String streamName);

    public native int closeVideo(String streamName, int nScreenType);

    public native boolean switchVideoDevice();

    public native int startPreview(int screenType);

    public native int stopPreview();

    public native int openAudio();

    public native int closeAudio();

    public native int joinMeeting( String ip, long port, int usertype, String username, String roomKey, String token, MtgUserExtData mtgUserExtData);

    public native int leaveMeeting();

    public native int rejoinMeeting();

    public native int enableLocalAudio(boolean mute);

    public native int createMeeting(String siteUrl, String appKey, String appSecret, String roomKey );

    public native int closeMeeting();

    public native int openRemoteVideo(int userId, String streamName, int nScreenType);

    public native int closeRemoteVideo(int userId, String streamName);

    public native int subscribeVideo(int userId, int streamType, String streamName);

    public native int unsubscribeVideo(int userId, String streamName);

    public native int openRemoteAudio(int userId, boolean mute);

    public native int closeRemoteAudio( int userId, boolean mute);

    public native int subscribeAudio(int userId);

    public native int unsubscribeAudio( int userId);

    public native int subscribeAllRemoteAudio();

    public native int unsubscribeAllRemoteAudio();

    /**
     * Takes the byte array and an explicit length separately; sendStringMessage sends a String
     * instead.
     */
    public native int sendMessage(int toUserID, byte[] data, int len);

    public native int sendStringMessage(int toUserID, String msg);

    public native int sendChat(int toUserID, String chatMsg, String chatExtMsg);

    public native int videodevicesCount();

    public native boolean isFrontDevice();

    public native int setVideoFrameObserver(IMtgVideoFrameObserver observer );

    public native int setAudioFrameObserver(IMtgAudioFrameObserver observer );

    /**
     * Takes the option value as a plain Object alongside the int type.
     */
    public native int setOption( int type, Object obj );

    public native int setStatsObserver(IMtgEngineMediaStatsObserverJNI observerJNI);

    public native String getVersion();

}
