package tb.sccengine.annotation;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import tb.sccengine.annotation.component.SccPaintToolManager;
import tb.sccengine.annotation.component.element.AnnotationItem;
import tb.sccengine.annotation.component.element.Mode;
import tb.sccengine.annotation.component.element.Point2;
import tb.sccengine.annotation.component.element.StrokeBitmapItem;
import tb.sccengine.annotation.component.element.StrokeShape;
import tb.sccengine.annotation.component.elements.ElementManager;
import tb.sccengine.annotation.component.util.BitmapUtils;
import tb.sccengine.annotation.component.util.ColorUtil;
import tb.sccengine.annotation.model.SccPointTrack;
import tb.sccengine.annotation.model.SccStroke;

/**
 * One annotated page of a document or whiteboard: its elements, kept in mPageDataController at
 * the board's scale, and the strokes the engine reports for it.
 */
public final class AnnotationPage {
    /** Stroke type of an image; its text is the image path and its two points the corners. */
    static final int TYPE_IMAGE = 6;
    private static final int TYPE_OVAL = 7;
    public int selfUid;
    public int ownerUid;
    public long docID;
    public long pageID;
    public int backgroundWidth = BitmapUtils.defaultCanvasWidth;
    public int backgroundHeight = BitmapUtils.defaultCanvasHeight;
    public ElementManager mPageDataController;
    private final Context mContext;

    public AnnotationPage(int selfUid, int ownerUid, long docID, long pageID, Context context) {
        this.selfUid = selfUid;
        this.ownerUid = ownerUid;
        this.docID = docID;
        this.pageID = pageID;
        mContext = context;
        mPageDataController = new ElementManager(selfUid);
    }

    public int getImageCount() {
        return mPageDataController.imageCount;
    }

    /**
     * Images first, then strokes, each by creation time.
     */
    public void sortPaintElementListsByCreateTime() {
        mPageDataController.sortBitmapElementListsByCreateTime();
        mPageDataController.sortElementsByTime();
    }

    /**
     * Adds a stroke drawn elsewhere. A stroke already on the page, such as the echo of one drawn
     * here, is not added again. isActive tells whether the page is on screen, where an image is
     * placed through the board controller and its viewport.
     */
    public void onStrokeAdd(SccStroke stroke, boolean isActive) {
        if (stroke == null || stroke.points == null || stroke.points.isEmpty()) {
            return;
        }
        ElementManager board = mPageDataController;
        if (board.findStrokeElement(stroke) != null) {
            return;
        }
        AnnotationItem item;
        if (stroke.type == TYPE_IMAGE) {
            item = buildImage(stroke, isActive);
        } else {
            item = new AnnotationItem(stroke.timestamp, buildShape(stroke),
                    stroke.type == TYPE_OVAL ? Mode.OVAL : Mode.STROKE);
        }
        if (item != null) {
            board.addElement(false, item);
        }
    }

    /**
     * The engine resends the whole point list; the points past those already drawn are added.
     */
    public void onStrokeAppend(SccStroke stroke) {
        if (stroke == null || stroke.points == null) {
            return;
        }
        AnnotationItem item = mPageDataController.findStrokeElement(stroke);
        if (item == null || item.strokeShape == null || item.hovered) {
            return;
        }
        StrokeShape shape = item.strokeShape;
        float scale = mPageDataController.scale;
        for (int i = shape.segmentCount; i < stroke.points.size(); i++) {
            SccPointTrack point = stroke.points.get(i);
            shape.addSegment(false, point.x * scale, point.y * scale, null);
        }
        shape.stroke = stroke;
        shape.simplify();
        shape.rebuildPath();
    }

    /**
     * A moved or resized element: an image takes its new corners, a stroke is built again.
     */
    public void onStrokeModify(SccStroke stroke) {
        if (stroke == null || stroke.points == null || stroke.points.isEmpty()) {
            return;
        }
        AnnotationItem item = mPageDataController.findStrokeElement(stroke);
        if (item == null) {
            return;
        }
        if (item.rectShape != null) {
            if (stroke.points.size() >= 2) {
                item.rectShape.setFromStroke(stroke);
                item.rectShape.computeVisibleRect(new RectF());
            }
        } else {
            item.strokeShape = buildShape(stroke);
        }
    }

    public void onStrokeRemove(int uidOwner, int strokeId) {
        mPageDataController.removeElementsByIds(uidOwner, new int[]{strokeId});
    }

    public void onRemoveAllStroke() {
        mPageDataController.clearStrokes();
    }

    /**
     * Stroke points are canvas coordinates; the shape is built at the board's scale with the
     * local ARGB colour. A single point gets a zero-length segment, so it shows as a dot.
     */
    private StrokeShape buildShape(SccStroke stroke) {
        float scale = mPageDataController.scale;
        StrokeShape shape = new StrokeShape();
        shape.type = stroke.type;
        shape.color = ColorUtil.argbToAbgr(stroke.color);
        shape.strokeWidth = stroke.width;
        shape.alpha = stroke.style;
        shape.stroke = stroke;
        for (int i = 0; i < stroke.points.size(); i++) {
            SccPointTrack point = stroke.points.get(i);
            if (i == 0) {
                shape.startStroke(false, point.x * scale, point.y * scale, null);
            } else {
                shape.addSegment(false, point.x * scale, point.y * scale, null);
            }
        }
        if (stroke.points.size() == 1) {
            SccPointTrack point = stroke.points.get(0);
            shape.addSegment(false, point.x * scale, point.y * scale, null);
        }
        shape.simplify();
        shape.rebuildPath();
        return shape;
    }

    /**
     * An image stroke needs its file (text) and its two corners. Returns null for an unreadable
     * file.
     */
    private AnnotationItem buildImage(SccStroke stroke, boolean isActive) {
        BitmapFactory.Options options = BitmapUtils.decodeImageBounds(stroke.text);
        if (options.outWidth <= 0 || options.outHeight <= 0 || stroke.points.size() < 2) {
            return null;
        }
        if (isActive) {
            return SccPaintToolManager.getInstance(mContext).getBoardTouchController()
                    .addStrokeElement(false, options.outWidth, options.outHeight, stroke.text, stroke);
        }
        // As the controller does: the corners are scaled in place, then the item is laid out.
        float scale = mPageDataController.scale;
        for (SccPointTrack point : stroke.points) {
            point.x = (int) (point.x * scale);
            point.y = (int) (point.y * scale);
        }
        AnnotationItem item = new AnnotationItem(stroke.timestamp, new StrokeBitmapItem(scale, new Point2(),
                options.outWidth, options.outHeight, stroke.text, stroke), Mode.GROUP);
        item.rectShape.computeVisibleRect(new RectF());
        return item;
    }
}
