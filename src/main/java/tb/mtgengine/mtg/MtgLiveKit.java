package tb.mtgengine.mtg;

import tb.mtgengine.mtg.live.MtgImage;
import tb.mtgengine.mtg.live.MtgLiveTranscoding;

/**
 * Live streaming push control. start takes an RTMP(S) URL and a transcoding flag, and stop ends
 * the push. Every call returns an error code, and its outcome is reported through the
 * IMtgLiveEvHandler set by setMtgLiveHandler, such as push state, background image, watermark,
 * layout and transcoding. setLiveWatermark has two overloads: one takes an MtgImage, the other
 * takes an image URL plus a position value.
 */
public interface MtgLiveKit {

    /**
     * Set the meeting live event processing notification interface pointer that needs to be monitored.
     * See: {@link IMtgLiveEvHandler}.
     * @param mtgeventHandler                The interface pointer.
     * @return The return value is an error code. It is recommended to compare with the enumeration value.
     */
    int setMtgLiveHandler(IMtgLiveEvHandler mtgeventHandler);

    /**
     * RTMP address for start pushing.
     *
     * @param url             URL address of the RTMP(S) stream.
     * @param transcoding     Whether transcoding is used.
     * @return The return value is an error code. It is recommended to compare with the enumeration value.
     */
    int start(String url, boolean transcoding);

    /**
     * Stop live.
     * @return The return value is an error code. It is recommended to compare with the enumeration value.
     */
    int stop();

    /**
     * Set the background image during broadcast.
     * @param image                The background image.
     * @return The return value is an error code. It is recommended to compare with the enumeration value.
     */
    int setLiveBackgroundImage(MtgImage image);

    /**
     * Set the live streaming watermark and position.
     * @param image                The watermark image.
     * @return The return value is an error code. It is recommended to compare with the enumeration value.
     */
    int setLiveWatermark(MtgImage image);

    /**
     * Set the live streaming screen layout.
     *
     * @param layoutInfo               Layout JSON string of the live streaming screen.
     * @return The return value is an error code. It is recommended to compare with the enumeration value.
     */
    int setLayoutInfo(String layoutInfo);

    /**
     * Set the live streaming screen layout type.
     *
     * @param layoutType            Live streaming screen layout type.
     * @return The return value is an error code. It is recommended to compare with the enumeration value.
     */
    int setLayoutType(int layoutType);

    /**
     *  Set live streaming transcoding.
     *
     * @param transcoding            transcoding information.
     * @return The return value is an error code. It is recommended to compare with the enumeration value.
     */
    int setLiveTranscoding(MtgLiveTranscoding transcoding);

    /**
     *  Set the live streaming watermark by image URL and position.
     *
     * @param bgImageUrl            The watermark image URL.
     * @param position              The watermark position.
     * @return The return value is an error code. It is recommended to compare with the enumeration value.
     */
    int setLiveWatermark(String bgImageUrl, int position);
};
