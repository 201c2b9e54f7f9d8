/*
 * Draws a dark rounded bubble behind its children, with a triangular pointer on the top or bottom
 * edge. setOffset picks the side and the pointer's horizontal position. Padding reserves the
 * pointer's strip so that children stay inside the rounded rectangle.
 */
package tb.sccengine.annotation.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Dark rounded bubble around the delete button, with a pointer on one side.
 */
public final class DeleteLayout extends FrameLayout {
    private static final int BUBBLE_COLOR = 0xCC333333;
    private static final float CORNER_RADIUS = 8.0f;
    private static final int POINTER_SIZE = 10;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private int mGravity = Gravity.BOTTOM;
    private int mOffset;

    public DeleteLayout(Context context) {
        super(context);
        mPaint.setColor(BUBBLE_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
        // FrameLayout skips onDraw by default; this makes the bubble paint.
        setWillNotDraw(false);
        applyPadding();
    }

    /**
     * Puts the pointer on the gravity side (TOP or BOTTOM), offset pixels from the left edge.
     */
    public void setOffset(int gravity, int offset) {
        mGravity = gravity;
        mOffset = offset;
        applyPadding();
        invalidate();
    }

    private void applyPadding() {
        boolean top = mGravity == Gravity.TOP;
        // Only the pointer side is padded, by POINTER_SIZE. Any gravity but TOP counts as bottom,
        // so BOTTOM gives bottom padding 10 and top padding 0.
        setPadding(0, top ? POINTER_SIZE : 0, 0, top ? 0 : POINTER_SIZE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean top = mGravity == Gravity.TOP;
        float width = getWidth();
        float height = getHeight();
        // The rectangle leaves a POINTER_SIZE strip free on the pointer side for the triangle.
        mRect.set(0, top ? POINTER_SIZE : 0, width, top ? height : height - POINTER_SIZE);
        canvas.drawRoundRect(mRect, CORNER_RADIUS, CORNER_RADIUS, mPaint);
        // Clamps the tip so the 20-pixel-wide triangle stays within the width. For example, width
        // 100 and offset 5 give x 10.
        float x = Math.max(POINTER_SIZE, Math.min(width - POINTER_SIZE, mOffset));
        mPath.reset();
        if (top) {
            mPath.moveTo(x - POINTER_SIZE, POINTER_SIZE);
            mPath.lineTo(x, 0);
            mPath.lineTo(x + POINTER_SIZE, POINTER_SIZE);
        } else {
            mPath.moveTo(x - POINTER_SIZE, height - POINTER_SIZE);
            mPath.lineTo(x, height);
            mPath.lineTo(x + POINTER_SIZE, height - POINTER_SIZE);
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // Children are drawn after this, over the bubble.
        super.onDraw(canvas);
    }
}
