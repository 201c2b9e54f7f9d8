/*
 * Draws its own rounded track and round thumb in onDraw instead of using CompoundButton's
 * drawable. It sizes itself to 44 by 24 dp plus padding unless the parent fixes the size. Clicks
 * toggle the state through CompoundButton. The listener is also kept in mListener, so the no-event
 * setters can detach it, change the state and attach it again.
 */
package tb.mtguiengine.mtgui.view.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 会议界面的开关：点击切换；打开时轨道为蓝色、滑块在右，关闭时为灰色、滑块在左，不可用时半透明。
 * setCheckedNoEvent / setCheckedImmediatelyNoEvent 改变状态但不通知监听者（用于按服务器状态刷新）
 */
public class MtgUISwitchButton extends CompoundButton {
    private static final int COLOR_TRACK_ON = 0xFF3A7AFE;
    private static final int COLOR_TRACK_OFF = 0xFFC4C8D0;
    private static final int DEFAULT_WIDTH_DP = 44;
    private static final int DEFAULT_HEIGHT_DP = 24;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Kept here so setCheckedNoEvent can put the listener back after it is removed from
     * CompoundButton.
     */
    private OnCheckedChangeListener mListener;

    public MtgUISwitchButton(Context context) {
        this(context, null);
    }

    public MtgUISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        // With no button drawable and no background, only onDraw's track and thumb are shown.
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedNoEvent(boolean checked) {
        // Calls super directly, so mListener keeps the registered listener while it is detached.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(mListener);
    }

    // 没有切换动画，直接到位
    public void setCheckedImmediatelyNoEvent(boolean checked) {
        // invalidate asks for a redraw with the new state straight away.
        setCheckedNoEvent(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the wanted size under UNSPECIFIED, caps it under AT_MOST and takes the
        // given size under EXACTLY. For example, at density 2 with no padding the wanted size is
        // 88 by 48 px.
        int width = resolveSize((int) (DEFAULT_WIDTH_DP * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (DEFAULT_HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float h = bottom - top;
        // 110 out of 255 dims both track and thumb to about 43% opacity when disabled.
        int alpha = isEnabled() ? 255 : 110;

        mPaint.setColor(isChecked() ? COLOR_TRACK_ON : COLOR_TRACK_OFF);
        mPaint.setAlpha(alpha);
        mRect.set(left, top, right, bottom);
        // A corner radius of half the height makes both ends of the track fully round.
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);

        // The thumb is inset by 10% of the height on each side. For example, h = 48 gives an inset
        // of 4.8 and a radius of 19.2, so the thumb centre sits 24 px in from the left or right
        // edge.
        float inset = h * 0.1f;
        float radius = h / 2 - inset;
        float cx = isChecked() ? right - inset - radius : left + inset + radius;
        mPaint.setColor(Color.WHITE);
        // setColor also sets the colour's own alpha, so the enabled or disabled alpha has to be
        // applied again after it, as for the track.
        mPaint.setAlpha(alpha);
        canvas.drawCircle(cx, top + h / 2, radius, mPaint);
    }
}
