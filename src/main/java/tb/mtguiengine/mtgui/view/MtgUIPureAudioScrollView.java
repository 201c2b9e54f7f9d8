/*
 * A LinearLayout that slides its content sideways by one screen width to switch pure-audio mode on
 * and off. The screen size is read once when the view is built. A Scroller drives the animation:
 * starting a scroll invalidates the view, computeScroll then moves to the current offset and asks
 * for another frame until the scroller finishes. Entering remembers whether the switch was
 * automatic (instant jump) or manual (500 ms slide), and exiting uses that flag so the exit
 * matches the entry.
 */
package tb.mtguiengine.mtgui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

import tb.mtguiengine.mtgui.utils.MtgUIScreenUtils;

public class MtgUIPureAudioScrollView extends LinearLayout {

    /**
     * Milliseconds, as Scroller durations are.
     */
    private static final int SCROLL_ANIMATION_TIME = 500;

    private Context mContext;
    private Scroller mScroller;
    private int mScreenWidth;
    private int mScreenHeight;
    private boolean isEnterPureAudioByAuto = false;
    private boolean isScallingModeEnable = true;

    public MtgUIPureAudioScrollView(Context context) {
        super(context);
        init(context);
    }

    public MtgUIPureAudioScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MtgUIPureAudioScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        mScroller = new Scroller(mContext);
        // Read once here and not refreshed later.
        mScreenWidth = MtgUIScreenUtils.getScreenWidth();
        mScreenHeight = MtgUIScreenUtils.getScreenHeight();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Returns false once the scroll has finished, which ends the redraw loop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * 竖向滚动
     */
    public void animateScrollY(final int startY, final int endY, int duration) {
        // Scroller takes a delta, e.g. startY 100 to endY 0 gives dy -100.
        mScroller.startScroll(0, startY, 0, endY - startY, duration);
        invalidate();
    }

    /**
     * 横向滚动
     */
    public void animateScrollX(final int startX, final int endX, int duration) {
        mScroller.startScroll(startX, 0, endX - startX, 0, duration);
        invalidate();
    }

    /**
     * Automatic entry jumps straight to x = screen width; manual entry slides there from 0.
     */
    public void enterPureAudioMode(boolean isEnterPureAudioByAuto) {
        this.isEnterPureAudioByAuto = isEnterPureAudioByAuto;

        if (isEnterPureAudioByAuto) {
            scrollTo(mScreenWidth, 0);
        } else {
            animateScrollX(0, mScreenWidth, SCROLL_ANIMATION_TIME);
        }

    }

    public void exitPureAudioMode() {
        if (isEnterPureAudioByAuto) {
            scrollTo(0, 0);
        } else {
            animateScrollX(mScreenWidth, 0, SCROLL_ANIMATION_TIME);
        }
    }
}
