/*
 * Keeps one overlay window that holds the float-window content and places it over other apps
 * through the system WindowManager. init must run first: it builds the root layout and fetches the
 * WindowManager, and later calls read these without checking. showFloatWindow checks the overlay
 * permission and adds the root once. closeFloatWindow removes it. The mIsFloatWindowShow flag
 * makes repeated show or close calls do nothing. The position methods keep x and y inside the
 * bounds from updateScreenSize, which are the screen size minus the window size (and minus the
 * status bar for y), then save both values to preferences and apply them to the live window.
 */
package tb.mtguiengine.mtgui.module.floatWindow;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;

import tb.mtguiengine.mtgui.module.floatWindow.floatutils.MtgFWSharedPreferenceUtils;
import tb.mtguiengine.mtgui.module.floatWindow.floatutils.TBVideoFloatUtils;
import tb.mtguiengine.mtgui.module.floatWindow.view.MtgInterceptFrameLayout;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;

public class MtgFloatWindowManager {
    private static String TAG = "TBFloatWindowManager";
    public static final String ACTIVITY_START_FROM_FLOAT_WINDOW = "TBFloatStartFromFloatWindow";
    private static MtgFloatWindowManager mInstance = null;
    private boolean mIsFloatWindowShow;
    private boolean mInitialized;
    private MtgInterceptFrameLayout mInterceptFloatWindow; //小窗根布局
    private WindowManager mWindowManager = null; //窗口管理器
    private WindowManager.LayoutParams mWindowParams = null;
    private Context mContext = null;
    private int mScreenWidth; //手机屏幕的宽度
    private int mScreenHeight; //手机屏幕的高度
    private int mCurrentOrientation; //当前的手机横竖屏方向


    private MtgFloatWindowManager() {

    }

    /**
     * Creates the instance on first use; after unInit clears it, the next call returns a fresh,
     * uninitialised manager.
     */
    public static MtgFloatWindowManager getInstance() {
        if (mInstance == null) {
            mInstance = new MtgFloatWindowManager();
        }
        return mInstance;
    }

    public void init(Context context) {
        mInitialized = true;
        mContext = context;
        mInterceptFloatWindow = new MtgInterceptFrameLayout(mContext);
        mWindowManager = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
    }

    /**
     * The window is closed first, because closeFloatWindow needs mWindowManager to remove the
     * view, and that field is set to null a few lines later.
     */
    public void unInit() {
        closeFloatWindow();
        removeOnClickListeners();
        mInterceptFloatWindow.removeAllViews();
        mInterceptFloatWindow = null;
        mWindowManager = null;
        mContext = null;
        mInstance = null;
        mInitialized = false;
    }

    public void addOnClickListener(View view, MtgInterceptFrameLayout.OnClickListener listener) {
        mInterceptFloatWindow.addOnClickListener(view, listener);
    }

    public void removeOnClickListeners() {
        mInterceptFloatWindow.clearClickListener();
    }

    public void setContentView(View content) {
        mInterceptFloatWindow.addView(content);
    }

    /**
     * If the overlay permission is missing, nothing is shown; TBVideoFloatUtils is asked to
     * request it instead.
     */
    public void showFloatWindow() {
        if (!mInitialized) {
            LocalTRCLOG.info(TAG + ": showFloatWindow , WindowManager not initialized");
            return;
        }

        if (TBVideoFloatUtils.getInstance().checkFloatPermission(mContext)) {
            Log.d(TAG, TAG + ": app enterBackground, showFloatWindow");
            showFloatWindowView();
        } else {
            Log.d(TAG, TAG + ": app enterBackground, no float permission, auto back to app request permission");
            TBVideoFloatUtils.getInstance().applyPermission(mContext);
        }
    }

    public void closeFloatWindow() {
        if (mIsFloatWindowShow == false) {
            return;
        }
        // The flag is cleared even when there is no window manager left to remove the view from.
        mIsFloatWindowShow = false;
        if (mWindowManager != null && mInterceptFloatWindow != null) {
            mWindowManager.removeView(mInterceptFloatWindow);
        }

    }

    private void showFloatWindowView() {
        if (mIsFloatWindowShow == true) {
            return;
        }

        if (mContext == null || mInterceptFloatWindow == null) {
            return;
        }

        // Layout params are fetched again on every show, and the position methods below change
        // this same object.
        mIsFloatWindowShow = true;
        mWindowParams = TBVideoFloatUtils.getInstance().getVideoWindowLayoutParams(mContext, mInterceptFloatWindow);
        mWindowManager.addView(mInterceptFloatWindow, mWindowParams);
    }

    public boolean isFloatWindowShow() {
        return mIsFloatWindowShow;
    }

    public void intentToApp() {
        PackageManager packageManager = mContext.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(mContext.getPackageName());
        mContext.getApplicationContext().startActivity(intent);
    }

    /**
     * 手机横竖屏方向切换后，调整小窗在屏幕上的位置
     *
     * @param configOrientation 手机横竖屏方向
     */
    public void onOrientationChanged(int configOrientation) {
        updateScreenSize(configOrientation);
        if (mCurrentOrientation == configOrientation) {
            return;
        }
        if (mWindowManager == null || mInterceptFloatWindow == null) {
            return;
        }

        if (mIsFloatWindowShow == false) {
            return;
        }

        mCurrentOrientation = configOrientation;

        // Any x above zero snaps to the right edge; x at or below zero stays at the left edge. For
        // example, with a new bound of 1000, x=300 becomes 1000 and x=0 stays 0.
        if (mWindowParams.x > mScreenWidth || (mWindowParams.x > 0 && mWindowParams.x < mScreenWidth)) {
            mWindowParams.x = mScreenWidth;
        }
        if (mWindowParams.y > mScreenHeight) {
            mWindowParams.y = mScreenHeight;
        }
        MtgFWSharedPreferenceUtils.setFloatWindowX(mContext, mWindowParams.x);
        MtgFWSharedPreferenceUtils.setFloatWindowY(mContext, mWindowParams.y);

        if (mWindowManager != null && mInterceptFloatWindow != null) {
            mWindowManager.updateViewLayout(mInterceptFloatWindow, mWindowParams);
        }

    }

    /**
     * 计算小窗可移动的屏幕宽高范围
     *
     * @param configOrientation 手机横竖屏方向
     */
    private void updateScreenSize(int configOrientation) {
        if (mWindowManager == null) {
            return;
        }
        // Landscape takes the longer display side as the width, and portrait takes the shorter
        // one, whichever way the display reports them.
        if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mScreenWidth = Math.max(mWindowManager.getDefaultDisplay().getWidth(), mWindowManager.getDefaultDisplay().getHeight());
            mScreenHeight = Math.min(mWindowManager.getDefaultDisplay().getWidth(), mWindowManager.getDefaultDisplay().getHeight());
        } else {
            mScreenWidth = Math.min(mWindowManager.getDefaultDisplay().getWidth(), mWindowManager.getDefaultDisplay().getHeight());
            mScreenHeight = Math.max(mWindowManager.getDefaultDisplay().getWidth(), mWindowManager.getDefaultDisplay().getHeight());
        }

        // For example, a 1080x2340 portrait display with a 300x400 window and an 80px status bar
        // gives bounds of 780 by 1860, which are the largest allowed x and y.
        mScreenWidth -= mInterceptFloatWindow.getWidth();
        mScreenHeight -= (mInterceptFloatWindow.getHeight() + getStatusBarHeight());
    }

    /**
     * 更新浮动窗在手机屏幕上的位置
     *
     * @param x 水平偏移量
     * @param y 垂直偏移量
     */
    public void updateViewLayout(int x, int y) {
        // Before the delta is added, an old position past a bound, for example one left over from
        // before a rotation, is first pulled back to that bound.
        if (mWindowParams.x > mScreenWidth) {
            mWindowParams.x = mScreenWidth;
        }
        if (mWindowParams.y > mScreenHeight) {
            mWindowParams.y = mScreenHeight;
        }

        // A move is kept only if the new value lies strictly inside (0, bound); otherwise that
        // axis does not move. For example, with a bound of 900 and x=850, dx=+60 gives 910, so it
        // is dropped; dx=-30 gives 820, so it is kept.
        if (mWindowParams.x + x > 0 && mWindowParams.x + x < mScreenWidth) {
            mWindowParams.x += x;
        }
        if (mWindowParams.y + y > 0 && mWindowParams.y + y < mScreenHeight) {
            mWindowParams.y += y;
        }

        MtgFWSharedPreferenceUtils.setFloatWindowX(mContext, mWindowParams.x);
        MtgFWSharedPreferenceUtils.setFloatWindowY(mContext, mWindowParams.y);
        if (mWindowManager != null && mInterceptFloatWindow != null) {
            mWindowManager.updateViewLayout(mInterceptFloatWindow, mWindowParams);
        }

    }

    /**
     * 更新浮动窗在手机屏幕上的水平位置
     */
    public void updateViewLayoutInX(int x) {
        // Unlike updateViewLayout, x is not checked against the screen bounds here.
        mWindowParams.x = x;
        MtgFWSharedPreferenceUtils.setFloatWindowX(mContext, x);
        if (mWindowManager != null && mInterceptFloatWindow != null) {
            mWindowManager.updateViewLayout(mInterceptFloatWindow, mWindowParams);
        }
    }

    /**
     * 获取状态栏的高度
     */
    public int getStatusBarHeight() {
        // Reads the status_bar_height dimension id by reflection on com.android.internal.R$dimen.
        // If any step throws, the result falls back to 0.
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (int) field.get(o);
            result = mContext.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
        }
        return result;
    }
}
