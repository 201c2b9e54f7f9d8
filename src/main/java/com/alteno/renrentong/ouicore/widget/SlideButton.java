/*
 * Draws a two-state pill switch: a rounded track in the on or off colour, with a round knob at the
 * right end when checked and at the left end when not. Colours and the knob inset are read once in
 * the constructor and then fixed. The only state that changes is checked and the optional
 * listener. A tap flips checked itself, unless a listener is set; then the tap only reports the
 * requested state and leaves checked as it is until setCheckedWithAnimation is called.
 */
package com.alteno.renrentong.ouicore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.alteno.renrentong.ouicore.R;

/**
 * 滑动开关：点击切换开/关，开时底色为 sBackgroundColorOn，关时为 sBackgroundColorOff，
 * 圆形按钮颜色为 sButtonColor，按钮与边缘的间距为 sMargin
 */
public class SlideButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int colorOn;
    private final int colorOff;
    private final int buttonColor;
    private final float margin;
    private boolean checked;
    private OnSlideButtonClickListener onSlideButtonClickListener;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideButton);
        colorOn = a.getColor(R.styleable.SlideButton_sBackgroundColorOn, 0xFF0089FF);
        colorOff = a.getColor(R.styleable.SlideButton_sBackgroundColorOff, 0xFFE8EAEF);
        buttonColor = a.getColor(R.styleable.SlideButton_sButtonColor, 0xFFFFFFFF);
        // When sMargin is absent the inset falls back to 2dp in pixels; for example, density 3
        // gives 6px.
        margin = a.getDimension(R.styleable.SlideButton_sMargin, 2 * getResources().getDisplayMetrics().density);
        // Every attribute is read before recycle, because the TypedArray must not be used after it
        // is recycled.
        a.recycle();
        setOnClickListener(v -> {
            // 设置了监听时只报告想要的新状态，由监听者（如服务器确认后）调用 setCheckedWithAnimation
            if (null != onSlideButtonClickListener) {
                onSlideButtonClickListener.onClicked(!checked);
                return;
            }
            checked = !checked;
            invalidate();
        });
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the state directly and requests a redraw, without notifying the click listener.
     */
    public void setCheckedWithAnimation(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnSlideButtonClickListener(OnSlideButtonClickListener listener) {
        this.onSlideButtonClickListener = listener;
    }

    public interface OnSlideButtonClickListener {
        void onClicked(boolean isChecked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(checked ? colorOn : colorOff);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // The knob spans the height less one margin on each side. With h=30 and margin=2 the
        // radius is 13, centred at x=45 when checked in a 60-wide view and at x=15 when not. A
        // margin of half the height or more leaves no positive radius.
        float radius = h / 2 - margin;
        paint.setColor(buttonColor);
        canvas.drawCircle(checked ? w - margin - radius : margin + radius, h / 2, radius, paint);
    }
}
