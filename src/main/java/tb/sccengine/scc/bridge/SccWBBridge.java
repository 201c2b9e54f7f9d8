/*
 * Whiteboard bridge that only registers an event handler; it loads the same native libraries.
 */
package tb.sccengine.scc.bridge;

import tb.sccengine.scc.core.wb.ISccWBEvHandlerJNI;

public class SccWBBridge {

    static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("sccengine-lib");
    }

    public native int setEventHandler(ISccWBEvHandlerJNI handler);
}
