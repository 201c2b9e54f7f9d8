/*
 * Looks up camera ids through the engine bridge and keeps a list of external capturers, which
 * destroy empties.
 */
package screenshare.sccengine.scc;

import java.util.ArrayList;
import java.util.List;

import tb.sccengine.scc.bridge.SccEngineBridge;
import tb.sccengine.scc.capture.ISccVideoExtCapturer;

/**
 * 视频设备管理（getInterface(2)）：摄像头名称（如 "video-default"）对应的设备 id，以及外部视频源
 */
final class SccVideoDeviceMgrKitImpl {
    boolean initialized;
    final List<ISccVideoExtCapturer> capturers = new ArrayList<>();
    private final SccEngineBridge bridge = new SccEngineBridge();

    /**
     * 把 deviceName 当前对应的摄像头 id 追加到 deviceId
     */
    int getDevice(StringBuffer deviceId, String deviceName) {
        String id = bridge.getDevice(deviceName);
        // A name the bridge cannot resolve returns 3 and leaves deviceId untouched; otherwise the
        // id is appended, so a caller who wants the id alone passes an empty buffer.
        if (id == null) return 3;
        deviceId.append(id);
        return 0;
    }

    synchronized int destroy() {
        if (!initialized) {
            return 6;
        }
        capturers.clear();
        initialized = false;
        return 0;
    }
}
