/*
 * Runs startup work for a MainActivity2 on the thread that executes it: sets up device paths and
 * image loaders, reports an event, handles the launch intent, builds a log tag from the app id,
 * starts the splash, then hands off to runAfterInit.
 */
package io.dcloud;

import android.os.Bundle;

import io.dcloud.common.adapter.util.DeviceInfo;
import io.dcloud.common.adapter.util.Logger;
import io.dcloud.common.util.ImageLoaderUtil;
import io.dcloud.feature.internal.splash.SplashManager;

class AppInitTask implements Runnable {

    final MainActivity2 activity;
    final Bundle bundle;

    AppInitTask(MainActivity2 activity, Bundle bundle) {

        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        DeviceInfo.initPath(this.activity.context);
        ImageLoaderUtil.initImageLoader(this.activity.context);
        ImageLoaderUtil.initImageLoaderL(this.activity.context);
        EventReporter.report(this.activity, null, "ba_pull", null);
        MainActivity2.handleIntent(this.activity, this.activity.getIntent());
        // The tag uses appId as it stands after handleIntent, so appId "abc" gives
        // "Main_Path_abc".
        this.activity.mainPath = ("Main_Path_" + this.activity.appId);
        SplashManager.start("Main_App");
        Logger.d(this.activity.mainPath, "onCreate appid=" + this.activity.appId);
        // The callback gets this task, so it can read the activity and bundle fields kept here.
        MainActivity2.runAfterInit(this.activity, new AppInitCallback(this));
    }
}
