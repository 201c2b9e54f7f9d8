package tb.sccengine.annotation;

import tb.sccengine.annotation.model.SccStroke;

/**
 * While a stroke is being drawn, appends the points gathered since the last send to the engine
 * every 200 ms, so that others see it grow. It stops once the view sends another stroke, loses
 * its bridge or cancels it at finger up.
 */
final class TimeoutRunnable implements Runnable {
    static final long PERIOD_MS = 200L;
    private final SccAndroidAntView mView;
    private final SccStroke mStroke;

    TimeoutRunnable(SccAndroidAntView view) {
        mView = view;
        mStroke = view.nmStrokeToSend;
    }

    @Override
    public void run() {
        ISccAntKitJNI bridge = mView.mSccAnnotatioinBridge;
        if (bridge == null || mStroke == null || mView.nmStrokeToSend != mStroke) {
            return;
        }
        if (mStroke.points.size() > mView.nmCurrentStrokeLength) {
            mView.nmCurrentStrokeLength = mStroke.points.size();
            bridge.appendStroke(mStroke);
        }
        if (mView.mHandler != null) {
            mView.mHandler.postDelayed(this, PERIOD_MS);
        }
    }
}
