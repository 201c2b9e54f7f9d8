/*
 * Sends the touch events of the meeting screen to two platform detectors, one for pinch-scale and
 * one for taps and scrolls, and passes what they recognise to a single optional
 * MtgGestureListener. Every event goes to the scale detector first, and the tap detector is fed
 * only while no pinch is in progress. Each call to the listener is skipped while no listener is
 * set.
 */
package tb.mtguiengine.mtgui.module.meetingui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.core.view.GestureDetectorCompat;

/**
 * 会议界面触摸手势控制
 */
public class MtgGesture {

    /**
     * 手势监听
     */
    private MtgGestureListener mGestureListener;

    private ScaleGestureDetector mScaleGestureDetector;

    private final ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (mGestureListener != null) {
                mGestureListener.onScale(detector);
            }
            // Returning false tells ScaleGestureDetector the event was not handled, so it keeps
            // adding up movement and getScaleFactor stays relative to the last handled event; the
            // listener's own result is not used.
            return false;
        }

        // If this returned false the detector would ignore the gesture, and neither onScale nor
        // onScaleEnd would fire.
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            //开启手势识别
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (mGestureListener != null) {
                mGestureListener.onScaleEnd(detector);
            }
        }
    };
    private GestureDetectorCompat mGestureDetector;
    private final GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        // The listener's return value is dropped here, as it is in onScroll.
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mGestureListener != null) {
                mGestureListener.onDoubleTap(e);
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mGestureListener != null) {
                mGestureListener.onScroll(e1, e2, distanceX, distanceY);
            }
            return false;
        }
        // A true result for the down event lets GestureDetector report the gesture as handled, so
        // the rest of the event stream keeps arriving.
        @Override
        public boolean onDown(MotionEvent e) {
            //开启手势识别
            return true;
        }

        // Flings are consumed but never passed to the listener.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            //开启onFlingEvent事件响应
            return true;
        }

        // Only this callback passes back the listener's result; it fires after the double-tap
        // timeout, so it never fires for the first tap of a double tap.
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mGestureListener != null) {
                return mGestureListener.onSingleTapConfirmed(e);
            }
            return false;
        }
    };

    public MtgGesture(Context context) {
        mScaleGestureDetector = new ScaleGestureDetector(context, mScaleGestureListener);
        mGestureDetector = new GestureDetectorCompat(context, mSimpleOnGestureListener);
    }

    public void setGestureListener(MtgGestureListener gestureListener) {
        this.mGestureListener = gestureListener;
    }

    /**
     * Scale detection always sees each event; when no pinch is in progress the tap detector's
     * result replaces the scale result, so during a pinch no taps or scrolls are reported.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        boolean consumed = mScaleGestureDetector.onTouchEvent(ev);
        if (!mScaleGestureDetector.isInProgress()) {
            consumed = mGestureDetector.onTouchEvent(ev);
        }

        return consumed;
    }

    /**
     * 手势监听
     */
    public interface MtgGestureListener {
        boolean onDoubleTap(MotionEvent e);

        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        boolean onSingleTapConfirmed(MotionEvent e);

        boolean onScale(ScaleGestureDetector scaleGestureDetector);

        void onScaleEnd(ScaleGestureDetector scaleGestureDetector);
    }
}
