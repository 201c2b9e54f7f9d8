package tb.mtgengine.mtg;

import android.view.ViewGroup;

import java.util.Map;

import tb.mtgengine.mtg.core.IOnMeetingReadyListener;
import tb.sccengine.annotation.SccAndroidAntView;

/**
 * The meeting's data has arrived: each annotation view of the screen-share and whiteboard kits
 * sorts its elements by creation time, then each kit's active view redraws its page.
 */
final class MeetingReadyListener implements IOnMeetingReadyListener {
    final MtgEngine mEngine;

    MeetingReadyListener(MtgEngine engine) {
        mEngine = engine;
    }

    @Override
    public void onMeetingReady() {
        for (Map.Entry<ViewGroup, SccAndroidAntView> entry
                : mEngine.mMtgScreenShareImpl.annotationViews.entrySet()) {
            entry.getValue().sortPaintElementListsByCreateTime();
        }
        SccAndroidAntView shareView = mEngine.mMtgScreenShareImpl.activeAnnotationView;
        if (shareView != null) {
            shareView.updateCurAnnotationPage(shareView.getCurrentPage(), false);
        }
        for (Map.Entry<ViewGroup, SccAndroidAntView> entry
                : mEngine.mMtgWhiteBoardImpl.canvasViews.entrySet()) {
            entry.getValue().sortPaintElementListsByCreateTime();
        }
        SccAndroidAntView boardView = mEngine.mMtgWhiteBoardImpl.activeView;
        if (boardView != null) {
            boardView.updateCurAnnotationPage(boardView.getCurrentPage(), false);
        }
    }
}
