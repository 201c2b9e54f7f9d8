/*
 * Builds a table, indexed by Mode value minus 1, that gives the case numbers used by
 * AnnotationItem's switches: STROKE 1, RECT 2, GROUP 3, OVAL 4. Entries left unset stay 0, which
 * those switches treat as default.
 */
package tb.sccengine.annotation.component.element;

public final class ModeIndexMap {
    public static final int[] modeIndex;

    static {
        modeIndex = new int[Mode.getValues().length];

        try {
            modeIndex[Mode.STROKE - 1] = 1;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            modeIndex[Mode.RECT - 1] = 2;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            modeIndex[Mode.GROUP - 1] = 3;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            modeIndex[Mode.OVAL - 1] = 4;
        } catch (NoSuchFieldError e) {
            ;
        }

    }
}
