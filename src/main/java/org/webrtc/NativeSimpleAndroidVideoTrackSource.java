/*
 * Pushes capture state and frames to a native video track source identified by a long handle.
 */
package org.webrtc;

class NativeSimpleAndroidVideoTrackSource {
  private final long nativeSimpleAndroidVideoTrackSource;

  public NativeSimpleAndroidVideoTrackSource(long nativeSimpleAndroidVideoTrackSource) {
    this.nativeSimpleAndroidVideoTrackSource = nativeSimpleAndroidVideoTrackSource;
  }

  public void setState(boolean isLive) {
    nativeSetState(nativeSimpleAndroidVideoTrackSource, isLive);
  }

  /**
   * The frame is split into rotation, timestamp in nanoseconds and buffer, so native code receives
   * the parts rather than the VideoFrame object.
   */
  public void onFrameCaptured(VideoFrame frame) {
    nativeOnFrameCaptured(nativeSimpleAndroidVideoTrackSource, frame.getRotation(),
        frame.getTimestampNs(), frame.getBuffer());
  }

  private static native void nativeSetState(
      long nativeSimpleAndroidVideoTrackSource, boolean isLive);

  private static native void nativeOnFrameCaptured(long nativeSimpleAndroidVideoTrackSource,
      int rotation, long timestampNs, VideoFrame.Buffer buffer);

}
