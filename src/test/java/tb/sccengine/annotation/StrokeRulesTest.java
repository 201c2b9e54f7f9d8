/*
 * Checks StrokeShape and ColorUtil on their own, with no view or engine. Shapes are built from
 * point pairs, then tests check the vertices of the flattened path after simplify, the bounds
 * after the path has moved, and conversions between colour channel orders.
 */
package tb.sccengine.annotation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tb.sccengine.annotation.component.element.StrokeShape;
import tb.sccengine.annotation.component.util.ColorUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StrokeRulesTest {
    private static StrokeShape shape(int type, float... xy) {
        StrokeShape shape = new StrokeShape();
        shape.type = type;
        // The first pair starts the stroke, and each later pair adds a segment.
        shape.startStroke(false, xy[0], xy[1], null);
        for (int i = 2; i < xy.length; i += 2) {
            shape.addSegment(false, xy[i], xy[i + 1], null);
        }
        return shape;
    }

    /** x,y of the vertices of the shape's path. */
    private static float[] vertices(StrokeShape shape) {
        // Path.approximate returns triples of fraction, x and y, so only the last two of each are
        // kept; e.g. 6 floats give 2 vertices.
        float[] approx = shape.smoothPath.approximate(0.5f);
        float[] xy = new float[approx.length / 3 * 2];
        for (int i = 0; i < approx.length / 3; i++) {
            xy[2 * i] = approx[3 * i + 1];
            xy[2 * i + 1] = approx[3 * i + 2];
        }
        return xy;
    }

    @Test
    public void simplifyKeepsCornersAndDropsPointsWithinAPixelOfTheLine() {
        // (10,0.6) is within a pixel of the line from (0,0) to (20,0) and goes, as does the
        // repeated (20,0). (30,21.5) is 1.5 off the line from (20,20) to (40,20) and stays.
        StrokeShape pen = shape(1, 0, 0, 10, 0.6f, 20, 0, 20, 0, 20, 20, 30, 21.5f, 40, 20);
        pen.simplify();
        // A second pass must leave the result of the first unchanged.
        pen.simplify();
        assertArrayEquals(new float[]{0, 0, 20, 0, 20, 20, 30, 21.5f, 40, 20}, vertices(pen), 0.01f);

        StrokeShape dot = shape(1, 5, 5, 5, 5);
        dot.simplify();
        // A stroke whose two points coincide keeps both of them.
        assertArrayEquals(new float[]{5, 5, 5, 5}, vertices(dot), 0.01f);

        StrokeShape oval = shape(7, 0, 0, 40, 20);
        int before = vertices(oval).length;
        oval.simplify();
        // Type 7 keeps its vertex count through simplify.
        assertEquals(before, vertices(oval).length);
    }

    @Test
    public void rebuildPathFollowsThePathAfterItMoved() {
        StrokeShape pen = shape(1, 100, 50, 200, 120);
        // Bounds are computed before the path is shifted 10 in x, so rebuildPath must update them
        // from the moved path.
        pen.getBoundsPath();
        pen.smoothPath.offset(10, 0);
        pen.rebuildPath();
        assertEquals(90f, pen.getTopLeft().posX, 0f); // 110 less the padding
        // The path's right end moves to x = 210, and 230 leaves the same 20 of padding as on the
        // left.
        assertEquals(230f, pen.getBottomRight().posX, 0f);
    }

    @Test
    public void colourConversionsSwapRedAndBlueAndGiveHighlightsTheirAlpha() {
        // Red and blue swap while alpha and green stay: 0x80112233 becomes 0x80332211.
        assertEquals(0x80332211, ColorUtil.argbToAbgr(0x80112233));
        assertEquals(0x63112233, ColorUtil.toHighlightColor(ColorUtil.toColorString(0xFF112233)));
        // The ABGR value 0xFF0000FF comes back as red in ARGB, with alpha 0x63 instead of 0xFF.
        assertEquals(0x63FF0000, ColorUtil.toTranslucentArgb(ColorUtil.argbToAbgr(0xFFFF0000)));
    }
}
