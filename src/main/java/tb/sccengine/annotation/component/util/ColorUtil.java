package tb.sccengine.annotation.component.util;

/**
 * Colours are ARGB ints locally and ABGR ints in strokes; colour strings are decimal ints, as
 * SccAnnotationKit.setBrushColor takes them.
 */
public final class ColorUtil {
    /**
     * Alpha of highlighter strokes, the alpha the toolbar gives semi-transparent colours.
     */
    public static final int HIGHLIGHT_ALPHA = 99;

    private ColorUtil() {
    }

    /**
     * Swaps the red and blue bytes, so it also turns ABGR back into ARGB.
     */
    public static int argbToAbgr(int color) {
        return (color & 0xFF00FF00) | ((color & 0xFF) << 16) | ((color >> 16) & 0xFF);
    }

    public static String toColorString(int color) {
        return String.valueOf(color);
    }

    /**
     * The colour of a decimal colour string at highlighter alpha.
     */
    public static int toHighlightColor(String color) {
        return withAlpha(Integer.parseInt(color.trim()), HIGHLIGHT_ALPHA);
    }

    /**
     * An ABGR colour as ARGB at highlighter alpha.
     */
    public static int toTranslucentArgb(int abgr) {
        return withAlpha(argbToAbgr(abgr), HIGHLIGHT_ALPHA);
    }

    private static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
