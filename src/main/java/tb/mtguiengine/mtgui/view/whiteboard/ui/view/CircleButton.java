/*
 * Draws a round button from three concentric circles: a filled background of radius mRadius, a
 * filled inner dot of mInnerCircleRadius, and, only while selected, a stroked ring. Sizes and
 * colours come from the CircleButton XML attributes; missing sizes fall back to 0 px, the
 * background to white, and the dot and ring to black. The paints are built once, after the
 * attributes are read, and the colour setters update the matching paint and redraw. Only the
 * attribute-set constructor exists, so the view is meant to be created from a layout.
 */
package tb.mtguiengine.mtgui.view.whiteboard.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import tb.mtguiengine.mtgui.R;

public class CircleButton extends View {
    private Paint mBgPaint;
    private Paint mInnerCirclePaint;
    private Paint mOutSelectedCirclePaint;


    private int mBgColor;
    private float mRadius;
    private int mInnerCircleColor;
    private float mInnerCircleRadius;
    private int mOutSelectedCircleColor;
    private float mOutSelectedCircleWidth;


    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleButton);
        // dip2px of 0 is 0, so any missing size attribute yields a zero radius or a zero ring
        // width.
        mRadius = typedArray.getDimensionPixelSize(R.styleable.CircleButton_radius, dip2px((context), 0));
        mInnerCircleRadius = typedArray.getDimensionPixelSize(R.styleable.CircleButton_inner_circle_radius, dip2px((context), 0));
        mOutSelectedCircleWidth = typedArray.getDimensionPixelSize(R.styleable.CircleButton_out_selected_circle_width, dip2px((context), 0));
        mBgColor = typedArray.getColor(R.styleable.CircleButton_bg_color, 0xFFFFFFFF);
        mInnerCircleColor = typedArray.getColor(R.styleable.CircleButton_inner_circle_color, 0xFF000000);
        mOutSelectedCircleColor = typedArray.getColor(R.styleable.CircleButton_out_selected_circle_color, 0xFF000000);
        // The values are already copied into fields, so the array can be recycled before init
        // builds the paints from them.
        typedArray.recycle();
        init();
    }

    private void init() {
        mBgPaint = new Paint();
        mBgPaint.setColor(mBgColor);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setAntiAlias(true);

        mInnerCirclePaint = new Paint();
        mInnerCirclePaint.setColor(mInnerCircleColor);
        mInnerCirclePaint.setStyle(Paint.Style.FILL);
        mInnerCirclePaint.setAntiAlias(true);

        mOutSelectedCirclePaint = new Paint();
        mOutSelectedCirclePaint.setColor(mOutSelectedCircleColor);
        mOutSelectedCirclePaint.setStyle(Paint.Style.STROKE);
        mOutSelectedCirclePaint.setStrokeWidth(mOutSelectedCircleWidth);
        mOutSelectedCirclePaint.setAntiAlias(true);
    }

    /**
     * Does not call invalidate, so the new radius appears on the next redraw, such as the first
     * draw after an adapter bind.
     */
    public void setmInnerCircleRadius(float mInnerCircleRadius) {
        this.mInnerCircleRadius = mInnerCircleRadius;
    }
    public float getmInnerCircleRadius(){return mInnerCircleRadius;}
    public void setmInnerCircleColor(int color) {
        this.mInnerCircleColor = color;
        this.mInnerCirclePaint.setColor(color);
        invalidate();
    }


    public void setmBgColor(int color) {
        this.mBgColor = color;
        this.mBgPaint.setColor(color);
        invalidate();
    }

    public void setmOutSelectedCircleColor(int color) {
        this.mOutSelectedCircleColor = color;
        this.mOutSelectedCirclePaint.setColor(color);
        invalidate();
    }
    /**
     * Sets the dot and the ring to the same colour and leaves the background unchanged; getColor
     * reads back the dot colour.
     */
    public void setColor(int color){
        setmInnerCircleColor(color);
        setmOutSelectedCircleColor(color);
    }

    public int getColor(){
        return mInnerCircleColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        //圆心位置
        float centerX = width / 2;
        // Both centre coordinates use integer division before the value becomes a float, so an odd
        // width of 45 gives 22.0 rather than 22.5.
        float centerY = height / 2;
        //半径
        float radius = mRadius;

        // Draw order gives the layering: background first, then the dot, then the ring on top.
        canvas.drawCircle(centerX, centerY, radius, mBgPaint);
        canvas.drawCircle(centerX, centerY, mInnerCircleRadius, mInnerCirclePaint);

        if (isSelected()) {
            // The ring path is inset by one ring width, and the stroke straddles the path. With
            // radius 20 and width 2, the circle has radius 18 and the ring covers 17 to 19.
            canvas.drawCircle(centerX, centerY, radius - mOutSelectedCircleWidth, mOutSelectedCirclePaint);
        }
    }


    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

}
