package tb.sccengine.scc.diagnostics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内存活的 Activity、处于前台（已 start）的个数和最后 resume 的那个。
 * SccEngine 在 Application 上注册与注销 lifecycleCallbacks
 */
public final class ActivityLifeUtil {
    public Context mContext = null;
    public Activity currentActivity = null;
    public ActivityLifeCallbacks lifecycleCallbacks = null;
    public int activityCount = 0;
    public final List<Activity> activityList = new ArrayList<>();
}
