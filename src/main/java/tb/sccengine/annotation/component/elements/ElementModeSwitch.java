/*
 * Builds a lookup from Mode values to switch case numbers, indexed by mode minus one. Modes not
 * assigned here keep 0 and fall to the default branch.
 */
package tb.sccengine.annotation.component.elements;

import tb.sccengine.annotation.component.element.Mode;

// Maps each mode to the case number used by ElementManager.findElementAt.
final class ElementModeSwitch {
    static final int[] caseIndex = new int[Mode.getValues().length];

    static {
        // Each assignment is guarded on its own, so a missing constant leaves only its own slot at
        // 0.
        try {
            caseIndex[Mode.OVAL - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[Mode.STROKE - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[Mode.RECT - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[Mode.GROUP - 1] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
