/*
 * Adapts the CameraVideoCapturer.CameraEventsHandler callbacks to native code by relaying each
 * one, with its arguments unchanged, to a NativeAndroidCameraEventsHandler built around the native
 * handle passed to the constructor.
 */
package org.webrtc;

class NativeCameraEventsHandler implements CameraVideoCapturer.CameraEventsHandler {
    private final NativeAndroidCameraEventsHandler nativeAndroidCameraEventsHandler;

    /**
     * The long is only wrapped here; each callback below goes straight to the wrapped object with
     * no filtering or threading of its own.
     */
    public NativeCameraEventsHandler(long nativeAndroidVideoTrackObserver) {
        this.nativeAndroidCameraEventsHandler = new NativeAndroidCameraEventsHandler(nativeAndroidVideoTrackObserver);
    }

    @Override
    public void onCameraError(String errorDescription) {
        nativeAndroidCameraEventsHandler.onCameraError(errorDescription);
    }

    @Override
    public void onCameraDisconnected() {
        nativeAndroidCameraEventsHandler.onCameraDisconnected();
    }

    @Override
    public void onCameraFreezed(String errorDescription) {
        nativeAndroidCameraEventsHandler.onCameraFreezed(errorDescription);
    }

    @Override
    public void onCameraOpening(String cameraName) {
        nativeAndroidCameraEventsHandler.onCameraOpening(cameraName);
    }

    @Override
    public void onFirstFrameAvailable() {
        nativeAndroidCameraEventsHandler.onFirstFrameAvailable();
    }

    @Override
    public void onCameraClosed() {
        nativeAndroidCameraEventsHandler.onCameraClosed();
    }

}
