/*
 * Only tracks whether the kit is open; destroy clears the flag and returns 6 if it was already
 * closed.
 */
package screenshare.sccengine.scc;

/**
 * 服务端录制（getInterface(7)）
 */
final class SccSvrRecordKitImpl {
    boolean initialized;

    synchronized int destroy() {
        if (!initialized) {
            return 6;
        }
        initialized = false;
        return 0;
    }
}
