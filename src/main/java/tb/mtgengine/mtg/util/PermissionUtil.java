package tb.mtgengine.mtg.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public final class PermissionUtil {

    private PermissionUtil() {}

    /**
     * True when this process holds the runtime permission, for example
     * "android.permission.CAMERA".
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
