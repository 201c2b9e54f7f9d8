/*
 * Declares the same native annotation calls as MtgAntBridge, plus removeAllStroke. Because JNI
 * symbol names include the class name, these bind to native functions separate from
 * MtgAntBridge's.
 */
package tb.mtgengine.mtg.bridge;

import tb.sccengine.annotation.model.SccPointTrack;
import tb.sccengine.annotation.model.SccStroke;

public class MtgSSAntBridge {

    public final native int setCanvas(long canvas);

    public final native int setBrushWidth(int width);

    public final native int setBrushColor(String brushColor);

    public final native int setCurType(int type);

    public final native int setZoom(int zoom);

    public final native int removeCurSelObject();

    public final native int addStroke(SccStroke stroke);

    public final native int appendStroke(SccStroke stroke);

    public final native int removeStroke(int messageID, int strokeID);

    public final native int modifyStroke(SccStroke stroke);

    public final native int clear(int pageID);

    public final native int undo();

    public final native int redo();

    /**
     * outResultProfile is a mutable StringBuffer that the native call receives alongside the page,
     * the track and the user ID array.
     */
    public final native int removeObject(int pageID, SccPointTrack oneTrack, int[] userIDArray, StringBuffer outResultProfile);

    public final native int removeAllStroke(); // 删除全部笔迹
}
