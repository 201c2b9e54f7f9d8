package tb.mtgengine.mtg;

/**
 * Server recording kit, MtgEngine.getInterface(3).
 */
public interface MtgSvrRecordKit {

    int setMtgSvrRecordHandler(IMtgSvrRecordEvHandler handler);

    /**
     * @param profile recording layout and video profile as JSON
     */
    int start(String profile, int reserved);

    int stop();

    /**
     * @param layout the recorded video layout as JSON
     */
    int setLayout(String layout);
}
