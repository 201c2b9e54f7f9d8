/*
 * Wraps a PopupWindow for subclasses. setContentView sets the root view and calls onViewCreate.
 * showWnd configures size, background, touch and focus in _preShow, then hands off to the
 * subclass's onShow, which must actually display the window. Touches outside dismiss it, and the
 * window's dismissal is forwarded to the abstract onDismiss. setContentView must come before any
 * showWnd.
 */
package tb.mtguiengine.mtgui.view.base;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import tb.mtguiengine.mtgui.utils.LocalTRCLOG;

public abstract class MtgUIBasePopupWindows {
    protected Drawable mdrawbleBackground = null;
    protected Context mContext; // 上下文
    protected PopupWindow mwndPop;// 需要使用PopupWindow实现

    protected View mViewRoot; // 根窗口

    /**
     * Applied to the window on the next _preShow, not immediately.
     */
    private boolean mbTouchable = true;    //是否拦截界面事件

    public MtgUIBasePopupWindows(Context context) {
        mContext = context;
        mwndPop = new PopupWindow(mContext);//根据上下文创建
        mwndPop.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch closes the popup and is consumed; all other events go on to
                // normal handling.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mwndPop.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Routes the window's dismissal to the subclass onDismiss.
        mwndPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MtgUIBasePopupWindows.this.onDismiss();
            }
        });
    }

    //显示弹窗
    public void showWnd(View parent) {
        showWnd(parent, false);  //显示弹窗  默认外部不可点击
    }

    public void showWnd(View parent, boolean aFocuable) {
        showWnd(parent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, aFocuable);
    }

    public void showWnd(View parent, int aWidth, int aHeight) {
        showWnd(parent, aWidth, aHeight, false);
    }

    public void showWnd(View parent, int aWidth, int aHeight, boolean aFocuable) {
        _preShow(aWidth, aHeight, aFocuable);
        // Nothing here calls showAsDropDown or showAtLocation; the subclass's onShow must do that
        // with parent.
        onShow(parent); //弹窗显示回调函数
    }

    public void dismiss() {
        if (mwndPop != null) {
            mwndPop.dismiss();
        }
    }

    //查询弹窗状态
    public boolean isShow() {
        // Throws after destroyView, which nulls mwndPop. dismiss is the only method that checks
        // for that.
        return mwndPop.isShowing();
    }

    //设置弹窗界面
    public void setContentView(View aView) {
        mViewRoot = aView;
        mwndPop.setContentView(mViewRoot);  //加其他布局
        onViewCreate(mViewRoot);
    }

    //设置弹窗界面
    public void setContentView(int aResID) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the layout root's own layout params.
        setContentView(inflater.inflate(aResID, null));
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // Replaces the constructor's listener, after which the abstract onDismiss is no longer
        // called.
        mwndPop.setOnDismissListener(onDismissListener);
    }

    public void setBackgroundDrawable(Drawable a_Background) {
        mdrawbleBackground = a_Background;
    }

    // 供设置弹窗后回调，可以做一些初始化
    public abstract void onViewCreate(View rootView);

    // 弹窗显示时的回调函数
    public abstract void onShow(View parent);

    // 弹窗消失之后的回调函数
    public abstract void onDismiss();

    //返回根视图
    public View getContentView() {
        return mViewRoot;
    }

    //弹窗宽度
    public int getPopWidth() {
        // Reads the size from the measure(0, 0) done in _preShow, so the content is measured at
        // its preferred size. It stays 0 if that measure failed.
        return mwndPop.getContentView().getMeasuredWidth();
    }

    //弹窗高度
    public int getPopHeight() {
        return mwndPop.getContentView().getMeasuredHeight();
    }

    public void setViewTouchable(boolean aTouchable) {
        mbTouchable = aTouchable;
    }

    public void _preShow(int aWidth, int aHeight, boolean aFocuable) {
        if (mViewRoot == null) {
            // Precondition: a content view must already be set.
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        if (mdrawbleBackground == null) {
            // Without a supplied background, a BitmapDrawable with no bitmap is used, which draws
            // nothing.
            mwndPop.setBackgroundDrawable(new BitmapDrawable(mContext.getResources()));
        } else {
            mwndPop.setBackgroundDrawable(mdrawbleBackground);
        }
        mwndPop.update();
        mwndPop.setWidth(aWidth);  //定义宽度
        mwndPop.setHeight(aHeight);  //定义高度
        mwndPop.setTouchable(mbTouchable);   //定义是可以触发
        // Focus is always requested. The aFocuable argument only controls whether outside touches
        // are delivered.
        mwndPop.setFocusable(true);    //获取焦点
        mwndPop.setOutsideTouchable(aFocuable);

        mwndPop.setContentView(mViewRoot);  //定义弹窗里的元素

        try {
            // Both specs are 0, which is MeasureSpec.UNSPECIFIED with size 0, so the content takes
            // its wanted size. Failures are only logged.
            mwndPop.getContentView().measure(0, 0);
        } catch (Exception e) {
            LocalTRCLOG.error("MtgUIBasePopupWindows ,_preShow , " + e.toString());
        }
    }

    public void destroyView() {
        mContext = null;
        mwndPop = null;
        mdrawbleBackground = null;
    }

}
