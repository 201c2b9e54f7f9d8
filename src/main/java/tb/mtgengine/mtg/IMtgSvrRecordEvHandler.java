package tb.mtgengine.mtg;

/**
 * Server recording events of {@link MtgSvrRecordKit}.
 */
public abstract class IMtgSvrRecordEvHandler {

    public void onSvrRecordStart() {
    }

    public void onSvrRecordPause() {
    }

    public void onSvrRecordResume() {
    }

    public void onSvrRecordStop() {
    }
}
