// Stand-in for the AVLoadingIndicatorView library's com.wang.avi.AVLoadingIndicatorView: a View that draws its Indicator as a still frame (no animation).
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;

public class AVLoadingIndicatorView extends View {

    private Indicator indicator;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        setIndicator(new BallSpinFadeLoaderIndicator());
    }

    /**
     * The XML attributes go only to View here, and the indicator is always this one, whereas the
     * library reads the indicator's name and color from them.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndicator(new BallSpinFadeLoaderIndicator());
    }

    public void setIndicator(Indicator indicator) {
        if (this.indicator == indicator) {
            return;
        }
        if (this.indicator != null) {
            this.indicator.setCallback(null);
        }
        this.indicator = indicator;
        if (indicator != null) {
            indicator.setCallback(this);
        }
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator != null) {
            indicator.setBounds(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            indicator.draw(canvas);
        }
    }
}
