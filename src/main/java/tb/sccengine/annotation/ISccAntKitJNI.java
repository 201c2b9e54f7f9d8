package tb.sccengine.annotation;

import tb.sccengine.annotation.model.SccPointTrack;
import tb.sccengine.annotation.model.SccStroke;

/**
 * Annotation commands sent to the engine. Every call returns 0 on success.
 */
public interface ISccAntKitJNI {
    int setCanvas(long canvas);

    int setCurType(int type);

    int setBrushWidth(int width);

    int setBrushColor(String color);

    int setZoom(int zoom);

    int undo();

    int redo();

    int clear(int uid);

    int addStroke(SccStroke stroke);

    int modifyStroke(SccStroke stroke);

    int appendStroke(SccStroke stroke);

    int removeStroke(int uidOwner, int strokeId);

    /**
     * Hit test at point: the engine writes the ids of the strokes it removed into ids and their
     * count, as decimal text, into count.
     */
    int removeObject(int uid, SccPointTrack point, int[] ids, StringBuffer count);

    int removeAllStroke();
}
