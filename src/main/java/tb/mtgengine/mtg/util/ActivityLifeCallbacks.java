/*
 * Each lifecycle callback writes the owner's public fields directly. Created adds the activity to
 * the list unless it is already there, started and stopped count up and down, and resumed sets the
 * current activity. Destroyed removes the activity from the list and clears the current one if it
 * matches. The count reaching 1 on a start is logged as entering the foreground, and reaching 0 on
 * a stop as entering the background.
 */
package tb.mtgengine.mtg.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the owner's activity list, started count and current activity up to date.
 */
public final class ActivityLifeCallbacks implements Application.ActivityLifecycleCallbacks {
    final ActivityLifeUtil mOwner;

    public ActivityLifeCallbacks(ActivityLifeUtil owner) {
        mOwner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!mOwner.mActivities.contains(activity)) {
            mOwner.mActivities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mOwner.mActivityCount++;
        if (mOwner.mActivityCount == 1) {
            MTGLOG.info("[appS]app enter foreground");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mOwner.mCurrentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count stays at 0 or above, so a stop with no matching start cannot drive it
        // negative.
        if (mOwner.mActivityCount > 0) {
            mOwner.mActivityCount--;
        }
        if (mOwner.mActivityCount == 0) {
            MTGLOG.info("[appS]app enter background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mOwner.mActivities.remove(activity);
        if (mOwner.mCurrentActivity == activity) {
            mOwner.mCurrentActivity = null;
        }
    }
}
