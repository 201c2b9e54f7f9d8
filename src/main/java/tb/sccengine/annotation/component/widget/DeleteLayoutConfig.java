package tb.sccengine.annotation.component.widget;

import android.view.Gravity;

public final class DeleteLayoutConfig {
    /**
     * Side of the delete bubble that carries its pointer.
     */
    public static final int GRAVITY = Gravity.BOTTOM;

    private DeleteLayoutConfig() {
    }
}
