/*
 * Declares native calls for pushing a live stream: the live event handler, the background image,
 * two watermark forms (URL plus interval, or MtgImage), transcoding settings, start and stop with
 * a push URL, and layout type or layout info.
 */
package tb.mtgengine.mtg.bridge;

import tb.mtgengine.mtg.core.live.IMtgLiveEvHandlerJNI;
import tb.mtgengine.mtg.live.MtgImage;
import tb.mtgengine.mtg.live.MtgLiveTranscoding;

public class MtgLiveBridge {

    public native int setMtgLiveHandler(IMtgLiveEvHandlerJNI liveEvHandlerJNI);

    public native int setLiveBackgroundImage(MtgImage mtgImage );

    public native int setLiveWatermark(String lpUrl, int nInterval );

    public native int setLiveWatermark2(MtgImage mtgImage );

    public native int setLiveTranscoding(MtgLiveTranscoding mtgLiveTranscoding );

    public native int start(String pushUrl, boolean localCanvasMix );

    public native int stop();

    public native int setLayoutType( int type );

    public native int setLayoutInfo( String layoutinfo );
}
