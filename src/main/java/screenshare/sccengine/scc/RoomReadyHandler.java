/*
 * Once the room is ready, starts audio device monitoring when enabled, then for the screen-share
 * kit and the whiteboard kit re-sorts each annotation view's paint elements by creation time and
 * refreshes the current annotation page. Screen-share views come from its annotation canvas list,
 * whiteboard views from a map keyed by container ViewGroup. Within each kit the sort runs before
 * the page update.
 */
package screenshare.sccengine.scc;

import android.view.ViewGroup;

import java.util.Iterator;
import java.util.Map;

import tb.sccengine.annotation.SccAndroidAntView;
import tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl;

final class RoomReadyHandler
        implements SccEngineEvHandlerJNIImpl.IOnRoomReadyListener {

    final SccEngine engine;

    RoomReadyHandler(SccEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onRoomReady() {
        // Monitoring also starts on a successful join, so with the flag set start may be called
        // twice.
        if (engine.mbMonitorAudioRouting) {
            engine.mSccAudioDeviceMgrImpl.start();
        }

        {
            ScreenShareKitImpl screenShare =
                    engine.mSccScreenShareImpl;

            for (AnnotationCanvas annotationCanvas : screenShare.annotationCanvasList) {
                annotationCanvas.antView.sortPaintElementListsByCreateTime();
            }

            // With no current annotation view only the sort happens; otherwise the view is
            // refreshed at its own current page.
            if (screenShare.annotationView != null) {
                screenShare.annotationView.updateCurAnnotationPage(
                        screenShare.annotationView.getCurrentPage(),
                        false
                );
            }
        }

        {
            WhiteBoardKitImpl whiteBoard =
                    engine.mSccWhiteBoardImpl;

            // Only the map values are used; the ViewGroup keys play no part.
            Iterator<Map.Entry<ViewGroup, SccAndroidAntView>> iterator = whiteBoard.annotationViews
                    .entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<ViewGroup, SccAndroidAntView> next = iterator.next();
                next.getValue().sortPaintElementListsByCreateTime();
            }

            if (whiteBoard.annotationView != null) {
                whiteBoard.annotationView.updateCurAnnotationPage(
                        whiteBoard.annotationView.getCurrentPage(),
                        false
                );
            }
        }
    }
}
