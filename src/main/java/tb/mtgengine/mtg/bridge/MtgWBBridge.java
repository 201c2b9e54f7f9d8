package tb.mtgengine.mtg.bridge;

import tb.mtgengine.mtg.core.wb.IMtgWBEvHandlerJNI;
import tb.mtgengine.mtg.sync.MtgSyncInfo;

/**
 * Native whiteboards. A canvas is known natively by the long the kit passes (its view's
 * hashCode).
 */
public class MtgWBBridge {

    public native int setEventHandler(IMtgWBEvHandlerJNI wbEvHandlerJNI);

    /**
     * @return the new whiteboard id (> 0), or an error code
     */
    public native long addWhiteboard(String name, boolean makeActive);

    public native int removeWhiteboard(long wbId);

    public native int addCanvas(long canvas);

    public native int removeCanvas(long canvas);

    public native int setCanvasWhiteboard(long canvas, long wbId, String background);

    public native int setMtgSyncInfo(MtgSyncInfo syncInfo);
}
