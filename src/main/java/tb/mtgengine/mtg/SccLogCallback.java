package tb.mtgengine.mtg;

import tb.mtgengine.mtg.util.MTGLOG;
import tb.sccengine.annotation.component.util.LogCallback;

/**
 * Writes the annotation engine's log lines to the engine log.
 */
final class SccLogCallback implements LogCallback {
    final MtgEngine mEngine;

    SccLogCallback(MtgEngine engine) {
        mEngine = engine;
    }

    @Override
    public void log(String log) {
        MTGLOG.info(log);
    }
}
