/*
 * Native entry points for the engine's live streaming, implemented in sccengine-lib, which the
 * static block loads after c++_shared like the other bridges. Watermarks can be set in two forms:
 * a URL with a position, or an SccImage.
 */
package tb.sccengine.scc.bridge;

import tb.sccengine.scc.core.live.ISccLiveEvHandlerJNI;
import tb.sccengine.scc.live.SccImage;
import tb.sccengine.scc.live.SccLiveTranscoding;

public class SccLiveBridge {

    static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("sccengine-lib");
    }

    public native int setSccLiveHandler(ISccLiveEvHandlerJNI handler);

    public native int start(String streamUrl);

    public native int stop();

    public native int startLive(boolean start);

    public native int setLayoutType(int type);

    public native int setLayoutInfo(String layoutInfo);

    public native int setLiveWatermark(String url, int pos);

    public native int setLiveWatermark2(SccImage image);

    public native int setLiveBackgroundImage(SccImage image);

    public native int setLiveTranscoding(SccLiveTranscoding transcoding);

    public native int setTranscodingSei(int insertMode, int repeatTimes, String sei);
}
