// Stand-in for the AVLoadingIndicatorView library's BallSpinFadeLoaderIndicator: eight balls on a circle, fading around it (one still frame).
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.wang.avi.Indicator;

/**
 * Draws eight dots round a circle, each larger and more opaque than the last; sizes and alphas are
 * fixed by position here, whereas the library animates them.
 */
public class BallSpinFadeLoaderIndicator extends Indicator {

    private static final int BALLS = 8;

    public BallSpinFadeLoaderIndicator() {
    }

    @Override
    protected void draw(Canvas canvas, Paint paint) {
        Rect b = getBounds();
        if (b.width() <= 0 || b.height() <= 0) {
            return;
        }
        float size = Math.min(b.width(), b.height());
        float ball = size / 10f;
        float radius = size / 2f - ball;
        int baseAlpha = paint.getAlpha();
        for (int i = 0; i < BALLS; i++) {
            double angle = 2 * Math.PI * i / BALLS;
            float cx = b.exactCenterX() + (float) (radius * Math.cos(angle));
            float cy = b.exactCenterY() + (float) (radius * Math.sin(angle));
            float scale = 0.4f + 0.6f * (i + 1) / BALLS;
            paint.setAlpha((int) (baseAlpha * scale));
            canvas.drawCircle(cx, cy, ball * scale, paint);
        }
        paint.setAlpha(baseAlpha);
    }
}
