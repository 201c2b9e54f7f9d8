package tb.sccengine.annotation.component.elements;

/**
 * Told the board and canvas sizes and the cache offset once the bitmap cache is built.
 */
public interface ViewListener {
    void onLayoutChanged(int boardWidth, int boardHeight, int canvasWidth, int canvasHeight);

    void setPointerPosition(float x, float y);

    default void setSize(int boardWidth, int boardHeight, int canvasWidth, int canvasHeight) {
        onLayoutChanged(boardWidth, boardHeight, canvasWidth, canvasHeight);
    }

    default void setOffset(float x, float y) {
        setPointerPosition(x, y);
    }
}
