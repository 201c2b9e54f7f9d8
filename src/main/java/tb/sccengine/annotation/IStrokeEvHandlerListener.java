package tb.sccengine.annotation;

/**
 * Stroke permission and limit callbacks of the board controller.
 */
public interface IStrokeEvHandlerListener {
    /**
     * Whether the local user may delete a stroke of this owner and type.
     */
    boolean onCanStrokeDelete(int uidOwner, int type);

    void onStrokeCountMaxed();

    void onStrokePointsCountMaxed();
}
