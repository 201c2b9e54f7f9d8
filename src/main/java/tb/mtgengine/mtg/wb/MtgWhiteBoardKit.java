package tb.mtgengine.mtg.wb;

import android.view.MotionEvent;
import android.view.ViewGroup;

import tb.mtgengine.mtg.sync.MtgSyncInfo;
import tb.sccengine.annotation.SccAnnotationKit;

/**
 * Whiteboard kit, MtgEngine.getInterface(7). Whiteboards are shared in the meeting; each canvas
 * (a ViewGroup of the app) shows one of them.
 */
public interface MtgWhiteBoardKit {

    int setEventHandler(IMtgWBEvHandler eventHandler);

    int getWhiteboardCount();

    long getWhiteboardIdByIdx(int index);

    /**
     * @return the new whiteboard id, or an error code
     */
    long addWhiteboard(String wbName, boolean makeActive);

    int removeWhiteboard(long wid);

    int addCanvas(ViewGroup canvas);

    int setCanvasWhiteborad(ViewGroup canvas, long wid, String bg);

    int removeCanvas(ViewGroup canvas);

    int setZOrderCanvas(ViewGroup canvas, boolean above);

    int setActive();

    SccAnnotationKit annotationInstance(ViewGroup canvas);

    int setMtgSyncInfo(MtgSyncInfo syncInfo);

    boolean setTouchEvent(ViewGroup viewGroup, MotionEvent event);
}
