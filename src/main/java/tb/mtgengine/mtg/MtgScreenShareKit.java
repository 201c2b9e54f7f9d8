package tb.mtgengine.mtg;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.view.MotionEvent;
import android.view.ViewGroup;

import tb.sccengine.annotation.SccAnnotationKit;

/**
 * Screen sharing, both sending and viewing. startScreenShare has two overloads. One takes a
 * MediaProjection that has already been obtained together with its intent. The other takes only
 * the capture intent. Both return 0 on success. View methods are keyed by the ViewGroup passed as
 * mainView. The view given to addOrUpdateCanvas is the one to pass to move, zoom, zoomCenter,
 * getCurrentScale, setZOrderCanvas and removeCanvas. In the same way, the view given to
 * addAnnotationCanvas is the one for annotationInstance, setZOrderForAnnotationCanvas and
 * removeAnnotationCanvas. zoom scales around the pivot at centerX and centerY, while zoomCenter
 * uses the centre of mainView. setTouchEvent returns whether the event was handled rather than an
 * error code.
 */
public interface MtgScreenShareKit {

    /**
     * Set the event processing notification interface pointer that needs to be monitored.
     * See {@link IMtgScreenShareEvHandler}.
     * @param ScreenShareEventHandler   The pointer information.
     * @return The return value is an error code. It is recommended to compare with the enumeration value.
     */
    int setMtgScreenShareHandler(IMtgScreenShareEvHandler ScreenShareEventHandler);

    /**
     * Start sharing the local screen.
     *
     * @param data                 The media projection.
     * @param intent               Intent of the screen capture.
     * @param width                The width of the screen capture data.
     * @param height               The height of the screen capture data.
     * @return The return value is an error code: '0' denotes success.
     */
    int startScreenShare(final MediaProjection data, final Intent intent, final int width, final int height);

    // Start sharing the local screen from the screen capture intent.
    int startScreenShare(Intent data, int width, int height);
    /**
     * Stop the screen sharing.
     *
     * @return The return value is an error code: '0' denotes success.
     */
    int stopScreenShare();

    /**
     * Start browsing the screen-sharing images of another user.
     *
     * @param uid           The user ID of screen sharing.
     * @param notifyUserInfo   Subscription option.
     * @return The return value is an error code: '0' denotes success.
     */
    int subscribeScreenShare(int uid, int notifyUserInfo);


    /**
     * Stop browsing the screen-sharing data of a user.
     *
     * @param uid           The user ID.
     * @return The return value is an error code: '0' denotes success.
     */
    int unsubscribeScreenShare(int uid);

    //Set this rendering view to activate state.
    int setActive();

    /**
     * Move the screen-sharing screen.
     *
     * @param mainView  The UI context that needs to be moved.
     * @param leftRight Moving in the horizontal direction.
     * @param upDown    Moving in the vertical direction.
     * @return The return value is an error code: '0' denotes success.
     */
    int move(ViewGroup mainView, float leftRight, float upDown);

    /**
     * Zoom the screen around a pivot point.
     *
     * @param mainView          The UI context that needs zooming in/out.
     * @param scale             Zoom ratio of the screen sharing.
     * @param centerX           x-coordinate of the position pivot.
     * @param centerY           y-coordinate of the position pivot.
     * @return The return value is an error code: '0' denotes success.
     */
    int zoom(ViewGroup mainView, float scale, float centerX, float centerY);

    /**
     * Zoom the screen by a pivot point which is the center of the UI context.
     *
     * @param mainView          The UI context that needs zooming in/out.
     * @param scale             Zoom ratio of the screen sharing.
     * @return The return value is an error code: '0' denotes success.
     */
    int zoomCenter(ViewGroup mainView, float scale);

    /**
     * Return the current scaling of the screen.
     *
     * @param mainView          The UI context that needs zooming in/out.
     * @return Return the current screen scaling.
     */
    float getCurrentScale(ViewGroup mainView);

    /**
     * Set the z-order of the screen sharing canvas.
     * See: {@link #addOrUpdateCanvas(ViewGroup, int, int, String)}.
     * See: {@link #startScreenShare(MediaProjection, Intent, int, int)}.
     *
     * @param mainView          View that needs to be set by the canvas.
     * @param isTopLevel        true, top-level z-order; false, bottom-level z-order.
     * @return The return value is an error code: '0' denotes success.
     */
    int setZOrderCanvas(ViewGroup mainView, boolean isTopLevel);

    /**
     * Remove the screen sharing canvas.
     * See: {@link #addOrUpdateCanvas(ViewGroup, int, int, String)}.
     *
     * @param mainView          View that needs to be set by the canvas.
     * @return The return value is an error code: '0' denotes success.
     */
    int removeCanvas(ViewGroup mainView);

    /**
     * Set the screen sharing canvas manually.
     *
     * @param mainView          View that needs to be set by the canvas.
     * @param render_view_size_width    width of mainView's size.
     * @param render_view_size_height   height of mainView's size.
     * @param videoStremSize         The size value of the screen sharing video stream.
     * @return The return value is an error code: '0' denotes success.
     */
    int addOrUpdateCanvas(ViewGroup mainView, int render_view_size_width, int render_view_size_height, String videoStremSize);

    /**
     * Add the annotation canvas onto the view.
     * {@link #annotationInstance(ViewGroup)}
     *
     * @param mainView          View that needs to be set by the canvas.
     * @param sccAnnotationViewSize   Annotation view size.
     * @return The return value is an error code: '0' denotes success.
     */
    int addAnnotationCanvas(ViewGroup mainView, long sccAnnotationViewSize);


    /**
     * Remove the annotation canvas from the view.
     *
     * @param mainView          View that needs to be set by the canvas.
     * @return The return value is an error code: '0' denotes success.
     */
    int removeAnnotationCanvas(ViewGroup mainView);

    /**
     * Set the z-order of the annotation canvas.
     * See: {@link #addAnnotationCanvas(ViewGroup, long)}.
     *
     * @param mainView          View that needs to be set by the canvas.
     * @param isTopLevel         true: z-order of the top layer; false: bottom Z layer
     * @return The return value is an error code: '0' denotes success.
     */
    int setZOrderForAnnotationCanvas(ViewGroup mainView, boolean isTopLevel);

    /**
     * Return the annotation object associated with the view.
     *
     * @param mainView          View object on which canvas was added.
     * @return The annotation object of mainView.
     */
    SccAnnotationKit annotationInstance(ViewGroup mainView);
    /**
     * Pass a touch event to the view.
     *
     * @param mainView          View on which canvas was added.
     * @return Whether the touch event was handled.
     */
    boolean setTouchEvent(ViewGroup mainView, MotionEvent touchEmulator) ;
}
