/*
 * ScrollView that caps its height at the mhsv_max_height attribute (370 px by default). When
 * fixed_height_landscape is set and the device is in landscape, it is instead measured at exactly
 * the screen height.
 */
package tb.mtguiengine.mtgui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.utils.MtgUIScreenUtils;

public class MtgUIMaxHeightScrollView extends ScrollView {
    /**
     * Raw pixels, not dp, so the default's physical size varies with screen density.
     */
    private int DEFAULT_MAX_HEIGHT_PIXEL = 370;//默认最大高度

    private int maxHeight = DEFAULT_MAX_HEIGHT_PIXEL;//最大高度

    private int mOrientation;

    private boolean mFixedHeightLandscape;

    public MtgUIMaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MtgUIMaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MtgUIMaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //系统资源管理器，获取自定义view传入的属性值
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightScrollView_mhsv_max_height, DEFAULT_MAX_HEIGHT_PIXEL);
        mFixedHeightLandscape = a.getBoolean(R.styleable.MaxHeightScrollView_fixed_height_landscape, false);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Orientation is reread on each measure, so a rotation applies on the next layout pass.
        mOrientation = getContext().getResources().getConfiguration().orientation;
        if (mFixedHeightLandscape && mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MtgUIScreenUtils.getScreenHeight(), MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // AT_MOST replaces the parent's height spec: with a cap of 370, content 200 tall
            // measures 200, and content 600 tall measures 370 and scrolls.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
