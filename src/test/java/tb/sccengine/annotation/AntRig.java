/*
 * Builds an annotation view on a fresh 400x300 page, backed by a recording engine and a surface
 * that paints into a bitmap. Tests can then send touches and check both the calls the engine
 * received and the pixels drawn. The constructor first clears the static tool manager and bitmap
 * caches, which would otherwise carry state between tests. The engine gives strokes ids from 100
 * upward and answers eraser hits by distance.
 */
package tb.sccengine.annotation;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import tb.sccengine.annotation.component.SccPaintToolManager;
import tb.sccengine.annotation.component.elements.ElementManager;
import tb.sccengine.annotation.component.elements.StrokeTouchController;
import tb.sccengine.annotation.component.util.BitmapCache;
import tb.sccengine.annotation.component.util.BitmapUtils;
import tb.sccengine.annotation.component.view.PaintView;
import tb.sccengine.annotation.model.SccPointTrack;
import tb.sccengine.annotation.model.SccStroke;

/**
 * An annotation view on a 400x300 page and surface, with an engine stand-in that records what
 * it is sent and a surface that draws into a bitmap.
 */
final class AntRig {
    /**
     * The uid the rig's own page is created with; the echo test uses it as the owner of a stroke
     * sent by this view.
     */
    static final int SELF = 7;
    final Engine engine = new Engine();
    final SccAndroidAntView view;
    final AnnotationPage page;
    final PaintView paintView;
    final Bitmap surface = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
    /**
     * Event clock, advanced 16 ms before each touch so successive events have increasing times.
     */
    private long mTime;

    AntRig() {
        SccPaintToolManager.clear();
        BitmapCache.clear();
        BitmapUtils.clear();
        view = new SccAndroidAntView(RuntimeEnvironment.getApplication(), engine);
        page = new AnnotationPage(SELF, SELF, 1, 1, RuntimeEnvironment.getApplication());
        // The background matches the 400x300 surface, so at zoom 1 canvas and screen coordinates
        // coincide.
        page.backgroundWidth = 400;
        page.backgroundHeight = 300;
        view.setCurAnnotationPage(page, false);
        paintView = SccPaintToolManager.getInstance(view.getContext()).getSccSurfacePaintView();
        SurfaceHolder holder = new BitmapHolder(surface);
        // The holder is installed before surfaceChanged, so the paint view draws into the bitmap
        // from its first frame.
        paintView.surfaceHolder = holder;
        paintView.surfaceChanged(holder, 0, 400, 300);
    }

    StrokeTouchController controller() {
        return SccPaintToolManager.getInstance(view.getContext()).getBoardTouchController();
    }

    ElementManager board() {
        return page.mPageDataController;
    }

    /** One finger: down at the first point, moves through the middle ones, up at the last. */
    void drag(float... xy) {
        // Number of the last point; e.g. 6 floats give 3 points: down, move, up. Two floats give a
        // single down, because the i == 0 test wins.
        int last = xy.length / 2 - 1;
        for (int i = 0; i <= last; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.setTouchEvent(MotionEvent.obtain(0, mTime += 16, action, xy[2 * i], xy[2 * i + 1], 0));
        }
    }

    int pixel(int x, int y) {
        return surface.getPixel(x, y);
    }

    /**
     * Formats points as "(x,y)" with no separators, e.g. "(20,10)(30,10)", the form the call log
     * uses.
     */
    static String points(SccStroke stroke) {
        StringBuilder sb = new StringBuilder();
        for (SccPointTrack p : stroke.points) {
            sb.append('(').append(p.x).append(',').append(p.y).append(')');
        }
        return sb.toString();
    }

    /** Engine stand-in: numbers strokes, keeps copies of what it is sent, hit-tests by distance. */
    static final class Engine implements ISccAntKitJNI {
        /**
         * Every logged call, in arrival order, e.g. "add 1 (20,10)(30,10)".
         */
        final List<String> calls = new ArrayList<>();
        final List<SccStroke> strokes = new ArrayList<>();
        /**
         * Returned by undo, redo, clear and addStroke; it is 0 unless a test sets it.
         */
        int result;
        private int mNextId = 100;

        private void log(String call, SccStroke stroke) {
            calls.add(call + " " + stroke.type + " " + points(stroke));
        }

        @Override public int setCanvas(long canvas) { return 0; }
        @Override public int setCurType(int type) { return 0; }
        @Override public int setBrushWidth(int width) { return 0; }
        @Override public int setBrushColor(String color) { return 0; }
        @Override public int setZoom(int zoom) { return 0; }
        @Override public int undo() { calls.add("undo"); return result; }
        @Override public int redo() { calls.add("redo"); return result; }
        @Override public int clear(int uid) { return result; }
        @Override public int modifyStroke(SccStroke stroke) { log("modify", stroke); return 0; }
        @Override public int appendStroke(SccStroke stroke) { log("append", stroke); return 0; }
        @Override public int removeAllStroke() { return 0; }

        @Override
        public int addStroke(SccStroke stroke) {
            stroke.id = mNextId++;
            // The timestamp equals the id, so the first stroke gets both 100.
            stroke.timestamp = stroke.id;
            // The object passed in is stored, so tests can compare it by identity with the board's
            // element.
            strokes.add(stroke);
            log("add", stroke);
            return result;
        }

        @Override
        public int removeStroke(int uidOwner, int strokeId) {
            calls.add("remove " + uidOwner + " " + strokeId);
            return 0;
        }

        @Override
        public int removeObject(int uid, SccPointTrack point, int[] ids, StringBuffer count) {
            int n = 0;
            for (SccStroke s : strokes) {
                for (SccPointTrack p : s.points) {
                    // A stroke matches if any of its points lies within 10 units; the ids[n-1]
                    // check keeps consecutive points of one stroke from adding its id twice, and n
                    // stops at the array's length. E.g. at (30,52) the point (30,50) is 2 away and
                    // hits, while (30,10) is 42 away.
                    if (n < ids.length && Math.hypot(p.x - point.x, p.y - point.y) <= 10 && (n == 0 || ids[n - 1] != s.id)) {
                        ids[n++] = s.id;
                    }
                }
            }
            calls.add("hit " + point.x + "," + point.y + " " + n);
            // The hit count goes back through the StringBuffer; the return value is always 0.
            count.append(n);
            return 0;
        }
    }
}
