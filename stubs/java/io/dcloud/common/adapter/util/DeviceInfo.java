// Stand-in for the uni-app SDK's DeviceInfo: sets up the directory that released mini-programs live in (<filesDir>/apps).
package io.dcloud.common.adapter.util;

import android.content.Context;

import java.io.File;

public class DeviceInfo {

    private static volatile File appsRoot;

    private DeviceInfo() {
    }

    public static void initPath(Context context) {
        File root = new File(context.getFilesDir(), "apps");
        if (!root.isDirectory() && !root.mkdirs()) {
            Logger.d("DeviceInfo", "cannot create " + root);
        }
        appsRoot = root;
    }

    /** The directory released mini-programs live in, each as apps/&lt;appid&gt;/www. */
    public static File getAppsRoot(Context context) {
        if (appsRoot == null) {
            initPath(context);
        }
        return appsRoot;
    }
}
