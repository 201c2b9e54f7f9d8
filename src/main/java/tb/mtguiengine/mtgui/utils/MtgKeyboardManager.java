/*
 * One shared instance watches the current activity's decor view through a global layout listener.
 * It infers the soft keyboard's visibility and height from how far the visible display frame falls
 * short of the view's height, and pushes each change to the registered listeners. init must run
 * before detection works. Because init and unInit both clear the listener list, listeners have to
 * register after init. The show and hide helpers wrap the input method manager.
 */
package tb.mtguiengine.mtgui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议页的软键盘：显示、隐藏，并通过会议页根视图的可见区域变化判断键盘弹出和收起，通知注册的监听者
 */
public final class MtgKeyboardManager {
    private static final MtgKeyboardManager INSTANCE = new MtgKeyboardManager();

    // 可见区域缩小超过根视图高度的这一比例时认为键盘弹出
    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow();

        void keyBoardHide();
    }

    /**
     * _notify iterates over a copy of this list, so a listener may unregister itself during a
     * callback.
     */
    private final List<OnSoftKeyBoardChangeListener> mListeners = new ArrayList<>();
    private View mRootView;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
    /**
     * The height of the covered area in pixels while the keyboard is shown, and 0 otherwise.
     */
    private int mKeyboardHeight;
    private boolean mbKeyboardShowing;

    private MtgKeyboardManager() {}

    public static MtgKeyboardManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        // Detaches any earlier activity and resets all state, including the listener list, so init
        // also switches to a new activity.
        unInit(activity);
        mRootView = activity.getWindow().getDecorView();
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                _checkKeyboard();
            }
        };
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    public void unInit(Activity activity) {
        if (mRootView != null && mLayoutListener != null) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        }
        mRootView = null;
        mLayoutListener = null;
        mbKeyboardShowing = false;
        mKeyboardHeight = 0;
        mListeners.clear();
    }

    // 旋转后按新的可见区域重新判断
    public void onConfigurationChanged(Configuration newConfig) {
        // Reports hide at once. The next layout pass runs the check again and reports show if the
        // keyboard is still up.
        if (mbKeyboardShowing) {
            mbKeyboardShowing = false;
            mKeyboardHeight = 0;
            _notify(false);
        }
    }

    public int getKeyboardHeight() {
        return mKeyboardHeight;
    }

    public void registerKeyBoardListener(OnSoftKeyBoardChangeListener listener) {
        // Null and duplicate listeners are ignored, so each listener gets one callback per change.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterKeyBoardListener(OnSoftKeyBoardChangeListener listener) {
        mListeners.remove(listener);
    }

    public void showKeyBoard(Context context, View view) {
        // The view must hold focus for showSoftInput to direct input to it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes through the view's window token, so any view in the same window works.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (view != null) {
            view.clearFocus();
        }
    }

    // 收起会议页上的键盘
    public void hideKeyBoard(Context context) {
        // Prefers the focused view under the decor view and falls back to the decor view itself.
        // Before init both are null and nothing is hidden.
        View focus = mRootView == null ? null : mRootView.findFocus();
        hideKeyBoard(context, focus != null ? focus : mRootView);
    }

    private void _checkKeyboard() {
        if (mRootView == null) {
            return;
        }
        Rect visible = new Rect();
        mRootView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = mRootView.getHeight();
        // Example: a root height of 2000 and a visible bottom of 1200 give 800 hidden pixels. That
        // is above 2000 * 0.15 = 300, so the keyboard counts as shown with height 800. A 120-pixel
        // bar stays under the threshold.
        int hidden = rootHeight - visible.bottom;
        // rootHeight > 0 keeps the check false before the first layout, when the height is still
        // 0.
        boolean showing = rootHeight > 0 && hidden > rootHeight * KEYBOARD_MIN_RATIO;
        // Listeners hear only real changes, so repeated layout passes in the same state stay
        // silent.
        if (showing != mbKeyboardShowing) {
            mbKeyboardShowing = showing;
            mKeyboardHeight = showing ? hidden : 0;
            _notify(showing);
        }
    }

    private void _notify(boolean show) {
        for (OnSoftKeyBoardChangeListener listener : new ArrayList<>(mListeners)) {
            if (show) {
                listener.keyBoardShow();
            } else {
                listener.keyBoardHide();
            }
        }
    }
}
