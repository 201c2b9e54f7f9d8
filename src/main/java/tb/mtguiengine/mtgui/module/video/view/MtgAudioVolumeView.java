/*
 * Shows a volume level by drawing a background bitmap over the whole view, then a "full" bitmap
 * with its top cut away in proportion to the missing volume. The bitmaps come from XML attributes,
 * or from updateResources or updateResourcesAndRefresh. startProgress stores a 0–100 level, and
 * _reDraw turns it into the top of both the source and destination rects before invalidating.
 * onSizeChanged resets the destination rects and reapplies the cut.
 */
package tb.mtguiengine.mtgui.module.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import tb.mtguiengine.mtgui.R;

public class MtgAudioVolumeView extends View {

    private android.graphics.Bitmap mBitmapBg;
    private Bitmap mBitmapVolume;

    private Rect mSrcRectBg;
    private Rect mDstRectBg = new Rect();
    private Rect mSrcRect;
    private Rect mDstRect = new Rect();

    /**
     * Always 0–100 after startProgress clamps it; updateResources resets it to 0.
     */
    private int mProgress;

    public MtgAudioVolumeView(Context context) {
        this(context, null);
    }

    public MtgAudioVolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MtgAudioVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Bitmaps and source rects are created only when attrs is given. Built without attributes, they
        // stay null until updateResources or updateResourcesAndRefresh supplies them.
        if (attrs != null) {
            TypedArray typedArray =
                    getContext().obtainStyledAttributes(attrs,
                            R.styleable.MtgAudioVolumeView,
                            defStyleAttr,
                            0);

            int volume_empty_bg_id = typedArray.getResourceId(R.styleable.MtgAudioVolumeView_volume_empty_bg,
                    R.drawable.mtgui_microphone_volume_empty);

            int volume_full_bg_id = typedArray.getResourceId(R.styleable.MtgAudioVolumeView_volume_full_bg,
                    R.drawable.mtgui_microphone_volume_full);

            mBitmapBg = BitmapFactory.decodeResource(getResources(), volume_empty_bg_id);
            mBitmapVolume = BitmapFactory.decodeResource(getResources(), volume_full_bg_id);

            mSrcRectBg = new Rect(0, 0, mBitmapBg.getWidth(), mBitmapBg.getHeight());
            mSrcRect = new Rect(0, 0, mBitmapVolume.getWidth(), mBitmapVolume.getHeight());

            mDstRectBg = new Rect();
            mDstRect = new Rect();

            typedArray.recycle();
        }
    }

    /**
     * Resets progress to 0. Through _reDraw, it invalidates only while the view is shown.
     */
    public void updateResources(int bgResourceId, int progressResourceId) {
        mBitmapBg = BitmapFactory.decodeResource(getResources(), bgResourceId);
        mBitmapVolume = BitmapFactory.decodeResource(getResources(), progressResourceId);

        mSrcRectBg = new Rect(0, 0, mBitmapBg.getWidth(), mBitmapBg.getHeight());
        mSrcRect = new Rect(0, 0, mBitmapVolume.getWidth(), mBitmapVolume.getHeight());

        mDstRectBg.set(0, 0, getWidth(), getHeight());
        mDstRect.set(0, 0, getWidth(), getHeight());

        mProgress = 0;
        _reDraw();
    }

    /**
     * Keeps the current progress and calls postInvalidate, which Android allows from any thread.
     * It does not check isShown.
     */
    public void updateResourcesAndRefresh(int bgResourceId, int progressResourceId) {
        mBitmapBg = BitmapFactory.decodeResource(getResources(), bgResourceId);
        mBitmapVolume = BitmapFactory.decodeResource(getResources(), progressResourceId);

        mSrcRectBg = new Rect(0, 0, mBitmapBg.getWidth(), mBitmapBg.getHeight());
        mSrcRect = new Rect(0, 0, mBitmapVolume.getWidth(), mBitmapVolume.getHeight());

        // These fresh rects take the current size, because onSizeChanged will not fire for a resource change alone.
        mDstRectBg = new Rect(0, 0, getWidth(), getHeight());
        mDstRect = new Rect(0, 0, getWidth(), getHeight());
        float top = _calculateTopPercent();
        mSrcRect.top = (int) (top * mBitmapVolume.getHeight());
        mDstRect.top = (int) (top * getHeight());

        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // set resets each top to 0, so _reDraw must cut the fill again below.
        mDstRectBg.set(0, 0, w, h);
        mDstRect.set(0, 0, w, h);
        // _reDraw reads mBitmapVolume, so nothing is redrawn until a bitmap exists.
        if (mBitmapVolume == null) return;
        //刷新
        _reDraw();
    }

    /**
     * 设置音量进度（0-100），超出范围时截断
     */
    public void startProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        // An unchanged level skips the redraw.
        if (mProgress == progress) {
            return;
        }
        mProgress = progress;

        _reDraw();
    }

    private void _reDraw() {
        //获取移动百分比
        float top = _calculateTopPercent();
        //设置水波纹移动百分比
        mSrcRect.top = (int) (top * mBitmapVolume.getHeight());
        // Source and destination tops move by the same fraction, so the visible part of the fill
        // keeps the scale of the whole image.
        mDstRect.top = (int) (top * getHeight());
        // The rects are updated even while hidden, so the next draw is correct.
        if (!isShown()) return;
        //重绘
        invalidate();
    }

    /**
     * The fraction cut from the top: 100 gives 2/30 ≈ 0.067, 50 gives 0.3 + 0.067 ≈ 0.367, and 0
     * gives 20/30 ≈ 0.667. The fill never covers the top 2/30, and at zero it still shows the
     * bottom third.
     */
    private float _calculateTopPercent() {
        float left = 2f / 30;
        float stepY = 18f;
        return (1f - mProgress / 100f) * stepY / 30f + left;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A view built without attributes, and with no resources set yet, draws nothing.
        if (mBitmapBg == null || mBitmapVolume == null) return;

        //绘制背景图和水波
        canvas.drawBitmap(mBitmapBg, mSrcRectBg, mDstRectBg, null);
        canvas.drawBitmap(mBitmapVolume, mSrcRect, mDstRect, null);
    }
}
