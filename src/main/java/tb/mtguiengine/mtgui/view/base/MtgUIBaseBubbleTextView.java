/*
 * Draws a speech bubble around a single line of white text and places it above or below another
 * view. init sets the paints, builds the triangular leg shape once and adds the TextView inside
 * padding that leaves room for the leg and shadow. showAtLocationTop and showAtLocationBottom
 * measure the bubble, choose its margins and leg side, and save the leg offset via
 * setBubbleParams. onDraw then draws the rounded body and the leg, rotated and moved by
 * renderBubbleLegMatrix, first with the shadow paint and then with the fill paint. setInitPosition
 * can supply a point that the next show call uses once instead of the view's own location.
 */
package tb.mtguiengine.mtgui.view.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MtgUIBaseBubbleTextView extends RelativeLayout {

    private TextView textView;

    // ===========================================================
    // Constants
    // ===========================================================

    public static float CORNER_RADIUS = 30.0f;
    /**
     * These constants are static and not final, so changing them affects every bubble;
     * MIN_LEG_DISTANCE is computed once at class load as 35 + 35 = 70 and does not follow later
     * changes to PADDING or LEG_HALF_BASE.
     */
    public static int LEG_HALF_BASE = 35;
    public static int PADDING = 35;
    public static float STROKE_WIDTH = 2.0f;
    public static int BACKGROUND_COLOR = Color.argb(120, 0, 0, 0);
    public static int SHADOW_COLOR = Color.argb(100, 0, 0, 0);
    public static float MIN_LEG_DISTANCE = PADDING + LEG_HALF_BASE;

    // ===========================================================
    // Fields
    // ===========================================================

    private final Path mPath = new Path(); // Defines the border of a balloon
    private final Path mBubbleLegPrototype = new Path(); // Defines the arrow tip of a balloon, rotated as required to suit BubbleLegOrientation

    /**
     * Draws the shadowed outline pass; mFillPaint draws the body over it.
     */
    private final Paint mPaint = new Paint(Paint.DITHER_FLAG);
    private Paint mFillPaint = null;

    /**
     * Distance in pixels along the leg's edge to the leg tip; values below MIN_LEG_DISTANCE, such
     * as this default, are raised to 70 when drawn.
     */
    private float mBubbleLegOffset = 0.75f;
    private BubbleLegOrientation mBubbleOrientation = BubbleLegOrientation.LEFT;

    // 用于通用浮动音频显示的时候，可以传入处理好的x,y坐标，传入-1,-1时候label与音频icon居中
    private int mFloatAudioX = -1;
    private int mFloatAudioY = -1;

    public MtgUIBaseBubbleTextView(Context context) {
        this(context, null);
    }

    public MtgUIBaseBubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MtgUIBaseBubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Wrap-content params that the show methods later cast to RelativeLayout.LayoutParams to
        // set margins, so a RelativeLayout parent must supply params of that type.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mPaint.setColor(SHADOW_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setAntiAlias(true);

        mPaint.setStrokeWidth(STROKE_WIDTH);
        mPaint.setStrokeJoin(Paint.Join.MITER);
        // A software layer lets the shadow layer set below render around the drawn path.
        setLayerType(LAYER_TYPE_SOFTWARE, mPaint);

        // Copied before setShadowLayer is called on mPaint, so the fill pass draws no shadow.
        mFillPaint = new Paint(mPaint);
        mFillPaint.setColor(Color.BLACK);
        // Both gradient stops are BACKGROUND_COLOR, so the body is filled with one translucent
        // colour.
        mFillPaint.setShader(new LinearGradient(100.0f, 0.0f, 100.0f, 200.0f, BACKGROUND_COLOR, BACKGROUND_COLOR, Shader.TileMode.CLAMP));
        setLayerType(LAYER_TYPE_SOFTWARE, mFillPaint);

        mPaint.setShadowLayer(2.0f, 2.0f, 5.0f, SHADOW_COLOR);

        renderBubbleLegPrototype();

        // PADDING on every side keeps the text clear of the leg and shadow drawn in that margin.
        setPadding(PADDING, PADDING, PADDING, PADDING);
        // Text view

        textView = new TextView(getContext());
        textView.setPadding(25, 20, 25, 20);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setTextColor(Color.WHITE);
        addView(textView);
        
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A triangle with its tip at the origin pointing left and its base at x = 52.5, from y = -23.3
     * to 23.3; the matrix rotates it to the chosen side.
     */
    private void renderBubbleLegPrototype() {
        mBubbleLegPrototype.moveTo(0, 0);
        mBubbleLegPrototype.lineTo(PADDING * 1.5f, -PADDING / 1.5f);
        mBubbleLegPrototype.lineTo(PADDING * 1.5f, PADDING / 1.5f);
        mBubbleLegPrototype.close();
    }


    public void setBubbleParams(BubbleLegOrientation bubbleDirection, float bubbleLegOffset) {
        mBubbleLegOffset = bubbleLegOffset;
        mBubbleOrientation = bubbleDirection;
    }

    public int getContentWidth() {
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return getMeasuredWidth();
    }

    public int getContentHeight() {
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return getMeasuredHeight();
    }

    /**
     * Rotates the leg to face the chosen side and moves its tip onto that edge, keeping it 70 px
     * from both ends; for width 300, an offset of 20 becomes 70 and an offset of 280 becomes 230.
     */
    private Matrix renderBubbleLegMatrix(float width, float height) {
        float legOffsetX = width;
        float legOffsetY = height;

        // 箭头偏移不小于最小距离
        float legOffset = Math.max(mBubbleLegOffset, MIN_LEG_DISTANCE);

        Matrix mat = new Matrix();
        switch (mBubbleOrientation) {
        case TOP: {

            legOffsetX = Math.min(legOffset, width - MIN_LEG_DISTANCE);
            legOffsetY = 0.0f;
            mat.postRotate(90.0f);
            break;
        }
        case RIGHT: {

            legOffsetY = Math.min(legOffset, height - MIN_LEG_DISTANCE);
            mat.postRotate(180.0f);
            break;
        }
        case BOTTOM: {

            legOffsetX = Math.min(legOffset, width - MIN_LEG_DISTANCE);
            mat.postRotate(270.0f);

            break;
        }
        // NONE lands here as well and so draws a left leg.
        default: // case LEFT:

            legOffsetX = 0.0f;
            legOffsetY = Math.min(legOffset, height - MIN_LEG_DISTANCE);

            break;
        }

        mat.postTranslate(legOffsetX, legOffsetY);
        return mat;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final float width = canvas.getWidth();
        final float height = canvas.getHeight();
        // The path is rebuilt on each draw because its size follows the canvas.
        mPath.rewind();
        mPath.addRoundRect(new RectF(PADDING, PADDING, width - PADDING, height - PADDING),
                new float[]{CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS}, Path.Direction.CW);
        mPath.addPath(mBubbleLegPrototype, renderBubbleLegMatrix(width, height));
        canvas.drawPath(mPath, mPaint);
        // Shrinks the canvas by STROKE_WIDTH around its centre so the fill leaves a thin ring of
        // the first pass visible as an outline.
        canvas.scale((width - STROKE_WIDTH) / width, (height - STROKE_WIDTH) / height, width / 2, height / 2);
        canvas.drawPath(mPath, mFillPaint);
    }

    /**
     * Null or empty text is ignored and the previous text stays.
     */
    public void setBubbleText(String text) {
        if(TextUtils.isEmpty(text)){
            return;
        }
        textView.setText(text);
    }


    /**
     * 显示在bubble对于View的顶部
     * @param relativeView bubble position 相对的View
     * @param screenWidth 屏幕宽度
     * @param screenHeight 屏幕高度
     */
    public void showAtLocationTop(View relativeView,int screenWidth,int screenHeight) {

        int[] location = new int[2];
        relativeView.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        // A point from setInitPosition wins once and is reset to -1, so later calls use the view's
        // location again.
        if (mFloatAudioX >= 0 && mFloatAudioY >= 0) {
            x = mFloatAudioX;
            y = mFloatAudioY;
            mFloatAudioX = -1;
            mFloatAudioY = -1;
        }

        // Each call measures again, so these sizes reflect the current text.
        int w = getContentWidth();//bubble的宽度
        int h = getContentHeight();//bubble的高度


        // Centres the bubble over the view and leaves 17 px (PADDING / 2) above it; with x = 10,
        // view width 40 and w = 200, startX is -70.
        int startX = x - (w - relativeView.getWidth()) / 2;
        int startY = y - h - PADDING / 2;

        int offset  = w / 2;

        // Moves the leg left by the overflow; in the example above the offset becomes 100 - 70 =
        // 30, and drawing then raises it to 70.
        if (startX < 0) {
            offset +=  startX;
            startX = 0;
        }

        // Aims the leg at the view centre; with screen width 1080, w = 200, view width 40 and x =
        // 1050, offset is 100 + 90 = 190 and startX is 880, so the tip sits at 1070.
        if (startX > screenWidth - w) {
            offset +=  x -  (screenWidth - w / 2 - relativeView.getWidth() / 2);
            startX  = screenWidth - w;
        }

        // With less height above the view than the bubble needs, the bubble goes below it and the
        // leg points up.
        if (y < h) {
            startY = y + relativeView.getHeight();
            setBubbleParams(BubbleLegOrientation.TOP, offset);
        } else {
            setBubbleParams(BubbleLegOrientation.BOTTOM, offset);
        }

        // Redraw so onDraw uses the new leg side and offset.
        postInvalidate();
        android.widget.RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        params.setMargins(startX, startY, 0, 0);
        setLayoutParams(params);
    }


    /**
     * 显示在bubble对于View的底部
     * @param relativeView bubble position 相对的View
     * @param screenWidth 屏幕宽度
     * @param screenHeight 屏幕高度
     */
    public void showAtLocationBottom(View relativeView,int screenWidth,int screenHeight) {

        int[] location = new int[2];
        relativeView.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        if (mFloatAudioX >= 0 && mFloatAudioY >= 0) {
            x = mFloatAudioX;
            y = mFloatAudioY;
            mFloatAudioX = -1;
            mFloatAudioY = -1;
        }

        int w = getContentWidth();//bubble的宽度
        int h = getContentHeight();//bubble的高度

        // The top margin is the view's top plus the bubble height plus 17 px; the horizontal fit
        // and leg offset are worked out as in showAtLocationTop.
        int startX = x - (w - relativeView.getWidth()) / 2;
        int startY = y + h + PADDING / 2;

        int offset  = w / 2;

        if (startX < 0) {
            offset +=  startX;
            startX = 0;
        }

        if (startX > screenWidth - w) {
            offset +=  x -  (screenWidth - w / 2 - relativeView.getWidth() / 2);
            startX  = screenWidth - w;
        }


        // Here the leg always points up.
        setBubbleParams(BubbleLegOrientation.TOP, offset);

        postInvalidate();
        android.widget.RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        params.setMargins(startX, startY, 0, 0);
        setLayoutParams(params);
    }


    /**
     * 设置初始位置
     */
    public void setInitPosition(int x, int y) {
        this.mFloatAudioX = x;
        this.mFloatAudioY = y;
    }


    /**
     * NONE has no case of its own in renderBubbleLegMatrix and is drawn like LEFT.
     */
    public static enum BubbleLegOrientation {
        TOP, LEFT, RIGHT, BOTTOM, NONE
    }

}
