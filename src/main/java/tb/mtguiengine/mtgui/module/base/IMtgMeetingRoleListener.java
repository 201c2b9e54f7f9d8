/*
 * Role-change callbacks; syncer and host changes pass the new uid first, then the old one.
 */
package tb.mtguiengine.mtgui.module.base;

/**
 * 会议角色相关监听
 */
public interface IMtgMeetingRoleListener {
    void onModifyPresenter(int operId, int presentdUid);

    void onModifySyncer(int newSyncer, int oldSyncer);

    void onModifyHost(int newHost, int oldHost);
}
