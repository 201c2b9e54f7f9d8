/*
 * Adds only an active flag to the external capturer interface.
 */
package screenshare.sccengine.scc;

import tb.sccengine.scc.capture.ISccVideoExtCapturer;

/**
 * 视频设备管理中登记的外部视频源；离开房间时置为不活动
 */
final class SccVideoExtCapturerImpl implements ISccVideoExtCapturer {
    boolean active;
}
