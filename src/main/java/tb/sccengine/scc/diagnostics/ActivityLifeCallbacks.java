/*
 * Lifecycle callbacks that keep the owner's Activity bookkeeping current. Created activities join
 * the list and destroyed ones leave it. Starts and stops move the started count, and each resume
 * sets the current activity.
 */
package tb.sccengine.scc.diagnostics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 维护所属 ActivityLifeUtil 的 Activity 列表、前台个数与当前 Activity
 */
public final class ActivityLifeCallbacks implements Application.ActivityLifecycleCallbacks {
    final ActivityLifeUtil owner;

    public ActivityLifeCallbacks(ActivityLifeUtil owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The contains check keeps an activity from being listed twice if its creation is reported
        // again.
        if (!owner.activityList.contains(activity)) owner.activityList.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        owner.activityCount++;
        if (owner.activityCount == 1) Logger2.info("[appS]app enter foreground");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        owner.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives without a matching
        // start, for example for an activity that was started before these callbacks were
        // registered.
        if (owner.activityCount > 0) owner.activityCount--;
        if (owner.activityCount == 0) Logger2.info("[appS]app enter background");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        owner.activityList.remove(activity);
        if (owner.currentActivity == activity) owner.currentActivity = null;
    }
}
