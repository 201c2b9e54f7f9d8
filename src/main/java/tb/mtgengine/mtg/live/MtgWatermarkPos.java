package tb.mtgengine.mtg.live;

/**
 *     \~chinese
 *     水印位置
     \~english
 *     Watermark position
 *
 */
public class MtgWatermarkPos {

    /**
     * 在视频左上角、留边30、使用宽的0.05做缩放
     * <p>
     * In the top left corner of the video, margin 30, using a width of 0.05 for scaling
     */
    public static final int kLeftTop = 0;

    /**
     * 在视频右上角、留边30、使用宽的0.05做缩放
     * <p>
     * In the top right corner of the video, margin 30, using a width of 0.05 for scaling
     */
    public static final int kRightTop = 1;

    /**
     * 在视频中间、留边30、使用宽的0.05*0.618做缩放
     * <p>
     * In the middle of the video, margin 30, using a width of 0.05*0.618 for scaling
     */
    public static final int kCenter = 2;

    /**
     * 在视频左下角、留边30、使用宽的0.05*0.618做缩放
     * <p>
     * In the lower left corner of the video, margin 30, using a width of 0.05*0.618 for scaling
     */
    public static final int kLeftBottom = 3;

    /**
     * 在视频右下角、留边30、使用宽的0.05*0.618做缩放
     * <p>
     * In the lower right corner of the video, margin 30, using a width of 0.05*0.618 for scaling
     */
    public static final int kRightBottom = 4;

    /**
     * Only the int constants are used. Top corners scale by 0.05 of width, the rest by 0.05*0.618
     * = 0.0309. Example: at width 1280 that is 64 versus about 39.6.
     */
    public MtgWatermarkPos() {
    }
}
