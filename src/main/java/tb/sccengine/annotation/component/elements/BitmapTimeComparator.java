/*
 * Orders annotation items by itemId, smallest first.
 * ElementManager.sortBitmapElementListsByCreateTime uses it after copying each leading group
 * item's stroke timestamp into itemId.
 */
package tb.sccengine.annotation.component.elements;

import java.util.Comparator;

import tb.sccengine.annotation.component.element.AnnotationItem;

final class BitmapTimeComparator implements Comparator {
    final ElementManager elementManager;

    BitmapTimeComparator(ElementManager elementManager) {
        this.elementManager = elementManager;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        long leftCreateTime = ((AnnotationItem) lhs).itemId;
        long rightCreateTime = ((AnnotationItem) rhs).itemId;
        // Compares instead of subtracting, so long values cannot overflow an int result; for
        // example itemIds 7 and 3 give 1, and equal ids give 0.
        return leftCreateTime > rightCreateTime ? 1 : leftCreateTime == rightCreateTime ? 0 : -1;
    }

    /**
     * Gives the same ordering as compare, on typed arguments.
     */
    private static int compareByTimestamp(AnnotationItem left, AnnotationItem right) {
        long leftCreateTime = left.itemId;
        long rightCreateTime = right.itemId;
        return leftCreateTime > rightCreateTime ? 1 : leftCreateTime == rightCreateTime ? 0 : -1;
    }
}
