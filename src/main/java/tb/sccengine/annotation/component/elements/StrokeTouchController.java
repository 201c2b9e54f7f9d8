/*
 * Turns Android touch events into annotation edits on a shared ElementManager. onTouchEvent drops
 * duplicate events and events with three or more pointers. It buffers the first three events of a
 * gesture to choose between painting with one finger and panning the canvas with two, then sends
 * each point to handleFingerDown, handleFingerMove or handleFingerUp, which act according to
 * touchMode. In paint mode the points build board.selectedElement, the stroke in progress, through
 * recordStrokePoint and are forwarded to eventSender in canvas coordinates; draw modes above 6
 * other than 8 synthesize shape outlines in emitShapePoints instead, and mode 8 asks eventSender
 * which strokes a tap hits. viewOffset, strokeOffset and scale convert between screen and canvas,
 * and many members read board without a null check, so setBoard comes before touch input.
 */
package tb.sccengine.annotation.component.elements;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import java.util.ArrayList;
import java.util.List;

import tb.sccengine.annotation.IStrokeEvHandlerListener;
import tb.sccengine.annotation.component.element.AnnotationGroup;
import tb.sccengine.annotation.component.element.AnnotationItem;
import tb.sccengine.annotation.component.element.EditKind;
import tb.sccengine.annotation.component.element.Mode;
import tb.sccengine.annotation.component.element.ModeIndexMap;
import tb.sccengine.annotation.component.element.Point2;
import tb.sccengine.annotation.component.element.StrokeBitmapItem;
import tb.sccengine.annotation.component.element.StrokeShape;
import tb.sccengine.annotation.component.element.TouchEvent;
import tb.sccengine.annotation.component.render.RefreshMode;
import tb.sccengine.annotation.component.util.ColorUtil;
import tb.sccengine.annotation.component.util.PointUtil;
import tb.sccengine.annotation.component.util.SCCAntLocalLog;
import tb.sccengine.annotation.model.SccPointTrack;
import tb.sccengine.annotation.model.SccStroke;

/**
 * 批注Touch事件拦截
 * <p/>
 * 具体的touch事件处理
 */
public class StrokeTouchController implements
        GestureDetector.OnDoubleTapListener,
        ViewListener {
    private static final String TAG = "d";

    private static final int CLICK_SLOP = 10;
    private static final float DEFAULT_TEXT_SIZE = 14F;
    private static final boolean DEBUG_DRAW = false;
    private static final boolean DEBUG_TOUCH = false;
    private static final boolean DEBUG_HIT = false;
    private static final boolean DEBUG_ZOOM = false;
    private static final int NO_INDEX = -1;
    private static final int TWO_POINTERS = 2;
    private static final int STROKE_MIN_SAMPLES = 3;
    private static final int STROKE_START_SAMPLES = 3;
    private static final int MAX_STROKE_DURATION_MS = 3000;
    /**
     * Counts events of the current gesture that went through the buffering step in onTouchEvent or
     * bufferTouchEvent; the third one picks the touch mode, and resetTouchState and the ACTION_UP
     * cleanup set it back to 0.
     */
    public int touchEventCount;
    /**
     * Counts MOVE_CANVAS moves that handleFingerMove skips after each resetTouchState; the first
     * three moves only advance this counter before panning starts.
     */
    private int moveCanvasSkipCount;
    /**
     * Element found under the finger by handleFingerDown in MODE_DRAGGING_ELEMENT; null when the
     * down point hit nothing, and cleared by resetSelection.
     */
    public AnnotationItem draggedElement;
    /**
     * Element chosen for transforming, set by selectElement; it is not board.selectedElement,
     * which holds the stroke being drawn.
     */
    public AnnotationItem selectedElement;
    /**
     * Last accepted non-UP position; a new event whose coordinates truncate to the same integers
     * is dropped, and the ACTION_UP cleanup sets this to null so the next gesture's first point
     * passes the duplicate check.
     */
    public Point2 lastTouchPoint;
    public CanvasListener canvasListener;
    public AnnotationListener eventSender;
    public ElementManager board;
    public VelocityTracker velocityTracker;
    private int lastPointerId;
    public IStrokeEvHandlerListener strokeListener;
    public int strokeColor = Color.RED;
    public int strokeWidth = 10;
    public int strokeStyle = 0;
    /**
     * Raw getAction() of the last processed event, -1 between gestures.
     */
    public int lastAction = -1;
    public int lastPointerCount = 1;
    /**
     * Current zoom factor; toCanvasPoints divides by it and addStrokeElement multiplies incoming
     * stroke points by it.
     */
    public float scale = 1.0F;
    public boolean strokeAllowed = false;
    /**
     * True when ACTION_UP lands within 10 pixels of the down point: down (0,0) and up (6,8) give
     * distance 10 and count as a click, while up (8,8) gives 11.3, truncated to 11, and does not;
     * the end of each ACTION_UP sets it back to false.
     */
    public boolean clickDetected = false;
    /**
     * Set by handleFingerDown when the down point hits a handle of selectedElement's box;
     * handleFingerMove ignores transform moves while it is false, handleFingerUp clears it, and
     * the stroke-update callbacks skip their redraw while it is true.
     */
    public boolean transformActive = false;
    /**
     * Set by ACTION_POINTER_DOWN and cleared by a one-pointer ACTION_DOWN when drawMode is above
     * 6; while it is set, dispatchTouchPoint skips the shape and tap-delete paths and routes
     * points as plain down, move and up.
     */
    public boolean multiTouch = false;
    /**
     * Cleared while emitShapePoints feeds its synthetic points so handleFingerMove skips a redraw
     * for each of them; set again before the last move of a preview and at the end of
     * dispatchTouchPoint's shape path.
     */
    private boolean refreshEnabled = true;
    /**
     * True between gestures: handleFingerDown clears it, handleFingerMove does nothing while it is
     * set, and handleFingerUp sets it and ignores a second up unless that event carries the down
     * flag.
     */
    private boolean fingerReleased = true;
    /**
     * While true, MOVE_CANVAS moves are ignored; resetTouchState clears it.
     */
    private boolean canvasLocked = false;
    public boolean hitTestEnabled = true;
    public boolean dragHitEnabled = false;
    public boolean inputDisabled = false;
    public boolean pointLimitReached = false;
    /**
     * Finger movement since the previous transform move, e.g. from anchor (100,100) to (104,97) it
     * holds (4,-3); transformSelectedElement applies it to selectedElement, and the ACTION_UP
     * cleanup resets it.
     */
    public Point2 transformDelta = new Point2();
    /**
     * Finger movement since the previous drag move, applied to draggedElement by
     * moveDraggedElement.
     */
    private Point2 dragDelta = new Point2();
    /**
     * Pan offset of the view: panning adds clamped deltas to it, hit tests shift touch points by
     * it through PointUtil.offsetPoint, and toCanvasPoints subtracts it before dividing by scale.
     */
    public Point2 viewOffset = new Point2();
    /**
     * Moves together with viewOffset in panning, centering and zooming; centerOnShape hands it to
     * the viewport to update the view rect.
     */
    public Point2 strokeOffset = new Point2();
    /**
     * Previous finger position, used to turn absolute positions into per-move deltas; null until
     * handleFingerDown in transform or drag mode or the first counted pan move sets it, and
     * cleared by resetTouchState and by events with more than two pointers.
     */
    public Point2 fingerAnchor = null;
    /**
     * Pan applied during the current gesture; cleared at every finger down and set to the centered
     * offset by updateLayerOffsets.
     */
    public Point2 canvasDelta = new Point2();
    /**
     * zoomTo stores its anchor in zoomAnchor; resetTouchState copies that anchor into zoomBase and
     * then clears zoomAnchor.
     */
    private Point2 zoomBase = new Point2();
    private Point2 zoomAnchor = new Point2();
    private Point2 tempOffset = new Point2();
    public Point2 pointerPosition = new Point2();
    public Point2 downPoint = new Point2();
    public Point2 upPoint = new Point2();
    /**
     * Decides what the finger down, move and up handlers do with a point; set by updateTouchMode
     * from the pointer count, by selectElement and by the mode setters.
     */
    public TouchMode touchMode = TouchMode.MODE_PAINT;
    /**
     * Mode parked when a second finger interrupts a transform or drag; restoreTouchMode brings it
     * back unless it is MODE_FREE, and resetSelection sets it to MODE_FREE.
     */
    public TouchMode savedTouchMode = TouchMode.MODE_FREE;
    /**
     * Pen kind from setInputMode or from an incoming stroke's type. Values above 6 skip the
     * three-event buffer; 7, 20, 21, 22 and 23 are drawn as shapes by emitShapePoints, 8 removes
     * strokes at a tap, and recordStrokePoint gives 2, 3 and 23 their own color, width or alpha.
     */
    public int drawMode = 1;
    /**
     * Parallel buffers of the first events of a gesture in draw modes below 7; entry 0 is replayed
     * as the finger down and the rest as moves once the third event shows a one-finger paint
     * gesture, so both lists must keep the same length.
     */
    public List<MotionEvent> pendingEvents = new ArrayList<>();
    public List<TouchEvent> pendingPoints = new ArrayList<>();
    /**
     * First point of a shape gesture; emitShapePoints measures the outline from it to the current
     * point.
     */
    public TouchEvent strokeStart = null;
    TouchEvent strokeEnd = null;
    private Context mContext;
    public GestureDetector gestureDetector;
    public ViewportBounds viewport;

    /**
     * The GestureDetector gets an empty gesture listener and this object for double taps; the
     * three double-tap callbacks all return false, so the detector only observes events.
     */
    public StrokeTouchController(Context context) {
        this.mContext = context;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        this.gestureDetector.setOnDoubleTapListener(this);
        viewport = new ViewportBounds();
    }

    /**
     * 删除画笔权限监听
     */
    private void setOnCanStrokeDeleteListener(IStrokeEvHandlerListener listener) {
        this.strokeListener = listener;
    }

    /**
     * 撤销
     */
    private int undo() {
        if (this.board == null) {
            return 1;
        }
        ElementManager board = this.board;
        AnnotationGroup undoGroup = board.undoStack.get(board.undoStack.size() - 1);

        // 从最后一个元素开始
        for (int i = undoGroup.items.size() - 1; i >= 0; i--) {
            AnnotationItem element = undoGroup.items.get(i);
            if (!element.hovered) {
                continue;
            }

            if (element.done) {
                continue;
            }

            if (element.isGroupMode()) {
                continue;
            }

            // A primary item is removed by its stroke id when it has a stroke; otherwise the
            // board's first element is taken off and written into the group slot, so a later redo
            // re-adds that same object.
            if (undoGroup.groupIndex == EditKind.KIND_PRIMARY) {
                if (element.strokeShape.stroke != null) {
                    AnnotationItem removed = board.findElementById(element.strokeShape.stroke.id);
                    board.elements.remove(removed);
                } else {
                    AnnotationItem removed = board.elements.remove(0);
                    undoGroup.items.set(i, removed);
                }
                board.strokeCount--;

            } else if (undoGroup.groupIndex == EditKind.KIND_SECONDARY) {
                // strokeCount rises only when the list accepted the element, and the sort
                // afterwards places it by time instead of leaving it at the end.
                if (board.elements.add(element)) {
                    board.strokeCount++;
                }

                // 添加撤销item后排序
                board.sortElementsByTime();
            }
        }

        // The group is pushed onto redo before it is popped from undo, so once the method returns
        // it sits on exactly one of the two stacks.
        board.redoStack.add(undoGroup);
        board.undoStack.remove(board.undoStack.size() - 1);

        if (this.canvasListener != null) {
            this.canvasListener.refresh(this.touchMode, RefreshMode.REFRESH_ALL, true,
                    true, true);
        }

        return 0;
    }

    /**
     * 重做
     */
    private int redo() {
        if (this.board == null) {
            return 1;
        }

        ElementManager board = this.board;
        int result = 1;

        if (board.redoStack.size() > 0) {

            AnnotationGroup redoGroup = board.redoStack.remove(board.redoStack.size() - 1);
            board.undoStack.add(redoGroup);

            for (int i = 0; i <= redoGroup.items.size() - 1; i++) {

                AnnotationItem elem = redoGroup.items.get(i);

                // A KIND_PRIMARY group is added again item by item; a KIND_SECONDARY group is
                // removed again by stroke id, so each of its items needs a strokeShape with a
                // stroke.
                if (redoGroup.groupIndex == EditKind.KIND_PRIMARY) {
                    board.elements.add(elem);
                    if (elem.mode == Mode.STROKE || elem.mode == Mode.OVAL) {
                        board.strokeCount++;
                    } else {
                        board.imageCount++;
                    }

                } else if (redoGroup.groupIndex == EditKind.KIND_SECONDARY) {

                    AnnotationItem removed = board.findElementById(elem.strokeShape.stroke.id);
                    board.elements.remove(removed);
                    if (elem.mode == Mode.STROKE || elem.mode == Mode.OVAL) {
                        board.strokeCount--;
                    } else {
                        board.imageCount--;
                    }
                }
            }

            result = 0;
        }

        if (result == 0 && this.canvasListener != null) {
            this.canvasListener.refresh(this.touchMode, RefreshMode.REFRESH_ALL, true,
                    true, true);
        }

        return result;
    }

    /**
     * 是否开启击中判断
     */
    private boolean isHitTestEnabled() {
        return this.hitTestEnabled;
    }

    /**
     * 设置是否开启击中判断
     */
    private void setHitTestEnabled(boolean flag) {
        this.hitTestEnabled = flag;
    }

    /**
     * 是否开启点击区域判断
     */
    private boolean isDragHitEnabled() {
        return this.dragHitEnabled;
    }

    /**
     * 设置是否开启点击区域判断
     */
    private void setDragHitEnabled(boolean flag) {
        this.dragHitEnabled = flag;
    }

    /**
     * 解析颜色转成Int
     */
    private void parseStrokeColor(String strColor) {
        int color;

        try {
            color = Integer.valueOf(strColor);
            this.strokeColor = color;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置笔锋颜色
     */
    private void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    /**
     * 获取笔锋颜色
     */
    private int getStrokeColor() {
        return this.strokeColor;
    }

    /**
     * 获取笔锋粗细尺寸
     */
    private int getStrokeWidth() {
        return this.strokeWidth;
    }

    /**
     * 设置笔锋粗细尺寸
     */
    private void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    /**
     * 获取笔锋类型
     */
    private int getDrawMode() {
        return this.drawMode;
    }

    /**
     * 设置笔锋类型
     */
    private void setDrawMode(int mode) {
        this.drawMode = mode;
    }

    /**
     * 获取画图元素的数量
     */
    public final int getElementCount() {
        return this.board.elements.size();
    }

    /**
     * 获取画图元素
     */
    public final ArrayList<AnnotationItem> getElements() {
        ElementManager board = this.board;
        ArrayList<AnnotationItem> elements = new ArrayList<>();
        elements.addAll(board.elements);
        return elements;
    }

    /**
     * 获取画图元素组数量
     */
    private int getGroupCount() {
        return this.board.getUndoGroups().size();
    }

    /**
     * 获取所有画图元素组
     */
    private ArrayList<AnnotationGroup> getGroups() {
        return this.board.getUndoGroups();
    }

    private AnnotationItem getDraggedElement() {
        return this.draggedElement;
    }

    private AnnotationItem getSelectedElement() {
        return this.selectedElement;
    }

    /**
     * Bounds-checked lookup: an index of -1, or of the list size or more, returns null without
     * reaching the board.
     */
    public final AnnotationItem getElementAt(int index) {
        return -1 < index && index < this.board.elements.size()
                ? this.board.getElementAt(index)
                : null;
    }

    /**
     * Same bounds check against the undo groups, returning the first item of the group at that
     * position.
     */
    private AnnotationItem getFirstElementOfGroup(int position) {
        return -1 < position && position < this.board.getUndoGroups().size()
                ? (this.board.getUndoGroups().get(position)).items.get(0)
                : null;
    }

    /**
     * 拖动的画图元素提至顶部
     */
    public final void moveDraggedToTop() {
        AnnotationItem dragged = this.draggedElement;

        if (dragged != null) {
            ElementManager board = this.board;
            board.elements.remove(dragged);
            board.elements.add(dragged);
            board.elements.size();
        }
    }

    /**
     * 变化选中的画图元素提至顶部
     */
    private void moveSelectedToTop() {
        AnnotationItem selected = this.selectedElement;
        // Box-mode elements keep their place in the list.
        if (selected != null && !selected.isBoxMode()) {
            AnnotationItem element = this.selectedElement;
            if (element != null) {
                ElementManager board = this.board;
                board.elements.remove(element);
                board.elements.add(element);
                board.elements.size();
            }
        }
    }

    /**
     * 画布中是否没有画图元素（包括暂存元素）
     */
    private boolean isCanvasEmpty() {
        boolean empty = true;
        if (this.board == null) {
            empty = true;
        } else {
            empty = this.getElementCount() <= 0 && this.getTempElement() == null;
        }

        return empty;
    }

    /**
     * 画布中的画图元素中移动
     */
    public final void moveDraggedElement() {
        RectF viewRect = this.viewport.viewRect;
        AnnotationItem draggedElement = this.draggedElement;

        Point2 dragDelta = this.dragDelta;
        float mx = dragDelta.posX;
        float my = dragDelta.posY;

        switch (ModeIndexMap.modeIndex[draggedElement.mode - 1]) {
            case 1:
            case 4:
                if (draggedElement.strokeShape != null) {
                    StrokeShape path = draggedElement.strokeShape;
                    // Offsetting moves only the smoothed path, so the bounds path is cleared and
                    // built again from the moved path.
                    path.smoothPath.offset(mx, my);
                    path.boundsPath.reset();
                    path.getBoundsPath();
                }
                break;
            case 2:
            case 3:
                if (draggedElement.rectShape != null) {
                    draggedElement.rectShape.translateClamped(mx, my);
                    draggedElement.rectShape.computeVisibleRect(viewRect);
                }

                break;
            default:
                break;
        }

        RectF bounds = this.draggedElement.getBounds();
        float l = bounds.left;
        float t = bounds.top;
        float r = bounds.right;
        float b = bounds.bottom;
    }

    /**
     * 画布中的画图元素中移动、放大
     */
    public final void transformSelectedElement() {
        RectF viewRect = this.viewport.viewRect;
        AnnotationItem selectedElement = this.selectedElement;

        Point2 transformDelta = this.transformDelta;
        float transX = transformDelta.posX;
        float transY = transformDelta.posY;

        switch (ModeIndexMap.modeIndex[selectedElement.mode - 1]) {
            case 1: {
                StrokeShape path = selectedElement.strokeShape;
                break;
            }
            case 2:
            case 3:
                if (selectedElement.rectShape != null) {
                    StrokeBitmapItem bitmapItem = selectedElement.rectShape;
                    switch (bitmapItem.dragHandle) {
                        case 0:
                            bitmapItem.translateClamped(transX, transY);
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            bitmapItem.resizeByHandle(transX, transY);
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            bitmapItem.resizeByHandle(transX, transY);
                            break;
                        default:
                            break;
                    }

                    // The visible rect is recomputed from the view rect after every handle case,
                    // including handles that changed nothing.
                    selectedElement.rectShape.computeVisibleRect(viewRect);
                }
                break;
            default:
                break;
        }

        RectF region = this.selectedElement.getBounds();
        float l = region.left;
        float t = region.top;
        float r = region.right;
        float b = region.bottom;
    }

    private float getScale() {
        return this.scale;
    }

    private ViewportBounds getViewport() {
        return this.viewport;
    }

    private ElementManager getBoard() {
        return this.board;
    }

    private boolean isStrokeAllowed() {
        return this.strokeAllowed;
    }

    private void setStrokeAllowed(boolean flag) {
        this.strokeAllowed = flag;
    }

    private void clearCurrentElement() {
        this.board.hoveredElement = null;
    }

    private Point2 getZoomAnchor() {
        return this.zoomAnchor;
    }

    private Point2 getTempOffset() {
        return this.tempOffset;
    }

    private Point2 getPointerPosition() {
        return this.pointerPosition;
    }

    private Point2 getZoomBase() {
        return this.zoomBase;
    }

    private AnnotationItem getPendingElement() {
        return this.board.selectedElement;
    }

    private Point2 getCanvasDelta() {
        return this.canvasDelta;
    }

    private Point2 getViewOffset() {
        return this.viewOffset;
    }

    private Point2 getStrokeOffset() {
        return this.strokeOffset;
    }

    private AnnotationItem getHoveredElement() {
        return this.board.hoveredElement;
    }

    private int getLastAction() {
        return this.lastAction;
    }

    private void setCanvasListener(CanvasListener listener) {
        this.canvasListener = listener;
    }

    private void setEventSender(AnnotationListener s) {
        this.eventSender = s;
    }

    private TouchMode getTouchMode() {
        return this.touchMode;
    }

    private void setTouchMode(TouchMode mode) {
        this.touchMode = mode;
    }

    /**
     * Besides storing the board, this installs the viewport as the board's listener, so board must
     * not be null here.
     */
    public final void setBoard(ElementManager board) {
        this.board = board;
        board.listener = this.viewport;
    }

    private void resetViewport() {
        viewport = new ViewportBounds();
    }

    private void resetGestureDetector(Context context) {
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        this.gestureDetector.setOnDoubleTapListener(this);
    }

    /**
     * Runs the whole per-event pipeline: filtering, click and velocity bookkeeping, tap selection,
     * the three-event buffer that fixes the touch mode, dispatch by mode and the cleanup at
     * ACTION_UP. Returns false for events the filter drops and true otherwise.
     */
    private boolean onTouchEvent(MotionEvent motionEvent) {

        // The masked action catches a second finger whatever its pointer index; the flag stays set
        // until a later one-finger ACTION_DOWN in a shape or tap-delete mode clears it.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            multiTouch = true;
        }

        boolean isNewPoint = false;
        if (board == null || motionEvent == null) {
            isNewPoint = false;

        } else {

            // A new gesture clears the buffers, counters and finger anchor left by the previous
            // one before the duplicate check runs.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                resetTouchState();
            }

            // Events with three or more pointers are dropped and the finger anchor cleared, so the
            // next accepted move starts a fresh delta.
            if (motionEvent.getPointerCount() <= 2) {
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    Point2 newTouchPoint = new Point2(motionEvent.getX(), motionEvent.getY());
                    boolean isDuplicatePoint = false;
                    if (this.lastTouchPoint != null) {
                        int oldX = (int) lastTouchPoint.posX;
                        int newX = (int) newTouchPoint.posX;
                        int oldY = (int) lastTouchPoint.posY;
                        int newY = (int) newTouchPoint.posY;
                        // Coordinates are compared after truncation to int, so (100.4, 50.9) after
                        // (100.2, 50.1) is a duplicate because both become (100, 50); a duplicate
                        // does not replace lastTouchPoint.
                        isDuplicatePoint = oldX == newX && oldY == newY;
                    }


                    if (isDuplicatePoint) {
                        isNewPoint = false;
                    } else {
                        lastTouchPoint = newTouchPoint;
                        isNewPoint = true;
                    }

                } else {
                    // ACTION_UP is never treated as a duplicate, so a gesture with two pointers or
                    // fewer still ends when the finger lifts without moving.
                    isNewPoint = true;
                }

            } else {
                this.fingerAnchor = null;
                isNewPoint = false;
            }
        }

        if (!isNewPoint) {
            return false;
        }

        // getAction() carries pointer index bits for secondary fingers, so only the first finger's
        // down and the last finger's up match these cases; the down position feeds the click test
        // at ACTION_UP.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.velocityTracker = VelocityTracker.obtain();
                this.downPoint.set(motionEvent.getX(), motionEvent.getY());
                break;

            case MotionEvent.ACTION_UP:
                this.upPoint.set(motionEvent.getX(), motionEvent.getY());
                float difX;
                float difY;
                float delta = 0.0F;
                if (this.downPoint != null && this.upPoint != null) {
                    if (this.downPoint.posX > this.upPoint.posX) {
                        difX = this.downPoint.posX - this.upPoint.posX;
                    } else {
                        difX = this.upPoint.posX - this.downPoint.posX;
                    }

                    if (this.downPoint.posY > this.upPoint.posY) {
                        difY = this.downPoint.posY - this.upPoint.posY;
                    } else {
                        difY = this.upPoint.posY - this.downPoint.posY;
                    }

                    delta = (float) Math.sqrt((double) (difX * difX + difY * difY));
                }

                // Truncation means any distance below 11 pixels counts as a click, e.g. 10.9
                // becomes 10.
                this.clickDetected = (int) delta <= 10;
                break;

            default:
                break;
        }

        // 增加速度计算
        if (this.velocityTracker != null) {
            // Each accepted event is added once a tracker exists, including the ACTION_UP that
            // recycles it below.
            this.velocityTracker.addMovement(motionEvent);
        }


        this.lastAction = motionEvent.getAction();

        this.gestureDetector.onTouchEvent(motionEvent);
        float touchX = motionEvent.getX();
        float touchY = motionEvent.getY();

        // Tap handling runs for every accepted event; clickDetected can only be true on an
        // ACTION_UP within 10 pixels, so the other events reach the onSelectionChanged branch.
        if (!this.inputDisabled) {
            if (this.clickDetected) {
                Point2 clickPoint = new Point2(touchX, touchY);
                Point2 touchPoint = PointUtil.offsetPoint(touchX, touchY, this.viewOffset);
                // The hit test uses the point shifted by viewOffset, while focusAt below receives
                // the raw screen point.
                AnnotationItem annotationItem = this.board.findElementAt(touchPoint, this
                        .hitTestEnabled);
                if (annotationItem != null) {
                    if (annotationItem != this.selectedElement) {
                        this.selectElement(annotationItem);
                    }


                    // 增加删除画笔权限判断
                    boolean canStrokeDelete = true;
                    // The listener can refuse the focus by owner uid and stroke type; without a
                    // listener the focus goes ahead. The tapped element is selected in both cases.
                    if (null != strokeListener) {
                        canStrokeDelete = strokeListener.onCanStrokeDelete(annotationItem.rectShape.stroke.uidOwner, annotationItem.rectShape.stroke.type);
                    }

                    if (canStrokeDelete && canvasListener != null) {
                        canvasListener.focusAt(clickPoint);
                    }

                } else if (TouchMode.MODE_TRANSFORM_ELEMENT == touchMode) {
                    // Tapping empty space while transforming returns to paint mode with the
                    // current drawMode, which also clears the selection.
                    setDrawModeAndPaint(true, drawMode);
                }
            } else if (this.canvasListener != null) {
                this.canvasListener.onSelectionChanged();
            }
        }

        // Shape and tap-delete modes record the gesture's first point here, since the buffer below
        // does not dispatch their first three events; a fresh one-finger down also clears
        // multiTouch.
        if (this.drawMode > 6 && motionEvent.getPointerCount() == 1 && motionEvent.getAction() ==
                MotionEvent.ACTION_DOWN) {
            this.strokeStart = new TouchEvent(motionEvent);
            multiTouch = false;
        }

        TouchMode t = TouchMode.MODE_PAINT;

        boolean canStroke = true;
        // Transform and drag modes and every ACTION_UP bypass the buffer and dispatch at once; the
        // other events are counted.
        if (this.touchMode == TouchMode.MODE_TRANSFORM_ELEMENT || this
                .touchMode == TouchMode.MODE_DRAGGING_ELEMENT || motionEvent.getAction() == MotionEvent
                .ACTION_UP) {
            canStroke = true;
        } else {
            ++this.touchEventCount;
            // The first two counted events are only buffered, and only in draw modes below 7;
            // shape modes wait without buffering.
            if (this.touchEventCount < 3) {
                canStroke = false;
                if (this.drawMode < 7) {
                    this.pendingEvents.add(motionEvent);
                    this.pendingPoints.add(new TouchEvent(motionEvent));
                }

            } else if (this.touchEventCount != 3) {
                // From the fourth counted event on, events dispatch normally.
                canStroke = true;

            } else {
                canStroke = false;
                if (this.drawMode < 7) {

                    this.pendingEvents.add(motionEvent);
                    this.pendingPoints.add(new TouchEvent(motionEvent));

                    // The third event decides the mode from its pointer count. For a one-finger
                    // paint gesture the buffered down and moves are replayed, so the stroke starts
                    // at the first touch and not at the third; any other resulting mode starts
                    // with a finger down at the third event.
                    TouchMode newMode = this.updateTouchMode(motionEvent);

                    if (newMode == TouchMode.MODE_PAINT) {
                        if (!this.inputDisabled) {
                            if (!this.pendingEvents.isEmpty() && !this.pendingPoints.isEmpty()) {

                                // Entry 0 of pendingPoints becomes the finger down and the later
                                // entries become moves, all with notify and recorded set.
                                this.handleFingerDown(true, this.pendingPoints.get(0));

                                for (int i = 1; i < this.pendingEvents.size(); ++i) {
                                    TouchEvent pending = this.pendingPoints.get(i);
                                    this.pendingEvents.get(i);
                                    this.handleFingerMove(true, true, pending);
                                }
                            }
                        }
                    } else {
                        this.handleFingerDown(true, new TouchEvent(motionEvent));
                    }

                    // Both buffers are emptied so a later replay cannot send these events again.
                    this.pendingEvents.clear();
                    this.pendingPoints.clear();

                } else {
                    // Draw modes from 7 up buffered nothing; if the pointer count now selects a
                    // mode other than paint, that mode starts here, while shape drawing resumes
                    // with the fourth event from strokeStart.
                    TouchMode newMode = this.updateTouchMode(motionEvent);
                    if (newMode != TouchMode.MODE_PAINT) {
                        this.handleFingerDown(true, new TouchEvent(motionEvent));
                    }

                    this.pendingEvents.clear();
                    this.pendingPoints.clear();
                }
            }
        }

        // Before dispatch, the mode is checked against the pointer count: a one-finger mode that
        // now sees more fingers, or canvas panning that no longer sees two, is ended with a finger
        // up and the event is not dispatched.
        if (canStroke) {
            TouchEvent touchEvent = new TouchEvent(motionEvent);
            boolean shouldDispatch = true;
            switch (this.touchMode) {
                case MODE_PAINT:
                    if (touchEvent.pointerCount != 1) {
                        shouldDispatch = false;

                        // A drawn stroke in progress is closed at its last stored point rather
                        // than at the event's own points.
                        if (this.board.selectedElement != null && this.board.selectedElement
                                .strokeShape
                                .drawn) {
                            touchEvent.points.clear();
                            touchEvent.points.add(new Point2(this.board.selectedElement.strokeShape
                                    .currentPoint));

                            this.handleFingerUp(true, true, touchEvent);
                        }
                    }
                    break;

                case MODE_TRANSFORM_ELEMENT:
                    if (touchEvent.pointerCount != 1) {
                        shouldDispatch = false;
                        this.handleFingerUp(true, true, touchEvent);
                        // The interrupted mode is parked in savedTouchMode and MODE_FREE
                        // dispatches nothing; restoreTouchMode, called from handleFingerUp and
                        // updateTouchMode, brings it back.
                        this.savedTouchMode = this.touchMode;
                        this.touchMode = TouchMode.MODE_FREE;
                    }
                    break;

                case MODE_DRAGGING_ELEMENT:
                    if (touchEvent.pointerCount != 1) {
                        shouldDispatch = false;
                        this.handleFingerUp(true, true, touchEvent);
                        this.savedTouchMode = this.touchMode;
                        this.touchMode = TouchMode.MODE_FREE;
                    }
                    break;

                case MODE_MOVE_CANVAS:
                    if (touchEvent.pointerCount != 2) {
                        shouldDispatch = false;
                        this.handleFingerUp(true, true, touchEvent);
                    }
                    break;
                default:
                    break;
            }

            // Tap-delete mode dispatches whenever only one finger was used, even when the mode
            // check above ruled dispatch out.
            if (shouldDispatch || this.drawMode == 8 && !multiTouch) {

                this.dispatchTouchPoint(true, true, new TouchEvent(motionEvent), motionEvent);

                // In tap-delete mode the ACTION_UP is dispatched a second time with a fresh
                // TouchEvent, so the removal request runs once more after the finger lifts.
                if (this.drawMode == 8 && !multiTouch && motionEvent
                        .getAction() == MotionEvent.ACTION_UP) {
                    // 点击删除抬手后再删除画笔
                    this.dispatchTouchPoint(true, true, new TouchEvent(motionEvent), motionEvent);
                }
            }
        }

        // End of gesture: releases the tracker, commits or drops the stroke in progress and resets
        // each per-gesture field so the next ACTION_DOWN starts from zero counts and empty
        // buffers; lastPointerCount is updated for every accepted event.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (this.velocityTracker != null) {
                this.velocityTracker.clear();
                this.velocityTracker.recycle();
            }

            this.commitPendingElement();
            this.transformDelta.reset();
            this.downPoint.reset();
            this.upPoint.reset();
            this.pendingEvents.clear();
            this.pendingPoints.clear();
            this.clickDetected = false;
            this.lastTouchPoint = null;
            this.lastAction = -1;
            this.touchEventCount = 0;
            this.pointLimitReached = false;
        }

        this.lastPointerCount = motionEvent.getPointerCount();
        return true;
    }

    /**
     * Repeats the click, velocity, gesture-detector and tap-selection steps of onTouchEvent for
     * one event, without filtering, buffering or dispatching; the same 10-pixel click rule
     * applies.
     */
    private void handleGestureEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.velocityTracker = VelocityTracker.obtain();
                this.downPoint.set(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_UP:
                this.upPoint.set(event.getX(), event.getY());
                float difX;
                float difY;
                float delta = 0.0F;
                if (this.downPoint != null && this.upPoint != null) {
                    if (this.downPoint.posX > this.upPoint.posX) {
                        difX = this.downPoint.posX - this.upPoint.posX;
                    } else {
                        difX = this.upPoint.posX - this.downPoint.posX;
                    }

                    if (this.downPoint.posY > this.upPoint.posY) {
                        difY = this.downPoint.posY - this.upPoint.posY;
                    } else {
                        difY = this.upPoint.posY - this.downPoint.posY;
                    }

                    delta = (float) Math.sqrt((double) (difX * difX + difY * difY));
                }

                this.clickDetected = (int) delta <= 10;
                break;

            default:
                break;
        }

        // 增加速度计算
        if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(event);
        }

        this.lastAction = event.getAction();

        this.gestureDetector.onTouchEvent(event);
        float touchX = event.getX();
        float touchY = event.getY();

        if (!this.inputDisabled) {
            if (this.clickDetected) {
                Point2 clickPoint = new Point2(touchX, touchY);
                Point2 touchPoint = PointUtil.offsetPoint(touchX, touchY, this.viewOffset);
                AnnotationItem annotationItem = this.board.findElementAt(touchPoint, this
                        .hitTestEnabled);
                if (annotationItem != null) {
                    if (annotationItem != this.selectedElement) {
                        this.selectElement(annotationItem);
                    }


                    // 增加删除画笔权限判断
                    boolean canStrokeDelete = true;
                    if (null != strokeListener) {
                        canStrokeDelete = strokeListener.onCanStrokeDelete(annotationItem.rectShape.stroke.uidOwner, annotationItem.rectShape.stroke.type);
                    }

                    if (canStrokeDelete && canvasListener != null) {
                        canvasListener.focusAt(clickPoint);
                    }

                } else if (TouchMode.MODE_TRANSFORM_ELEMENT == touchMode) {
                    setDrawModeAndPaint(true, drawMode);
                }
            } else if (this.canvasListener != null) {
                this.canvasListener.onSelectionChanged();
            }
        }

    }

    /**
     * 抬手后重置触摸状态
     */
    private void finishTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.velocityTracker != null) {
                this.velocityTracker.clear();
                this.velocityTracker.recycle();
            }

            this.commitPendingElement();
            this.transformDelta.reset();
            this.downPoint.reset();
            this.upPoint.reset();
            this.pendingEvents.clear();
            this.pendingPoints.clear();
            this.clickDetected = false;
            this.lastTouchPoint = null;
            this.lastAction = -1;
            this.touchEventCount = 0;
            this.pointLimitReached = false;
        }

        this.lastPointerCount = event.getPointerCount();
    }

    /**
     * 过滤重复的触摸点
     */
    private boolean filterTouchEvent(MotionEvent motionEvent) {
        if (this.board == null) {
            return false;
        }

        if (motionEvent == null) {
            return false;
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.resetTouchState();
        }

        if (motionEvent.getPointerCount() > 2) {
            this.fingerAnchor = null;

            return false;
        }

        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            Point2 newTouchPoint = new Point2(motionEvent.getX(), motionEvent.getY());
            boolean isDuplicatePoint;

            if (this.lastTouchPoint != null) {
                int oldX = (int) this.lastTouchPoint.posX;
                int newX = (int) newTouchPoint.posX;
                int oldY = (int) this.lastTouchPoint.posY;
                int newY = (int) newTouchPoint.posY;
                isDuplicatePoint = oldX == newX && oldY == newY;
            } else {
                isDuplicatePoint = false;
            }

            if (isDuplicatePoint) {
                return false;
            }
            this.lastTouchPoint = newTouchPoint;
        }
        return true;
    }

    /**
     * 形状拆点分发
     */
    private void emitShapePoints(TouchEvent pointStart, TouchEvent pointEnd, boolean isUp) {
        Log.d("SccBoardTouchController", "pointStart x=" + pointStart.getX() + "--pointStart Y=" +
                pointStart.getY() + "--pointEnd x=" + pointEnd.getX() + "--pointEnd Y=" + pointEnd.getY());

        // 起点与终点一致时不拆点
        if (pointStart.getX() == pointEnd.getX() && pointStart.getY() == pointEnd.getY()) {
            return;
        }

        // While this is false, handleFingerMove skips its redraw after each synthetic point, so a
        // preview redraws once, at its last move.
        refreshEnabled = false;

        int drawMode = this.drawMode;

        if (drawMode == 20) {
            // 矩形：依次经过四个角
            float rectWidth = Math.abs(pointStart.getX() - pointEnd.getX());
            // Width, height and top-left come from the two points whatever the drag direction:
            // start (10,40) and end (50,20) give left 10, top 20, width 40 and height 20, with
            // corners (10,20), (50,20), (50,40) and (10,40) and a return to (10,20).
            float rectHeight = Math.abs(pointStart.getY() - pointEnd.getY());
            float rectLeftX = Math.min(pointStart.getX(), pointEnd.getX());
            float rectTopY = Math.min(pointStart.getY(), pointEnd.getY());

            ArrayList<Point2> points;
            TouchEvent targetStart;

            points = new ArrayList<Point2>();
            points.add(new Point2(rectLeftX, rectTopY));
            targetStart = new TouchEvent(pointStart.action, points);
            handleFingerDown(isUp, targetStart);
            // handleFingerDown in paint mode records nothing, so this move with the same point is
            // what creates the stroke element at the first corner.
            handleFingerMove(isUp, true, targetStart);

            float rectRightX;
            points = new ArrayList<Point2>();
            points.add(new Point2(rectRightX = rectWidth + rectLeftX, rectTopY));
            handleFingerMove(isUp, true, new TouchEvent(MotionEvent.ACTION_MOVE, points));

            float rectBottomY;
            points = new ArrayList<Point2>();
            points.add(new Point2(rectRightX, rectBottomY = rectHeight + rectTopY));
            handleFingerMove(isUp, true, new TouchEvent(MotionEvent.ACTION_MOVE, points));

            points = new ArrayList<Point2>();
            points.add(new Point2(rectLeftX, rectBottomY));
            handleFingerMove(isUp, true, new TouchEvent(MotionEvent.ACTION_MOVE, points));

            // 首尾接轨
            points = new ArrayList<Point2>();
            points.add(new Point2(rectLeftX, rectTopY));
            TouchEvent pointStartTarget = new TouchEvent(MotionEvent.ACTION_UP, points);

            // 首尾接轨
            points = new ArrayList<Point2>();
            points.add(new Point2(rectLeftX, rectTopY));
            TouchEvent pointEndTarget = new TouchEvent(MotionEvent.ACTION_MOVE, points);

            // The final shape closes with an up at the first corner, which commits the stroke; a
            // preview closes with a move there after redraws are turned back on.
            if (isUp) {
                handleFingerUp(isUp, true, pointStartTarget);
                return;
            }
            refreshEnabled = true;
            handleFingerMove(isUp, true, pointEndTarget);
            return;
        }

        if (drawMode == 21) {
            // 三角形
            boolean verticalFlip = pointStart.getY() > pointEnd.getY();

            // Triangle: when the start is below the end the apex sits at the bottom center with
            // the base on top; otherwise the apex is at the top center, e.g. start (0,0) and end
            // (40,30) give apex (20,0) and base corners (0,30) and (40,30).
            float rectWidth = Math.abs(pointStart.getX() - pointEnd.getX());
            float rectHeight = Math.abs(pointStart.getY() - pointEnd.getY());
            float rectLeftX = Math.min(pointStart.getX(), pointEnd.getX());
            float rectTopY = Math.min(pointStart.getY(), pointEnd.getY());

            if (verticalFlip) {
                ArrayList<Point2> points;
                TouchEvent targetStart;

                points = new ArrayList<Point2>();
                points.add(new Point2(rectLeftX, rectTopY));
                targetStart = new TouchEvent(pointStart.action, points);

                handleFingerDown(isUp, targetStart);
                handleFingerMove(isUp, true, targetStart);

                points = new ArrayList<Point2>();
                points.add(new Point2(rectWidth / 2.0f + rectLeftX, rectHeight + rectTopY));
                handleFingerMove(isUp, true, new TouchEvent(MotionEvent.ACTION_MOVE, points));

                points = new ArrayList<Point2>();
                points.add(new Point2(rectWidth + rectLeftX, rectTopY));
                handleFingerMove(isUp, true, new TouchEvent(MotionEvent.ACTION_MOVE, points));

                // 首尾接轨
                points = new ArrayList<Point2>();
                points.add(new Point2(rectLeftX, rectTopY));
                TouchEvent pointStartTarget = new TouchEvent(MotionEvent.ACTION_UP, points);

                // 首尾接轨
                points = new ArrayList<Point2>();
                points.add(new Point2(rectLeftX, rectTopY));
                TouchEvent pointEndTarget = new TouchEvent(MotionEvent.ACTION_MOVE, points);

                if (isUp) {
                    handleFingerUp(isUp, true, pointStartTarget);
                    return;
                }
                refreshEnabled = true;
                handleFingerMove(isUp, true, pointEndTarget);
                return;
            }

            ArrayList<Point2> points;
            TouchEvent targetStart;

            // 起始点
            float topCenterX;
            // The outline runs apex, bottom left, bottom right, then back to the apex.
            points = new ArrayList<Point2>();
            points.add(new Point2(topCenterX = rectWidth / 2.0f + rectLeftX, rectTopY));
            targetStart = new TouchEvent(pointStart.action, points);
            handleFingerDown(isUp, targetStart);
            handleFingerMove(isUp, true, targetStart);

            float bottomY;
            points = new ArrayList<Point2>();
            points.add(new Point2(rectLeftX, bottomY = rectHeight + rectTopY));
            handleFingerMove(isUp, true, new TouchEvent(MotionEvent.ACTION_MOVE, points));

            points = new ArrayList<Point2>();
            points.add(new Point2(rectLeftX + rectWidth, bottomY));
            handleFingerMove(isUp, true, new TouchEvent(MotionEvent.ACTION_MOVE, points));

            // 首尾接轨
            points = new ArrayList<Point2>();
            points.add(new Point2(topCenterX, rectTopY));
            TouchEvent pointStartTarget = new TouchEvent(MotionEvent.ACTION_UP, points);

            // 首尾接轨
            points = new ArrayList<Point2>();
            points.add(new Point2(topCenterX, rectTopY));
            TouchEvent pointEndTarget = new TouchEvent(MotionEvent.ACTION_MOVE, points);

            if (isUp) {
                handleFingerUp(isUp, true, pointStartTarget);
                return;
            }
            refreshEnabled = true;
            handleFingerMove(isUp, true, pointEndTarget);
            return;
        }

        if (drawMode == 23) {
            // 箭头
            float shaftWidth;
            // The shaft width is 1.3 times strokeWidth on a board wider than tall and 2 times
            // otherwise, capped at a quarter of the start-to-end length: strokeWidth 10 on a
            // taller board gives 20, but a 60-pixel arrow caps it at 15.
            int larger = viewport.boardWidth > viewport.boardHeight ? 2 : 1;
            if (larger == 2) {
                shaftWidth = this.strokeWidth * 1.3f;
            } else {
                shaftWidth = this.strokeWidth * 2;
            }
            float point2Point1Dx = Math.abs(pointStart.getX() - pointEnd.getX());
            float point2Point1Dy = Math.abs(pointStart.getY() - pointEnd.getY());

            float point2Point1Length = (float) Math.sqrt(point2Point1Dx * point2Point1Dx + point2Point1Dy * point2Point1Dy);

            if (shaftWidth * 4.0f > point2Point1Length) {
                shaftWidth = point2Point1Length / 4.0f;
            }

            // The head is three shaft widths long. rotation points from the end back toward the
            // start, and the two head corners lie 0.5 radians either side of it at head length
            // from the tip. Example: strokeWidth 10, a board taller than wide, start (0,0) and end
            // (100,0) give width 20, head length 60, rotation pi and head corners near (47.3,
            // 28.8) and (47.3, -28.8).
            float arrowLength = 3.0f * shaftWidth;

            float rotation = (float) (Math.atan2(pointEnd.getY() - pointStart.getY(), pointEnd.getX() - pointStart.getX()) + Math.PI);

            float leftAngle = rotation - 0.5f;
            double leftRadians = leftAngle;
            float point2Point3X = pointEnd.getX() + (float) Math.cos(leftRadians) * arrowLength;
            float point2Point3Y = pointEnd.getY() + (float) Math.sin(leftRadians) * arrowLength;

            float rightAngle = rotation + 0.5f;
            double rightRadians = rightAngle;
            float point2Point4X = pointEnd.getX() + (float) Math.cos(rightRadians) * arrowLength;
            float point2Point4Y = pointEnd.getY() + arrowLength * (float) Math.sin(rightRadians);

            // Midpoint of the two head corners, (47.3, 0) in the example, where the shaft meets
            // the head.
            Point2 pointCenter = new Point2((point2Point4X - point2Point3X) / 2.0f + point2Point3X,
                    (point2Point4Y - point2Point3Y) / 2.0f + point2Point3Y);

            // Shaft corners sit half a shaft width from the start and from pointCenter, at 1
            // radian beyond each head angle, about 86 degrees off the shaft line; in the example
            // the start corners are near (-0.7, -10) and (-0.7, 10).
            double halfWidth = shaftWidth / 2.0f;
            double sideAngle1 = rightAngle + 1.0f;
            Point2 point1 = new Point2(pointStart.getX() + (float) (halfWidth * Math.cos(sideAngle1)),
                    pointStart.getY() + (float) (halfWidth * Math.sin(sideAngle1)));

            double sideAngle2 = leftAngle - 1.0f;
            Point2 point2 = new Point2(pointStart.getX() + (float) (halfWidth * Math.cos(sideAngle2)),
                    pointStart.getY() + (float) (halfWidth * Math.sin(sideAngle2)));

            Point2 point3 = new Point2(pointCenter.posX + (float) (halfWidth * Math.cos(sideAngle1)),
                    pointCenter.posY + (float) (halfWidth * Math.sin(sideAngle1)));

            Point2 point4 = new Point2(pointCenter.posX + (float) (Math.cos(sideAngle2) * halfWidth),
                    pointCenter.posY + (float) (Math.sin(sideAngle2) * halfWidth));

            ArrayList<Point2> points;
            TouchEvent targetStart;
            TouchEvent targetMove;
            TouchEvent targetUp;

            // 点1
            points = new ArrayList<Point2>();
            // The outline runs point1, point3, the head corner on the right angle, the tip, the
            // head corner on the left angle, point4, point2, and back to point1's position.
            points.add(point1);
            targetStart = new TouchEvent(MotionEvent.ACTION_DOWN, points);
            handleFingerDown(isUp, targetStart);
            handleFingerMove(isUp, true, targetStart);

            // 点3
            points = new ArrayList<Point2>();
            points.add(point3);
            handleFingerMove(isUp, true, new TouchEvent(MotionEvent.ACTION_MOVE, points));

            // 箭头右侧
            points = new ArrayList<Point2>();
            points.add(new Point2(point2Point4X, point2Point4Y));
            handleFingerMove(isUp, true, new TouchEvent(MotionEvent.ACTION_MOVE, points));

            // 箭头尖端
            points = new ArrayList<Point2>();
            points.add(new Point2(pointEnd.getX(), pointEnd.getY()));
            handleFingerMove(isUp, true, new TouchEvent(MotionEvent.ACTION_MOVE, points));

            // 箭头左侧
            points = new ArrayList<Point2>();
            points.add(new Point2(point2Point3X, point2Point3Y));
            handleFingerMove(isUp, true, new TouchEvent(MotionEvent.ACTION_MOVE, points));

            // 点4
            points = new ArrayList<Point2>();
            points.add(point4);
            handleFingerMove(isUp, true, new TouchEvent(MotionEvent.ACTION_MOVE, points));

            // 点2
            points = new ArrayList<Point2>();
            points.add(point2);
            handleFingerMove(isUp, true, new TouchEvent(MotionEvent.ACTION_MOVE, points));

            // 首尾接轨
            points = new ArrayList<Point2>();
            points.add(new Point2(pointStart.getX() + (float) (Math.cos(sideAngle1) * halfWidth),
                    pointStart.getY() + (float) (Math.sin(sideAngle1) * halfWidth)));
            targetUp = new TouchEvent(MotionEvent.ACTION_UP, points);

            // 首尾接轨
            points = new ArrayList<Point2>();
            points.add(new Point2(pointStart.getX() + (float) (Math.cos(sideAngle1) * halfWidth),
                    pointStart.getY() + (float) (halfWidth * Math.sin(sideAngle1))));
            targetMove = new TouchEvent(MotionEvent.ACTION_MOVE, points);

            if (isUp) {
                handleFingerUp(isUp, true, targetUp);
                return;
            }
            refreshEnabled = true;
            handleFingerMove(isUp, true, targetMove);
            return;
        }

        if (drawMode == 22) {
            // 直线
            handleFingerDown(isUp, pointStart);
            handleFingerMove(isUp, true, pointStart);

            // A straight line uses the real start and end events; the final version ends with an
            // up at the end point, a preview with a repeated move there.
            ArrayList<Point2> points = new ArrayList<Point2>();
            points.add(new Point2(pointEnd.getX(), pointEnd.getY()));
            TouchEvent moveTarget = new TouchEvent(MotionEvent.ACTION_MOVE, points);
            handleFingerMove(isUp, true, moveTarget);

            if (isUp) {
                handleFingerUp(isUp, true, pointEnd);
                return;
            }
            refreshEnabled = true;
            handleFingerMove(isUp, true, moveTarget);
            return;
        }

        if (drawMode == 7) {
            // 左上方
            float left = Math.min(pointStart.getX(), pointEnd.getX());
            // The gesture is reduced to its bounding box, a down at the top-left and a move to the
            // bottom-right, e.g. start (50,80) and end (10,20) give (10,20) and (50,80);
            // recordStrokePoint makes this element Mode.OVAL.
            float top = Math.min(pointStart.getY(), pointEnd.getY());

            // 右下方
            float right = Math.max(pointStart.getX(), pointEnd.getX());
            float bottom = Math.max(pointStart.getY(), pointEnd.getY());


            ArrayList<Point2> points = new ArrayList<Point2>();
            points.add(new Point2(left, top));
            TouchEvent downEvent = new TouchEvent(MotionEvent.ACTION_DOWN, points);

            // UP
            points = new ArrayList<Point2>();
            points.add(new Point2(right, bottom));
            TouchEvent upEvent = new TouchEvent(MotionEvent.ACTION_UP, points);

            // 右下方
            points = new ArrayList<Point2>();
            points.add(new Point2(right, bottom));
            TouchEvent moveEvent = new TouchEvent(MotionEvent.ACTION_MOVE, points);

            handleFingerDown(isUp, downEvent);
            handleFingerMove(isUp, true, downEvent);
            handleFingerMove(isUp, true, moveEvent);

            if (isUp) {
                handleFingerUp(isUp, true, upEvent);
                return;
            }
            refreshEnabled = true;
            handleFingerMove(isUp, true, moveEvent);
        }
    }

    /**
     * 输入触摸点事件
     *
     * @param notify 回调
     * @param point  点
     * @param event  原始事件
     */
    public final void dispatchTouchPoint(boolean notify, boolean recorded, TouchEvent point, MotionEvent event) {
        if (inputDisabled && touchMode != TouchMode.MODE_MOVE_CANVAS) {
            return;
        }

        int pointerCount = event.getPointerCount();
        int drawMode = this.drawMode;

        // An ACTION_DOWN only stores strokeStart, each move redraws the preview from it and the up
        // commits the final shape; refreshEnabled is restored whichever branch ran.
        if (drawMode > 6 && drawMode != 8 && pointerCount == 1 && !multiTouch) {

            if (point.action == MotionEvent.ACTION_DOWN) {
                this.strokeStart = point;
            } else if (point.action == MotionEvent.ACTION_MOVE) {
                strokeEnd = point;
                emitShapePoints(this.strokeStart, point, false);
            } else if (point.action == MotionEvent.ACTION_UP) {
                strokeEnd = point;
                emitShapePoints(this.strokeStart, point, true);
            }

            refreshEnabled = true;
            return;
        }

        if (drawMode == 8 && pointerCount == 1 && !multiTouch) {

            // With an empty board there is nothing to hit, so no request is sent.
            int strokeCount = board.elements.size();

            if (strokeCount <= 0) {
                return;
            }
            // strokeIds starts zeroed with one slot per element; the sender fills it with the ids
            // of hit strokes and writes the hit count as decimal text into the buffer.
            int[] strokeIds = new int[strokeCount];
            StringBuffer strokeCountString = new StringBuffer(5);

            // The tap is converted in place to canvas coordinates and truncated to ints for the
            // track point.
            TouchEvent canvasPoint = toCanvasPoints(point);

            SccPointTrack touchPoint = new SccPointTrack((int) canvasPoint.points.get(0).posX,
                    (int) canvasPoint.points.get(0).posY, (short) 0, 0L);

            eventSender.onSendOutPathObjectRemoved(
                    board.selfUid,
                    touchPoint,
                    strokeIds,
                    strokeCountString);

            // 删除操作处理
            Integer removedCount = Integer.valueOf(strokeCountString.toString());
            // Up to the smaller of the element count and the reported count, non-zero ids are
            // copied: 5 elements, a reported 2 and ids {7, 9, 0, 0, 0} give {7, 9}. Removal runs
            // only when at least one copied id is non-zero.
            int[] realDeleteStrokeIds = new int[removedCount.intValue()];
            int copyCount = Math.min(strokeCount, removedCount.intValue());
            boolean canSendRemoveSignal = false;
            for (int i = 0; i < copyCount; i++) {
                if (strokeIds[i] != 0) {
                    realDeleteStrokeIds[i] = strokeIds[i];
                    canSendRemoveSignal = true;
                }

            }


            if (canSendRemoveSignal) {
                removeStrokes(realDeleteStrokeIds);
            }

            return;
        }

        // Any other action, such as a secondary finger's down or up with index bits, is ignored.
        switch (point.action) {
            case MotionEvent.ACTION_DOWN:
                this.handleFingerDown(notify, point);
                break;

            case MotionEvent.ACTION_MOVE:
                this.handleFingerMove(notify, recorded, point);
                break;

            case MotionEvent.ACTION_UP:
                this.handleFingerUp(notify, recorded, point);
                break;
        }

    }

    /**
     * 手指按下
     */
    public final void handleFingerDown(boolean notify, TouchEvent touchEvent) {
        TouchEvent point = touchEvent;
        Point2 touchDownPoint;

        // Marks the finger as down so handleFingerMove accepts points and handleFingerUp acts
        // again.
        fingerReleased = false;

        float newX = point.getX();
        float newY = point.getY();

        // The pan total starts at zero for each gesture.
        canvasDelta.reset();

        switch (touchMode) {
            case MODE_PAINT:
                // 提交未完成的笔迹
                commitPendingElement();
                return;

            case MODE_TRANSFORM_ELEMENT:
                // 判断手指落下的区域内有没文件可以被选中
                if (hitTestEnabled && this.selectedElement != null) {
                    // The anchor is created on first use and then moved, so later deltas in
                    // handleFingerMove measure from this position.
                    if (fingerAnchor == null) {
                        fingerAnchor = new Point2();
                    }

                    this.fingerAnchor.set(newX, newY);

                    touchDownPoint = PointUtil.offsetPoint(newX, newY,
                            this.viewOffset);

                    // The handle test runs on the finger position shifted by viewOffset;
                    // transformActive keeps its value when hit testing is off or nothing is
                    // selected.
                    this.transformActive = this.selectedElement.rectShape
                            .hitTestHandle(touchDownPoint);
                }
                break;

            case MODE_DRAGGING_ELEMENT:
                // 判断手指落下的区域内有没文件可以被选中
                touchDownPoint = PointUtil.offsetPoint(newX, newY,
                        this.viewOffset);
                // This hit test is controlled by dragHitEnabled, whereas tap selection uses
                // hitTestEnabled.
                this.draggedElement = this.board.findElementAt(touchDownPoint, this
                        .dragHitEnabled);

                if (this.draggedElement != null) {
                    Log.d(TAG, "点击区域需要，拖拽的元素位置索引：" + this.draggedElement);

                    if (fingerAnchor == null) {
                        fingerAnchor = new Point2();
                    }
                    this.fingerAnchor.set(newX, newY);

                    // The notification is sent only when a canvas listener is set as well.
                    if (this.canvasListener != null) {
                        this.canvasListener.refresh(this.touchMode, RefreshMode
                                .REFRESH_PARTIAL, false, false, false);

                        if (notify && this.eventSender != null) {
                            this.eventSender.onSendOutFingerEvent(point, this.draggedElement, this
                                    .touchMode);
                        }
                    }
                }

                return;

            default:
                break;
        }

    }

    /**
     * 手指移动
     */
    public final void handleFingerMove(boolean notify, boolean recorded, TouchEvent touchEvent) {
        if (this.fingerReleased) {
            return;
        }

        TouchEvent point = touchEvent;

        float newX = point.getX();
        float newY = point.getY();

        Log.d(TAG, "fingerMove-->mLastEventCount():" + this.lastPointerCount + "currentEventCount" +
                "():" + point.pointerCount + ", mCurrentTouchMode = " + this.touchMode +
                ", newX, newY:" + newX + "," + newY);

        Point2 moveDelta;
        boolean isHighlighter = false;

        switch (this.touchMode) {
            case MODE_PAINT:
                // 笔迹超过上限，锁定
                if (this.board.strokeCount > 1000) {
                    // Paint moves stop once the board holds more than 1000 strokes or the current
                    // stroke reached its point limit; handleFingerUp reports which limit was hit.
                    return;
                }

                if (this.pointLimitReached) {
                    return;
                }

                isHighlighter = this.drawMode == 2;
                // 画图时的点移动动作
                this.recordStrokePoint(notify, recorded, point, false);

                break;

            case MODE_TRANSFORM_ELEMENT:
                // Moves count only after the down hit a handle; the anchor then follows the
                // finger, so each delta covers one move.
                if (this.selectedElement == null || !this.transformActive) {
                    return;
                }

                moveDelta = new Point2(newX, newY);
                this.transformDelta.assign(moveDelta.subtract(this.fingerAnchor));
                this.fingerAnchor.set(newX, newY);

                if (notify && null != eventSender) {
                    eventSender.onSendOutFingerEvent(point, this.selectedElement, this
                            .touchMode);
                }

                break;
            case MODE_DRAGGING_ELEMENT:
                // Without an element under the down point, drag moves do nothing.
                if (this.draggedElement == null) {
                    return;
                }

                moveDelta = new Point2(newX, newY);
                this.dragDelta.assign(moveDelta.subtract(this.fingerAnchor));

                this.fingerAnchor.set(newX, newY);

                if (notify && null != eventSender) {
                    eventSender.onSendOutFingerEvent(point, this.draggedElement, this
                            .touchMode);
                }

                break;
            case MODE_MOVE_CANVAS:
                if (this.canvasLocked) {
                    return;
                }
                // The first three pan moves after a reset only advance the counter; the redraw at
                // the end still runs for them.
                if (this.moveCanvasSkipCount < 3) {
                    ++this.moveCanvasSkipCount;
                    break;
                }

                // Panning does not go through handleFingerDown's anchoring, so the first counted
                // move sets the anchor and yields a zero delta.
                if (this.fingerAnchor == null) {
                    this.fingerAnchor = new Point2(newX, newY);
                }

                moveDelta = new Point2(newX, newY).subtract(this.fingerAnchor);

                // The viewport clamps the requested delta against the current offset, and the same
                // clamped amount moves canvasDelta, viewOffset and strokeOffset, keeping the three
                // in step.
                Point2 offset = this.viewport.clampOffset(this.viewOffset, moveDelta);
                this.canvasDelta.add(offset);
                this.viewOffset.add(offset);
                this.strokeOffset.add(offset);

                this.fingerAnchor.set(newX, newY);


                if (this.eventSender != null) {
                    this.eventSender.onSendOutFingerEvent(point, null, this.touchMode);
                }

                break;
            default:
                break;
        }

        if (null != this.canvasListener && this.refreshEnabled) {
            canvasListener.refresh(this.touchMode, isHighlighter ?
                            RefreshMode.REFRESH_ALL :
                            RefreshMode.REFRESH_PARTIAL,
                    false, false, false);
        }

    }

    /**
     * 手指抬起
     */
    public final void handleFingerUp(boolean notify, boolean recorded, TouchEvent touchEvent) {
        if (this.fingerReleased && !touchEvent.down) {
            return;
        }

        this.fingerReleased = true;

        Log.d(TAG, "onFingerStop-->mLastEventCount():" + this.lastPointerCount +
                "currentEventCount():" + touchEvent.pointerCount + ", mCurrentTouchMode = " + this.touchMode);

        // The action is forced to UP so recordStrokePoint and sendStrokePoint treat this event as
        // the end whatever it was, such as a move that brought in a second finger.
        touchEvent.action = MotionEvent.ACTION_UP;
        this.resetTouchState();
        this.restoreTouchMode();

        switch (this.touchMode) {
            case MODE_PAINT:
                // 笔迹超过上限，锁定
                if (this.board.strokeCount > 1000) {
                    // Hitting either limit calls the listener and returns before the bounds update
                    // and redraw.
                    if (this.strokeListener != null) {
                        this.strokeListener.onStrokeCountMaxed();
                    }

                    return;
                }

                if (this.pointLimitReached) {
                    if (this.strokeListener != null) {
                        this.strokeListener.onStrokePointsCountMaxed();
                    }

                    return;
                }

                this.recordStrokePoint(notify, recorded, touchEvent, notify);
                break;

            case MODE_TRANSFORM_ELEMENT: {
                this.transformActive = false;
                AnnotationItem annotationItem = this.selectedElement;
                if (annotationItem != null && this.eventSender != null) {
                    // The box edits are written back into the stroke's points before the stroke is
                    // sent as modified.
                    annotationItem.rectShape.syncPointsFromBounds();
                    this.eventSender.onSendOutStrokeModify(this.selectedElement.rectShape
                            .stroke);
                }
                annotationItem = this.selectedElement;
                if (annotationItem != null && notify) {
                    if (this.eventSender != null) {
                        this.eventSender.onSendOutFingerEvent(touchEvent, annotationItem, this
                                .touchMode);
                    }

                }
                break;
            }

            case MODE_DRAGGING_ELEMENT:
                // A click, a lift within 10 pixels, is not reported as the end of a drag; panning
                // below follows the same rule.
                if (!this.clickDetected) {
                    AnnotationItem annotationItem = this.draggedElement;
                    if (annotationItem != null && notify && this.eventSender != null) {
                        this.eventSender.onSendOutFingerEvent(touchEvent, annotationItem, this
                                .touchMode);
                    }
                }
                break;

            case MODE_MOVE_CANVAS:
                if (!this.clickDetected && notify) {
                    if (this.eventSender != null) {
                        this.eventSender.onSendOutFingerEvent(touchEvent, null, this.touchMode);
                    }
                }
                break;

            default:
                break;
        }

        // Box bounds are recomputed against the view rect after each finished gesture that gets
        // this far.
        this.updateElementBounds(this.viewport.viewRect);
        // 对刷新画板
        if (null != this.canvasListener) {
            this.canvasListener.refresh(this.touchMode, RefreshMode.REFRESH_ALL, true,
                    true, true);
        }

    }

    /**
     * 点击处理
     */
    private void handleClick(float touchX, float touchY) {
        if (this.inputDisabled) {
            return;
        }

        if (this.clickDetected) {
            Point2 clickPoint = new Point2(touchX, touchY);
            Point2 touchPoint = PointUtil.offsetPoint(touchX, touchY, this.viewOffset);
            AnnotationItem annotationItem = this.board.findElementAt(touchPoint, this.hitTestEnabled);
            if (annotationItem != null) {
                if (annotationItem != this.selectedElement) {
                    this.selectElement(annotationItem);
                }

                // 增加删除画笔权限判断
                boolean canStrokeDelete = true;
                if (null != strokeListener) {
                    canStrokeDelete = strokeListener.onCanStrokeDelete(annotationItem.rectShape.stroke.uidOwner, annotationItem.rectShape.stroke.type);
                }

                if (canStrokeDelete && canvasListener != null) {
                    canvasListener.focusAt(clickPoint);
                }

            } else if (TouchMode.MODE_TRANSFORM_ELEMENT == touchMode) {
                setDrawModeAndPaint(true, drawMode);
            }
            return;
        }

        if (this.canvasListener != null) {
            this.canvasListener.onSelectionChanged();
        }
    }

    /**
     * 更新画图元素的围绕框的尺寸
     */
    public final void updateElementBounds(RectF viewRect) {
        // 更新当前笔锋
        if (this.getTempElement() != null) {
            // The temporary element, then each listed RECT or GROUP element with a box, takes the
            // current scale and recomputes its visible rect; listed elements also write the box
            // back into their stroke points.
            this.getTempElement().rectShape.scale = this.scale;
            this.getTempElement().rectShape.computeVisibleRect(viewRect);
        }

        // 更新所有的元素的围绕框
        for (int i = 0; i < this.getElementCount(); ++i) {
            AnnotationItem item = this.getElementAt(i);
            if ((item.mode == Mode.RECT || item
                    .mode == Mode.GROUP) && item.rectShape != null) {
                item.rectShape.scale = this.scale;
                item.rectShape.computeVisibleRect(viewRect);
                item.rectShape.syncPointsFromBounds();
            }
        }
    }

    /**
     * 记录画笔的点
     */
    private void recordStrokePoint(boolean notify, boolean recorded, TouchEvent touchEvent, boolean finish) {
        float x = touchEvent.getX();
        float y = touchEvent.getY();
        applyStrokeStyle(touchEvent.stroke, notify);

        if (this.board.selectedElement == null) {
            AnnotationItem item;
            if (this.drawMode != 7) {
                // Timestamps here are whole seconds, while createTempStrokeElement uses
                // milliseconds.
                item = new AnnotationItem(System.currentTimeMillis() / 1000L, new StrokeShape(), Mode.STROKE);
            } else {
                item = new AnnotationItem(System.currentTimeMillis() / 1000L, new StrokeShape(), Mode.OVAL);
            }

            item.strokeShape.type = this.drawMode;
            int drawMode = this.drawMode;
            // Mode 2 derives its color from strokeColor through ColorUtil, mode 3 uses color 0 at
            // width 32, mode 23 uses alpha 16, and any other mode takes strokeColor, strokeWidth
            // and strokeStyle unchanged.
            if (drawMode == 2) {
                item.strokeShape.color = ColorUtil.toHighlightColor(ColorUtil.toColorString(strokeColor));
                item.strokeShape.strokeWidth = strokeWidth;
                item.strokeShape.alpha = strokeStyle;
            } else if (drawMode == 3) {
                item.strokeShape.color = 0;
                item.strokeShape.strokeWidth = 32;
                item.strokeShape.alpha = strokeStyle;
            } else if (drawMode == 23) {
                item.strokeShape.color = strokeColor;
                item.strokeShape.strokeWidth = strokeWidth;
                item.strokeShape.alpha = 16;
            } else {
                item.strokeShape.color = strokeColor;
                item.strokeShape.strokeWidth = strokeWidth;
                item.strokeShape.alpha = strokeStyle;
            }

            // startStroke receives the first point together with viewOffset, and the element
            // becomes board.selectedElement so later points extend it.
            item.strokeShape.startStroke(recorded, x, y, viewOffset);
            this.board.selectedElement = item;
            // Without notify, as in shape previews, the element stays only in
            // board.selectedElement and is never added to the board.
            if (notify) {
                this.board.addElement(true, item);
                if (this.canvasListener != null) {
                    this.canvasListener.setDrawing(false);
                }
                // Relabeling the event as DOWN tells receivers of the sent point that a new stroke
                // begins here.
                touchEvent.action = MotionEvent.ACTION_DOWN;
            }
            sendStrokePoint(notify, touchEvent);
            return;
        }

        // A DOWN event arriving while a stroke is in progress adds nothing.
        if (touchEvent.action == MotionEvent.ACTION_MOVE || touchEvent.action == MotionEvent.ACTION_UP) {
            StrokeShape shape = this.board.selectedElement.strokeShape;
            shape.addSegment(recorded, x, y, viewOffset);
            if (finish) {
                shape.simplify();
                shape.simplify();
                shape.rebuildPath();
                shape.rebuildPath();
            }

            // 单笔点数超过上限后结束该笔
            if (shape.segmentCount >= 5000) {
                // At the limit the event is sent as UP, which commits the stroke through
                // sendStrokePoint, and pointLimitReached blocks further moves until the ACTION_UP
                // cleanup clears it.
                this.pointLimitReached = true;
                touchEvent.action = MotionEvent.ACTION_UP;
                sendStrokePoint(notify, touchEvent);
                updateElementBounds(this.viewport.viewRect);
                if (this.canvasListener != null) {
                    this.canvasListener.refresh(this.touchMode, RefreshMode.REFRESH_ALL, true, true, true);
                }
            } else {
                sendStrokePoint(notify, touchEvent);
            }
        }
    }

    /**
     * 发送画笔的点
     */
    private void sendStrokePoint(boolean notify, TouchEvent touchEvent) {
        if (notify && this.eventSender != null) {
            touchEvent = toCanvasPoints(touchEvent);
            this.eventSender.onSendOutFingerEvent(touchEvent, this.board.selectedElement, this.touchMode);
        }
        if (touchEvent.action == MotionEvent.ACTION_UP && this.board.selectedElement != null) {
            commitPendingElement();
        }
    }

    /**
     * 提交正在绘制的画笔
     */
    public final void commitPendingElement() {
        ElementManager board = this.board;
        if (board == null) {
            return;
        }
        if (board.selectedElement == null) {
            return;
        }
        AnnotationItem pending = this.board.selectedElement;
        if (pending.strokeShape.stroke == null || pending.strokeShape.stroke.points.size() <= 0
                || this.board.strokeCount > 1000) {
            this.board.removeElement(pending);
        }
        if (pending.strokeShape.stroke != null) {
            this.board.clearRedoStack();
        }
        this.board.selectedElement = null;
    }

    /**
     * 应用画笔样式
     */
    private void applyStrokeStyle(SccStroke stroke, boolean notify) {
        if (stroke != null) {
            this.strokeColor = stroke.color;
            this.strokeWidth = stroke.width;
            this.strokeStyle = stroke.style;
            setDrawModeAndPaint(notify, stroke.type);
        }
    }

    private void refreshCanvas() {
        if (this.board == null) {
            return;
        }
        if (this.canvasListener != null) {
            this.canvasListener.refresh(this.touchMode, RefreshMode.REFRESH_ALL, true, true, true);
        }
    }

    /**
     * Finds the element for a stroke, simplifies and rebuilds its path, and redraws unless a
     * transform is in progress; nothing happens without a board or a matching element.
     */
    private void onStrokeAdded(SccStroke stroke) {
        ElementManager board = this.board;
        if (board == null) {
            return;
        }
        AnnotationItem item = board.findStrokeElement(stroke);
        if (item == null) {
            return;
        }
        item.strokeShape.simplify();
        item.strokeShape.simplify();
        item.strokeShape.rebuildPath();
        item.strokeShape.rebuildPath();
        if (this.canvasListener != null && !this.transformActive) {
            this.canvasListener.refresh(this.touchMode, RefreshMode.REFRESH_ALL, true, true, true);
        }
    }

    /**
     * Same as onStrokeAdded for points added to an existing stroke, except that the last redraw
     * flag is false.
     */
    private void onStrokePointsAdded(SccStroke stroke) {
        ElementManager board = this.board;
        if (board == null) {
            return;
        }
        AnnotationItem item = board.findStrokeElement(stroke);
        if (item == null) {
            return;
        }
        for (int i = 0; i < stroke.points.size(); i++) {
            stroke.points.get(i);
        }
        item.strokeShape.simplify();
        item.strokeShape.simplify();
        item.strokeShape.rebuildPath();
        item.strokeShape.rebuildPath();
        if (this.canvasListener != null && !this.transformActive) {
            this.canvasListener.refresh(this.touchMode, RefreshMode.REFRESH_ALL, true, true, false);
        }
    }

    /**
     * Redraws after a stroke changed, and first reports a selection change when the changed
     * element is the selected one.
     */
    private void onStrokeModify(SccStroke stroke) {
        ElementManager board = this.board;
        if (board == null) {
            return;
        }
        AnnotationItem item = board.findStrokeElement(stroke);
        if (item == null) {
            return;
        }
        if (this.selectedElement == item) {
            if (this.canvasListener != null) {
                this.canvasListener.onSelectionChanged();
            }
        }
        if (this.canvasListener != null) {
            this.canvasListener.refresh(this.touchMode, RefreshMode.REFRESH_ALL, true, true, false);
        }
    }

    /**
     * 将画布中心移到路径中心
     */
    private void centerOnShape(StrokeShape shape) {
        Point2 offset = new Point2(shape.bounds.centerX() - this.viewport.viewRect.centerX(),
                shape.bounds.centerY() - this.viewport.viewRect.centerY());
        String tag = TAG;
        SCCAntLocalLog.info(tag + "\u5f53\u524d\u753b\u5e03\u4e2d\u5fc3\u70b9\uff1a X:" + this.viewport.viewRect.centerX()
                + " Y:" + this.viewport.viewRect.centerY());
        SCCAntLocalLog.info(tag + "\u5f53\u524d\u65b0\u8def\u5f84\u4e2d\u5fc3\u70b9\uff1a X:" + shape.bounds.centerX()
                + " Y:" + shape.bounds.centerY());
        this.viewOffset.subtract(offset);
        this.strokeOffset.subtract(offset);
        this.viewport.updateViewRect(this.strokeOffset);
    }

    private boolean isCanvasLocked() {
        return this.canvasLocked;
    }

    /**
     * 选中元素并进入变换模式
     */
    public final void selectElement(AnnotationItem element) {
        Log.d(TAG, "\u5f53\u524d\u51c6\u5907\u5f00\u59cb\u53d8\u5e7b\u7684\u5143\u7d20\u7d22\u5f15\u4e3a\uff1a"
                + this.selectedElement);
        this.selectedElement = element;
        TouchMode mode = this.touchMode = TouchMode.MODE_TRANSFORM_ELEMENT;
        if (this.canvasListener != null) {
            this.canvasListener.refresh(mode, RefreshMode.REFRESH_ALL, true, true, false);
        }
        if (this.eventSender != null) {
            this.eventSender.onSendOutTouchModeChanged(this.touchMode);
        }
    }

    /**
     * 缓存最初的几个触摸事件
     */
    private boolean bufferTouchEvent(MotionEvent event) {
        TouchMode t = TouchMode.MODE_PAINT;
        if (this.touchMode != TouchMode.MODE_TRANSFORM_ELEMENT && this.touchMode != TouchMode.MODE_DRAGGING_ELEMENT
                && event.getAction() != MotionEvent.ACTION_UP) {
            int count = ++this.touchEventCount;
            if (count < 3) {
                if (this.drawMode < 7) {
                    this.pendingEvents.add(event);
                    this.pendingPoints.add(new TouchEvent(event));
                }
                return false;
            }
            if (count == 3) {
                if (this.drawMode < 7) {
                    this.pendingEvents.add(event);
                    this.pendingPoints.add(new TouchEvent(event));
                    if (updateTouchMode(event) == TouchMode.MODE_PAINT) {
                        if (!this.inputDisabled && !this.pendingEvents.isEmpty() && !this.pendingPoints.isEmpty()) {
                            handleFingerDown(true, this.pendingPoints.get(0));
                            for (int i = 1; i < this.pendingEvents.size(); i++) {
                                TouchEvent pending = this.pendingPoints.get(i);
                                this.pendingEvents.get(i);
                                handleFingerMove(true, true, pending);
                            }
                        }
                    } else {
                        handleFingerDown(true, new TouchEvent(event));
                    }
                    this.pendingEvents.clear();
                    this.pendingPoints.clear();
                } else {
                    if (updateTouchMode(event) != TouchMode.MODE_PAINT) {
                        handleFingerDown(true, new TouchEvent(event));
                    }
                    this.pendingEvents.clear();
                    this.pendingPoints.clear();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 重放缓存的触摸事件
     */
    private void replayPendingEvents() {
        if (this.inputDisabled) {
            return;
        }
        if (!this.pendingEvents.isEmpty() && !this.pendingPoints.isEmpty()) {
            handleFingerDown(true, this.pendingPoints.get(0));
            for (int i = 1; i < this.pendingEvents.size(); i++) {
                TouchEvent pending = this.pendingPoints.get(i);
                this.pendingEvents.get(i);
                handleFingerMove(true, true, pending);
            }
        }
    }

    /**
     * 恢复上次的模式
     */
    private void restoreTouchMode() {
        if (savedTouchMode != TouchMode.MODE_FREE) {
            touchMode = savedTouchMode;
        }
    }

    /**
     * 根据手指数更新触摸模式
     */
    public final TouchMode updateTouchMode(MotionEvent event) {

        // One finger selects paint mode unless a parked mode overrides it, two fingers select
        // canvas panning, and other counts keep the current mode; the sender is told the resulting
        // mode even when it did not change.
        switch (event.getPointerCount()) {
            case 1:
                touchMode = TouchMode.MODE_PAINT;
                // 恢复模式
                restoreTouchMode();
                break;
            case 2:
                touchMode = TouchMode.MODE_MOVE_CANVAS;
                break;
            default:
                break;
        }

        if (null != this.eventSender) {
            this.eventSender.onSendOutTouchModeChanged(touchMode);
        }

        return touchMode;
    }

    /**
     * 手指数变化时结束当前操作
     */
    private boolean handlePointerChange(MotionEvent event) {
        TouchEvent touchEvent = new TouchEvent(event);
        switch (this.touchMode) {
            case MODE_PAINT:
                if (touchEvent.pointerCount != 1) {
                    if (this.board.selectedElement != null && this.board.selectedElement.strokeShape.drawn) {
                        touchEvent.points.clear();
                        touchEvent.points.add(new Point2(this.board.selectedElement.strokeShape.currentPoint));
                        handleFingerUp(true, true, touchEvent);
                    }
                    return false;
                }
                break;
            case MODE_TRANSFORM_ELEMENT:
                if (touchEvent.pointerCount != 1) {
                    handleFingerUp(true, true, touchEvent);
                    this.savedTouchMode = this.touchMode;
                    this.touchMode = TouchMode.MODE_FREE;
                    return false;
                }
                break;
            case MODE_DRAGGING_ELEMENT:
                if (touchEvent.pointerCount != 1) {
                    handleFingerUp(true, true, touchEvent);
                    this.savedTouchMode = this.touchMode;
                    this.touchMode = TouchMode.MODE_FREE;
                    return false;
                }
                break;
            case MODE_MOVE_CANVAS:
                if (touchEvent.pointerCount != 2) {
                    handleFingerUp(true, true, touchEvent);
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 切换为拖动元素模式
     */
    private void startDragging(boolean isSend) {
        // The switch and its selection reset happen only when the mode actually changes; asking
        // for the current mode again does nothing.
        if (this.touchMode != TouchMode.MODE_DRAGGING_ELEMENT) {
            this.touchMode = TouchMode.MODE_DRAGGING_ELEMENT;

            this.resetSelection(isSend, true);
        }
    }

    /**
     * 设置为画笔模式
     */
    public final void setDrawModeAndPaint(boolean notify, int drawMode) {
        // drawMode is stored on every call, but the selection is reset only when leaving another
        // touch mode.
        this.drawMode = drawMode;

        if (this.touchMode != TouchMode.MODE_PAINT) {
            this.touchMode = TouchMode.MODE_PAINT;
            this.resetSelection(notify, true);
        }
    }

    /**
     * 切换为变换元素模式
     */
    private void startTransform(boolean isSend) {
        if (this.touchMode != TouchMode.MODE_TRANSFORM_ELEMENT) {
            this.touchMode = TouchMode.MODE_TRANSFORM_ELEMENT;
            this.resetSelection(isSend, true);
        }
    }

    /**
     * 重置选中状态
     */
    public final void resetSelection(boolean isSend, boolean isRefresh) {
        // Clears the parked mode and both selections; isRefresh redraws and reports the selection
        // change, and isSend announces the current mode.
        this.savedTouchMode = TouchMode.MODE_FREE;
        this.selectedElement = null;
        this.draggedElement = null;

        if (isRefresh && this.canvasListener != null) {
            this.canvasListener.onSelectionChanged();
            this.canvasListener.refresh(this.touchMode, RefreshMode.REFRESH_ALL, true, true,
                    false);
        }

        if (isSend && this.eventSender != null) {
            this.eventSender.onSendOutTouchModeChanged(this.touchMode);
        }

    }

    /**
     * 重置视图为中心，将视图移动到中心点
     */
    public final void resetView() {
        // Drops the selections, recomputes the viewport rects and re-applies the current scale
        // through zoomTo, which recenters the offsets, then redraws.
        this.savedTouchMode = TouchMode.MODE_FREE;
        this.selectedElement = null;
        this.draggedElement = null;

        this.viewport.refreshRects();
        this.zoomTo(this.scale, new Point2(0.0F, 0.0F));
        if (this.viewport != null) {
            this.updateElementBounds(viewport.viewRect);
        }

        if (this.canvasListener != null) {
            this.canvasListener.onSelectionChanged();
            this.canvasListener.refresh(this.touchMode, RefreshMode.REFRESH_ALL, true,
                    true, true);
        }
    }

    /**
     * 排序和刷新
     */
    private void sortAndRefresh() {
        // Re-sorts the board's bitmap elements by creation time and redraws.
        this.board.sortBitmapElementListsByCreateTime();
        if (null != this.canvasListener) {
            this.canvasListener.refresh(touchMode, RefreshMode.REFRESH_ALL, true,
                    true, true);
        }
    }

    /**
     * 添加Stroke笔迹
     */
    public final AnnotationItem addStrokeElement(boolean focus, int bitmapWidth, int bitmapHeight, String bitmapPath,
            SccStroke stroke) {
        // 笔迹缩放
        if (null != stroke.points) {
            // Stroke points are scaled in place and truncated to int, e.g. x 15 at scale 1.5
            // becomes 22; passing the same stroke again scales it again.
            for (int i = 0; i < stroke.points.size(); i++) {
                stroke.points.get(i).x = (int) (stroke.points.get(i).x * scale);
                stroke.points.get(i).y = (int) (stroke.points.get(i).y * scale);
            }
        }


        Point2 offset = this.getDefaultOffset();
        // The new GROUP element is placed at getDefaultOffset and returned without being added to
        // the board.
        AnnotationItem pathElement = new AnnotationItem(stroke.timestamp,
                new StrokeBitmapItem(this.scale, offset, bitmapWidth, bitmapHeight, bitmapPath, stroke), Mode.GROUP);
        RectF visibleRect = pathElement.rectShape.computeVisibleRect(this.viewport.viewRect);
        // With focus set, the element is selected, which enters transform mode, and the view
        // focuses on the center of its visible rect.
        if (focus && this.canvasListener != null) {
            Point2 focusPoint = new Point2(
                    visibleRect.centerX(),
                    visibleRect.centerY());

            this.selectElement(pathElement);
            this.canvasListener.focusAt(focusPoint);
        }

        return pathElement;
    }

    /**
     * 构建Stroke笔迹
     */
    private AnnotationItem buildStrokeElement(int bitmapWidth, int bitmapHeight, String bitmapPath, SccStroke stroke) {

        // 笔迹缩放
        if (null != stroke.points) {
            // Same in-place scaling as in addStrokeElement; the element is built without selecting
            // or focusing it.
            for (int i = 0; i < stroke.points.size(); i++) {
                stroke.points.get(i).x = (int) (stroke.points.get(i).x * scale);
                stroke.points.get(i).y = (int) (stroke.points.get(i).y * scale);
            }
        }

        Point2 offset = this.getDefaultOffset();
        AnnotationItem element = new AnnotationItem(stroke.timestamp, new StrokeBitmapItem
                (this.scale, offset, bitmapWidth, bitmapHeight, bitmapPath, stroke), Mode.GROUP);
        element.rectShape.computeVisibleRect(this.viewport.viewRect);
        return element;
    }

    /**
     * 获取默认偏移点
     */
    public final Point2 getDefaultOffset() {
        // The default position starts at (44,44), goes through PointUtil.offsetPoint with a zero
        // offset, and has a copy of the viewport's center offset subtracted.
        Point2 start = new Point2(44.0F, 44.0F);
        Point2 offset = PointUtil.offsetPoint(start.posX, start.posY, new Point2());
        offset.subtract(this.viewport.getCenterOffsetCopy());
        return offset;
    }

    /**
     * 是否有锁定的元素
     */
    public final boolean hasLockedElement() {
        if (this.board == null) {
            return false;
        } else {

            // Scans from the newest element and returns true at the first one in group mode; an
            // empty board or no board gives false.
            for (int i = this.board.elements.size() - 1; i >= 0; --i) {
                AnnotationItem element = this.board.getElementAt(i);

                if (element != null && element.isGroupMode()) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * 是否有暂存元素
     */
    public final boolean hasTempElement() {
        // board.activeElement holds the temporary element; without a board there is none.
        if (this.board == null) {
            return false;
        } else {
            return this.board.activeElement != null;
        }
    }

    /**
     * 获取暂存元素
     */
    public final AnnotationItem getTempElement() {
        return this.board == null ? null : this.board.activeElement;
    }

    /**
     * 创建一个Stroke笔迹暂存
     */
    public final void createTempStrokeElement(int bitmapWidth, int bitmapHeight, String bitmapPath, SccStroke stroke) {
        // The selection is cleared and the mode announced without a redraw, since a full redraw
        // follows. The new RECT element is marked hovered and done and stored as the board's
        // temporary element, not in board.elements; canvasListener must be set.
        this.resetSelection(true, false);
        StrokeBitmapItem bitmapItem = new StrokeBitmapItem(this.scale, bitmapWidth, bitmapHeight, bitmapPath, stroke);
        AnnotationItem element = new AnnotationItem(System.currentTimeMillis(), bitmapItem, Mode.RECT);
        element.rectShape.computeVisibleRect(this.viewport.viewRect);
        ElementManager board = this.board;
        element.hovered = true;
        element.done = true;
        board.activeElement = element;
        this.canvasListener.refresh(this.touchMode, RefreshMode.REFRESH_ALL, true,
                true, true);
    }

    private void scaleAllElements(float oldScale, float newScale) {
        // The temporary element is rescaled on every call; the listed elements and the first item
        // of each undo group only when the scale changed, so each undo group must hold at least
        // one item.
        if (this.getTempElement() != null) {
            this.getTempElement().scale(this.viewport.viewRect, oldScale, newScale);
        }

        if (oldScale != newScale) {
            for (int i = 0; i < this.getElementCount(); ++i) {
                this.getElementAt(i).scale(this.viewport.viewRect, oldScale, newScale);
            }

            for (int i = 0; i < this.board.getUndoGroups().size(); ++i) {
                AnnotationItem first = i >= 0 && i < this.board.getUndoGroups().size()
                        ? this.board.getUndoGroups().get(i).items.get(0)
                        : null;
                first.scale(this.viewport.viewRect, oldScale, newScale);
            }
        }

    }

    /**
     * 重置Touche事件
     */
    public final void resetTouchState() {
        // Clears the buffers, counters, canvas lock and finger anchor; the zoom anchor is copied
        // into zoomBase before it is cleared.
        this.pendingEvents.clear();
        this.pendingPoints.clear();
        this.touchEventCount = 0;
        this.moveCanvasSkipCount = 0;
        this.canvasLocked = false;

        this.zoomBase.assign(this.zoomAnchor);
        this.zoomAnchor.reset();
        this.fingerAnchor = null;
    }

    /**
     * 确保画图区域的尺寸
     */
    private void ensureViewport(int width, int height) {
        // A view rect with positive width and height is used; otherwise a rect of the given size
        // at the origin drives the bounds update.
        if (!(this.viewport.viewRect.width() <= 0.0F) && !(this.viewport.viewRect.height() <=
                0.0F)) {
            this.updateElementBounds(viewport.viewRect);
            return;
        }
        this.updateElementBounds(new RectF(0.0F, 0.0F, (float) width, (float) height));
    }

    /**
     * 转换为画布坐标
     */
    private TouchEvent toCanvasPoints(TouchEvent touchEvent) {
        // Returns null for null input. Each point is shifted by viewOffset and divided by scale,
        // e.g. screen (300,200) with offset (100,50) at scale 2 becomes (100,75); the points
        // change inside the given event, which is also returned.
        if (touchEvent == null) {
            return null;
        }
        for (int i = 0; i < touchEvent.points.size(); ++i) {
            Point2 point = touchEvent.points.get(i);
            point.subtract(this.viewOffset);
            point.scaleBy(1.0F / this.scale);
            touchEvent.points.set(i, point);
        }

        return touchEvent;
    }

    @Override
    public final void onLayoutChanged(int boardWidth, int boardHeight, int canvasWidth, int canvasHeight) {
        // The first call records the board and canvas sizes and sets the content size. Later calls
        // act only when the canvas size changed: they reset both rects, reset the content size if
        // it differs and pass the content rect's corners through adjustContentRect; a board size
        // change with the same canvas size is ignored.
        ViewportBounds bounds = this.viewport;
        if (bounds.initialized) {
            if (bounds.canvasWidth != (float) canvasWidth || bounds.canvasHeight != (float) canvasHeight) {
                bounds.boardWidth = (float) boardWidth;
                bounds.boardHeight = (float) boardHeight;
                bounds.canvasWidth = (float) canvasWidth;
                bounds.canvasHeight = (float) canvasHeight;
                bounds.viewRect.set(0.0F, 0.0F, bounds.boardWidth, bounds.boardHeight);
                bounds.canvasRect.set(0.0F, 0.0F, bounds.canvasWidth, bounds.canvasHeight);
                if (bounds.contentRect.width() != (float) canvasWidth || bounds.contentRect.height() != (float)
                        canvasHeight) {
                    bounds.setContentSize(canvasWidth, canvasHeight);
                }

                bounds.adjustContentRect(bounds.contentRect.left, bounds.contentRect.top);
                bounds.adjustContentRect(bounds.contentRect.right, bounds.contentRect.bottom);
            }
        } else {
            bounds.boardWidth = (float) boardWidth;
            bounds.boardHeight = (float) boardHeight;
            bounds.canvasWidth = (float) canvasWidth;
            bounds.canvasHeight = (float) canvasHeight;
            bounds.viewRect.set(0.0F, 0.0F, bounds.boardWidth, bounds.boardHeight);
            bounds.canvasRect.set(0.0F, 0.0F, bounds.canvasWidth, bounds.canvasHeight);
            bounds.setContentSize(canvasWidth, canvasHeight);
        }
        bounds.initialized = true;
    }

    /**
     * 设置点的位置坐标
     */
    @Override
    public final void setPointerPosition(float x, float y) {
        this.pointerPosition.set(x, y);
    }


    /**
     * 删除指定的Elements
     *
     * @isSend 是否需要发送删除
     * @isBoard 是否需要在屏幕上进行删除
     */
    private boolean removeElement(int index, boolean isSend, boolean isBoard) {
        // Index -1 means nothing to remove and returns false; any other index returns true, even
        // one past the end of the list.
        if (index != -1) {

            // isSend reports the element's stroke to the sender by owner and id, and isBoard
            // removes it locally; the two flags act independently.
            if (isSend) {
                if (null != this.eventSender) {
                    SccStroke elemInfo = this.board.getElementAt(index).strokeShape.stroke;
                    if (elemInfo != null) {
                        this.eventSender.onSendOutPathStrokeRemoved(elemInfo.uidOwner, elemInfo
                                .id);
                    }
                }
            }

            if (isBoard) {
                ElementManager board = this.board;
                // The counters follow the removed element's mode, and a removed STROKE or OVAL
                // that is hovered is pushed as a KIND_SECONDARY undo group, which undo puts back
                // on the board.
                if (board.elements.size() > index) {
                    if (board.elements.get(index).mode != Mode.STROKE &&
                            board.elements.get(index).mode != Mode.OVAL) {
                        --board.imageCount;
                    } else {
                        --board.strokeCount;
                    }

                    AnnotationItem item = board.elements.remove(index);
                    if (item.hovered && (item.mode == Mode.STROKE || item.mode == Mode.OVAL)) {
                        AnnotationGroup group = new AnnotationGroup();
                        group.groupIndex = EditKind.KIND_SECONDARY;
                        group.items.add(item);
                        board.undoStack.add(group);
                    }
                }

                if (null != this.canvasListener) {
                    this.canvasListener.refresh(this.touchMode, RefreshMode.REFRESH_ALL, true,
                            true, true);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除Stroke
     *
     * @strokeIds 多删除的Stroke
     */
    private boolean removeStrokes(int[] strokeIds) {
        ElementManager board = this.board;
        // All listed ids are removed for the board's own uid, and the method returns true on every
        // call.
        board.removeElementsByIds(board.selfUid, strokeIds);
        if (this.canvasListener != null) {
            this.canvasListener.refresh(this.touchMode, RefreshMode.REFRESH_ALL, true,
                    true, true);
        }
        return true;
    }

    /**
     * 删除的画笔为选中元素时清除选中
     */
    private void clearSelectionIfRemoved(int uid, int strokeId) {
        // The selection is cleared only when it is the removed stroke of that owner and a canvas
        // listener exists; the redraw runs whenever there is a listener.
        AnnotationItem selected = this.selectedElement;
        if (selected != null) {
            StrokeBitmapItem bitmapItem = selected.rectShape;
            boolean isRemoved = bitmapItem.stroke != null && bitmapItem.stroke.id == strokeId
                    && bitmapItem.stroke.uidOwner == uid;

            if (isRemoved && this.canvasListener != null) {
                this.selectedElement = null;
                this.canvasListener.onSelectionChanged();
            }
        }

        if (this.canvasListener != null) {
            this.canvasListener.refresh(this.touchMode, RefreshMode.REFRESH_ALL, true,
                    true, true);
        }

    }

    /**
     * 删除选中的元素
     */
    public final void removeSelectedElement() {
        AnnotationItem selected = this.selectedElement;
        // Box-mode elements are not removed here. Otherwise the element leaves the list, the
        // stroke or image count drops by its mode, the sender gets the owner and id, and a
        // transforming controller returns to paint mode.
        if (selected != null && !selected.isBoxMode()) {
            selected = this.selectedElement;
            if (selected != null) {
                ElementManager board = this.board;
                if (selected != null) {
                    board.elements.remove(selected);
                    if (selected.mode != Mode.STROKE && selected.mode != Mode.OVAL) {
                        --board.imageCount;
                    } else {
                        --board.strokeCount;
                    }
                }

                if (this.eventSender != null) {
                    SccStroke stroke = this.selectedElement.rectShape.stroke;
                    this.eventSender.onSendOutPathStrokeRemoved(stroke.uidOwner, stroke.id);
                }

                this.selectedElement = null;
            }

            if (this.canvasListener != null) {
                this.canvasListener.refresh(this.touchMode, RefreshMode.REFRESH_ALL, true,
                        true, true);
            }

            if (TouchMode.MODE_TRANSFORM_ELEMENT == this.touchMode) {
                this.setDrawModeAndPaint(true, this.drawMode);
            }
        }

    }

    /**
     * 删除指定用户的画笔
     */
    private void removeElementsOfUser(int uid) {
        // Removes the strokes and ovals owned by uid, clears both undo and redo history, and
        // lowers strokeCount by the number removed; nothing happens without a canvas listener.
        if (this.canvasListener != null) {
            ElementManager board = this.board;
            if (board != null) {
                ArrayList<AnnotationItem> removed = new ArrayList<>();
                for (AnnotationItem item : board.elements) {
                    if ((item.mode == Mode.STROKE || item.mode == Mode.OVAL)
                            && item.strokeShape.stroke != null &&
                            item.strokeShape.stroke.uidOwner == uid) {
                        removed.add(item);
                    }
                }

                board.elements.removeAll(removed);
                board.undoStack.clear();
                board.redoStack.clear();
                board.strokeCount -= removed.size();
                this.canvasListener.refresh(this.touchMode, RefreshMode.REFRESH_ALL, true,
                        true, true);
            }
        }

    }

    /**
     * 重置所有画图元素
     */
    public final void resetElements() {
        // Clears the board's strokes and redraws, only when both a listener and a board exist.
        if (null != this.canvasListener) {
            if (null != this.board) {
                this.board.clearStrokes();
                this.canvasListener.refresh(this.touchMode, RefreshMode.REFRESH_ALL, true,
                        true, true);
            }
        }
    }

    /**
     * 重置增量点偏移
     */
    public final void resetDeltas() {
        // Puts both pan offsets back to zero; canvasDelta keeps its value.
        this.viewOffset.reset();
        this.strokeOffset.reset();
    }

    /**
     * 清除画板数据：切换页面前丢掉选中、触摸和偏移状态
     */
    public final void clearBoardData() {
        // Clears selections without notifying or redrawing, then the touch buffers, both offsets
        // and the gesture's pan total.
        this.resetSelection(false, false);
        this.resetTouchState();
        this.resetDeltas();
        this.canvasDelta.reset();
    }

    /**
     * 设置Touch模式并分发事件
     */
    private void setTouchModeAndDispatch(TouchMode mode, TouchEvent touchEvent) {
        // Sets the mode and dispatches with notify and recorded both false.
        this.touchMode = mode;
        this.dispatchTouchPoint(false, false, touchEvent, null);
    }

    /**
     * 放大屏幕
     */
    public final void zoomTo(float scale, Point2 anchor) {
        // Sets the scale, stores the anchor and updates the board's scale, then zeroes the offsets
        // before rescaling. board.previousScale is read after board.setScale, elements are
        // rescaled from it to the new scale, and updateLayerOffsets then recenters the offsets.
        this.scale = scale;
        this.zoomAnchor.set(anchor.posX, anchor.posY);
        this.board.setScale(scale);
        this.resetDeltas();
        this.scaleAllElements(this.board.previousScale, this.scale);

        if (this.canvasListener != null) {
            this.canvasListener.onScaleChanged(this.board.previousScale, this.scale);
        }

        if (this.viewport != null) {
            this.updateElementBounds(this.viewport.viewRect);
            this.updateLayerOffsets();
        }

    }

    /**
     * 重置View的位移状态
     */
    private void updateLayerOffsets() {
        Point2 centerOffset = this.viewport.getCenterOffset();
        // The viewport's center offset is clamped from a zero starting offset, and the same result
        // becomes canvasDelta, viewOffset and strokeOffset.
        Point2 offset = this.viewport.clampOffset(new Point2(), centerOffset);
        this.canvasDelta.assign(offset);
        this.viewOffset.assign(offset);
        this.strokeOffset.assign(offset);
    }

    /**
     * 设置模式
     */
    public final void setInputMode(int flag) {
        // Flag 0 disables input and, when a listener exists, clears the selection. Flags 1, 2, 3,
        // 7, 8 and 20 to 23 become drawMode and switch to paint mode; any other flag, 0 included,
        // returns at that point without touching drawMode.
        this.inputDisabled = flag == 0;
        if (this.inputDisabled) {
            if (this.canvasListener != null) {
                this.canvasListener.onSelectionChanged();
                this.resetSelection(false, true);
            }
        }

        TouchMode mode = TouchMode.MODE_FREE;

        switch (flag) {
            case 1:
            case 2:
            case 3:
            case 7:
            case 8:
            case 20:
            case 21:
            case 22:
            case 23:
                break;

            default:
                return;
        }

        this.setDrawModeAndPaint(true, flag);
        this.touchMode = TouchMode.MODE_PAINT;
    }

    /**
     * 释放监听
     */
    public final void clear() {
        // After this the controller sends and redraws nothing until new listeners are set.
        this.canvasListener = null;
        this.eventSender = null;
    }

    /**
     * 是否正在变换该元素
     */
    private boolean isSelectedAndEditing(AnnotationItem element) {
        // True only while the given element is selected and one of its handles is being dragged.
        return this.transformActive && this.selectedElement == element;
    }

    private void setStrokeStyle(int style) {
        this.strokeStyle = style;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

}
