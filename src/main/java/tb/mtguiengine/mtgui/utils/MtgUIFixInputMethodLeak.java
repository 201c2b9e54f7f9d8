/*
 * Clears view references held in named private fields of InputMethodManager when the referenced
 * view belongs to an activity that is finishing or destroyed. Each field is looked up by
 * reflection inside its own try, so a missing or inaccessible field is skipped without affecting
 * the others.
 */
package tb.mtguiengine.mtgui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 会议页销毁后，输入法管理器仍以字段引用它的焦点视图（进而引用整个页面）：把指向已结束页面的引用清掉
 */
public final class MtgUIFixInputMethodLeak {
    private static final String[] VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    private MtgUIFixInputMethodLeak() {}

    public static void fixFocusedViewLeak(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && _isFinished(((View) value).getContext())) {
                    // Only views whose activity has ended are nulled; views of live activities
                    // keep their references.
                    field.set(imm, null);
                }
            } catch (Exception e) {
                // 该系统版本没有这一字段
            }
        }
    }

    private static boolean _isFinished(Context context) {
        // Unwraps ContextWrapper layers until it finds an Activity. A view whose context chain
        // holds no activity returns false and is kept.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }
}
