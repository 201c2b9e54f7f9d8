// Stand-in for the uni-app SDK's SplashManager: the stand-in host draws no splash screen, so start only logs the name.
package io.dcloud.feature.internal.splash;

import io.dcloud.common.adapter.util.Logger;

public class SplashManager {

    private SplashManager() {
    }

    public static void start(String name) {
        Logger.d("SplashManager", "start " + name);
    }
}
