/*
 * Overlays a FrameLayout on a parent container and draws repeated, rotated lines of watermark text
 * as that layout's background. WaterMark stores the text, angle and font size, and addView passes
 * them to a private Drawable that tiles the text across the whole area each time it draws. Each
 * tile is drawn twice, once filled and once outlined, so the text shows an edge in a second color.
 */
package tb.mtguiengine.mtgui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.widget.FrameLayout;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.view.whiteboard.util.MtgUIScreenUtil;

public class WaterMark {

    private int mDegress;
    private String[] mStrings;
    private int mFontSize;
    private Context mContext;

    public WaterMark(Context context,String[] strings, int degrees, int fontSize) {
        mStrings = strings;
        mContext = context;
        mDegress = degrees;
        mFontSize = fontSize;
    }

    /**
     * Adds a new child layout that fills the parent, so the watermark covers every sibling added
     * before it.
     */
    public void addView(FrameLayout parent) {
        WatermarkDrawable watermarkDrawable = new WatermarkDrawable();
        watermarkDrawable.degress = mDegress;
        watermarkDrawable.fontSize = mFontSize;
        watermarkDrawable.strings = mStrings;
        FrameLayout view = new FrameLayout(mContext);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(param);
        view.setBackground(watermarkDrawable);
        parent.addView(view);
    }

    /**
     * Alpha and color filter calls are ignored, so the look comes only from the two resource
     * colors.
     */
    private class WatermarkDrawable extends Drawable {
        private String[] strings;
        private Paint mPaint = new Paint();
        private int degress;
        private int fontSize;

        @Override
        public void setAlpha(int i) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        /**
         * Created on the first draw and reused afterwards; its settings are applied again on every
         * draw.
         */
        TextPaint strokePaint;

        @Override
        public void draw(Canvas canvas) {
            if (strokePaint == null) {
                strokePaint = new TextPaint();
            }
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(mContext.getResources().getColor(R.color.fl_main_view_watermark_stroke_color));
            strokePaint.setStrokeWidth(1f);
            strokePaint.setAntiAlias(true);
            strokePaint.setTextSize(MtgUIScreenUtil.sp2px(mContext, fontSize));
            int w = getBounds().right;
            int h = getBounds().bottom;
            // The canvas is rotated, so rows run along the diagonal. For a 1080×1920 area the
            // diagonal is about 2202 px, the first row is at 220 and the last row is at most 2202.
            int diagonalWidth =
                    (int) Math.sqrt(w * w + h * h);//对角线长度
            mPaint.setColor(mContext.getResources().getColor(R.color.fl_main_view_watermark_color));
            mPaint.setAntiAlias(true);//抗锯齿
            mPaint.setStyle(Paint.Style.FILL);//画笔属性
            mPaint.setTextSize(MtgUIScreenUtil.sp2px(mContext, fontSize));//字体大小

            canvas.save();
            canvas.rotate(degress);

            float maxWidth = 0;
            float textWidth;
            for (int i = 0; i < strings.length; i++) {
                textWidth = mPaint.measureText(strings[i]);
                if (textWidth > maxWidth) {
                    maxWidth = textWidth;
                }
            }
            // Rows are 90dp apart. Each column step is the widest line plus 55dp, so neighbouring
            // tiles never overlap horizontally.
            int heightStep = MtgUIScreenUtil.dp2px(mContext, 90);
            int widthSpace = MtgUIScreenUtil.dp2px(mContext, 55);
            float widthStep = maxWidth + widthSpace;

            int start = -w;
            for (int posY = diagonalWidth / 10, index = 0; posY <= diagonalWidth; posY += heightStep, index++) {//控制绘制的高度
                // Odd rows start half a column step later, which staggers the tiles into a brick
                // pattern. Each row starts at -w so that it still covers the area after the
                // rotation.
                float posX = start + index % 2 * widthStep / 2;
                while (posX < w) {//绘制宽度
                    Point point = new Point(Math.round(posX), posY);//矩形中心点，绘制文字位置
                    textCenter(strings, mPaint, canvas, point, Paint.Align.CENTER);//显示水印文字主体
                    textCenter(strings, strokePaint, canvas, point, Paint.Align.CENTER);
                    posX += widthStep;
                }
            }
            canvas.restore();
        }

        /**
         * Draws the lines centered horizontally on the point, stacked one line height apart, with
         * the last line's baseline offset so that the whole block sits about vertically centered
         * on point.y.
         */
        private void textCenter(String[] strings, Paint paint, Canvas canvas, Point point, Paint.Align align) {
            paint.setTextAlign(align);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float top = fm.top;
            float bottom = fm.bottom;
            int len = strings.length;
            float lineHeight = -top + bottom;
            float baseLineHeight = (-fm.ascent + fm.descent);
            // Example: with one line, the baseline offset is half the ascent-plus-descent height
            // minus the bottom metric; each additional line moves the earlier lines up by one
            // lineHeight.
            float baseline = (lineHeight * (len - 1) + baseLineHeight) / 2.0f - bottom;
            for (int i = 0; i < len; i++) {
                canvas.drawText(strings[i] + "", point.x, point.y + (baseline - (len - i - 1) * lineHeight), paint);
            }
        }
    }
}
