// Stand-in for the watermark library's me.aurelion.x.ui.view.watermark.WaterMarkView: a plain View (no watermark text is drawn).
package me.aurelion.x.ui.view.watermark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WaterMarkView extends View {

    public WaterMarkView(Context context) {
        super(context);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
