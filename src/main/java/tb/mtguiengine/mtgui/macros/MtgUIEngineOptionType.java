/*
 * Integer option codes; only 0, 1, 2 and 6 are defined, leaving 3 to 5 unassigned here.
 */
package tb.mtguiengine.mtgui.macros;

public final class MtgUIEngineOptionType {

    public static final int kOptionServerURI = 0;
    public static final int kOptionVideoHwOptions = 1;
    public static final int kOptionVideoPreviewMirror = 2;
    public static final int kOptionEvaluateDevicePerformance = 6;
}
