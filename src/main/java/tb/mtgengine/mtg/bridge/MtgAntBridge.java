/*
 * Declares native annotation calls: binding a long canvas handle; setting brush width, colour
 * (given as a string), tool type and zoom; adding, appending, modifying and removing strokes;
 * clearing a page; undo and redo; and removing objects along a point track. Each call returns an
 * int from native code.
 */
package tb.mtgengine.mtg.bridge;

import tb.sccengine.annotation.model.SccPointTrack;
import tb.sccengine.annotation.model.SccStroke;

public class MtgAntBridge {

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

    public final native int removeObject(int pageID, SccPointTrack oneTrack, int[] userIDArray, StringBuffer outResultProfile);

}
