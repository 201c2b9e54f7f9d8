/*
 * Callback contract for live-streaming events. MtgLiveEvHandlerJNIImpl implements it and relays
 * each call to an IMtgLiveEvHandler on the Android main thread.
 */
package tb.mtgengine.mtg.core.live;

import tb.mtgengine.mtg.live.MtgLiveTranscoding;

public interface IMtgLiveEvHandlerJNI {

    void onLiveProfile(String profile);

    void onLiveLayoutInfo(String layoutInfo);

    void onLiveStateChanged(int mtgLiveTaskId, int result);

    void onLiveTranscoding(MtgLiveTranscoding liveTranscoding);

    void onLiveLayoutType(int layout);

    void onLiveBackgroundImage(String imageUrl, int result);

    void onLiveWatermark(String watermark, int result);

    void onLiveStreamingStateChanged(String liveUrl, int status, int result);
}
