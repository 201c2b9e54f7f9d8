/*
 * Checks whether the active network is a connected mobile data connection, using
 * ConnectivityManager network info.
 */
package tb.mtguiengine.mtgui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型判断
 */
public final class MtgNetworkUtils {

    private MtgNetworkUtils() {}

    // 当前可用网络是否为移动数据
    public static boolean isMobile(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns false when there is no active network, when the network is not connected, or
        // when it is any non-mobile type such as Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
