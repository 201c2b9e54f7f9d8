/*
 * Participant-list user that adds a GBK-encoded name, toolbar placeholder flags, and a listener
 * list notified on permission, request, status and video-source changes. MtgUIUserVideo instances
 * added here get this user as owner and forward their own changes through the package-private
 * notify methods, so the user's listeners hear about every video source. Each notification
 * iterates a copy of the list. userLeave empties the list, so later changes reach no one.
 */
package tb.mtguiengine.mtgui.module.userlist.model;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import tb.mtguiengine.mtgui.listener.IMtgUIUserInfoListener;
import tb.mtguiengine.mtgui.model.MtgUser;
import tb.mtguiengine.mtgui.model.MtgUserVideo;

/**
 * 参会者列表里的用户：在 MtgUser 之上记下按名字排序用的 GBK 编码名字、两个工具条占位标记，
 * 并在权限、状态、视频源变化时通知登记的监听者（弹窗、工具条、小窗）
 */
public class MtgUIUser extends MtgUser {
    private static final Charset GBK = Charset.forName("GBK");

    /** 显示名字的 GBK 编码，列表按它排序（汉字按拼音顺序） */
    public byte[] gbkName = new byte[0];
    /** 助理工具条占位项 */
    public boolean isAssistToolbar;
    /** 参会者工具条占位项 */
    public boolean isParticipantToolbar;

    /**
     * Registration order is notification order; addUserInfoListener refuses null and duplicates.
     */
    private final List<IMtgUIUserInfoListener> mUserInfoListeners = new ArrayList<>();

    public MtgUIUser() {
        super();
    }

    public MtgUIUser(int uid) {
        this();
        // The uid is set before any video is added, because addVideoInfo copies it onto each
        // video.
        this.uid = uid;
    }

    @Override
    public void clear() {
        super.clear();
        // The sort key is reset along with the base fields, so a cleared user sorts as an empty
        // name.
        gbkName = new byte[0];
    }

    @Override
    public void setDisplayName(String displayName) {
        super.setDisplayName(displayName);
        // The key is kept in sync on every rename. A null name gives an empty array, not null, so
        // sorting never sees null.
        gbkName = displayName == null ? new byte[0] : displayName.getBytes(GBK);
    }

    @Override
    public void setPermission(int permission) {
        // The base value is stored before notifying, so listeners that read the user back see the
        // new value.
        super.setPermission(permission);
        for (IMtgUIUserInfoListener listener : _listeners()) {
            listener.onUserPermissionChange(permission);
        }
    }

    @Override
    public void setReqPermission(int reqPermission) {
        super.setReqPermission(reqPermission);
        for (IMtgUIUserInfoListener listener : _listeners()) {
            listener.onUserReqPermissionChange(reqPermission);
        }
    }

    @Override
    public void setStatus(int status) {
        super.setStatus(status);
        for (IMtgUIUserInfoListener listener : _listeners()) {
            listener.onUserStatusChange(status);
        }
    }

    // 每个视频源都有视频权限（没有视频源时为 false）
    public boolean hasPermissionVideoAll() {
        // With no sources the answer is false rather than vacuously true. Example: two sources,
        // one without permission, gives false.
        if (vctVideoInfo.isEmpty()) {
            return false;
        }
        for (MtgUserVideo video : vctVideoInfo) {
            if (!video.hasPermissionVideo()) {
                return false;
            }
        }
        return true;
    }

    public void addVideoInfo(MtgUserVideo video) {
        // The video takes this user's uid. A UI video also gets this user as owner, so its later
        // setters notify these listeners.
        video.setUid(uid);
        if (video instanceof MtgUIUserVideo) {
            ((MtgUIUserVideo) video).setOwner(this);
        }
        // No duplicate check: adding the same video twice lists it twice and notifies twice.
        vctVideoInfo.add(video);
        for (IMtgUIUserInfoListener listener : _listeners()) {
            listener.onUserVideoDeivceAdd(video);
        }
    }

    public void removeVideoInfo(MtgUserVideo video) {
        // Nothing is detached or notified when the video was not in the list. List.remove uses
        // equals and removes only the first match.
        if (!vctVideoInfo.remove(video)) {
            return;
        }
        // Clearing the owner stops a removed video from still notifying this user.
        if (video instanceof MtgUIUserVideo) {
            ((MtgUIUserVideo) video).setOwner(null);
        }
        for (IMtgUIUserInfoListener listener : _listeners()) {
            listener.onUserVideoDeviceRemove(video);
        }
    }

    public void addUserInfoListener(IMtgUIUserInfoListener listener) {
        if (listener != null && !mUserInfoListeners.contains(listener)) {
            mUserInfoListeners.add(listener);
        }
    }

    public void removeUserInfoListener(IMtgUIUserInfoListener listener) {
        mUserInfoListeners.remove(listener);
    }

    // 用户已离会：不再通知监听者
    public void userLeave() {
        // Only listeners are dropped; fields and videos stay, and listeners added afterwards are
        // still notified.
        mUserInfoListeners.clear();
    }

    /**
     * Package-private hooks called by MtgUIUserVideo setters with the source id of the changed
     * video.
     */
    void notifyVideoPermissionChange(String sourceId, int permission) {
        for (IMtgUIUserInfoListener listener : _listeners()) {
            listener.onUserVideoPermissionChange(sourceId, permission);
        }
    }

    void notifyVideoReqPermissionChange(String sourceId, int reqPermission) {
        for (IMtgUIUserInfoListener listener : _listeners()) {
            listener.onUserVideoReqPermissionChange(sourceId, reqPermission);
        }
    }

    void notifyVideoStatusChange(String sourceId, int status) {
        for (IMtgUIUserInfoListener listener : _listeners()) {
            listener.onUserVideoStatusChange(sourceId, status);
        }
    }

    void notifyVideoSourceNameChange(String sourceId, String sourceName) {
        for (IMtgUIUserInfoListener listener : _listeners()) {
            listener.onUserVideoSourceNameChange(sourceId, sourceName);
        }
    }

    // 通知时监听者可能移除自己，按副本遍历
    private List<IMtgUIUserInfoListener> _listeners() {
        // The copy lets a listener add or remove listeners during a callback without a
        // ConcurrentModificationException.
        return mUserInfoListeners == null ? new ArrayList<IMtgUIUserInfoListener>() : new ArrayList<>(mUserInfoListeners);
    }
}
