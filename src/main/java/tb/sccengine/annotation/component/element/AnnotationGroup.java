/*
 * Holds an ordered list of annotation items together with a group index.
 */
package tb.sccengine.annotation.component.element;

import java.util.ArrayList;

public final class AnnotationGroup {
    public ArrayList<AnnotationItem> items = new ArrayList<>();
    public int groupIndex;
}
