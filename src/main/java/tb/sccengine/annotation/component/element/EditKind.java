package tb.sccengine.annotation.component.element;

// Kinds are kept as int constants counted from 1.
public enum EditKind {
    ;

    public static final int KIND_PRIMARY = 1;
    public static final int KIND_SECONDARY = 2;

    private static final int[] kinds = new int[]{KIND_PRIMARY, KIND_SECONDARY};

    /**
     * Returns a copy so callers cannot change the shared array.
     */
    private static int[] getKinds() {
        return kinds.clone();
    }
}
