/*
 * Turns pinch, double-tap and drag gestures on a shared screen into zoom and move calls on a
 * GLListener. The class keeps its own copy of the current scale, and changes it only when the
 * listener returns 0. The owner can resync that copy through onScreenShareScaleReset after it
 * resets the view elsewhere. With no listener set, each handler still consumes the gesture but
 * does nothing.
 */
package tb.mtguiengine.mtgui.model;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.core.view.GestureDetectorCompat;

import tb.mtguiengine.mtgui.module.meetingui.MtgGesture;

public class MtgScreenShareGesture implements MtgGesture.MtgGestureListener {
    private final String TAG = MtgScreenShareGesture.class.getName();
    private GestureDetectorCompat mGestureDetector;
    private ScaleGestureDetector  mScaleGestureDetector;

    private static final float SCALE_MAX = 4.f;
    private static final float SCALE_THREDSHOLD = 0.01f;
    private static final float SCALE_DOUBLE_TAP_ZOOM_IN_1 = 1.0f;
    private static final float SCALE_DOUBLE_TAP_ZOOM_IN_2 = 2.0f;
    private static final float SCALE_DOUBLE_TAP_ZOOM_IN_3 = 10.0f;

    /**
     * Last scale the listener accepted, kept between 1.0 and SCALE_MAX by onScale and onDoubleTap.
     */
    private float mCurrentScale = 1.f;
    /**
     * Factor from the previous onScale event in the current pinch; onScaleEnd sets it back to 1.
     */
    private float mLastScaleFactor = 1.f;

    public interface GLListener {
        float getCurrentScale();
        int zoom(final float scale, final float px, final float py);
        int zoomCenter(final float scale);
        int move(final float dx, final float dy);
    }

    private GLListener mGLListener;

    public void setGLListener(GLListener glListener) {
        this.mGLListener = glListener;
    }

    public void onScreenShareScaleReset(float scale) {
        this.mCurrentScale = scale;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float px = detector.getFocusX();
        float py = detector.getFocusY();
        float scaleFactor = detector.getScaleFactor();

        int ret = -1;
        if (mGLListener != null) {
            // For example, current 2.0, factor 1.1 and last 1.0 give 2.2, and the result is then
            // clamped to the range 1.0 to 4.0.
            float tempScale = mCurrentScale * scaleFactor / mLastScaleFactor;
            if (tempScale < SCALE_DOUBLE_TAP_ZOOM_IN_1) {
                tempScale = SCALE_DOUBLE_TAP_ZOOM_IN_1;
            }

            if (tempScale > SCALE_MAX) {
                tempScale = SCALE_MAX;
            }

            ret = mGLListener.zoom(tempScale, px, py);
            if (ret == 0) {
                mCurrentScale = tempScale;
            }

            // Stored even when zoom fails, so the next event divides by this factor.
            mLastScaleFactor = scaleFactor;
        }

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        mLastScaleFactor = 1.0f;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        int ret = -1;
        if (mGLListener != null) {
            // Exact float compare; only a view at 1.0 zooms to 2.0 around the tap, and any other
            // scale, such as 3.0, returns centred to 1.0.
            if (mCurrentScale == SCALE_DOUBLE_TAP_ZOOM_IN_1) {
                ret = mGLListener.zoom(SCALE_DOUBLE_TAP_ZOOM_IN_2, e.getX(), e.getY());
                if (ret == 0) {
                    mCurrentScale = SCALE_DOUBLE_TAP_ZOOM_IN_2;
                }
            } else {
                ret = mGLListener.zoomCenter(SCALE_DOUBLE_TAP_ZOOM_IN_1);
                if (ret == 0) {
                    mCurrentScale = SCALE_DOUBLE_TAP_ZOOM_IN_1;
                }
            }
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mGLListener != null) {
            // GestureDetector reports distance as old position minus new, so negating it moves the
            // content with the finger.
            mGLListener.move(-distanceX, -distanceY);
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Returning false leaves single taps unconsumed.
        return false;
    }
}
