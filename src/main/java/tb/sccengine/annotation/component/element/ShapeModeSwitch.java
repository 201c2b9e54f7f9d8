package tb.sccengine.annotation.component.element;

/**
 * Switch keys of ElementManager's move and resize helpers, indexed by mode minus 1: STROKE 1,
 * RECT 2, GROUP 3, OVAL 4, the same keys as ModeIndexMap.
 */
public final class ShapeModeSwitch {
    public static final int[] caseIndex = ModeIndexMap.modeIndex;

    private ShapeModeSwitch() {
    }
}
