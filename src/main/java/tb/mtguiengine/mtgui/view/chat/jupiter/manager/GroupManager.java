/*
 * Singleton that forwards a session's group membership calls to the IM library's group manager.
 */
package tb.mtguiengine.mtgui.view.chat.jupiter.manager;

import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.client.WDGroupManager;
import com.talriro.jupiter.response.GroupMemberInfo;
import com.talriro.jupiter.response.OperateResultResponse;

/**
 * 会议群组：入群、退群、查询成员
 */
public class GroupManager {
    private static final GroupManager sInstance = new GroupManager();

    private GroupManager() {
    }

    public static GroupManager get() {
        return sInstance;
    }

    /**
     * Unlike the other two calls, this one is synchronous and returns the library's result
     * directly.
     */
    public GroupMemberInfo getGroupMemberInfo(long sessionId, long uid) {
        return WDGroupManager.getInstance().getGroupUserInfo(sessionId, uid);
    }

    /**
     * Asynchronous; groupMethod is passed as given and the outcome arrives through callback.
     */
    public void entryApplyGroup(long sessionId, int groupMethod, ModuleCallBack<OperateResultResponse> callback) {
        WDGroupManager.getInstance().entryApplyGroup(sessionId, groupMethod, callback);
    }

    public void quitGroup(long sessionId, ModuleCallBack<OperateResultResponse> callback) {
        WDGroupManager.getInstance().quitGroup(sessionId, callback);
    }
}
