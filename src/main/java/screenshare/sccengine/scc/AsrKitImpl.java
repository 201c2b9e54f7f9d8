/*
 * Tracks initialization; destroy returns 6 unless initialized, otherwise it clears the flag and
 * returns 0.
 */
package screenshare.sccengine.scc;

/**
 * 语音识别（getInterface(9)）
 */
final class AsrKitImpl {
    boolean initialized;

    synchronized int destroy() {
        if (!initialized) {
            return 6;
        }
        initialized = false;
        return 0;
    }
}
