package tb.mtguiengine.mtgui.view.whiteboard.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import tb.mtguiengine.mtgui.R;

/**
 * Draws a filled background circle and an inner dot, plus an outline ring when the view is
 * selected. All circles share the view's centre.
 */
public class CircleButton extends View {
    private Paint mPaint1;
    private Paint mPaint2;
    private Paint mPaint3;


    private int mBgColor;
    private float mRadius;
    private int mInnerCircleColor;
    private float mInnerCircleRadius;
    private int mOutSelectedCircleColor;
    private float mOutSelectedCircleWidth;


    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray1 = context.obtainStyledAttributes(attrs, R.styleable.CircleButton);
        // Any attribute left unset in XML defaults to 0 px radius or width. Unset colors default
        // to white for the background and black for the dot and ring.
        mRadius = typedArray1.getDimensionPixelSize(R.styleable.CircleButton_radius, dip2px((context), 0));
        mInnerCircleRadius = typedArray1.getDimensionPixelSize(R.styleable.CircleButton_inner_circle_radius, dip2px((context), 0));
        mOutSelectedCircleWidth = typedArray1.getDimensionPixelSize(R.styleable.CircleButton_out_selected_circle_width, dip2px((context), 0));
        mBgColor = typedArray1.getColor(R.styleable.CircleButton_bg_color, 0xFFFFFFFF);
        mInnerCircleColor = typedArray1.getColor(R.styleable.CircleButton_inner_circle_color, 0xFF000000);
        mOutSelectedCircleColor = typedArray1.getColor(R.styleable.CircleButton_out_selected_circle_color, 0xFF000000);
        typedArray1.recycle();
        init();
    }

    private void init() {
        mPaint1 = new Paint();
        mPaint1.setColor(mBgColor);
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setAntiAlias(true);

        mPaint2 = new Paint();
        mPaint2.setColor(mInnerCircleColor);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setAntiAlias(true);

        mPaint3 = new Paint();
        mPaint3.setColor(mOutSelectedCircleColor);
        mPaint3.setStyle(Paint.Style.STROKE);
        mPaint3.setStrokeWidth(mOutSelectedCircleWidth);
        mPaint3.setAntiAlias(true);
    }

    /**
     * This does not redraw by itself; the new radius appears on the next draw.
     */
    public void setmInnerCircleRadius(float mInnerCircleRadius) {
        this.mInnerCircleRadius = mInnerCircleRadius;
    }
    public float getmInnerCircleRadius(){return mInnerCircleRadius;}
    public void setmInnerCircleColor(int color) {
        this.mInnerCircleColor = color;
        this.mPaint2.setColor(color);
        invalidate();
    }


    public void setmBgColor(int color) {
        this.mBgColor = color;
        this.mPaint1.setColor(color);
        invalidate();
    }

    public void setmOutSelectedCircleColor(int color) {
        this.mOutSelectedCircleColor = color;
        this.mPaint3.setColor(color);
        invalidate();
    }
    /**
     * Sets the dot and the ring to one color and leaves the background unchanged.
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
        float centerY = height / 2;
        //半径
        float radius = mRadius;

        canvas.drawCircle(centerX, centerY, radius, mPaint1);
        canvas.drawCircle(centerX, centerY, mInnerCircleRadius, mPaint2);

        if (isSelected()) {
            // A stroke paint draws centred on the path. With mRadius 20 and width 4, the ring sits
            // at 16 and covers 14 to 18, inside the background circle.
            canvas.drawCircle(centerX, centerY, radius - mOutSelectedCircleWidth, mPaint3);
        }
    }


    /**
     * Adding 0.5 before truncation rounds positive results to the nearest pixel. At density 2.0,
     * 3.25 dp gives 6.5 + 0.5 = 7 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
