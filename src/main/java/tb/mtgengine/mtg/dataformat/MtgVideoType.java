/*
 * Integer codes for MtgVideoFormat.type, numbered 0 to 3 for I420, ARGB, H264 and YV12.
 */
package tb.mtgengine.mtg.dataformat;

public final class MtgVideoType {
    public static final int kVideoTypeI420 = 0;
    public static final int kVideoTypeARGB = 1;
    public static final int kVideoTypeH264 = 2;
    public static final int kVideoTypeYV12 = 3;
}
