/*
 * A LinearLayout the user can drag around inside its parent while staying within the parent's
 * bounds. On release after a real drag, it bounces to the nearer left or right edge and saves the
 * resting position through SharedPreferencesUtils. ACTION_DOWN records the start point and the
 * parent's size and top, and ACTION_MOVE shifts the view by each raw-coordinate delta. ACTION_UP
 * either snaps the view or, if the finger never moved past mMinDragDistance, reports a click
 * through ActionCallbackListener. orientationChange moves the view at once to the left edge,
 * centred vertically.
 */
package tb.mtguiengine.mtgui.view.base;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import tb.mtguiengine.mtgui.utils.NotchInScreenUtils;
import tb.mtguiengine.mtgui.utils.SharedPreferencesUtils;
import tb.mtguiengine.mtgui.view.whiteboard.util.MtgUIScreenUtil;

public class MtgUIBaseDragView extends LinearLayout {
    /**
     * Parent width, height and window top, cached on each ACTION_DOWN and used as the drag bounds
     * for the rest of the gesture; they stay 0 until a down event arrives with a parent.
     */
    private int mRootMeasuredWidth = 0;
    private int mRootMeasuredHeight = 0;
    private int mRootTopY = 0;
    private float mLastRawX;
    private float mLastRawY;
    private float mDownRawX;
    private float mDownRawY;
    /**
     * About 2dp in pixels. For example, density 3 gives (int)(6 + 0.5) = 6, and density 2.625
     * gives (int)(5.25 + 0.5) = 5.
     */
    private int mMinDragDistance;
    /**
     * Becomes true once the finger is at least mMinDragDistance from the down point and stays true
     * until the next down. It decides between snapping and clicking, and what onTouchEvent
     * returns.
     */
    private boolean isDrug;

    /**
     * Subtracted from the last raw Y before the Y position is saved on release.
     */
    private int topDistance;

    private boolean customIsAttach = true;
    private boolean customIsDrag = true;

    private ActionCallbackListener mActionListener;

    public MtgUIBaseDragView(Context context) {
        this(context, null);
    }

    public MtgUIBaseDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MtgUIBaseDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initData(context);
    }

    private void initData(Context cxt) {
        mMinDragDistance = (int) (cxt.getResources().getDisplayMetrics().density * 2 + 0.5f);
    }

    public void setTopDistance(int distance) {
        topDistance = distance;
    }

    /**
     * 设置初始位置
     */
    public void setInitPosition(int left, int top) {
        // The layout params are cast to RelativeLayout.LayoutParams, so this must be called only
        // after the view has params of that type. Negative offsets are clamped to 0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
        params.setMargins(left < 0 ? 0 : left, top < 0 ? 0 : top, 0, 0);
    }

    public void setClickListener(ActionCallbackListener callback) {
        mActionListener = callback;
    }

    /**
     * The left-edge snap position: 40dp on a notched screen in landscape, otherwise 0.
     */
    private float _getXDragDistance() {
        if (NotchInScreenUtils.hasNotchInScreen(getContext())
                && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return MtgUIScreenUtil.dp2px(getContext(), 40);
        } else {
            return 0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children still get the event through super, but returning true claims the whole gesture
        // for this view. It therefore keeps receiving MOVE and UP even when no child consumed
        // DOWN.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With dragging off, no state is touched and the result comes from super, since isDrug
        // stays false.
        if (customIsDrag) {
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrug = false;
                    mLastRawX = rawX;
                    mLastRawY = rawY;
                    mDownRawX = rawX;
                    mDownRawY = rawY;
                    final ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        final int[] parentLocationOnScreen = new int[2];
                        parent.getLocationInWindow(parentLocationOnScreen);
                        mRootMeasuredHeight = parent.getMeasuredHeight();
                        mRootMeasuredWidth = parent.getMeasuredWidth();
                        mRootTopY = parentLocationOnScreen[1];
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves outside the cached parent area are dropped without updating
                    // mLastRawX/Y. The next in-bounds move then applies the whole jump, limited by
                    // the clamp below.
                    if (rawX < 0 || rawX > mRootMeasuredWidth
                            || rawY < mRootTopY || rawY > mRootMeasuredHeight + mRootTopY)
                        break;
                    float moveX = rawX - mLastRawX;
                    float moveY = rawY - mLastRawY;
                    // Example: a down at (100,100) and a move to (103,104) is a distance of 5.
                    // With a threshold of 6 that is not yet a drag.
                    if (!isDrug) {
                        float totalX = rawX - mDownRawX;
                        float totalY = rawY - mDownRawY;
                        isDrug = !(Math.sqrt(totalX * totalX + totalY * totalY) < mMinDragDistance);
                    }

                    // Fires on every in-bounds move, even before the drag threshold is crossed.
                    if (mActionListener != null) {
                        mActionListener.onDragging();
                    }

                    float x = getX() + moveX;
                    float y = getY() + moveY;

                    // 设定区域不可以超过外层View
                    float maxWidth = mRootMeasuredWidth - getWidth();
                    float maxHeight = mRootMeasuredHeight - getHeight();
                    if (x < 0) {
                        x = 0;
                    } else if (x > maxWidth) {
                        x = maxWidth;
                    }

                    if (y < 0) {
                        y = 0;
                    } else if (y > maxHeight) {
                        y = maxHeight;
                    }
                    setX(x);
                    setY(y);

                    mLastRawX = rawX;
                    mLastRawY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    // With attaching off, release does nothing, not even a click.
                    if (customIsAttach) {
                        if (isDrug) {
                            // The side is chosen from the finger's last X. With a width of 1080
                            // and a last X of 400, left is 400 and right is 680, so the view snaps
                            // left.
                            float left = mLastRawX;
                            float right = mRootMeasuredWidth - mLastRawX;
                            float top = mLastRawY - topDistance;
                            if (left < right) {
                                animate().setInterpolator(new BounceInterpolator())
                                        .setDuration(500).x(_getXDragDistance()).start();
                                // The saved X is 0 here, while the animation targets
                                // _getXDragDistance(). The saved Y is the finger Y, not the view's
                                // top.
                                SharedPreferencesUtils.setFloatAudioX(getContext(), 0);
                                SharedPreferencesUtils.setFloatAudioY(getContext(), (int) (top));
                            } else {
                                animate().setInterpolator(new BounceInterpolator())
                                        .setDuration(500).x(mRootMeasuredWidth - getWidth()).start();
                                SharedPreferencesUtils.setFloatAudioX(getContext(), mRootMeasuredWidth - getWidth());
                                SharedPreferencesUtils.setFloatAudioY(getContext(), (int) (top));
                            }
                        } else {
                            if (mActionListener != null) {
                                mActionListener.onClick();
                            }
                        }
                    }
                    break;
            }
        }
        // 防止事件穿透
        return isDrug ? isDrug : super.onTouchEvent(event);
    }


    /**
     * Meant to be called by the owner after a rotation. It moves the view instantly (duration 0)
     * and centres it against the display height rather than the parent height.
     */
    public void orientationChange() {
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        animate().setInterpolator(new BounceInterpolator())
                .setDuration(0).x(_getXDragDistance()).y((screenHeight - getHeight()) / 2).start();
        SharedPreferencesUtils.setFloatAudioX(getContext(), 0);
        SharedPreferencesUtils.setFloatAudioY(getContext(), (screenHeight - getHeight()) / 2);
    }

    /**
     * onClick runs on a release without a drag, and only while attaching is on. onDragging runs on
     * each in-bounds move.
     */
    public interface ActionCallbackListener {
        void onClick();

        void onDragging();
    }

    private void initAttrs(Context ctx, AttributeSet attrs) {

    }

}
