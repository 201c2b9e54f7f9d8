/*
 * Draws a letter avatar. setText picks one or two characters, createDefaultAvatar renders them in
 * white on a filled circle in a fixed 200x200 bitmap, and onDraw scales that bitmap onto the view.
 * Colour, uppercase and single-character settings are read only when setText runs, so they must be
 * set before it. Each setText recycles the previous bitmap before making a new one.
 */
package tb.mtguiengine.mtgui.module.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import tb.mtguiengine.mtgui.utils.MtgTextUtils;

public class MtgCharAvatarView extends androidx.appcompat.widget.AppCompatImageView {

    private Paint mPaintBackground;
    private Paint mPaintText;
    private Bitmap mBitmap;
    private String text;

    /**
     * Opaque grey in ARGB until setBgColorStr replaces it.
     */
    private int mBgColor = 0xff555555;
    private Rect mRect;

    /**
     * Set by setText to 1 or 2; it selects the text size in createDefaultAvatar.
     */
    private int mTextShowCount = 1;
    private boolean mBToUpperCaseEnable = false;
    private boolean mShowSingleChar = false;

    //头像的宽高
    private static final int AVATAR_DEF_WIDTH = 200;
    /**
     * The bitmap is always this size; onDraw scales it to the view's bounds.
     */
    private static final int AVATAR_DEF_HEIGHT = 200;

    public MtgCharAvatarView(Context context) {
        this(context, null);
    }

    public MtgCharAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MtgCharAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * An empty or null string keeps the previous colour. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse.
     */
    public void setBgColorStr(String bgColor) {
        if (!TextUtils.isEmpty(bgColor)) {
            mBgColor = Color.parseColor(bgColor);
        }
    }

    private void init() {
        mPaintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRect = new Rect();
    }

    public void setUpperCaseEnable(boolean enable) {
        mBToUpperCaseEnable = enable;
    }

    public void setShowSingleChar(boolean showSingleChar) {
        mShowSingleChar = showSingleChar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the height follows the width's
        // constraints.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // No bitmap exists until setText, or after clearCurBitmap; then only the ImageView's own
        // content is drawn.
        if (mBitmap != null) {
            Rect srcRect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            Rect dstRect = new Rect(0, 0, getWidth(), getHeight());

            canvas.drawBitmap(mBitmap, srcRect, dstRect, null);
        }
    }

    public void setText(String text, String bgColor) {
        setBgColorStr(bgColor);
        setText(text);
    }

    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            // Blank text becomes two spaces, takes the two-character branch, and draws an empty
            // circle.
            text = "  ";
        }

        // For example, "Alice" gives "Al", or "AL" with uppercase on; a single-letter name, or
        // single-char mode, gives "A".
        if (mShowSingleChar || text.length() < 2) {
            mTextShowCount = 1;
            this.text = String.valueOf(text.toCharArray()[0]);
        } else {
            mTextShowCount = 2;
            //如果全部都是汉字，显示后两个汉字
            if (MtgTextUtils.checkIsAllChinese(text)) {
                this.text = String.valueOf(text.toCharArray()[text.length() - 2]) + String.valueOf(text.toCharArray()[text.length() - 1]);
            } else {
                this.text = String.valueOf(text.toCharArray()[0]) + String.valueOf(text.toCharArray()[1]);
            }
        }

        if (mBToUpperCaseEnable) {
            this.text = this.text.toUpperCase();
        }

        clearCurBitmap();
        mBitmap = createDefaultAvatar();
        invalidate();
    }


    /**
     * 创建一个文字头像
     */
    public Bitmap createDefaultAvatar() {
        int bgColor = mBgColor;
        int width = AVATAR_DEF_WIDTH;
        int height = AVATAR_DEF_HEIGHT;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // draw background
        mPaintBackground.setColor(bgColor);
        float centerPos = (float) width / 2;
        float drawR = (float) width / 2;
        // The circle's radius is half the width, so it fills the 200x200 square.
        canvas.drawCircle(centerPos, centerPos, drawR, mPaintBackground);
        // draw text
        mPaintText.setColor(Color.WHITE);
        // A single character is drawn at 100 px; two characters are drawn at 66 px so both fit
        // inside the circle.
        if (mTextShowCount == 1) {
            mPaintText.setTextSize((float) width / 2);
            mPaintText.setStrokeWidth(3);
        } else {
            mPaintText.setTextSize(66);
            mPaintText.setStrokeWidth(2.5f);
        }
        mPaintText.getTextBounds(text, 0, 1, mRect);
        Paint.FontMetricsInt fontMetrics = mPaintText.getFontMetricsInt();
        // FontMetrics top is negative, so this centres the text box vertically. With top -93 and
        // bottom 24, the baseline is (200-24+93)/2 = 134.
        int baseline = (height - fontMetrics.bottom - fontMetrics.top) / 2;
        mPaintText.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, centerPos, baseline, mPaintText);
        canvas.save();
        canvas.restore();

        return bitmap;
    }

    public void clearCurBitmap() {
        // Sets mBitmap to null only after recycling it, so onDraw skips drawing until the next
        // setText.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

}
