package tb.sccengine.annotation;

import android.graphics.Rect;

/**
 * Annotation commands of one canvas. Every call returns 0 on success.
 */
public interface SccAnnotationKit {
    int setCurType(int curType);

    int setBrushFill(int fillType);

    int setBrushWidth(int brushWidth);

    int setBrushColor(String color);

    int setZoom(float factor);

    int undo();

    int redo();

    int clear(int uid);

    int addImage(String filePath, Rect position);

    int removeCurSelObject();

    int saveAnnotation(String filePath);
}
