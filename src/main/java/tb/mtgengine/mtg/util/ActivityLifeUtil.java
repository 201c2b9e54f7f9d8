package tb.mtgengine.mtg.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Which activities of the app are alive, how many are started (in the foreground), and which one
 * was resumed last. MtgEngine registers and unregisters mLifecycleCallbacks on the Application.
 */
public final class ActivityLifeUtil {
    public Context mContext = null;
    public Activity mCurrentActivity = null;
    public ActivityLifeCallbacks mLifecycleCallbacks = null;
    public int mActivityCount = 0;
    public final List<Activity> mActivities = new ArrayList<>();

    public ActivityLifeUtil() {}
}
