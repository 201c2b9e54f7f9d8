package tb.mtgengine.mtg;

import tb.mtgengine.mtg.util.ApiCallChecker;

/**
 * Holds the education event handler between MtgEngine.create and destroy.
 */
final class EduControlImpl implements MtgEduControlKit {
    boolean mbCreateEngine = false;
    IEduControlEvHandler mEduControlEvHandler = null;

    @Override
    public int setEduControlHandler(IEduControlEvHandler handler) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        mEduControlEvHandler = handler;
        return 0;
    }

    synchronized int destroy() {
        if (!mbCreateEngine) {
            return 6;
        }
        mEduControlEvHandler = null;
        mbCreateEngine = false;
        return 0;
    }
}
