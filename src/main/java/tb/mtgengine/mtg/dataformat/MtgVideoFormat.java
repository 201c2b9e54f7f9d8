package tb.mtgengine.mtg.dataformat;

/**
 * offset and stride have four slots: Y, U and V for I420, and a fourth left for alpha, as count
 * indicates.
 */
public class MtgVideoFormat {
    // 重要：type 参考 MtgVideoType
    public int type;
    // 各平面的偏移，I420 为 Y、U、V
    public int[] offset = new int[4];
    // 各平面的行跨度
    public int[] stride = new int[4];
    // 宽度
    public int width;
    // *高度
    public int height;
    // 旋转角度
    public int rotation;

    // 0:  YUV + alpha
    // 1:  没有alpha
    public int count;

    // *采集视频或者decoder输出的视频有timestamp
    public long timestamp;
}
