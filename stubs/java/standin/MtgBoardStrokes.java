// Stand-in for the meeting server's record of whiteboard and screen-share annotation strokes.
package standin;

/**
 * Test control of the meeting engine stand-in (stubs/native/mtgengine_standin.c): the strokes the
 * annotation kits handed it. A whiteboard stroke counts against the whiteboard last set on a
 * canvas, a screen-share stroke against the running share.
 */
public final class MtgBoardStrokes {

    static {
        System.loadLibrary("mtgengine-lib");
    }

    private MtgBoardStrokes() {}

    /** Strokes added on the board (a whiteboard id or a share id). */
    public static native int count(long boardId);

    /** The type of the last stroke added on the board, or -1 for none. */
    public static native int lastType(long boardId);

    /** The colour (ARGB) of the last stroke added on the board, or 0 for none. */
    public static native int lastColor(long boardId);
}
