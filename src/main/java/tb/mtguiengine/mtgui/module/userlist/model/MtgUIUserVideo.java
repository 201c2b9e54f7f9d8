/*
 * Video source that, once an MtgUIUser owns it, reports each change of permission, requested
 * permission, status or name through that owner. Without an owner the setters only store the
 * value.
 */
package tb.mtguiengine.mtgui.module.userlist.model;

import tb.mtguiengine.mtgui.model.MtgUserVideo;

/**
 * 参会者的一路视频源：权限、申请、状态和名字变化时经所属用户通知其监听者
 */
public class MtgUIUserVideo extends MtgUserVideo {
    /**
     * Set by MtgUIUser.addVideoInfo and cleared by removeVideoInfo; null means changes are not
     * reported.
     */
    private MtgUIUser mOwner;

    void setOwner(MtgUIUser owner) {
        mOwner = owner;
    }

    @Override
    public void setPermission(int permission) {
        // The value is stored first, so listeners that read the video see the update.
        super.setPermission(permission);
        if (mOwner != null) {
            mOwner.notifyVideoPermissionChange(sourceID, permission);
        }
    }

    @Override
    public void setReqPermission(int reqPermission) {
        super.setReqPermission(reqPermission);
        if (mOwner != null) {
            mOwner.notifyVideoReqPermissionChange(sourceID, reqPermission);
        }
    }

    @Override
    public void setStatus(int status) {
        super.setStatus(status);
        if (mOwner != null) {
            mOwner.notifyVideoStatusChange(sourceID, status);
        }
    }

    @Override
    public void setSourceName(String sourceName) {
        super.setSourceName(sourceName);
        if (mOwner != null) {
            mOwner.notifyVideoSourceNameChange(sourceID, sourceName);
        }
    }
}
