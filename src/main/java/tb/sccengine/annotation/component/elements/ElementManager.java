/*
 * Keeps the draw-ordered list of annotation items on a board, with group items at the front and
 * stroke or oval items after them ordered by timestamp, plus counts of strokes and images. Adding,
 * removing and clearing change the list and adjust strokeCount and imageCount. Items whose hovered
 * flag is set are recorded on undoStack as AnnotationGroup entries: KIND_PRIMARY for an addition
 * and KIND_SECONDARY for a removal. undo and redo move these groups between the two stacks and
 * reverse or replay the edit. Hit tests scan from the end of the list, so the topmost item wins.
 */
package tb.sccengine.annotation.component.elements;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;

import tb.sccengine.annotation.component.element.AnnotationGroup;
import tb.sccengine.annotation.component.element.AnnotationItem;
import tb.sccengine.annotation.component.element.EditKind;
import tb.sccengine.annotation.component.element.Mode;
import tb.sccengine.annotation.component.element.Point2;
import tb.sccengine.annotation.component.element.ShapeModeSwitch;
import tb.sccengine.annotation.component.element.StrokeBitmapItem;
import tb.sccengine.annotation.component.element.StrokeShape;
import tb.sccengine.annotation.model.SccStroke;

public final class ElementManager {
    private static final int NO_INDEX = -1;
    private static final int MAX_UNDO_SIZE = 10;
    /**
     * Index 0 is drawn first (bottom) and the last entry is on top.
     */
    public ArrayList<AnnotationItem> elements = new ArrayList<>();
    /**
     * Each entry records one edit; the last entry is the next to undo.
     */
    public ArrayList<AnnotationGroup> undoStack = new ArrayList<>();
    public ArrayList<AnnotationGroup> redoStack = new ArrayList<>();
    /**
     * Counts STROKE and OVAL items; every add and remove path adjusts it alongside imageCount,
     * which counts the other modes.
     */
    public int strokeCount = 0;
    public int selfUid = 0;
    public int imageCount = 0;
    public float scale = 1.0f;
    /**
     * Holds the scale that was in effect before the latest setScale call.
     */
    float previousScale = 1.0f;
    public ViewportBounds listener;
    public AnnotationItem hoveredElement;
    public AnnotationItem selectedElement;
    public AnnotationItem activeElement;
    /**
     * Lets applyInitialScale run its scaling only on its first call.
     */
    private boolean initialized = false;

    public ElementManager(int selfUid) {
        undoStack.clear();
        redoStack.clear();
        this.selfUid = selfUid;
    }

    private float getPreviousScale() {
        return previousScale;
    }

    private float getScale() {
        return scale;
    }

    /**
     * Saves the old value before overwriting it, so previousScale always trails scale by exactly
     * one call.
     */
    public final void setScale(float scaleTo) {
        previousScale = scale;
        scale = scaleTo;
    }

    private AnnotationItem getActiveElement() {
        return activeElement;
    }

    /**
     * Scans from the top of the list down. Strokes and ovals are matched through
     * strokeShape.matchesStroke and groups through rectShape.isSameStroke; RECT items never match,
     * and the result is null when nothing matches.
     */
    public final AnnotationItem findStrokeElement(SccStroke stroke) {
        for (int i = elements.size() - 1; i >= 0; i--) {
            AnnotationItem element = elements.get(i);
            if ((element.mode == Mode.STROKE || element.mode == Mode.OVAL) && element.strokeShape.matchesStroke(stroke)) {
                return element;
            }
            if (element.mode == Mode.GROUP && element.rectShape.isSameStroke(stroke)) {
                return element;
            }
        }
        return null;
    }

    /**
     * Removes every stroke or oval owned by uid and lowers strokeCount by the number removed. Both
     * stacks are emptied, so this removal and all earlier edits become impossible to undo. It
     * always returns false.
     */
    private boolean removeElementsByUid(int uid) {
        ArrayList<AnnotationItem> pathList = new ArrayList<>();
        for (AnnotationItem item : elements) {
            if ((item.mode == Mode.STROKE || item.mode == Mode.OVAL) && item.strokeShape.stroke != null && item.strokeShape.stroke.uidOwner == uid) {
                pathList.add(item);
            }
        }
        elements.removeAll(pathList);
        undoStack.clear();
        redoStack.clear();
        strokeCount -= pathList.size();
        return false;
    }

    /**
     * Removes every item except groups. strokeCount is reset to 0, and imageCount falls once for
     * each removed item that is neither STROKE nor OVAL. Both stacks are emptied, and it always
     * returns false.
     */
    public final boolean clearStrokes() {
        ArrayList<AnnotationItem> pathList = new ArrayList<>();
        for (AnnotationItem item : elements) {
            if (item.mode != Mode.GROUP) {
                pathList.add(item);
                if (item.mode != Mode.STROKE && item.mode != Mode.OVAL) {
                    imageCount--;
                }
            }
        }
        elements.removeAll(pathList);
        undoStack.clear();
        redoStack.clear();
        strokeCount = 0;
        return false;
    }

    /**
     * Returns false when the index is past the end. Counters are adjusted from the item's mode
     * before it is removed. A removed stroke or oval whose hovered flag is set is pushed as a
     * KIND_SECONDARY group, so undo can put it back.
     */
    private boolean removeElementAt(int index) {
        if (elements.size() <= index) {
            return false;
        }
        if (elements.get(index).mode == Mode.STROKE || elements.get(index).mode == Mode.OVAL) {
            strokeCount--;
        } else {
            imageCount--;
        }
        AnnotationItem element = elements.remove(index);
        if (element.hovered && (element.mode == Mode.STROKE || element.mode == Mode.OVAL)) {
            AnnotationGroup paths = new AnnotationGroup();
            paths.groupIndex = EditKind.KIND_SECONDARY;
            paths.items.add(element);
            undoStack.add(paths);
        }
        return true;
    }

    /**
     * Each id removes at most the first stroke, oval or group owned by uid that carries it.
     * Removed strokes are collected into one KIND_SECONDARY group. That group is pushed only if at
     * least one removed stroke was hovered, but it then holds every removed stroke. Removed groups
     * only lower imageCount and are not recorded.
     */
    public final void removeElementsByIds(int uid, int[] ids) {
        AnnotationGroup annotationGroup = new AnnotationGroup();
        annotationGroup.groupIndex = EditKind.KIND_SECONDARY;
        boolean addToUndo = false;
        for (int pathListElementId : ids) {
            for (int index = 0; index < elements.size(); index++) {
                AnnotationItem item = elements.get(index);
                if ((item.mode == Mode.STROKE || item.mode == Mode.OVAL) && item.strokeShape.stroke != null && item.strokeShape.stroke.id == pathListElementId && item.strokeShape.stroke.uidOwner == uid) {
                    // The loop breaks straight after removing by index, so the shifted indices are
                    // never revisited.
                    AnnotationItem removedItem = elements.remove(index);
                    strokeCount--;
                    annotationGroup.items.add(removedItem);
                    if (removedItem.hovered) {
                        addToUndo = true;
                    }
                    break;
                } else if (item.mode == Mode.GROUP && item.rectShape.stroke != null && item.rectShape.stroke.id == pathListElementId && item.rectShape.stroke.uidOwner == uid) {
                    elements.remove(index);
                    imageCount--;
                    break;
                }
            }
        }
        if (addToUndo) {
            undoStack.add(annotationGroup);
        }
    }

    /**
     * Ignores null. It does not check membership before decrementing, so the matching counter
     * drops even when the item was not in the list.
     */
    private void unlinkElement(AnnotationItem item) {
        if (item == null) {
            return;
        }
        elements.remove(item);
        if (item.mode == Mode.STROKE || item.mode == Mode.OVAL) {
            strokeCount--;
        } else {
            imageCount--;
        }
    }

    /**
     * Needs a non-empty undoStack. It walks the top group from last item to first and acts only on
     * non-group items that are hovered and not done. A KIND_PRIMARY addition is undone by removing
     * the board item with the same stroke id, and strokeCount falls. A KIND_SECONDARY removal is
     * undone by re-adding the item and re-sorting. For example, addElement(true, stroke) followed
     * by undo takes strokeCount from 1 back to 0. The group then moves to redoStack, and the
     * method always returns 0.
     */
    private int undo() {
        AnnotationGroup paths = undoStack.get(undoStack.size() - 1);
        for (int i = paths.items.size() - 1; i >= 0; i--) {
            AnnotationItem element = paths.items.get(i);
            // Items marked done by setActiveElement are skipped here.
            if (element.hovered && !element.done && !element.isGroupMode()) {
                if (paths.groupIndex == EditKind.KIND_PRIMARY) {
                    if (element.strokeShape.stroke != null) {
                        AnnotationItem boardElement = findElementById(element.strokeShape.stroke.id);
                        elements.remove(boardElement);
                    } else {
                        // Without a stroke there is no id, so the recorded item itself is removed
                        // and stays in the group for redo.
                        elements.remove(element);
                    }
                    strokeCount--;
                } else if (paths.groupIndex == EditKind.KIND_SECONDARY) {
                    // ArrayList.add always returns true, so the count always rises.
                    if (elements.add(element)) {
                        strokeCount++;
                    }
                    sortElementsByTime();
                }
            }
        }
        redoStack.add(paths);
        undoStack.remove(undoStack.size() - 1);
        return 0;
    }

    /**
     * Returns 1 when there is nothing to redo and 0 otherwise. The group goes back onto undoStack
     * before its edit is replayed.
     */
    private int redo() {
        if (redoStack.size() <= 0) {
            return 1;
        }
        AnnotationGroup paths = redoStack.remove(redoStack.size() - 1);
        undoStack.add(paths);
        for (int i = 0; i <= paths.items.size() - 1; i++) {
            AnnotationItem element = paths.items.get(i);
            if (paths.groupIndex == EditKind.KIND_PRIMARY) {
                // Re-added items go to the end without re-sorting.
                elements.add(element);
                if (element.mode == Mode.STROKE || element.mode == Mode.OVAL) {
                    strokeCount++;
                } else {
                    imageCount++;
                }
            } else if (paths.groupIndex == EditKind.KIND_SECONDARY) {
                // Needs every item in a KIND_SECONDARY group to have a stroke. Counters change
                // only if the matching board item was actually removed.
                AnnotationItem pathByElementId = findElementById(element.strokeShape.stroke.id);
                if (elements.remove(pathByElementId)) {
                    if (element.mode == Mode.STROKE || element.mode == Mode.OVAL) {
                        strokeCount--;
                    } else {
                        imageCount--;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Moves the item to the end of the list (top of the draw order) and returns its new index. An
     * item that was not in the list is simply appended.
     */
    private int moveToTopOfList(AnnotationItem item) {
        elements.remove(item);
        elements.add(item);
        return elements.size() - 1;
    }

    /**
     * Behaves the same as moveToTopOfList.
     */
    private int moveToFront(AnnotationItem item) {
        elements.remove(item);
        elements.add(item);
        return elements.size() - 1;
    }

    /**
     * Sorts the leading group run first, then the stroke and oval items after it.
     */
    private void sortPaintElementListsByCreateTime() {
        sortBitmapElementListsByCreateTime();
        sortElementsByTime();
    }

    /**
     * Counts group items and pulls out every other item, refreshing its itemId from the stroke
     * timestamp. The sorted items are reinserted after that many positions, which assumes the
     * groups sit at the front. Example: [G, S(t=5), S(t=3)] gives bitmapIndex 1 and ends as [G,
     * S3, S5]. Collections.sort is stable, so equal timestamps keep their order.
     */
    public final void sortElementsByTime() {
        int bitmapIndex = 0;
        ArrayList<AnnotationItem> pathList = new ArrayList<>();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).isGroupMode()) {
                bitmapIndex++;
            } else {
                // A non-group item's stroke timestamp becomes the sort key; an item still being
                // drawn has no stroke yet and keeps its own time.
                if (elements.get(i).strokeShape.stroke != null) {
                    elements.get(i).itemId = elements.get(i).strokeShape.stroke.timestamp;
                }
                pathList.add(elements.get(i));
            }
        }
        if (pathList.isEmpty()) {
            return;
        }
        elements.removeAll(pathList);
        Collections.sort(pathList, new ElementTimeComparator(this));
        elements.addAll(bitmapIndex, pathList);
    }

    /**
     * Collects only the leading run of group items, stopping at the first non-group item. Each of
     * those items must have rectShape.stroke, whose timestamp becomes its itemId. The sorted run
     * is put back at index 0.
     */
    public final void sortBitmapElementListsByCreateTime() {
        ArrayList<AnnotationItem> pathBitmapList = new ArrayList<>();
        for (int i = 0; i < elements.size() && elements.get(i).isGroupMode(); i++) {
            elements.get(i).itemId = elements.get(i).rectShape.stroke.timestamp;
            pathBitmapList.add(elements.get(i));
        }
        if (pathBitmapList.isEmpty()) {
            return;
        }
        elements.removeAll(pathBitmapList);
        Collections.sort(pathBitmapList, new BitmapTimeComparator(this));
        elements.addAll(0, pathBitmapList);
    }

    /**
     * Returns the index of the topmost drawn stroke or oval containing the point, or -1 when none
     * does.
     */
    private int findHitIndex(Point2 point) {
        for (int i = elements.size() - 1; i >= 0; i--) {
            AnnotationItem element = elements.get(i);
            if ((element.mode == Mode.STROKE || element.mode == Mode.OVAL) && element.strokeShape.drawn && element.strokeShape.contains(point)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * With excluded set, strokes and ovals are skipped but groups are still hit-tested; RECT items
     * fall to the default branch and are never hit. The lookup uses mode - 1, so mode values start
     * at 1.
     */
    public final AnnotationItem findElementAt(Point2 gesturePoint, boolean excluded) {
        for (int i = elements.size() - 1; i >= 0; i--) {
            AnnotationItem element = elements.get(i);
            switch (ElementModeSwitch.caseIndex[element.mode - 1]) {
                case 1: // OVAL
                case 2: // STROKE
                    if (!excluded && element.strokeShape.drawn && element.strokeShape.contains(gesturePoint)) {
                        return element;
                    }
                    break;
                case 4: // GROUP
                    if (element.rectShape.containsPoint(gesturePoint)) {
                        return element;
                    }
                    break;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Calls clear on every item before dropping the list, stacks and counts. It returns true only
     * if the list had items.
     */
    private boolean clearAll() {
        if (elements.size() > 0) {
            for (AnnotationItem element : elements) {
                element.clear();
            }
            elements.clear();
            undoStack.clear();
            redoStack.clear();
            strokeCount = 0;
            imageCount = 0;
            return true;
        }
        return false;
    }

    /**
     * Only KIND_PRIMARY groups have their items cleared. Those items were taken off the board by
     * undo, while KIND_SECONDARY items were put back on it and stay in use. It returns true only
     * if there was something to drop.
     */
    public final boolean clearRedoStack() {
        if (redoStack.size() > 0) {
            for (AnnotationGroup paths : redoStack) {
                if (paths.groupIndex == EditKind.KIND_PRIMARY) {
                    for (AnnotationItem item : paths.items) {
                        item.clear();
                    }
                }
            }
            redoStack.clear();
            return true;
        }
        return false;
    }

    /**
     * Setting done keeps this element out of later undo passes.
     */
    private void setActiveElement(AnnotationItem element) {
        element.hovered = true;
        element.done = true;
        activeElement = element;
    }

    /**
     * Scales strokes and ovals with scale(1.0f, initialScale) on the first call only; later calls
     * do nothing.
     */
    private void applyInitialScale(float initialScale) {
        if (!initialized) {
            initialized = true;
            for (int i = elements.size() - 1; i >= 0; i--) {
                AnnotationItem item = elements.get(i);
                if (item.mode == Mode.STROKE || item.mode == Mode.OVAL) {
                    item.strokeShape.scale(1.0f, initialScale);
                }
            }
        }
    }

    /**
     * The bitmap argument is stored in hovered, which decides both undo recording and sorting. A
     * hovered stroke or oval is pushed as a KIND_PRIMARY group and stays at the end. Other
     * non-group items are placed by timestamp. A group goes after the existing groups and that run
     * is re-sorted: adding G2 to [G1, S1] gives [G1, G2, S1]. The index field receives the list
     * size before insertion. A null element is ignored.
     */
    public final void addElement(boolean bitmap, AnnotationItem element) {
        if (element == null) {
            return;
        }
        int index = elements.size();
        element.hovered = bitmap;
        element.index = elements.size();
        if (element.mode == Mode.GROUP) {
            index = 0;
            while (index < elements.size() && elements.get(index).mode == Mode.GROUP) {
                index++;
            }
        }
        elements.add(index, element);
        if (!bitmap) {
            sortElementsByTime();
        }
        if (element.hovered && (element.mode == Mode.STROKE || element.mode == Mode.OVAL)) {
            AnnotationGroup paths = new AnnotationGroup();
            paths.groupIndex = EditKind.KIND_PRIMARY;
            paths.items.add(0, element);
            undoStack.add(paths);
        }
        if (element.mode == Mode.GROUP) {
            sortBitmapElementListsByCreateTime();
        }
        if (element.mode == Mode.STROKE || element.mode == Mode.OVAL) {
            strokeCount++;
        } else {
            imageCount++;
        }
    }

    private AnnotationItem getSelectedElement() {
        return selectedElement;
    }

    private void setSelectedElement(AnnotationItem element) {
        selectedElement = element;
    }

    private AnnotationItem getHoveredElement() {
        return hoveredElement;
    }

    private void setHoveredElement(AnnotationItem element) {
        hoveredElement = element;
    }

    /**
     * Copies the list, but the items themselves are shared with elements.
     */
    private ArrayList<AnnotationItem> copyElementList() {
        ArrayList<AnnotationItem> pathList = new ArrayList<>();
        pathList.addAll(elements);
        return pathList;
    }

    /**
     * Collects the KIND_PRIMARY groups on redoStack, which are additions that were undone, into a
     * new list that shares the group objects.
     */
    public final ArrayList<AnnotationGroup> getUndoGroups() {
        ArrayList<AnnotationGroup> pathsList = new ArrayList<>();
        for (AnnotationGroup paths : redoStack) {
            if (paths.groupIndex == EditKind.KIND_PRIMARY) {
                pathsList.add(paths);
            }
        }
        return pathsList;
    }

    private void setListener(ViewportBounds viewport) {
        listener = viewport;
    }

    private ViewportBounds getListener() {
        return listener;
    }

    /**
     * Returns null for any index outside 0 to size - 1.
     */
    public final AnnotationItem getElementAt(int index) {
        if (index < 0 || index >= elements.size()) {
            return null;
        }
        return elements.get(index);
    }

    /**
     * Returns the first hovered item, from the bottom up, whose strokeShape.stroke has this id. A
     * hovered item with a strokeShape must also have a stroke.
     */
    public final AnnotationItem findElementById(int elementId) {
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).hovered && elements.get(i).strokeShape != null && elements.get(i).strokeShape.stroke.id == elementId) {
                return elements.get(i);
            }
        }
        return null;
    }

    private int getElementCount() {
        return elements.size();
    }

    /**
     * Ignores null and items not in the list. The removal is not recorded for undo.
     */
    public final void removeElement(AnnotationItem element) {
        if (element == null) {
            return;
        }
        if (!elements.contains(element)) {
            return;
        }
        elements.remove(element);
        if (element.mode == Mode.STROKE || element.mode == Mode.OVAL) {
            strokeCount--;
        } else {
            imageCount--;
        }
    }

    private int getStrokeCount() {
        return strokeCount;
    }

    private int getImageCount() {
        return imageCount;
    }

    /**
     * Dispatches through ShapeModeSwitch. Cases 1 and 4 offset the stroke's smooth path and reset
     * boundsPath before calling getBoundsPath. Cases 2 and 3 move the rectangle with
     * translateClamped and recompute its visible rect. A missing shape makes it a no-op.
     */
    private static void moveElement(RectF visibleRect, AnnotationItem item, Point2 delta) {
        float dx = delta.posX;
        float dy = delta.posY;
        switch (ShapeModeSwitch.caseIndex[item.mode - 1]) {
            case 1:
            case 4:
                if (item.strokeShape != null) {
                    StrokeShape stroke = item.strokeShape;
                    stroke.smoothPath.offset(dx, dy);
                    stroke.boundsPath.reset();
                    stroke.getBoundsPath();
                    return;
                }
                return;
            case 2:
            case 3:
                if (item.rectShape != null) {
                    StrokeBitmapItem bitmap = item.rectShape;
                    bitmap.translateClamped(dx, dy);
                    bitmap.computeVisibleRect(visibleRect);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * For a rectangle item, handle 0 moves it and handles 1 to 8 resize it; the visible rect is
     * recomputed for any handle value. Case 1 and all other cases change nothing.
     */
    private static void resizeElement(RectF visibleRect, AnnotationItem item, Point2 delta) {
        float dx = delta.posX;
        float dy = delta.posY;
        switch (ShapeModeSwitch.caseIndex[item.mode - 1]) {
            case 2:
            case 3:
                if (item.rectShape != null) {
                    StrokeBitmapItem bitmap = item.rectShape;
                    switch (bitmap.dragHandle) {
                        case 0:
                            bitmap.translateClamped(dx, dy);
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            bitmap.resizeByHandle(dx, dy);
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            bitmap.resizeByHandle(dx, dy);
                            break;
                    }
                    item.rectShape.computeVisibleRect(visibleRect);
                    return;
                }
                return;
            case 1:
                StrokeShape stroke = item.strokeShape;
                return;
            default:
                return;
        }
    }
}
