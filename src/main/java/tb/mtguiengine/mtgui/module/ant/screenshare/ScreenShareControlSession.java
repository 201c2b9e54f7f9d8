/*
 * Immutable value naming which user controls which other user's shared screen. Equality and hash
 * use both uids, so it works as a set or map key where one master/controlled pair counts once.
 */
package tb.mtguiengine.mtgui.module.ant.screenshare;

/**
 * 一次远程控制共享屏幕：uidMaster 控制 uidControlled 的共享画面；同一对用户只算一次
 */
public class ScreenShareControlSession {
    private final int mUidMaster;
    private final int mUidControlled;

    public ScreenShareControlSession(int uidMaster, int uidControlled) {
        mUidMaster = uidMaster;
        mUidControlled = uidControlled;
    }

    public int getUidMaster() {
        return mUidMaster;
    }

    public int getUidControlled() {
        return mUidControlled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScreenShareControlSession)) {
            return false;
        }
        ScreenShareControlSession other = (ScreenShareControlSession) o;
        // Order matters: master 1 controlling 2 is a different session from master 2 controlling
        // 1.
        return mUidMaster == other.mUidMaster && mUidControlled == other.mUidControlled;
    }

    @Override
    public int hashCode() {
        // Example: master 3 and controlled 5 give 31*3+5 = 98; overflow on large uids only wraps,
        // and equal pairs still hash equally.
        return 31 * mUidMaster + mUidControlled;
    }
}
