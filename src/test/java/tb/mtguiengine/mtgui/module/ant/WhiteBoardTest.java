/*
 * Drives a whiteboard end to end inside a meeting joined with the licence switched on. It opens
 * the board from the share panel, points the paint view at an off-screen bitmap, then draws,
 * undoes, clears, switches to the shape tool, picks a palette colour, erases and inserts a
 * picture. Two counts are checked side by side: the elements the current page holds, and the
 * strokes MtgBoardStrokes records for the page's docID. That lets the test tell what the page
 * shows apart from what reached the engine. Every gesture goes through drag, which feeds touch
 * events to the window rather than to the view.
 */
package tb.mtguiengine.mtgui.module.ant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouimeeting.MeetingHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import backend.AppBackend;
import standin.MtgBoardStrokes;
import standin.MtgEngineLicence;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.activity.MtgUIMeetingActivity;
import tb.sccengine.annotation.BitmapHolder;
import tb.sccengine.annotation.SccAndroidAntView;
import tb.sccengine.annotation.component.SccPaintToolManager;
import tb.sccengine.annotation.component.view.PaintView;

/** Whiteboard in a licensed meeting joined from the app. */
@RunWith(RobolectricTestRunner.class)
public class WhiteBoardTest {
    @Rule
    public final TestEnv env = new TestEnv();
    private final MeetingHost host = new MeetingHost();

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void aWhiteboardOpensFromTheSharePanelAndTakesStrokesUndoAndClear() throws Exception {
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        MeetingHost.tap(screen, "共享", "白板");
        MeetingHost.awaitText(screen, "加页");
        // one board, its first page
        assertEquals("1/1", ((android.widget.TextView) screen.findViewById(R.id.tv_wb_page_number)).getText().toString());
        SccAndroidAntView ant = MeetingHost.find(screen, SccAndroidAntView.class);
        PaintView paint = SccPaintToolManager.getInstance(ant.getContext()).getSccSurfacePaintView();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // The paint view draws through surfaceHolder, so a BitmapHolder over a 400×300 bitmap
        // gives it a surface to render into. Reporting the same 400×300 size through
        // surfaceChanged keeps the view's size in line with the bitmap.
        paint.surfaceHolder = new BitmapHolder(bitmap);
        paint.surfaceChanged(paint.surfaceHolder, 0, 400, 300);
        // nothing to undo yet: the engine refuses and the board stays as it is
        screen.findViewById(R.id.tv_wb_undo).performClick();
        screen.findViewById(R.id.iv_wb_brush).performClick();
        drag(ant, 10, 10, 20, 10, 30, 10, 40, 10, 50, 10, 50, 10);
        assertEquals(1, ant.getCurrentPage().mPageDataController.elements.size());
        screen.findViewById(R.id.tv_wb_undo).performClick();
        assertEquals(0, ant.getCurrentPage().mPageDataController.elements.size());
        drag(ant, 10, 10, 20, 10, 30, 10, 40, 10, 50, 10, 50, 10);
        assertEquals(1, ant.getCurrentPage().mPageDataController.elements.size());
        screen.findViewById(R.id.tv_more).performClick();
        screen.findViewById(R.id.tv_wb_clear_all).performClick();
        // The predicate accepts the first dialog whatever its text, and its OK button confirms the
        // clear.
        MeetingHost.awaitDialog(t -> true).findViewById(R.id.dlg_tb_btn_ok).performClick();
        // The page is polled until it is empty rather than checked once right after the
        // confirmation.
        MeetingHost.await(() -> ant.getCurrentPage().mPageDataController.elements.isEmpty());
        // both pen strokes and a shape (the shape button's default, the square) reach the engine
        long board = ant.getCurrentPage().docID;
        // Undo and clear have emptied the page, yet the count is 2, one for each pen drag so far,
        // so neither of them lowers what the engine recorded.
        assertEquals(2, MtgBoardStrokes.count(board));
        screen.findViewById(R.id.iv_wb_graph).performClick();
        // Four points give DOWN, two MOVEs and UP; the last point is repeated so the lift lands
        // where the pointer already is.
        drag(ant, 60, 120, 90, 140, 120, 160, 120, 160);
        assertEquals(3, MtgBoardStrokes.count(board));
        // 20 is the type the engine records for the shape tool's default, and it is compared as it
        // stands.
        assertEquals(20, MtgBoardStrokes.lastType(board));
        // a colour picked from the palette colours the next pen stroke
        screen.findViewById(R.id.iv_wb_brush).performClick();
        screen.findViewById(R.id.circle_button_paint_color).performClick();
        androidx.recyclerview.widget.RecyclerView palette = screen.findViewById(R.id.rv);
        // The list is looked up once before the wait, and more than two children must be laid out
        // before child 2 can be clicked.
        MeetingHost.await(() -> palette != null && palette.getChildCount() > 2);
        palette.getChildAt(2).performClick();
        drag(ant, 10, 200, 20, 200, 30, 200, 40, 200, 50, 200, 50, 200);
        // the stroke carries the colour as the engine takes it, blue first (0xAABBGGRR)
        int blue = meeting.getResources().getColor(R.color.wb_paint_color_blue);
        // For a colour with red 0x11, green 0x22 and blue 0x33, the expected value is 0xff000000 |
        // 0x33<<16 | 0x22<<8 | 0x11 = 0xff332211: full alpha with the channels in reverse order.
        assertEquals(0xff000000 | Color.blue(blue) << 16 | Color.green(blue) << 8 | Color.red(blue), MtgBoardStrokes.lastColor(board));
        // the eraser wipes the stroke it crosses, as the engine finds it
        int before = ant.getCurrentPage().mPageDataController.elements.size();
        screen.findViewById(R.id.iv_wb_eraser).performClick();
        // A vertical drag at x=30 from y=190 to y=210 crosses the blue stroke drawn along y=200
        // from x=10 to x=50.
        drag(ant, 30, 190, 30, 200, 30, 210, 30, 210);
        assertEquals(before - 1, ant.getCurrentPage().mPageDataController.elements.size());
        // a picture picked from the gallery is inserted on the page
        screen.findViewById(R.id.tv_more).performClick();
        screen.findViewById(R.id.tv_wb_insert_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(meeting).getNextStartedActivityForResult();
        File png = new File(meeting.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(meeting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // After the clear the page held the shape and the blue stroke (2), and the eraser left 1,
        // so a size of 2 means the picture was added as one element.
        MeetingHost.await(() -> ant.getCurrentPage().mPageDataController.elements.size() == 2);
    }

    /** A finger's stroke on the view (xy in its coordinates), given to its window as the screen gives it. */
    static void drag(SccAndroidAntView view, float... xy) {
        int[] at = new int[2];
        // Events go to the root view, so the view's coordinates are shifted by its position in the
        // window.
        view.getLocationInWindow(at);
        View window = view.getRootView();
        // Values pair up into points and an odd trailing value is ignored. No values give last =
        // -1 and send nothing; a single point sends only ACTION_DOWN.
        int last = xy.length / 2 - 1;
        for (int i = 0; i <= last; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The down time is 0 and each event comes 16 ms after the one before. Six points give
            // times 0, 16, 32, 48, 64 and 80 ms, with DOWN first, UP at the sixth point and MOVE
            // in between.
            window.dispatchTouchEvent(MotionEvent.obtain(0, 16L * i, action, at[0] + xy[2 * i], at[1] + xy[2 * i + 1], 0));
        }
    }
}
