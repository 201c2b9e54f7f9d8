/*
 * Connects an annotation page, the shared SccPaintToolManager singleton (its touch controller and
 * surface paint view) and a native ISccAntKitJNI bridge inside one FrameLayout. Local touches
 * enter setTouchEvent, which filters repeated points, detects clicks, buffers the first events of
 * a gesture until a touch mode is chosen, and then feeds the controller. The controller reports
 * back through the AnnotationListener callbacks, where onSendOutFingerEvent builds SccStroke
 * objects and pushes them to the bridge. Remote changes arrive through onStrokeAdd,
 * onStrokeAppend, onStrokeModify and onStrokeRemove, which mostly request re-renders. Undo, redo
 * and clear call the bridge first and change the local board only when it returns 0. A page must
 * be set with setCurAnnotationPage before page-dependent calls such as setActive and
 * addBackgroundImage.
 */
package tb.sccengine.annotation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import tb.sccengine.annotation.component.SccPaintToolManager;
import tb.sccengine.annotation.component.view.PaintView;
import tb.sccengine.annotation.component.refresh.RefreshMode;
import tb.sccengine.annotation.component.elements.AnnotationListener;
import tb.sccengine.annotation.component.elements.ElementManager;
import tb.sccengine.annotation.component.elements.PaintPool;
import tb.sccengine.annotation.component.elements.StrokeTouchController;
import tb.sccengine.annotation.component.elements.TouchMode;
import tb.sccengine.annotation.component.element.AnnotationGroup;
import tb.sccengine.annotation.component.element.AnnotationItem;
import tb.sccengine.annotation.component.element.EditKind;
import tb.sccengine.annotation.component.element.Mode;
import tb.sccengine.annotation.component.element.Point2;
import tb.sccengine.annotation.component.element.StrokeBitmapItem;
import tb.sccengine.annotation.component.element.TouchEvent;
import tb.sccengine.annotation.component.util.BitmapCache;
import tb.sccengine.annotation.component.util.BitmapUtils;
import tb.sccengine.annotation.component.util.ColorUtil;
import tb.sccengine.annotation.component.util.PointUtil;
import tb.sccengine.annotation.component.util.SCCAntLocalLog;
import tb.sccengine.annotation.model.SccPointTrack;
import tb.sccengine.annotation.model.SccStroke;

/**
 * Android paint view.
 */
public final class SccAndroidAntView extends FrameLayout implements SccAnnotationKit, AnnotationListener {
    /**
     * Native bridge for outgoing edits. clearAntBridge sets it to null, after which the outgoing
     * callbacks do nothing and the command methods that check it return 1.
     */
    ISccAntKitJNI mSccAnnotatioinBridge;
    /**
     * The TimeoutRunnable most recently posted by startTimerHandler. sendMultiPathStroke cancels
     * it at finger up, and clearAntBridge cancels it as well.
     */
    private Runnable mRunnable;
    /**
     * Stroke being built for the bridge. sendSinglePathStroke and sendMultiPathStroke create a new
     * one at each finger down, and addImage also assigns a new instance, so these methods share
     * this field.
     */
    SccStroke nmStrokeToSend;
    /**
     * Created lazily by startTimerHandler, so it stays null until the first multi-path stroke is
     * sent.
     */
    Handler mHandler;
    /**
     * Number of points of the current stroke already handed to the bridge. A value of 0 means
     * nothing has been added to the bridge for this stroke yet.
     */
    int nmCurrentStrokeLength;
    private Context mContext;
    /**
     * Local copy of the brush settings (mode, fill, size, color). The setters below update it, and
     * it is handed to the surface paint view and to setActive.
     */
    public PaintPool mPaintController;
    /**
     * Null until a page is set. Many public methods return early or return 1 while it is null.
     */
    private AnnotationPage mCurrentPage;

    /**
     * Stores the context and the bridge but sets no page, so setCurAnnotationPage has to follow
     * before calls that read mCurrentPage.
     */
    public SccAndroidAntView(Context context, ISccAntKitJNI bridge) {
        super(context);
        mContext = context;
        mSccAnnotatioinBridge = bridge;
        mPaintController = new PaintPool();
    }

    public AnnotationPage getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(AnnotationPage curPage) {
        mCurrentPage = curPage;
    }

    /**
     * The first page gets the full setup. Later pages only swap the board data with clearBoard set
     * to true, so activeDataCtrl matters only on the first call.
     */
    public void setCurAnnotationPage(AnnotationPage curPage, boolean activeDataCtrl) {
        if (mCurrentPage == null) {
            addNewCurAnnotationPage(curPage, activeDataCtrl);
        } else {
            updateCurAnnotationPage(curPage, true);
        }
    }

    /**
     * The order matters here. The page is stored first because the following steps read its
     * background size and data controller. The board is cleared before it is replaced with the
     * page data. This view is then registered as eventSender so that controller events reach the
     * AnnotationListener callbacks below.
     */
    public void addNewCurAnnotationPage(AnnotationPage curPage, boolean activeDataCtrl) {
        if (curPage == null) {
            return;
        }

        setCurrentPage(curPage);

        // clear SurefacePaintView's cache
        SccPaintToolManager.clearRenderData();

        // SccSurfacePaintView setting
        SccPaintToolManager.getInstance(getContext()).getSccSurfacePaintView().setCanvasSize(mCurrentPage.backgroundWidth, mCurrentPage.backgroundHeight);

        // clear controller's data
        SccPaintToolManager.getInstance(getContext()).getBoardTouchController().clearBoardData();

        // copy data
        SccPaintToolManager.getInstance(getContext()).getBoardTouchController().setBoard(mCurrentPage.mPageDataController);

        // add listener
        SccPaintToolManager.getInstance(getContext()).getBoardTouchController().eventSender = this;

        // add current paint view
        SccPaintToolManager.getInstance(getContext()).updateSccPaintParentView(this, activeDataCtrl,
                mCurrentPage.mPageDataController.activeElement);
        // Gives the surface paint view this view's brush settings to draw with.
        SccPaintToolManager.getInstance(getContext()).getSccSurfacePaintView().setPaintController(mPaintController);
    }

    /**
     * Dereferences mCurrentPage without a check, so a page must already be set.
     */
    public void setActive(boolean active) {
        SccPaintToolManager.getInstance(getContext()).setActive(this, this, mCurrentPage.mPageDataController, mPaintController, active);
    }

    /**
     * A lighter refresh than addNewCurAnnotationPage. It leaves the render cache, the canvas size,
     * the listener registration and the parent view unchanged. It only replaces the board data and
     * resets the view.
     */
    public void updateCurAnnotationPage(AnnotationPage curPage, boolean clearBoard) {
        if (curPage == null) {
            return;
        }

        setCurrentPage(curPage);

        if (clearBoard) {
            // clear controller's data
            SccPaintToolManager.getInstance(getContext()).getBoardTouchController().clearBoardData();
        }

        // copy data
        SccPaintToolManager.getInstance(getContext()).getBoardTouchController().setBoard(mCurrentPage.mPageDataController);
        SccPaintToolManager.getInstance(getContext()).getBoardTouchController().resetView();
    }

    /**
     * insertBackground loads the image, and the resulting size is copied into the page. The old
     * background cache is cleared only after the new size has been read. The method returns 0 on
     * every call.
     */
    public int addBackgroundImage(String filePath) {
        SccPaintToolManager.getInstance(getContext()).insertBackground(filePath, this);

        mCurrentPage.backgroundWidth = SccPaintToolManager.getInstance(getContext()).getBackgroundWidth();
        mCurrentPage.backgroundHeight = SccPaintToolManager.getInstance(getContext()).getBackgroundHeight();

        // clear old background
        SccPaintToolManager.getInstance(getContext()).clearBackgroundCache();

        return 0;
    }

    /**
     * Returns false when the bridge is gone, when the board is missing, when more than two
     * pointers are down, or when a non-up point repeats the previous one at whole-pixel precision.
     * Otherwise it updates the controller state and returns true.
     */
    public boolean setTouchEvent(MotionEvent event) {
        if (mSccAnnotatioinBridge == null) {
            return false;
        }

        StrokeTouchController controller = SccPaintToolManager.getInstance(mContext).getBoardTouchController();
        // multiTouch is set before any filtering, so a second finger is recorded even when this
        // event is dropped below.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            controller.multiTouch = true;
        }

        boolean ret = true;
        // The do/while(false) block lets each rejection check leave with break and fall through to
        // a single return.
        do {
            if (controller.board == null || event == null) {
                ret = false;
                break;
            }

            // A fresh gesture starts with a clean controller state.
            if (MotionEvent.ACTION_DOWN == event.getAction()) {
                controller.resetTouchState();
            }

            // With three or more fingers the event is rejected and fingerAnchor is cleared.
            if (event.getPointerCount() > 2) {
                controller.fingerAnchor = null;
                ret = false;
                break;
            }

            // Up events skip the duplicate filter so that a gesture can always end. For example, a
            // previous point (10.7, 20.2) and a current point (10.3, 20.9) both truncate to (10,
            // 20), so the current point is dropped.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                // Detect duplicate consecutive touch points
                Point2 currentPoint = new Point2(event.getX(), event.getY());
                boolean shouldFilter = false;

                if (controller.lastTouchPoint != null) {
                    int lastX = (int) controller.lastTouchPoint.posX;
                    int currentX = (int) currentPoint.posX;
                    int lastY = (int) controller.lastTouchPoint.posY;
                    int currentY = (int) currentPoint.posY;

                    // Filter out touch points at same location
                    shouldFilter = (lastX == currentX && lastY == currentY);
                }

                // A dropped point leaves lastTouchPoint unchanged, so the next point is compared
                // with the same reference.
                if (shouldFilter) {
                    // Drop duplicate touch points
                    ret = false;
                } else {
                    // Only update last touch point coordinates
                    controller.lastTouchPoint = currentPoint;
                }
            }
        } while (false);

        if (!ret) {
            return false;
        }

        int action = event.getAction();
        // A new VelocityTracker is obtained at each down, and the up branch at the end recycles
        // it.
        if (action == MotionEvent.ACTION_DOWN) {
            // Initialize velocity tracker
            controller.velocityTracker = VelocityTracker.obtain();
            controller.downPoint.set(event.getX(), event.getY());
        } else if (action == MotionEvent.ACTION_UP) {
            // Record up event point
            controller.upPoint.set(event.getX(), event.getY());
            // Hit test: if down and up points are within a certain distance, treat as click
            Point2 downPoint = controller.downPoint;
            Point2 upPoint = controller.upPoint;
            float distance = 0;
            if (downPoint != null && upPoint != null) {
                // These are absolute differences. For down (100,100) and up (107,108), dx is 7 and
                // dy is 8, so the distance is 10.63, which truncates to 10 and still counts as a
                // click.
                float dx = downPoint.posX > upPoint.posX ? downPoint.posX - upPoint.posX : upPoint.posX - downPoint.posX;
                float dy = downPoint.posY > upPoint.posY ? downPoint.posY - upPoint.posY : upPoint.posY - downPoint.posY;
                distance = (float) Math.sqrt(dx * dx + dy * dy);
            }

            int CLICK_TO_THRESHOLD = 10;
            // clickDetected is set only on up and cleared again at the end of that same up, so the
            // click branch below runs only while an up event is handled.
            controller.clickDetected = (int) distance <= CLICK_TO_THRESHOLD;
        }

        if (controller.velocityTracker != null) {
            controller.velocityTracker.addMovement(event);
        }
        // Recorded before mode handling, for the controller to read.
        controller.lastAction = event.getAction();

        // The gesture detector receives every event that passed the filters.
        controller.gestureDetector.onTouchEvent(event);
        float curX = event.getX();
        float curY = event.getY();

        // Handle input disabled state
        if (!controller.inputDisabled) {
            // Shifting the point by viewOffset converts it to board coordinates for the hit test,
            // while the click listener receives the raw view point.
            if (controller.clickDetected) {
                Point2 point = new Point2(curX, curY);
                // Hit test for element selection on click
                Point2 offsetPoint = PointUtil.offsetPoint(curX, curY, controller.viewOffset);
                AnnotationItem item = controller.board.findElementAt(offsetPoint, controller.hitTestEnabled);

                // Selection changes only when a different element is hit, so clicking the selected
                // element again keeps it selected.
                if (item != null) {
                    // If clicked element changed, select it
                    if (item != controller.selectedElement) {
                        controller.selectElement(item);
                    }

                    // Check if element can be selected/deleted via delegate
                    boolean canDelete = true;
                    // The stroke listener can veto the click callback. The query reads
                    // item.rectShape.stroke for the owner and type.
                    if (controller.strokeListener != null) {
                        canDelete = controller.strokeListener.onCanStrokeDelete(
                                item.rectShape.stroke.uidOwner,
                                item.rectShape.stroke.type
                        );
                    }

                    if (canDelete && controller.canvasListener != null) {
                        controller.canvasListener.onElementClicked(point);
                    }
                } else {
                    // If not clicked element and in transform mode
                    if (TouchMode.MODE_TRANSFORM_ELEMENT == controller.touchMode) {
                        controller.setDrawModeAndPaint(true, controller.drawMode);
                    }
                }
            } else {
                // If not a click, clear selection
                if (controller.canvasListener != null) {
                    controller.canvasListener.clearSelection();
                }
            }
        }

        // For drawMode values above 6, a single-finger down records the stroke start and resets
        // multiTouch.
        if (controller.drawMode > 6
                && event.getPointerCount() == 1
                && event.getAction() == MotionEvent.ACTION_DOWN) {

            controller.strokeStart = new TouchEvent(event);
            controller.multiTouch = false;
        }

        boolean handleNow = true;

        // Element transforms, element drags and the up event are not buffered
        boolean keepCurrentMode = (controller.touchMode == TouchMode.MODE_TRANSFORM_ELEMENT || controller.touchMode == TouchMode.MODE_DRAGGING_ELEMENT) || event.getAction() == MotionEvent.ACTION_UP;

        if (!keepCurrentMode) {
            // Otherwise, count touch events
            controller.touchEventCount++;

            // Maximum 2 events are cached before the touch mode is decided
            if (controller.touchEventCount < 3) {
                if (controller.drawMode < 7) {
                    // The raw MotionEvent and a TouchEvent built from it are stored side by side,
                    // so both lists stay at the same length and index.
                    controller.pendingEvents.add(event);
                    controller.pendingPoints.add(new TouchEvent(event));
                }
                handleNow = false;
            } else if (controller.touchEventCount == 3) {
                if (controller.drawMode < 7) {
                    controller.pendingEvents.add(event);
                    controller.pendingPoints.add(new TouchEvent(event));

                    // Update touch mode
                    TouchMode pendingMode = controller.updateTouchMode(event);

                    if (pendingMode == TouchMode.MODE_PAINT) {
                        // In paint mode, the buffered events are replayed in order: index 0
                        // becomes the finger down, and each later entry becomes a move.
                        if (!controller.inputDisabled && !controller.pendingEvents.isEmpty() && !controller.pendingPoints.isEmpty()) {
                            TouchEvent point = controller.pendingPoints.get(0);
                            controller.handleFingerDown(true, point);
                            for (int i = 1; i < controller.pendingEvents.size(); ++i) {
                                point = controller.pendingPoints.get(i);
                                MotionEvent touchEvent = controller.pendingEvents.get(i);
                                controller.handleFingerMove(true, true, point);
                            }
                        }
                    } else {
                        TouchEvent point = new TouchEvent(event);
                        controller.handleFingerDown(true, point);
                    }
                    controller.pendingEvents.clear();
                    controller.pendingPoints.clear();
                } else {
                    // Update touch mode
                    TouchMode pendingMode = controller.updateTouchMode(event);

                    if (pendingMode != TouchMode.MODE_PAINT) {
                        TouchEvent point = new TouchEvent(event);
                        controller.handleFingerDown(true, point);
                    }
                    controller.pendingEvents.clear();
                    controller.pendingPoints.clear();
                }

                // The third event is consumed by the mode decision and is not dispatched again
                // below.
                handleNow = false;
            }
        }

        // Handle touch events
        if (handleNow) {
            TouchEvent fingerPoint = new TouchEvent(event);

            boolean shouldDispatch = true;
            do {
                // If the number of fingers no longer matches the current mode, the gesture is
                // ended with handleFingerUp and normal dispatch is suppressed. Transform and drag
                // need exactly one finger, and canvas moves need exactly two.
                switch (controller.touchMode) {
                    case MODE_PAINT:
                        if (fingerPoint.pointerCount != 1) {
                            if (controller.board.selectedElement != null) {
                                if (controller.board.selectedElement.strokeShape.drawn) {
                                    fingerPoint.points.clear();
                                    // The up is placed at the selected stroke's current end point
                                    // rather than at the position of the extra finger.
                                    fingerPoint.points.add(new Point2(controller.board.selectedElement.strokeShape.currentPoint));
                                    controller.handleFingerUp(true, true, fingerPoint);
                                }
                            }
                            shouldDispatch = false;
                        }
                        break;

                    case MODE_TRANSFORM_ELEMENT:
                        if (fingerPoint.pointerCount != 1) {
                            controller.handleFingerUp(true, true, fingerPoint);
                            // Remember the mode and release the element
                            controller.savedTouchMode = controller.touchMode;
                            controller.touchMode = TouchMode.MODE_FREE;
                            shouldDispatch = false;
                        }
                        break;

                    case MODE_DRAGGING_ELEMENT:
                        if (fingerPoint.pointerCount != 1) {
                            controller.handleFingerUp(true, true, fingerPoint);
                            // Remember the mode and release the element
                            controller.savedTouchMode = controller.touchMode;
                            controller.touchMode = TouchMode.MODE_FREE;
                            shouldDispatch = false;
                        }
                        break;

                    case MODE_MOVE_CANVAS:
                        if (fingerPoint.pointerCount != 2) {
                            controller.handleFingerUp(true, true, fingerPoint);
                            shouldDispatch = false;
                        }
                        break;

                    default:
                        break;
                }

                // Because && binds tighter than ||, drawMode 8 without multi-touch dispatches even
                // when the switch suppressed dispatch.
                if (shouldDispatch || controller.drawMode == 8 && !controller.multiTouch) {
                    controller.dispatchTouchPoint(true, true, new TouchEvent(event), event);

                    // With drawMode 8 and a single finger, an up event is dispatched a second time
                    // after the dispatch above.
                    if (controller.drawMode == 8) {
                        if (!controller.multiTouch) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                controller.dispatchTouchPoint(true, true, new TouchEvent(event), event);
                            }
                        }
                    }
                }

            } while (false);
        }

        // Touch end
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (controller.velocityTracker != null) {
                controller.velocityTracker.clear();
                controller.velocityTracker.recycle();
            }

            controller.commitPendingElement();
            controller.transformDelta.reset();

            controller.downPoint.reset();
            controller.upPoint.reset();
            controller.pendingEvents.clear();
            controller.pendingPoints.clear();
            controller.clickDetected = false;
            controller.lastTouchPoint = null;
            controller.lastAction = -1;
            controller.touchEventCount = 0;
            controller.pointLimitReached = false;
        }
        // Stored for every accepted event, including up events.
        controller.lastPointerCount = event.getPointerCount();

        return true;
    }

    /**
     * Valid types are 0 to 23. Out-of-range values are logged and return 3. A missing bridge
     * returns 1. The bridge is updated first, then the local brush mode and the controller input
     * mode.
     */
    @Override
    public int setCurType(int curType) {
        if (null == mSccAnnotatioinBridge) {
            return 1;
        }
        if (curType < 0 || curType > 23) {
            SCCAntLocalLog.info("[SccAndroidAntView]:setCurType error,type=" + curType);
            return 3;
        }

        // Set current type
        mSccAnnotatioinBridge.setCurType(curType);
        mPaintController.mode = curType;
        SccPaintToolManager.getInstance(getContext()).getBoardTouchController().setInputMode(curType);
        return 0;
    }

    /**
     * Updates only local state, with no bridge call and no null check. It returns 0 on every call.
     */
    @Override
    public int setBrushFill(int fillType) {
        mPaintController.fillType = fillType;
        SccPaintToolManager.getInstance(getContext()).getBoardTouchController().strokeStyle = fillType;

        return 0;
    }

    /**
     * Clamps the width to the range 1 to 32. For example, 40 becomes 32, and 0 or -5 becomes 1.
     * The same clamped value goes to the bridge, the paint pool and the controller.
     */
    @Override
    public int setBrushWidth(int brushWidth) {
        ISccAntKitJNI kit = mSccAnnotatioinBridge;
        if (null == kit) {
            return 1;
        }

        final int MAX_PEN_WIDTH = 32;
        if (brushWidth > MAX_PEN_WIDTH) {
            brushWidth = MAX_PEN_WIDTH;
        } else if (brushWidth <= 0) {
            brushWidth = 1;
        }

        kit.setBrushWidth(brushWidth);
        mPaintController.size = brushWidth;
        SccPaintToolManager.getInstance(getContext()).getBoardTouchController().strokeWidth = brushWidth;
        return 0;
    }

    /**
     * The bridge receives the raw string, while local state parses it as a signed decimal integer
     * with Integer.valueOf, for example "-16777216". An unparsable string throws
     * NumberFormatException at the first parse, after the bridge has already been given the color.
     */
    @Override
    public int setBrushColor(String color) {
        if (null == mSccAnnotatioinBridge)
            return 1;
        mSccAnnotatioinBridge.setBrushColor(color);
        mPaintController.strokeColor = Integer.valueOf(color);
        StrokeTouchController controller = SccPaintToolManager.getInstance(getContext()).getBoardTouchController();
        try {
            controller.strokeColor = Integer.valueOf(color);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns 1 without a bridge or page. Otherwise the result comes from
     * SccPaintToolManager.setZoom.
     */
    @Override
    public int setZoom(float factor) {
        if (null == mSccAnnotatioinBridge || null == mCurrentPage) {
            return 1;
        }
        return SccPaintToolManager.getInstance(getContext()).setZoom(factor);
    }

    @Override
    public int undo() {
        if (null == mSccAnnotatioinBridge || null == mCurrentPage) {
            return 1;
        }

        // The bridge undoes first, and local state follows only when it returns 0 and the undo
        // stack holds a group. The newest undo group then moves to the redo stack.
        int ret = mSccAnnotatioinBridge.undo();

        if (ret == 0) {
            StrokeTouchController controller = SccPaintToolManager.getInstance(getContext()).getBoardTouchController();
            if (controller.board != null && !controller.board.undoStack.isEmpty()) {
                ElementManager board = controller.board;
                AnnotationGroup lastState = board.undoStack.get(board.undoStack.size() - 1);

                // Items are walked newest first. Only items that are hovered, not done and not in
                // group mode are touched.
                for (int i = lastState.items.size() - 1; i >= 0; --i) {
                    AnnotationItem item = lastState.items.get(i);
                    if (item.hovered && !item.done && !item.isGroupMode()) {
                        if (lastState.groupIndex == EditKind.KIND_PRIMARY) {
                            // The board may hold a different instance than the one recorded in the
                            // group, so the live element is looked up by stroke id and removed.
                            if (item.strokeShape.stroke != null) {
                                AnnotationItem backupItem = board.findElementById(item.strokeShape.stroke.id);
                                board.elements.remove(backupItem);
                            } else {
                                // Without a stroke there is no id, so the recorded item itself is
                                // removed and stays in the group for redo.
                                board.elements.remove(item);
                            }

                            board.strokeCount--;
                        } else if (lastState.groupIndex == EditKind.KIND_SECONDARY) {
                            // The counter rises only when the add reports a change. The list is
                            // then re-sorted by time so that the restored item returns to its
                            // drawing order.
                            if (board.elements.add(item)) board.strokeCount++;

                            board.sortElementsByTime();
                        }
                    }
                }

                // The group moves to the redo stack only after it has been processed. A render is
                // requested only when a group was actually undone.
                board.redoStack.add(lastState);
                board.undoStack.remove(board.undoStack.size() - 1);

                if (controller.canvasListener != null) {
                    controller.canvasListener.requestRender(controller.touchMode, RefreshMode.ALL, true, true, true);
                }
            }
        }
        return ret;
    }

    @Override
    public int redo() {
        if (null == mSccAnnotatioinBridge || null == mCurrentPage) {
            return 1;
        }

        int ret = mSccAnnotatioinBridge.redo();

        boolean shouldRefresh = false;
        if (ret == 0) {
            StrokeTouchController controller = SccPaintToolManager.getInstance(getContext()).getBoardTouchController();
            if (controller.board != null) {
                ElementManager board = controller.board;
                if (board.redoStack.size() > 0) {
                    // The newest redo group is removed and pushed back onto the undo stack before
                    // its items are replayed. No hovered, done or group-mode filter is applied
                    // here.
                    AnnotationGroup lastState = board.redoStack.remove(board.redoStack.size() - 1);

                    board.undoStack.add(lastState);
                    // Items are replayed oldest first, the reverse of undo. KIND_PRIMARY re-adds
                    // items and KIND_SECONDARY removes them (an item without a stroke is removed
                    // itself, as in undo). Strokes and ovals count in
                    // strokeCount, everything else in imageCount.
                    for (int i = 0; i <= lastState.items.size() - 1; ++i) {
                        AnnotationItem item = lastState.items.get(i);
                        if (lastState.groupIndex == EditKind.KIND_PRIMARY) {
                            board.elements.add(item);
                            if (item.mode == Mode.STROKE || item.mode == Mode.OVAL) {
                                board.strokeCount++;
                            } else {
                                board.imageCount++;
                            }
                        } else if (lastState.groupIndex == EditKind.KIND_SECONDARY) {
                            AnnotationItem backItem = item.strokeShape.stroke != null
                                    ? board.findElementById(item.strokeShape.stroke.id) : item;
                            // A counter changes only when the removal succeeded, so an item not on
                            // the board leaves the counts unchanged.
                            if (board.elements.remove(backItem)) {
                                if (item.mode == Mode.STROKE || item.mode == Mode.OVAL) {
                                    board.strokeCount--;
                                } else {
                                    board.imageCount--;
                                }
                            }
                        }
                    }
                    // The render below runs only when a redo group was actually replayed.
                    shouldRefresh = true;
                }

                if (shouldRefresh && controller.canvasListener != null) {
                    controller.canvasListener.requestRender(controller.touchMode, RefreshMode.ALL, true, true, true);
                }
            }
        }
        return ret;
    }

    @Override
    public int clear(int uid) {
        if (null == mSccAnnotatioinBridge || null == mCurrentPage) {
            return 1;
        }

        int ret = mSccAnnotatioinBridge.clear(uid);

        if (ret == 0) {
            //clear controller board data
            if (uid == 0) {
                SccPaintToolManager.getInstance(getContext()).getBoardTouchController().resetElements();
            } else {
                StrokeTouchController controller = SccPaintToolManager.getInstance(getContext()).getBoardTouchController();

                // The local removal happens only when a canvas listener is registered.
                if (controller.canvasListener != null && controller.board != null) {
                    ElementManager board = controller.board;
                    List<AnnotationItem> removeItems = new ArrayList<AnnotationItem>();

                    // Matches are collected first and removed afterwards, so board.elements is not
                    // changed while the for-each loop walks it. Items without a stroke are never
                    // matched.
                    for (AnnotationItem item : board.elements) {
                        if (item.mode == Mode.STROKE || item.mode == Mode.OVAL) {
                            if (item.strokeShape.stroke != null) {
                                if (item.strokeShape.stroke.uidOwner == uid) {
                                    removeItems.add(item);
                                }
                            }
                        }
                    }
                    board.elements.removeAll(removeItems);
                    // Drop the whole undo and redo history
                    board.undoStack.clear();
                    board.redoStack.clear();
                    // The count falls by the number of removed items. For example, three strokes
                    // owned by uid 7 lower strokeCount by 3.
                    board.strokeCount -= removeItems.size();

                    controller.canvasListener.requestRender(controller.touchMode, RefreshMode.ALL, true, true, true);
                }
            }
        }
        return ret;
    }

    @Override
    public int addImage(String filePath, Rect position) {
        // The image limit is checked first, so 802 is returned at five or more images even when
        // the bridge is missing. Missing inputs then return 1, and a failed resize returns 3.
        if (mCurrentPage != null && mCurrentPage.getImageCount() >= 5) {
            return 802;
        }

        if (null == mSccAnnotatioinBridge || null == mCurrentPage || TextUtils.isEmpty(filePath)) {
            return 1;
        }

        nmStrokeToSend = new SccStroke();
        String filePathTemp = BitmapUtils.resizeImage(filePath);
        if (TextUtils.isEmpty(filePathTemp)) {
            SCCAntLocalLog.info("[SccAndroidAntView]: addImage resizedPath is empty");
            return 3;
        }

        // The resized file is inserted locally. The returned track points become the stroke's
        // points, and the path becomes its text.
        ArrayList<SccPointTrack> pointList = SccPaintToolManager.getInstance(getContext()).insertLocalImage(filePathTemp, nmStrokeToSend);

        nmStrokeToSend.text = filePathTemp;
        nmStrokeToSend.points = new ArrayList<>();
        nmStrokeToSend.points.addAll(pointList);
        nmStrokeToSend.type = AnnotationPage.TYPE_IMAGE;

        nmStrokeToSend.uidOwner = mCurrentPage == null ? 0 : mCurrentPage.selfUid;
        // The bridge result is returned to the caller. The local sort and render after it run
        // whatever that result is.
        int ret = mSccAnnotatioinBridge.addStroke(nmStrokeToSend);
        StrokeTouchController boardTouchController = SccPaintToolManager.getInstance(getContext()).getBoardTouchController();
        boardTouchController.board.sortBitmapElementListsByCreateTime();
        if (boardTouchController.canvasListener != null) {
            boardTouchController.canvasListener.requestRender(boardTouchController.touchMode, RefreshMode.ALL, true, true, true);
        }

        SCCAntLocalLog.info("[SccAndroidAntView]: addImage kAnnotationImage filePath = " + nmStrokeToSend.text
                + " id = " + nmStrokeToSend.id + "  uidOwner = " + nmStrokeToSend.uidOwner + " timeStamp = " + nmStrokeToSend.timestamp);
        return ret;
    }

    @Override
    public int removeCurSelObject() {
        return 5;
    }

    /**
     * Builds two bitmaps of the same size. The first holds the base elements on a cleared canvas.
     * The second holds the background, then the group-mode element bitmaps, and finally the first
     * bitmap composited on top. The result of saveBitmap is returned. A missing page or a failed
     * bitmap returns 1, and an empty path returns 3.
     */
    @Override
    public int saveAnnotation(String filePath) {
        if (mCurrentPage == null) {
            return 1;
        }

        if (TextUtils.isEmpty(filePath)) {
            return 3;
        }

        PaintView surfacePaintView = SccPaintToolManager.getInstance(getContext()).getSccSurfacePaintView();
        Bitmap loadBitmap = surfacePaintView.cache.createScaledBaseBitmap(surfacePaintView.canvasWidth,
                surfacePaintView.canvasHeight, surfacePaintView.baseScreenScale);
        Bitmap paintBitmap = surfacePaintView.cache.createScaledBaseBitmap(surfacePaintView.canvasWidth,
                surfacePaintView.canvasHeight, surfacePaintView.baseScreenScale);

        if (loadBitmap == null || paintBitmap == null) {
            return 1;
        }

        Canvas loadCanvas = new Canvas(loadBitmap);
        Canvas paintCanvas = new Canvas(paintBitmap);
        PaintView.clearCanvas(loadCanvas);
        // A temporary image element is decoded at its recorded size, cached under its image key,
        // and stretched across the whole output bitmap as the background. Without one, the view's
        // normal background is used.
        if (surfacePaintView.mBoardTouchController.hasTempElement()
                && surfacePaintView.mBoardTouchController.getTempElement().rectShape != null) {
            StrokeBitmapItem bitmapState = surfacePaintView.mBoardTouchController.getTempElement().rectShape;
            BitmapCache.getInstance();
            int width = bitmapState.imageWidth;
            int height = bitmapState.imageHeight;
            String cacheKey = bitmapState.imageKey;
            Bitmap tempBitmap = BitmapUtils.decodeBitmap(bitmapState.imageName, false,
                    BitmapCache.getDecodeOptions(), width, height);
            BitmapCache.put(cacheKey, tempBitmap, false);
            paintCanvas.drawBitmap(tempBitmap, new Rect(0, 0, tempBitmap.getWidth(), tempBitmap.getHeight()),
                    new Rect(0, 0, paintBitmap.getWidth(), paintBitmap.getHeight()), null);
        } else {
            surfacePaintView.fillBackground(paintCanvas);
        }

        // The first pass draws only group-mode items, which carry bitmaps, at their bounds
        // truncated to whole pixels.
        for (int index = 0; index < surfacePaintView.mBoardTouchController.board.elements.size(); index++) {
            if (surfacePaintView.mBoardTouchController.getElementAt(index).isGroupMode()) {
                StrokeBitmapItem item = surfacePaintView.mBoardTouchController.getElementAt(index).rectShape;
                // The bitmap check runs only when the view's refresh mode is ALL.
                if (surfacePaintView.controller.refreshMode == RefreshMode.ALL) {
                    item.checkBitmapOnCanvasThread();
                }
                // Items that are not visible, or whose bitmap is missing, are skipped.
                if (item.lastState == StrokeBitmapItem.STATE_VISIBLE && !item.bitmapMissing) {
                    Rect source = new Rect(0, 0, item.getWidth(), item.getHeight());
                    Rect destination = new Rect((int) item.bounds.left,
                            (int) (item.bounds.top),
                            (int) (item.bounds.right),
                            (int) (item.bounds.bottom));
                    paintCanvas.drawBitmap(item.getBitmap(), source, destination, null);
                }
            }
        }

        // The second pass draws every other element onto the separate load canvas, which keeps
        // them above the bitmaps once composited.
        for (int index = 0; index < surfacePaintView.mBoardTouchController.board.elements.size(); ++index) {
            if (!surfacePaintView.mBoardTouchController.getElementAt(index).isGroupMode()) {
                surfacePaintView.drawBaseElementOnCanvas(loadCanvas, surfacePaintView.mBoardTouchController.getElementAt(index));
            }
        }

        // Drawing the load bitmap at (0,0) last places strokes and shapes above the background and
        // images.
        paintCanvas.drawBitmap(loadBitmap, 0, 0, null);

        return BitmapUtils.saveBitmap(filePath, paintBitmap);
    }

    //=============================Callback=================================================
    /**
     * Re-sorts the page's elements by creation time and redraws the view.
     */
    public void sortPaintElementListsByCreateTime() {
        if (mCurrentPage == null) {
            return;
        }

        // After the page re-sorts its elements, onFlushChanged(true) redraws the surface view.
        mCurrentPage.sortPaintElementListsByCreateTime();

        SccPaintToolManager.getInstance(getContext()).getSccSurfacePaintView().onFlushChanged(true);
    }

    //=============================Event Listeners=================================================

    /**
     * Triggered when adding graphics/images
     *
     * @param stroke      graphic object
     */
    public void onStrokeAdd(long antId, long pageId, SccStroke stroke) {
        if (mCurrentPage == null) {
            return;
        }

        // Strokes that are null or have no points are ignored, and so is every call while no page
        // is set.
        if (stroke == null || stroke.points.size() <= 0) {
            return;
        }

        // Triggers when adding images
        if (stroke.type == AnnotationPage.TYPE_IMAGE) {
            StrokeTouchController controller = SccPaintToolManager.getInstance(mContext).getBoardTouchController();
            if (controller.board == null) {
                return;
            }

            if (controller.canvasListener != null) {
                controller.canvasListener.requestRender(controller.touchMode, RefreshMode.ALL, true, true, true);
            }
            return;
        }

        // Triggers when adding paths
        StrokeTouchController controller = SccPaintToolManager.getInstance(mContext).getBoardTouchController();
        if (controller.board == null) {
            return;
        }

        // The stroke is matched against an existing board element. If none is found, nothing is
        // rendered.
        AnnotationItem item = controller.board.findStrokeElement(stroke);
        if (item == null) {
            return;
        }

        Point2 topLeft = item.strokeShape.getTopLeft();
        Point2 lastRawTopLeft = topLeft;
        topLeft = item.strokeShape.getTopLeft();
        Point2 bottomRight = item.strokeShape.getBottomRight();
        Point2 lastRawBottomRight = bottomRight;
        bottomRight = item.strokeShape.getBottomRight();

        // No render is requested while a transform is active.
        if (controller.canvasListener != null && !controller.transformActive) {
            controller.canvasListener.requestRender(controller.touchMode, RefreshMode.ALL, true, true, true);
        }
    }

    /**
     * Triggered when points are appended to a graphic object
     * @param stroke      graphic object
     */
    public void onStrokeAppend(long antId, long pageId, SccStroke stroke) {
        if (mCurrentPage == null) {
            return;
        }

        // The guards here match onStrokeAdd. The render call passes false as its last flag, where
        // onStrokeAdd passes true.
        if (stroke == null || stroke.points.size() <= 0) {
            return;
        }

        StrokeTouchController controller = SccPaintToolManager.getInstance(mContext).getBoardTouchController();
        if (controller.board == null) {
            return;
        }

        AnnotationItem item = controller.board.findStrokeElement(stroke);
        if (item == null) {
            return;
        }

        for (int index = 0; index < stroke.points.size(); ++index) {
            SccPointTrack point = stroke.points.get(index);
        }

        Point2 topLeft = item.strokeShape.getTopLeft();
        Point2 lastRawTopLeft = topLeft;
        topLeft = item.strokeShape.getTopLeft();
        Point2 bottomRight = item.strokeShape.getBottomRight();
        Point2 lastRawBottomRight = bottomRight;
        bottomRight = item.strokeShape.getBottomRight();

        if (controller.canvasListener != null && !controller.transformActive) {
            controller.canvasListener.requestRender(controller.touchMode, RefreshMode.ALL, true, true, false);
        }
    }

    /**
     * Triggered on received modifier data
     * @param stroke      graphic object
     */
    public void onStrokeModify(long antId, long pageId, SccStroke stroke) {
        if (mCurrentPage == null) {
            return;
        }

        if (stroke == null || stroke.points.size() <= 0) {
            return;
        }

        StrokeTouchController controller = SccPaintToolManager.getInstance(mContext).getBoardTouchController();
        if (controller.board == null) {
            return;
        }

        AnnotationItem item = controller.board.findStrokeElement(stroke);
        if (item == null) {
            return;
        }

        // If the modified element is the current selection, it is deselected before the render.
        if (controller.selectedElement == item && controller.canvasListener != null) // Peer update modified graphic
        {
            controller.canvasListener.clearSelection();
        }

        if (controller.canvasListener != null) {
            controller.canvasListener.requestRender(controller.touchMode, RefreshMode.ALL, true, true, false);
        }
    }

    /**
     * Changes only the selection and the rendering. board.elements is not touched here.
     */
    public void onStrokeRemove(long antId, long pageId, final int uidOwner, final int strokeId) {
        if (mCurrentPage == null) {
            return;
        }

        StrokeTouchController controller = SccPaintToolManager.getInstance(mContext).getBoardTouchController();
        if (controller.selectedElement != null) {
            StrokeBitmapItem item = controller.selectedElement.rectShape;
            boolean removed = false;
            if (item.stroke != null) {
                // Only a selected element matching both the stroke id and the owner is deselected,
                // and only while a canvas listener exists.
                if (item.stroke.id == strokeId && item.stroke.uidOwner == uidOwner) {
                    removed = true;
                }
            }

            if (removed && controller.canvasListener != null) {
                controller.selectedElement = null;
                controller.canvasListener.clearSelection();
            }
        }

        if (controller.canvasListener != null) {
            controller.canvasListener.requestRender(controller.touchMode, RefreshMode.ALL, true, true, true);
        }
    }

    /**
     * Drops every element from the shared controller whenever a page is set.
     */
    public void onRemoveAllStroke(long antId, long pageId) {
        if (mCurrentPage == null) {
            return;
        }

        SccPaintToolManager.getInstance(mContext).getBoardTouchController().resetElements();
    }

    /**
     * Removes any SccAndroidAntView children already in the parent, then adds this view sized to
     * match the parent. A null parent does nothing.
     */
    public void setParentView(ViewGroup viewGroup) {
        if (viewGroup != null) {
            for (int index = 0; index < viewGroup.getChildCount(); index++) {
                View view = viewGroup.getChildAt(index);
                if (view instanceof SccAndroidAntView) {
                    viewGroup.removeView(view);
                }
            }

            viewGroup.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Moves the first SurfaceView child to the end of the child order, which Android draws last,
     * and sets its media overlay flag. Returns true only when such a child exists.
     */
    public boolean setZOrderCanvas(boolean onTop) {
        boolean ret = false;
        int childCount = super.getChildCount();
        if (childCount > 0) {
            for (int index = 0; index < childCount; index++) {
                View child = super.getChildAt(index);
                if (child instanceof SurfaceView) {
                    super.removeView(child);
                    super.addView(child);
                    ((SurfaceView) child).setZOrderMediaOverlay(onTop);
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Once the bridge is null, the outgoing callbacks and the command methods stop reaching native
     * code. Any pending timeout runnable is cancelled.
     */
    public void clearAntBridge() {
        if (null != mSccAnnotatioinBridge) {
            mSccAnnotatioinBridge = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Also clears the shared SccPaintToolManager, BitmapCache and BitmapUtils state, which any
     * other user of those classes shares.
     */
    public void clearCanvasData() {
        clearAntBridge();
        SccPaintToolManager.clear();
        BitmapCache.clear();
        BitmapUtils.clear();
    }


    //=============================AnnotationListeners=================================================
    @Override
    public void onSendOutTouchModeChanged(TouchMode touchMode) {

    }

    /**
     * Forwards a local stroke modification to the bridge, and does nothing once the bridge is
     * cleared.
     */
    @Override
    public void onSendOutStrokeModify(SccStroke stroke) {
        ISccAntKitJNI bridge = mSccAnnotatioinBridge;
        if (null == bridge) {
            return;
        }

        bridge.modifyStroke(stroke);
    }

    /**
     * Forwards a local stroke removal, identified by owner and id, to the bridge.
     */
    @Override
    public void onSendOutPathStrokeRemoved(int uidOwner, int strokeId) {
        ISccAntKitJNI bridge = mSccAnnotatioinBridge;
        if (null == bridge) {
            return;
        }

        bridge.removeStroke(uidOwner, strokeId);
    }

    /**
     * Passes the object removal straight to the bridge, including the refreshCanvas buffer.
     */
    @Override
    public void onSendOutPathObjectRemoved(int uid, SccPointTrack point, int[] ids, StringBuffer refreshCanvas) {
        ISccAntKitJNI bridge = mSccAnnotatioinBridge;
        if (null == bridge) {
            return;
        }

        bridge.removeObject(uid, point, ids, refreshCanvas);
    }

    @Override
    public void onSendOutFastFlingForward() {
    }

    @Override
    public void onSendOutFastFlingBack() {
    }

    /**
     * Sends the zoom as a whole percentage of scaleBeforeFastFlingBack. For example, 1.5 becomes
     * 150, and 0.999 truncates to 99.
     */
    @Override
    public void onSendOutScaleChanged(Point2 scale, float scaleBeforeFastFlingForward, float scaleBeforeFastFlingBack) {
        ISccAntKitJNI bridge = mSccAnnotatioinBridge;
        if (null == bridge) {
            return;
        }
        bridge.setZoom((int) (scaleBeforeFastFlingBack * 100));
    }

    @Override
    public void onSendOutFingerEvent(TouchEvent touchEvent, AnnotationItem item, TouchMode touchMode) {
        // Only paint-mode events with an element are sent. Shape types 2 and 3 use the single-path
        // sender, and every other type uses the multi-path sender.
        switch (touchMode) {
            case MODE_PAINT:
                if (item != null) {
                    if (2 == item.strokeShape.type || 3 == item.strokeShape.type) {
                        sendSinglePathStroke(touchEvent, item);
                    } else {
                        sendMultiPathStroke(touchEvent, item);
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Stored on the shared controller, where setTouchEvent asks it before reporting a clicked
     * element.
     */
    public void setOnCanStrokeDeleteListener(IStrokeEvHandlerListener listener) {
        SccPaintToolManager.getInstance(mContext).getBoardTouchController().strokeListener = listener;
    }

    /**
     * Collects the whole stroke locally and sends it once, at finger up, through addStroke. The
     * point is the first touch point truncated to int, with 0 in its short field and the element's
     * item id.
     */
    private void sendSinglePathStroke(TouchEvent touchEvent, AnnotationItem element) {
        final SccPointTrack point = new SccPointTrack(
                (int) touchEvent.points.get(0).posX,
                (int) touchEvent.points.get(0).posY,
                (short) 0,
                element.itemId);

        // A down starts a new stroke. The color is converted from ARGB to ABGR, and the element's
        // alpha is stored as the style.
        if (touchEvent.action == MotionEvent.ACTION_DOWN) {
            nmCurrentStrokeLength = 0;
            nmStrokeToSend = new SccStroke();
            nmStrokeToSend.points = new ArrayList<>();
            nmStrokeToSend.type = (short) element.strokeShape.type;
            nmStrokeToSend.color = ColorUtil.argbToAbgr(element.strokeShape.color);
            nmStrokeToSend.width = element.strokeShape.strokeWidth;
            nmStrokeToSend.style = element.strokeShape.alpha;

            nmStrokeToSend.uidOwner = mCurrentPage == null ? 0 : mCurrentPage.selfUid;
            nmStrokeToSend.points.add(point);
        } else if (touchEvent.action == MotionEvent.ACTION_MOVE) {
            // A move is kept only when it differs from the stroke's first point, not from the
            // previous point. For example, down (5,5), move (5,5), move (8,9) keeps (5,5) and
            // (8,9).
            if (!isSamePoint(nmStrokeToSend.points.get(0), point)) {
                nmStrokeToSend.points.add(point);
            }
        } else if (touchEvent.action == MotionEvent.ACTION_UP) {
            // The up point is always added. The length starts at 0 after each down, so the first
            // up sends the stroke.
            nmStrokeToSend.points.add(point);
            if (nmStrokeToSend.points.size() > nmCurrentStrokeLength) {
                nmCurrentStrokeLength = nmStrokeToSend.points.size();

                int ret = 0;
                ISccAntKitJNI kit = mSccAnnotatioinBridge;
                if (kit != null) {
                    ret = kit.addStroke(nmStrokeToSend);
                }

                // Without a bridge, ret stays 0, so the element is still linked to the stroke.
                if (ret == 0) {
                    element.strokeShape.stroke = nmStrokeToSend;
                }
                SCCAntLocalLog.info("[onStrokeAdd_SendToServer] --> result = " + ret
                        + " length = " + nmCurrentStrokeLength + " uidOwner = " + nmStrokeToSend.uidOwner + ",  id = " + nmStrokeToSend.id + ", type = " + nmStrokeToSend.type);
            }
        }
    }

    /**
     * Sends the stroke early with addStroke as soon as a move differs from the down point, then
     * sends the full accumulated stroke again with appendStroke at finger up.
     */
    private void sendMultiPathStroke(TouchEvent touchEvent, AnnotationItem element) {
        final SccPointTrack point = new SccPointTrack(
                (int) touchEvent.points.get(0).posX,
                (int) touchEvent.points.get(0).posY,
                (short) 0,
                element.itemId);

        if (touchEvent.action == MotionEvent.ACTION_DOWN) {
            nmCurrentStrokeLength = 0;
            nmStrokeToSend = new SccStroke();
            nmStrokeToSend.points = new ArrayList<>();
            nmStrokeToSend.style = element.strokeShape.alpha;
            nmStrokeToSend.type = (short) element.strokeShape.type;
            nmStrokeToSend.color = ColorUtil.argbToAbgr(element.strokeShape.color);
            nmStrokeToSend.width = element.strokeShape.strokeWidth;

            nmStrokeToSend.uidOwner = mCurrentPage == null ? 0 : mCurrentPage.selfUid;
            nmStrokeToSend.points.add(point);
        } else if (touchEvent.action == MotionEvent.ACTION_MOVE) {
            // Every move is added, including repeats of the first point.
            nmStrokeToSend.points.add(point);

            // The first move that differs from the down point triggers the single addStroke. For
            // example, down (5,5) gives one point, move (5,5) gives two with nothing sent, and
            // move (9,9) sends three points and sets the length to 3.
            if (nmCurrentStrokeLength == 0 && !isSamePoint(nmStrokeToSend.points.get(0), point)) {
                nmCurrentStrokeLength = nmStrokeToSend.points.size();

                int ret = 0;
                ISccAntKitJNI kit = mSccAnnotatioinBridge;
                if (kit != null) {
                    ret = kit.addStroke(nmStrokeToSend);
                }

                if (ret == 0) {
                    element.strokeShape.stroke = nmStrokeToSend;
                }

                String paPoints = "";
                for (SccPointTrack p : nmStrokeToSend.points) {
                    paPoints += (" (" + p.x + "," + p.y + ")");
                }

                // Type 7 strokes start no timer. Other types post the timeout runnable once the
                // stroke has been added.
                if (nmStrokeToSend.type != 7) {
                    startTimerHandler();
                }
            }
        } else if (touchEvent.action == MotionEvent.ACTION_UP) {
            // Type 7 strokes send nothing at finger up.
            if (nmStrokeToSend.type == 7) {
                return;
            }

            // A stroke that was never added (no move left its first point) sends nothing at up.
            if (nmCurrentStrokeLength == 0) {
                return;
            }

            // The pending timeout is cancelled before the final point is added and the whole
            // stroke is appended.
            mHandler.removeCallbacks(mRunnable);
            nmStrokeToSend.points.add(point);

            nmCurrentStrokeLength = nmStrokeToSend.points.size();

            ISccAntKitJNI kit = mSccAnnotatioinBridge;
            if (kit != null) {
                kit.appendStroke(nmStrokeToSend);
            }
        }
    }

    /**
     * Compares only the x and y coordinates, so two points that differ in other fields still count
     * as the same.
     */
    private boolean isSamePoint(SccPointTrack first, SccPointTrack second) {
        if (first.x == second.x
                && first.y == second.y) {
            return true;
        }

        return false;
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper. Each call stores a new
     * runnable, so removeCallbacks(mRunnable) cancels only the most recent one.
     */
    private void startTimerHandler() {
        if (null == mHandler) {
            mHandler = new Handler();
        }

        mRunnable = new TimeoutRunnable(this);
        mHandler.postDelayed(mRunnable, TimeoutRunnable.PERIOD_MS);
    }
    //=============================Paint Event Listeners================================================
}
