/*
 * Root layout of the floating window. It consumes every touch itself and feeds it to an
 * MtgFloatWindowOnTouchListener, which reports clicks, moves and releases. Moves and releases
 * reposition the window through MtgFloatWindowManager. Clicks are resolved by screen coordinates
 * against the views registered with addOnClickListener.
 */
package tb.mtguiengine.mtgui.module.floatWindow.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import tb.mtguiengine.mtgui.module.floatWindow.MtgFloatWindowManager;
import tb.mtguiengine.mtgui.module.floatWindow.listener.MtgFloatWindowOnTouchListener;

/**
 * 小窗根布局：拦下所有触摸，拖动时移动小窗、松手时贴到最近的左右边，
 * 点击时交给按下位置所在的、登记过的最小视图的点击监听
 */
public class MtgInterceptFrameLayout extends FrameLayout {

    public interface OnClickListener {
        void onClick();
    }

    /**
     * Insertion-ordered; registering the same view again replaces its listener. Views stay held
     * until clearClickListener.
     */
    private final Map<View, OnClickListener> mClickListeners = new LinkedHashMap<>();
    private final MtgFloatWindowOnTouchListener mTouchListener;

    public MtgInterceptFrameLayout(Context context) {
        super(context);
        // These callbacks are driven by the events passed to the listener from onTouchEvent.
        mTouchListener = new MtgFloatWindowOnTouchListener(context) {
            @Override
            public void action_click(float x, float y) {
                // Coordinates are truncated to int and tested against getLocationOnScreen
                // rectangles, so they are treated as screen coordinates.
                _performClick((int) x, (int) y);
            }

            @Override
            public void action_move(int moveX, int moveY) {
                MtgFloatWindowManager.getInstance().updateViewLayout(moveX, moveY);
            }

            @Override
            public void action_up(float x, float y) {
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                // Snaps to the nearer side: a release left of mid-screen sets x to 0, otherwise to
                // screen width minus this layout's width. Example: 1080 wide, 300 wide layout,
                // release at 700 gives 780.
                MtgFloatWindowManager.getInstance().updateViewLayoutInX(x < screenWidth / 2f ? 0 : screenWidth - getWidth());
            }
        };
    }

    public void addOnClickListener(View view, OnClickListener listener) {
        mClickListeners.put(view, listener);
    }

    public void clearClickListener() {
        mClickListeners.clear();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true keeps touches from reaching child views, so children are clicked only
        // through addOnClickListener.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouchListener.onTouch(this, event);
        // Always consuming keeps the whole gesture (down, moves, up) coming to this view.
        return true;
    }

    private void _performClick(int rawX, int rawY) {
        View target = null;
        int targetArea = Integer.MAX_VALUE;
        for (View view : mClickListeners.keySet()) {
            // Hidden views, and views with a hidden ancestor, are skipped even if registered.
            if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
                continue;
            }
            int[] pos = new int[2];
            view.getLocationOnScreen(pos);
            Rect rect = new Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight());
            int area = view.getWidth() * view.getHeight();
            // The smallest containing area wins, so a button inside a registered background gets
            // the click. On equal area the first registered view is kept, because the comparison
            // is strict.
            if (rect.contains(rawX, rawY) && area < targetArea) {
                target = view;
                targetArea = area;
            }
        }
        if (target != null) {
            mClickListeners.get(target).onClick();
        }
    }
}
