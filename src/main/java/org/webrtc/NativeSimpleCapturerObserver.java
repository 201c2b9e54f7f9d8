/*
 * Implements CapturerObserver by feeding capturer start, stop and frame events into a
 * NativeSimpleAndroidVideoTrackSource for the given native source handle.
 */
package org.webrtc;

class NativeSimpleCapturerObserver implements CapturerObserver {
  private final NativeSimpleAndroidVideoTrackSource nativeAndroidVideoTrackSource;

  public NativeSimpleCapturerObserver(long nativeSource) {
    nativeAndroidVideoTrackSource = new NativeSimpleAndroidVideoTrackSource(nativeSource);
  }

  @Override
  public void onCapturerStarted(boolean success) {
    // A failed start reports the source as not live, the same as a stop.
    nativeAndroidVideoTrackSource.setState(success);
  }

  @Override
  public void onCapturerStopped() {
    nativeAndroidVideoTrackSource.setState(/* isLive= */ false);
  }

  @Override
  public void onFrameCaptured(VideoFrame frame) {
    nativeAndroidVideoTrackSource.onFrameCaptured(frame);
  }
}
