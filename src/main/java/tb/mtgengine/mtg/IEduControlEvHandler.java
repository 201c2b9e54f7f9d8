package tb.mtgengine.mtg;

/**
 * Education meeting events of {@link MtgEduControlKit}: roll call, examination, chat permission,
 * screen lock and the class state.
 */
public abstract class IEduControlEvHandler {

    public void onCallRollHostOpen(int hostUid, String docUrl) {
    }

    public void onCallRollStart(int hostUid, String hostUrl, String participantUrl) {
    }

    public void onCallRollStop(int hostUid) {
    }

    public void onChatPermission(int uid) {
    }

    public void onExaminationHostOpen(int hostUid, String docUrl) {
    }

    public void onExaminationStart(int hostUid, String hostUrl, String participantUrl) {
    }

    public void onExaminationStop(int hostUid) {
    }

    public void onLockScreen(boolean lock) {
    }

    public void onMeetingState(int state, long timestamp) {
    }
}
