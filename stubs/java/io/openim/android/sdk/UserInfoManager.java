// Stand-in for the OpenIM Android SDK: user profiles (OpenIMClient.userInfoManager).
package io.openim.android.sdk;

import java.util.List;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.UserInfo;

public class UserInfoManager {
    UserInfoManager() {
    }

    /** The profiles of the known users among userIDs, in order (unknown IDs are left out). */
    public void getUsersInfo(OnBase<List<UserInfo>> callback, List<String> userIDs) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            server.me();
            return server.usersInfo(userIDs);
        });
    }
}
