/*
 * Each method returns an int result code; events such as state changes come back through the
 * handler set with setSccLiveHandler.
 */
package screenshare.sccengine.scc;

import tb.sccengine.scc.live.SccImage;
import tb.sccengine.scc.live.SccLiveTranscoding;
import tb.sccengine.scc.live.SccTranscodingSei;

/**
 * 转码推流（SccEngine.getInterface(8)）：把房间画面合成后推到 CDN 地址
 */
public interface SccLiveKit {

    int setSccLiveHandler(ISccLiveEvHandler handler);

    int start(String streamUrl);

    int stop();

    int setLayoutType(int type);

    int setLayoutInfo(String layoutInfo);

    int startLive(boolean start);

    /**
     * The watermark can be set in two ways: by URL with a position, or by an SccImage.
     */
    int setLiveWatermark(String url, int pos);

    int setLiveWatermark(SccImage image);

    int setLiveBackgroundImage(SccImage image);

    int setLiveTranscoding(SccLiveTranscoding transcoding);

    int setTranscodingSei(SccTranscodingSei transcodingSei);
}
