package tb.mtgengine.mtg.live;

/**
 *     \~chinese
 *     图片标记
     \~english
 *     Image Marker
 *
 */
public class MtgImage {

    /**
     * Plain holder. Fields start as null and 0.0 until the caller assigns them.
     */
    public String url;
    public double x;
    public double y;
    public double width;
    public double height;

    public MtgImage(){}
}
