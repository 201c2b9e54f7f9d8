/*
 * Forwards camera lifecycle events to native code: each public method passes the stored native
 * handle, plus any string argument, to a matching static native method. The Java object holds only
 * the handle and no other state.
 */
package org.webrtc;

class NativeAndroidCameraEventsHandler {
  /**
   * Handle of the native receiver, fixed at construction and passed unchanged to every native
   * call; this class never checks or frees it.
   */
  private final long nativeAndroidCameraEventsHandler;

  public NativeAndroidCameraEventsHandler(long nativeAndroidCameraEventsHandler) {
    this.nativeAndroidCameraEventsHandler = nativeAndroidCameraEventsHandler;
  }

  public void onCameraError(String errorDescription) {
    nativeOnCameraError(nativeAndroidCameraEventsHandler, errorDescription);
  }
  
  public void onCameraDisconnected() {
    nativeOnCameraDisconnected(nativeAndroidCameraEventsHandler);
  }

  public void onCameraFreezed(String errorDescription) {
    nativeOnCameraFreezed(nativeAndroidCameraEventsHandler, errorDescription);
  }

  public void onCameraOpening(String cameraName) {
    nativeOnCameraOpening(nativeAndroidCameraEventsHandler, cameraName);
  }
  
  public void onFirstFrameAvailable() {
    nativeOnFirstFrameAvailable(nativeAndroidCameraEventsHandler);
  }
  
  public void onCameraClosed() {
    nativeOnCameraClosed(nativeAndroidCameraEventsHandler);
  }

  /**
   * The static natives take the handle explicitly, so the native side finds its target from the
   * long rather than from this Java object.
   */
  private static native void nativeOnCameraError(
      long nativeAndroidVideoTrackObserver, String errorDescription);

  private static native void nativeOnCameraFreezed(
      long nativeAndroidVideoTrackObserver, String errorDescription);

  private static native void nativeOnCameraDisconnected(
      long nativeAndroidVideoTrackObserver);

  private static native void nativeOnCameraClosed(
      long nativeAndroidVideoTrackObserver);

  private static native void nativeOnCameraOpening(
      long nativeAndroidVideoTrackObserver, String cameraName);

  private static native void nativeOnFirstFrameAvailable(
          long nativeAndroidVideoTrackObserver);
}
