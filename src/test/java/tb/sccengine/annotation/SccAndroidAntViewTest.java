/*
 * Checks the annotation view end to end through AntRig: touches go in, and tests compare the
 * engine's call log, the board's elements and stacks, and the surface pixels. JUnit builds a new
 * instance, and so a fresh rig, for each test. Native graphics mode is what makes canvas drawing
 * change the bitmap's pixels. Some tests also push strokes in as the engine would, calling the
 * page first and then the view.
 */
package tb.sccengine.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import tb.sccengine.annotation.component.element.AnnotationItem;
import tb.sccengine.annotation.component.element.Mode;
import tb.sccengine.annotation.component.elements.TouchMode;
import tb.sccengine.annotation.component.widget.DeleteLayout;
import tb.sccengine.annotation.model.SccPointTrack;
import tb.sccengine.annotation.model.SccStroke;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SccAndroidAntViewTest {
    private static final int BLUE = 0xFF0000FF;
    private final AntRig rig = new AntRig();

    /**
     * Builds a stroke from x,y pairs; e.g. (5, 9, 1, 100, 200, 150, 200) is id 5 owned by uid 9,
     * type 1, from (100,200) to (150,200).
     */
    private static SccStroke stroke(int id, int owner, int type, int... xy) {
        SccStroke s = new SccStroke();
        s.id = id;
        s.uidOwner = owner;
        s.type = (short) type;
        for (int i = 0; i < xy.length; i += 2) {
            s.points.add(new SccPointTrack(xy[i], xy[i + 1], (short) 0, 0));
        }
        return s;
    }

    @Test
    public void penStrokeStartsAtTheSecondEventAndIsDrawnInTheBrushColour() {
        rig.view.setCurType(1);
        rig.view.setBrushColor(String.valueOf(BLUE));
        // Events run down (10,10), moves at x = 20 through 50, up at (50,10). The add is sent with
        // the points from the first two moves, and the append at the up carries every point, the
        // repeated (50,10) included.
        rig.drag(10, 10, 20, 10, 30, 10, 40, 10, 50, 10, 50, 10);

        // The first two events wait for the mode; the down point itself never becomes a point.
        assertEquals(Arrays.asList("add 1 (20,10)(30,10)", "append 1 (20,10)(30,10)(40,10)(50,10)(50,10)"),
                rig.engine.calls);
        // Swapping red and blue in 0xFF0000FF gives 0xFFFF0000.
        assertEquals(0xFFFF0000, rig.engine.strokes.get(0).color); // sent as ABGR
        assertEquals(1, rig.board().elements.size());
        assertSame(rig.engine.strokes.get(0), rig.board().elements.get(0).strokeShape.stroke);
        // (35,10) lies on the stroke, while (35,30) is 20 pixels below it.
        assertEquals(BLUE, rig.pixel(35, 10));
        assertEquals(Color.WHITE, rig.pixel(35, 30));
    }

    @Test
    public void shapeModesSendTheirOutlineFromDragStartToEnd() {
        rig.view.setCurType(22);
        rig.drag(10, 100, 30, 100, 50, 100, 70, 100, 90, 100);
        rig.view.setCurType(20);
        rig.drag(10, 150, 20, 160, 30, 170, 40, 180, 60, 200);
        rig.view.setCurType(7);
        rig.drag(200, 200, 210, 210, 220, 220, 230, 230, 300, 260);

        // Type 22 sends start and end, then appends the end again. Type 20 starts from its first
        // corner and the point at the end's x and the start's y, then appends all four corners
        // back to the start.
        assertEquals(Arrays.asList(
                "add 22 (10,100)(90,100)", "append 22 (10,100)(90,100)(90,100)",
                "add 20 (10,150)(60,150)", "append 20 (10,150)(60,150)(60,200)(10,200)(10,150)",
                "add 7 (200,200)(300,260)"), rig.engine.calls); // an oval is sent once, no append
        assertEquals(3, rig.board().strokeCount);
        assertEquals(Mode.OVAL, rig.board().elements.get(2).mode);
        // Type 20's corners are (10,150) and (60,200), so x = 60 at y = 175 lies on its right
        // side.
        assertEquals(Color.RED, rig.pixel(60, 175)); // right edge of the rectangle
        assertEquals(Color.WHITE, rig.pixel(35, 175)); // its inside stays empty
    }

    @Test
    public void eraserRemovesTheStrokeTheEngineHitsAndUndoBringsItBack() {
        rig.view.setCurType(1);
        rig.drag(10, 10, 20, 10, 30, 10, 40, 10, 50, 10);
        rig.drag(10, 50, 20, 50, 30, 50, 40, 50, 50, 50);
        rig.view.setCurType(8);
        // A tap at (30,52) is 2 units from the second stroke's point (30,50) and far from the
        // first, so the engine reports one hit.
        rig.drag(30, 52, 30, 52);

        assertTrue(rig.engine.calls.contains("hit 30,52 1"));
        assertEquals(1, rig.board().elements.size());
        assertEquals(Color.WHITE, rig.pixel(30, 50));
        // The untouched first stroke keeps the default colour, which these asserts expect to be
        // red.
        assertEquals(Color.RED, rig.pixel(30, 10));

        rig.view.undo();
        assertEquals(2, rig.board().strokeCount);
        assertEquals(Color.RED, rig.pixel(30, 50));
    }

    @Test
    public void undoAndRedoMoveTheLastStrokeBetweenTheStacks() {
        rig.view.setCurType(1);
        rig.drag(10, 10, 20, 10, 30, 10, 40, 10, 50, 10);
        rig.drag(10, 50, 20, 50, 30, 50, 40, 50, 50, 50);

        assertEquals(0, rig.view.undo());
        // After two strokes the counts were 2, 2, 0; an undo moves one stroke to the redo stack.
        assertEquals(Arrays.asList(1, 1, 1), counts());
        assertEquals(Color.WHITE, rig.pixel(30, 50));
        assertEquals(0, rig.view.redo());
        assertEquals(Arrays.asList(2, 2, 0), counts());
        assertEquals(Color.RED, rig.pixel(30, 50));
        // The two drags made four calls, one add and one append each, so undo and redo are at
        // indices 4 and 5.
        assertEquals(Arrays.asList("undo", "redo"), rig.engine.calls.subList(4, 6));

        rig.engine.result = 1; // the engine refuses: nothing changes here
        assertEquals(1, rig.view.undo());
        assertEquals(Arrays.asList(2, 2, 0), counts());

        rig.engine.result = 0;
        rig.view.undo();
        rig.drag(10, 90, 20, 90, 30, 90, 40, 90); // a new stroke drops what could be redone
        // The undo gave 1, 1, 1; the new stroke brings strokeCount back to 2 and empties the redo
        // stack.
        assertEquals(Arrays.asList(2, 2, 0), counts());

        rig.view.clear(9); // another user's strokes: the history here goes, the engine's stays
        // With the history gone, the undo returns the engine's 0 and leaves all counts as they
        // were.
        assertEquals(0, rig.view.undo());
        assertEquals(Arrays.asList(2, 0, 0), counts());
    }

    /** strokeCount, undo groups, redo groups. */
    private java.util.List<Integer> counts() {
        return Arrays.asList(rig.board().strokeCount, rig.board().undoStack.size(), rig.board().redoStack.size());
    }

    @Test
    public void engineStrokeIsDrawnInItsColourAndItsEchoIsNotAddedAgain() {
        SccStroke remote = stroke(5, 9, 1, 100, 200, 150, 200);
        remote.color = 0xFFFF0000; // ABGR of blue
        remote.width = 6;
        rig.page.onStrokeAdd(remote, true);
        rig.view.onStrokeAdd(1, 1, remote);
        // (125,200) is the midpoint of the segment from (100,200) to (150,200).
        assertEquals(BLUE, rig.pixel(125, 200));

        SccStroke grown = stroke(5, 9, 1, 100, 200, 150, 200, 150, 250);
        rig.page.onStrokeAppend(grown);
        rig.view.onStrokeAppend(1, 1, grown);
        assertEquals(3, rig.board().elements.get(0).strokeShape.segmentCount);
        // (150,240) lies on the added segment from (150,200) to (150,250).
        assertEquals(BLUE, rig.pixel(150, 240));

        rig.view.setCurType(1);
        rig.drag(10, 10, 20, 10, 30, 10, 40, 10);
        // Same id and owner as the stroke this view sent, so the page treats it as that stroke
        // coming back and adds nothing; the two elements are the remote stroke and the new one.
        SccStroke echo = stroke(rig.engine.strokes.get(0).id, AntRig.SELF, 1, 20, 10, 40, 10);
        rig.page.onStrokeAdd(echo, true);
        assertEquals(2, rig.board().elements.size());

        rig.page.onStrokeRemove(9, 5);
        rig.view.onStrokeRemove(1, 1, 9, 5);
        assertEquals(1, rig.board().elements.size());
        assertEquals(Color.WHITE, rig.pixel(125, 200));
    }

    @Test
    public void anEngineStrokeArrivingWhileAMarkerStrokeIsDrawnIsAddedBesideIt() {
        rig.view.setCurType(2);
        rig.view.setTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_DOWN, 10, 10, 0));
        rig.view.setTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 20, 10, 0));
        rig.view.setTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 40, 10, 0));
        // Type 2 is set for the gesture, and the remote stroke arrives between its moves and its
        // up.
        rig.page.onStrokeAdd(stroke(5, 9, 1, 100, 200, 150, 200), true);
        rig.view.setTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 60, 10, 0));
        assertEquals(2, rig.board().elements.size());
    }

    @Test
    public void tapOnAnImageSelectsItAndTheDeleteBubbleRemovesIt() throws Exception {
        // A 40x30 yellow PNG in a temp file; the picture stroke's path points the page at it.
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.YELLOW);
        File file = File.createTempFile("ant", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Type 6 with corners (250,50) and (330,110); (290,80) is its centre.
        SccStroke picture = stroke(6, 9, 6, 250, 50, 330, 110);
        picture.text = file.getPath();
        rig.page.onStrokeAdd(picture, true);
        rig.view.onStrokeAdd(1, 1, picture);
        assertEquals(Color.YELLOW, rig.pixel(290, 80));
        AnnotationItem item = rig.board().elements.get(0);

        rig.view.setCurType(1);
        // x = 200 is left of the image's x = 250, so the tap selects nothing.
        rig.drag(200, 80, 200, 80); // empty space: nothing
        assertNull(rig.controller().selectedElement);
        rig.drag(290, 80, 290, 80);
        assertSame(item, rig.controller().selectedElement);
        assertEquals(TouchMode.MODE_TRANSFORM_ELEMENT, rig.controller().touchMode);

        DeleteLayout bubble = null;
        // Scans every child and keeps the last DeleteLayout found.
        for (int i = 0; i < rig.view.getChildCount(); i++) {
            View child = rig.view.getChildAt(i);
            if (child instanceof DeleteLayout) {
                bubble = (DeleteLayout) child;
            }
        }
        assertEquals(View.VISIBLE, bubble.getVisibility());
        ((ViewGroup) bubble).getChildAt(0).performClick();
        assertEquals(0, rig.page.getImageCount());
        // The removal goes to the engine with the image's owner 9 and id 6.
        assertEquals("remove 9 6", rig.engine.calls.get(rig.engine.calls.size() - 1));
        assertEquals(View.GONE, bubble.getVisibility());
        assertEquals(Color.WHITE, rig.pixel(290, 80));
    }

    @Test
    public void zoomMapsTouchesToCanvasCoordinates() {
        rig.view.setCurType(1);
        assertEquals(0, rig.view.setZoom(2f));
        // A 400x300 canvas at scale 2 is centred on the 400x300 surface: offset (-200,-150).
        rig.drag(100, 100, 110, 100, 120, 100, 140, 100);
        // Each touch maps as ((x + 200) / 2, (y + 150) / 2), e.g. (110,100) becomes (155,125) and
        // the up at (140,100) becomes (170,125); the down point is dropped as in the pen test.
        assertEquals("append 1 (155,125)(160,125)(170,125)",
                rig.engine.calls.get(rig.engine.calls.size() - 1));
        // x = 125 on screen lies between the touches at 110 and 140.
        assertEquals(Color.RED, rig.pixel(125, 100)); // drawn under the finger

        int sent = rig.engine.calls.size();
        rig.drag(100, 200, 110, 200, 111, 200, 111, 200); // one canvas point: nothing to send
        // Unchanged size means neither an add nor an append was sent.
        assertEquals(sent, rig.engine.calls.size());
    }

    @Test
    public void aLongStrokeIsAppendedEvery200msUntilTheFingerIsUp() {
        rig.view.setCurType(1);
        rig.view.setTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_DOWN, 10, 250, 0));
        for (int i = 1; i <= 5; i++) {
            rig.view.setTouchEvent(MotionEvent.obtain(0, 1 + i, MotionEvent.ACTION_MOVE, 10 + i * 10, 250, 0));
        }
        // The event times are only milliseconds apart, so the 200 ms appends are paced by the
        // looper clock, not by the touches.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // nothing new: no append
        rig.view.setTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 250, 0));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        rig.view.setTouchEvent(MotionEvent.obtain(0, 11, MotionEvent.ACTION_UP, 90, 250, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The add goes out at the second move; after the first 200 ms the moves so far are
        // appended, a later period appends the point at 80, and the up appends the point at 90.
        assertEquals(Arrays.asList("add 1 (20,250)(30,250)",
                "append 1 (20,250)(30,250)(40,250)(50,250)(60,250)",
                "append 1 (20,250)(30,250)(40,250)(50,250)(60,250)(80,250)",
                "append 1 (20,250)(30,250)(40,250)(50,250)(60,250)(80,250)(90,250)"), rig.engine.calls);
    }
}
