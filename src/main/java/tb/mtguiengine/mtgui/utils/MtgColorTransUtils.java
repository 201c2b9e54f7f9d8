package tb.mtguiengine.mtgui.utils;

/**
 * 画笔颜色换算
 */
public final class MtgColorTransUtils {

    private MtgColorTransUtils() {}

    // 以 alpha(0~255) 替换颜色的透明度，例如 addAlpha(0xFF0000, 99) = 0x63FF0000
    public static int addAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }
}
