package tb.mtgengine.mtg;

import tb.mtgengine.mtg.live.MtgLiveTranscoding;

/**
 * MTG SDK live event notification.
 */
public abstract class IMtgLiveEvHandler {

    /**
     * Push stream state change callback.
     * @param url               URL address of the media stream.
     * @param setStateOnOff     The push status.
     * @param error             The specific push error value.
     */
    public void onLiveStreamingStateChanged(String url, int setStateOnOff, int error) {}

    /**
     * Setting the background URL address during live streaming.
     * @param url               URL address of the background image.
     * @param error             The error value.
     */
    public void onLiveBackgroundImage(String url, int error) {}

    /**
     * Obtain the watermark URL during live streaming.
     * @param url               URL address of the watermark.
     * @param error             Error value.
     */
    public void onLiveWatermark(String url, int error) {}

    /**
     * Get the layout setting during live streaming.
     * @param json              view settings in json format.
     */
    public void onLiveLayoutInfo(String json) {}
    /**
     * Get the layout type during live streaming. 
     * @param layoutType    layout type.
     */
    public void onLiveLayoutType(int layoutType) {}

    /**
     * Get the push stream codec parameters during live streaming.
     * @param json              Stream codec parameters in json format.
     */
    public void onLiveProfile(String json) {}
    /**
     * Get the CDN stream codec parameter setting during live streaming.
     *  @param transcoding     CDN stream codec parameter setting
     */
    public void onLiveTranscoding(MtgLiveTranscoding transcoding){}
    /**
     * Callback for push streaming status update.
     * @param errorId       Error ID
     * @param stateOnOff    Push status
     */
    public void onLiveStateChanged(int errorId, int stateOnOff){}
    
};
