/*
 * Singleton that registers for activity lifecycle callbacks on one Application at a time and fans
 * front/back events out to its listeners. Only activity listeners attach it to an Application.
 * Registration stops when the last listener is removed. Switching to a different Application drops
 * all earlier listeners.
 */
package tb.mtguiengine.mtgui.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 应用前后台切换：按开始监听后启动（onStart 未 onStop）的页面数判断，0 变 1 为回到前台，1 变 0 为进入后台；
 * 监听前已启动的页面停止时不计
 */
public final class AppFrontBackUtils implements Application.ActivityLifecycleCallbacks {
    private static final AppFrontBackUtils INSTANCE = new AppFrontBackUtils();

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }

    private final List<OnAppStatusListener> mListeners = new ArrayList<>();
    private Application mApplication;
    /**
     * Activities started since registration and not yet stopped; as a set, a repeated start of the
     * same activity counts once.
     */
    private final Set<Activity> mStarted = new HashSet<>();

    private AppFrontBackUtils() {}

    public static AppFrontBackUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 监听者为页面时（会议页在 onCreate 里注册），在其应用上登记页面生命周期
     */
    public void registerBackFrontListener(OnAppStatusListener listener) {
        // Non-activity listeners are only added to the list; they get events once some activity
        // listener has attached an Application.
        if (listener instanceof Activity) {
            Application app = ((Activity) listener).getApplication();
            if (app != mApplication) {
                if (mApplication != null) {
                    mApplication.unregisterActivityLifecycleCallbacks(this);
                }
                // 另一个应用实例的页面不再监听
                mListeners.clear();
                mApplication = app;
                mStarted.clear();
                app.registerActivityLifecycleCallbacks(this);
            }
        }
        // Duplicates are ignored, so each listener is called once per event.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterBackFrontListener(OnAppStatusListener listener) {
        mListeners.remove(listener);
        // With the last listener gone, callbacks are unregistered and state is reset, so the next
        // activity listener starts fresh.
        if (mListeners.isEmpty() && mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
            mApplication = null;
            mStarted.clear();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Fires only on the first started activity. Example: A starts (size 1, front), then B
        // starts (size 2, no event).
        if (mStarted.add(activity) && mStarted.size() == 1) {
            // The copy lets listeners unregister themselves during the callback.
            for (OnAppStatusListener listener : new ArrayList<>(mListeners)) {
                listener.onFront();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // remove returns false for activities started before registration, so their stop cannot
        // trigger onBack.
        if (mStarted.remove(activity) && mStarted.isEmpty()) {
            for (OnAppStatusListener listener : new ArrayList<>(mListeners)) {
                listener.onBack();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
