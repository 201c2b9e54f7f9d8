/*
 * Forwards each log string handed to this LogCallback straight to Logger2.info, with no prefix or
 * filtering.
 */
package screenshare.sccengine.scc;

import tb.sccengine.annotation.component.util.LogCallback;
import tb.sccengine.scc.util.Logger2;

final class LogCallbackImpl
        implements LogCallback {

    final SccEngine engine;

    LogCallbackImpl(SccEngine engine) {
        this.engine = engine;
    }

    @Override
    public void log(String log) {
        Logger2.info(log);
    }
}
