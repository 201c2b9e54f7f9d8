/*
 * Hosts a whiteboard drawing surface and its toolbars. At construction a layout is inflated into
 * this frame, child views are looked up, and one onClick dispatcher routes tool clicks to an
 * external IAntToolbarClickListener. The setting panels (color, stroke width, shape and "more")
 * are attached to and detached from one shared top container; most clicks call hideAllPopViews
 * first, so a newly opened panel replaces the previous one. The last drawing tool is kept in
 * mOldSeclectId, which restores the highlight and routes stroke-width picks. Callers pick page
 * mode or annotation mode with setDataType and re-lay out the bars with setOrientation.
 */
package tb.mtguiengine.mtgui.view.whiteboard;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.utils.MtgTextUtils;
import tb.mtguiengine.mtgui.utils.NotchInScreenUtils;
import tb.mtguiengine.mtgui.view.whiteboard.ui.view.AntPaintColorSettingView;
import tb.mtguiengine.mtgui.view.whiteboard.ui.view.AntPaintGraphSettingView;
import tb.mtguiengine.mtgui.view.whiteboard.ui.view.AntPaintStrokeWidthSettingView;
import tb.mtguiengine.mtgui.view.whiteboard.ui.view.CircleButton;
import tb.mtguiengine.mtgui.view.whiteboard.ui.view.WBToolbarMore;
import tb.mtguiengine.mtgui.view.whiteboard.ui.view.WBToolbarView;
import tb.mtguiengine.mtgui.view.whiteboard.util.MtgUIScreenUtil;
import tb.mtguiengine.mtgui.view.whiteboard.util.SccPermissionUtils;

/**
 * Acts as the bottom toolbar's listener, so collapsing or expanding that toolbar closes any open
 * panel.
 */
public class PaintBoardContainer extends FrameLayout implements View.OnClickListener, WBToolbarView.WBToolbarListener {
    private FrameLayout mCanvas;
    private WBToolbarView mWBToolbar;
    private View mWBRootView;
    private TextView mtvWBPageIndex;
    private TextView mCreateUserTv;
    private View mCreateView; private ImageView mToolBarSaveIv;
    private View mIvUndo;
    private View mIvRedo;
    private View mIvForwardPage; private View mIvPageAdd; private View mIvPageDelete;
    private View mtvCloseWB;
    /**
     * Shape drawable last chosen with the KTypeGraph tag. It starts as the square selector and is
     * re-sent through setCurType each time the shape button is clicked.
     */
    private CircleButton mPaintColor; private IAntToolbarClickListener mClickCallBack; private int mCurrentGraph = R.drawable.selector_wb_square;
    private View mToolbarTopLeft;
    private View mToolbarTopRight;
    private RelativeLayout mTopPopContainerWindow;
    private AntPaintColorSettingView mPaintColorSettingView; private WBToolbarMore mWBToolbarMore; private View mEraser;
    private View mBrush;
    private View mGraph;
    private View mMark; private View mIvBackwardPage; private View mtvInsertImage; private TextView mtvParticipantAnnotationPermission;
    /**
     * Id of the last drawing tool chosen (brush, eraser, shape or mark). It restores the highlight
     * after the "more" panel closes and decides whether a stroke-width pick goes to brush or mark.
     * clear() resets it to brush.
     */
    private int mOldSeclectId = R.id.iv_wb_brush; private AntPaintGraphSettingView mPaintGraphSettingView; private TextView mtvStopScreenShareAnt;
    private AntPaintStrokeWidthSettingView mBrushStrokeWidthSettingView;


    /**
     * Every constructor calls createView, so all child views and panels exist as soon as the
     * object is built.
     */
    public PaintBoardContainer(Context context) {
        super(context);
        createView();
    }

    public PaintBoardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView();
    }

    public PaintBoardContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView();
    }

    /**
     * Only 2 (page mode: creator label, page navigation, add/delete page, insert image) and 1
     * (annotation mode: only the exit-annotation item) change anything. Any other value leaves the
     * current visibility as it is.
     */
    public void setDataType(int viewType){
        if(viewType == 2) {
            this.p_setToolBarMode(true);
        }else if(viewType == 1) {
            this.p_setToolBarMode(false);
        }
    }

    public void setClickCallBack(IAntToolbarClickListener clickCallBack) {
        this.mClickCallBack = clickCallBack;
    }

    /**
     * Toggles two exclusive groups: the page controls plus insert image, against the
     * exit-annotation item in the "more" panel.
     */
    private void p_setToolBarMode(boolean isPdfMode) {
        if (isPdfMode) {
            this.mCreateView.setVisibility(View.VISIBLE);
            this.mIvForwardPage.setVisibility(View.VISIBLE);
            this.mIvBackwardPage.setVisibility(View.VISIBLE);
            this.mtvWBPageIndex.setVisibility(View.VISIBLE);
            this.mIvPageAdd.setVisibility(View.VISIBLE);
            this.mIvPageDelete.setVisibility(View.VISIBLE);
            this.mtvStopScreenShareAnt.setVisibility(View.GONE);
            this.mtvInsertImage.setVisibility(View.VISIBLE);
        } else {
            this.mCreateView.setVisibility(View.GONE);
            this.mIvForwardPage.setVisibility(View.GONE);
            this.mIvBackwardPage.setVisibility(View.GONE);
            this.mtvWBPageIndex.setVisibility(View.GONE);
            this.mIvPageAdd.setVisibility(View.GONE);
            this.mIvPageDelete.setVisibility(View.GONE);
            this.mtvStopScreenShareAnt.setVisibility(View.VISIBLE);
            this.mtvInsertImage.setVisibility(View.GONE);
        }

    }

    /**
     * Inflates with a null parent and then adds the view. p_initView must run before
     * p_initClickListener because the latter uses mPaintColor, mTopPopContainerWindow and
     * mWBToolbarMore, which are created there.
     */
    private void createView() {
        mWBRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_white_board, null, false);
        addView(mWBRootView);
        p_initView();
        p_initClickListener();
    }

    /**
     * Removes the drawn child views and resets the remembered tool to brush. The visible highlight
     * and any open panels are left as they are.
     */
    public void clear() {
        mCanvas.removeAllViews();
        mOldSeclectId = R.id.iv_wb_brush;
    }

    public void destroyView() {
        clear();
    }

    public FrameLayout getCanvas() {
        return mCanvas;
    }

    /**
     * Asks SccPermissionUtils for camera and external-storage permissions. The listener's three
     * callbacks take no action on the result.
     */
    private void initPermissions() {
        SccPermissionUtils.getInstance()
                .checkSelfPermissions(getContext(), true, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, new SccPermissionUtils.MtgPermissionListener() {
                    @Override
                    public void onPermissionGranted(List<String> permissions) {

                    }

                    @Override
                    public void onPermissionIntercepted(List<String> permissions) {

                    }

                    @Override
                    public void onPermissionDenied(List<String> permissions) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Payload passed to the callback. It stays null for every id except brush and mark, where
        // it holds the current stroke width.
        Integer value = null;
        final int id = v.getId();
        if (id == R.id.iv_wb_save_ant_bg) {
            hideAllPopViews();
        } else if (id == R.id.iv_wb_eraser) {
            hideAllPopViews();
            mOldSeclectId = R.id.iv_wb_eraser;
            setSelected(R.id.iv_wb_eraser);
        } else if (id == R.id.iv_wb_brush) {
            hideAllPopViews();
            // hideAllPopViews has just detached every panel, so the width panel is attached again.
            // Brush and mark share this one panel, and the pick is routed later by mOldSeclectId.
            if (!mBrushStrokeWidthSettingView.isShow()) {
                mBrushStrokeWidthSettingView.attachRootView(mTopPopContainerWindow);
            }
            mOldSeclectId = R.id.iv_wb_brush;
            setSelected(R.id.iv_wb_brush);
            value = mBrushStrokeWidthSettingView.getmCurrentStrokeWidth();
        } else if (id == R.id.iv_wb_graph) {
            if (mClickCallBack != null) {
                mClickCallBack.setCurType(mCurrentGraph, AntPaintGraphSettingView.KTypeGraph);
            }
            // A second click on the shape button closes its panel, but the shape tool stays
            // selected.
            if (mPaintGraphSettingView.isShow()) {
                hideAllPopViews();
            } else {
                hideAllPopViews();
                mPaintGraphSettingView.attachRootView(mTopPopContainerWindow);
            }
            mOldSeclectId = R.id.iv_wb_graph;
            setSelected(R.id.iv_wb_graph);
        } else if (id == R.id.iv_wb_mark) {
            hideAllPopViews();
            if (!mBrushStrokeWidthSettingView.isShow()) {
                mBrushStrokeWidthSettingView.attachRootView(mTopPopContainerWindow);
            }
            mOldSeclectId = R.id.iv_wb_mark;
            setSelected(R.id.iv_wb_mark);
            value = mBrushStrokeWidthSettingView.getmCurrentStrokeWidth();
        } else if (id == R.id.tv_wb_undo) {
            hideAllPopViews();
        } else if (id == R.id.tv_wb_redo) {
            hideAllPopViews();
        } else if (id == R.id.tv_more) {
            // Closing restores the highlight to the last drawing tool. Opening highlights "more"
            // without changing mOldSeclectId, so the tool in use does not change.
            if (mWBToolbarMore.isShow()) {
                hideAllPopViews();
                setSelected(mOldSeclectId);
            } else {
                hideAllPopViews();
                showToolbarMore();
                setSelected(R.id.tv_more);
            }
        } else if (id == R.id.circle_button_paint_color) {
            // If the color panel is closed, the other panels are closed first and
            // showColorPopViews opens it. If it is already open, showColorPopViews closes
            // everything, so the button works as a toggle.
            if (!mPaintColorSettingView.isShow()) {
                hideAllPopViews();
            }
            showColorPopViews();
        } else if (id == R.id.tv_wb_page_forward) {
            hideAllPopViews();
        } else if (id == R.id.tv_wb_page_backward) {
            hideAllPopViews();
        } else if (id == R.id.tv_wb_page_add) {
            hideAllPopViews();
        } else if (id == R.id.tv_wb_page_delete) {
        } else if (id == R.id.rl_top_pop_container) {
            // A tap on the backdrop of the panel container hides the container itself as well as
            // every panel.
            mTopPopContainerWindow.setVisibility(View.GONE);
            hideAllPopViews();
        } else if (id == R.id.tv_wb_clear_all) {
            hideAllPopViews();
        } else if (id == R.id.tv_wb_insert_image) {
            hideAllPopViews();
        } else if (id == R.id.tv_wb_participant_annotation_permission) {
            hideAllPopViews();
        } else if (id == R.id.tv_exit_annotation) {
            hideAllPopViews();
        }
        // Color and shape picks reach the listener from their panels' callbacks, so those ids are
        // skipped here. Every other clicked view reaches onClick with value, including
        // tv_wb_close, which has no branch above.
        if (mClickCallBack != null && id != R.id.circle_button_paint_color && id != R.id.iv_wb_graph) {
            mClickCallBack.onClick(v, value);
        }
    }

    public void updateOwnName(String name) {
        // Passes the name through MtgTextUtils.textMaxLimit with a limit of 8 before showing it.
        mCreateUserTv.setText(MtgTextUtils.textMaxLimit(name, 8));
    }

    public void updateWbPageIndex(String index) {
        mtvWBPageIndex.setText(index);
    }

    /**
     * Clears the highlight on all five tool views, then sets it on id. The id must resolve to a
     * view inside this container.
     */
    private void setSelected(int id) {
        findViewById(R.id.iv_wb_eraser).setSelected(false);
        findViewById(R.id.iv_wb_brush).setSelected(false);
        findViewById(R.id.iv_wb_mark).setSelected(false);
        findViewById(R.id.tv_more).setSelected(false);
        findViewById(R.id.iv_wb_graph).setSelected(false);

        findViewById(id).setSelected(true);

    }

    /**
     * Undo and redo start disabled until setUndoRedoBtnEnable is called. The close button starts
     * hidden until setWhiteBoardCloseButtonEnable(true). The last four items live in the "more"
     * panel's own content view, so they are looked up there.
     */
    private void p_initClickListener() {
        findViewById(R.id.iv_wb_save_ant_bg).setOnClickListener(this);
        mEraser = findViewById(R.id.iv_wb_eraser);
        mEraser.setOnClickListener(this);
        mBrush = findViewById(R.id.iv_wb_brush);
        mBrush.setOnClickListener(this);
        mGraph = findViewById(R.id.iv_wb_graph);
        mGraph.setOnClickListener(this);
        mMark = findViewById(R.id.iv_wb_mark);
        mMark.setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
        mPaintColor.setOnClickListener(this);
        mIvUndo = findViewById(R.id.tv_wb_undo);
        mIvUndo.setEnabled(false);
        mIvUndo.setOnClickListener(this);
        mIvRedo = findViewById(R.id.tv_wb_redo);
        mIvRedo.setEnabled(false);
        mIvRedo.setOnClickListener(this);
        mtvCloseWB = findViewById(R.id.tv_wb_close);
        mtvCloseWB.setOnClickListener(this);
        mtvCloseWB.setVisibility(View.GONE);
        mIvForwardPage = findViewById(R.id.tv_wb_page_forward);
        mIvForwardPage.setOnClickListener(this);
        mIvBackwardPage = findViewById(R.id.tv_wb_page_backward);
        mIvBackwardPage.setOnClickListener(this);
        mIvPageAdd = findViewById(R.id.tv_wb_page_add);
        mIvPageAdd.setOnClickListener(this);
        mIvPageDelete = findViewById(R.id.tv_wb_page_delete);
        mIvPageDelete.setOnClickListener(this);

        mTopPopContainerWindow.setOnClickListener(this);
        mWBToolbarMore.getContenteView().findViewById(R.id.tv_wb_clear_all).setOnClickListener(this);
        mtvInsertImage = mWBToolbarMore.getContenteView().findViewById(R.id.tv_wb_insert_image);
        mtvInsertImage.setOnClickListener(this);
        mtvParticipantAnnotationPermission = mWBToolbarMore.getContenteView().findViewById(R.id.tv_wb_participant_annotation_permission);
        mtvParticipantAnnotationPermission.setOnClickListener(this);
        mtvStopScreenShareAnt = mWBToolbarMore.getContenteView().findViewById(R.id.tv_exit_annotation);
        mtvStopScreenShareAnt.setOnClickListener(this);

    }

    /**
     * The color button is marked selected once and is never cleared by setSelected. The three
     * setting panels are built in code, and their pick callbacks are wired here before
     * initToolbarValue sets the defaults.
     */
    private void p_initView() {
        mToolBarSaveIv = mWBRootView.findViewById(R.id.iv_wb_save_ant_bg);
        mToolbarTopLeft = mWBRootView.findViewById(R.id.ll_toolbar_top_left);
        mToolbarTopRight = mWBRootView.findViewById(R.id.ll_toolbar_top_right);
        mCanvas = mWBRootView.findViewById(R.id.fl_wb_container);
        mWBToolbar = mWBRootView.findViewById(R.id.toolbar_wb);
        mWBToolbar.setmWbToolbarListener(this);
        mPaintColor = findViewById(R.id.circle_button_paint_color);
        mPaintColor.setSelected(true);
        mTopPopContainerWindow = findViewById(R.id.rl_top_pop_container);
        mPaintColorSettingView = new AntPaintColorSettingView(getContext());

        mPaintColorSettingView.setPaintChangeListener(new AntPaintColorSettingView.OnPaintChangeListener() {
            @Override
            public void onColorSelected(int color) {
                hideAllPopViews();
                if (mClickCallBack != null) {
                    mClickCallBack.onClick(mPaintColor, color);
                }
                mPaintColor.setColor(color);
            }
        });

        mPaintGraphSettingView = new AntPaintGraphSettingView(getContext());
        mPaintGraphSettingView.setPaintChangeListener(new AntPaintGraphSettingView.OnPaintGraphChangeListener() {
            @Override
            public void onGraphSelected(int drawable, int tag) {
                // Only picks tagged KTypeGraph update the remembered shape. Picks with any other
                // tag are still forwarded through setCurType.
                if (tag == AntPaintGraphSettingView.KTypeGraph) {
                    mCurrentGraph = drawable;
                }
                if (mClickCallBack != null) {
                    mClickCallBack.setCurType(drawable, tag);
                }
            }
        });

        mtvWBPageIndex = findViewById(R.id.tv_wb_page_number);
        mCreateUserTv = findViewById(R.id.wb_create_user_tv);
        mCreateView = findViewById(R.id.ll_whiteboard_creater);
        mWBToolbarMore = new WBToolbarMore(getContext());
        mBrushStrokeWidthSettingView = new AntPaintStrokeWidthSettingView(getContext());
        mBrushStrokeWidthSettingView.setItemClickListener(new AntPaintStrokeWidthSettingView.ItemClickListener() {
            @Override
            public void onItemClick(View view, int strokeWidth) {
                hideAllPopViews();
                if (mClickCallBack != null) {
                    if (mOldSeclectId == R.id.iv_wb_brush) {
                        mClickCallBack.onClick(mBrush, strokeWidth);
                    } else if (mOldSeclectId == R.id.iv_wb_mark) {
                        mClickCallBack.onClick(mMark, strokeWidth);
                    }
                }

            }
        });
        initToolbarValue();
    }

    public int getDefaultColor() {
        return mPaintColorSettingView.getDefaultColor();
    }

    public int getmCurrentColor() {
        return mPaintColorSettingView.getmCurrentColor();
    }

    /**
     * Resets both panels, tints the color button with the default color and highlights brush.
     * mOldSeclectId is not changed here.
     */
    public void initToolbarValue() {
        int defaultColor = mPaintColorSettingView.getDefaultColor();
        mPaintColorSettingView.init();
        mBrushStrokeWidthSettingView.init();
        mPaintColor.setColor(defaultColor);
        setSelected(R.id.iv_wb_brush);
    }

    public void setWhiteBoardCloseButtonEnable(boolean enable) {
        if (mtvCloseWB == null)
            return;

        mtvCloseWB.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * The option is visible only when this user is host. When watermarkPermission is true the
     * "forbid" wording is used, otherwise the "allow" wording; both are formatted with the
     * participant-name string.
     */
    public void updateAntPermission(boolean watermarkPermission) {
        if (MtgEngineMgr.getInstance().isSelfHost()) {
            mtvParticipantAnnotationPermission.setVisibility(VISIBLE);
        } else {
            mtvParticipantAnnotationPermission.setVisibility(GONE);
        }
        if (watermarkPermission) {
            mtvParticipantAnnotationPermission.setText(String.format(getResources().getString(R.string.wb_toolbar_more_forbid_participate_marking)
                    , getResources().getString(R.string.mtgui_public_meeting_participant_name)));
        } else {
            mtvParticipantAnnotationPermission.setText(String.format(getResources().getString(R.string.wb_toolbar_more_allow_participate_marking)
                    , getResources().getString(R.string.mtgui_public_meeting_participant_name)));
        }
    }

    /**
     * Detaches every panel that is showing. Closing "more" also moves the highlight back to
     * mOldSeclectId.
     */
    public void hideAllPopViews() {
        if (mPaintColorSettingView.isShow()) {
            mPaintColorSettingView.detachRootView(mTopPopContainerWindow);
        }
        if (mWBToolbarMore.isShow()) {
            mWBToolbarMore.detachRootView(mTopPopContainerWindow);
            setSelected(mOldSeclectId);
        }

        if (mBrushStrokeWidthSettingView.isShow()) {
            mBrushStrokeWidthSettingView.detachRootView(mTopPopContainerWindow);
        }

        if (mPaintGraphSettingView.isShow()) {
            mPaintGraphSettingView.detachRootView(mTopPopContainerWindow);
        }
    }

    /**
     * Works as a toggle: if the color panel is open, all panels close; otherwise only the color
     * panel is attached.
     */
    public void showColorPopViews() {
        if (mPaintColorSettingView.isShow()) {
            hideAllPopViews();
        } else {
            mPaintColorSettingView.attachRootView(mTopPopContainerWindow);
        }
    }

    /**
     * Attaches the "more" panel without closing the others. onClick calls hideAllPopViews before
     * this.
     */
    public void showToolbarMore() {
        mWBToolbarMore.attachRootView(mTopPopContainerWindow);
    }

    /**
     * The orientation goes to the bottom toolbar and to the color and width panels, but not to the
     * shape or "more" panels. The top bars are then repositioned.
     */
    public void setOrientation(int orientation) {
        mWBToolbar.setOrientation(orientation);
        mPaintColorSettingView.setOrientation(orientation);
        mBrushStrokeWidthSettingView.setOrientation(orientation);

        initTopToolbar(orientation);
    }

    /**
     * Only ORIENTATION_LANDSCAPE and ORIENTATION_PORTRAIT are handled; any other value leaves the
     * layout unchanged. In landscape the left bar sits left of the right bar with 10dp top margins
     * and a 70dp right margin, and panels open at the bottom right.
     */
    private void initTopToolbar(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams toolbarTopLeftParams = (RelativeLayout.LayoutParams) mToolbarTopLeft.getLayoutParams();
            toolbarTopLeftParams.topMargin = MtgUIScreenUtil.dp2px(getContext(), 10);
            toolbarTopLeftParams.addRule(RelativeLayout.LEFT_OF, mToolbarTopRight.getId());
            mToolbarTopLeft.setLayoutParams(toolbarTopLeftParams);

            RelativeLayout.LayoutParams topPopContainerWindowParams = (RelativeLayout.LayoutParams) mTopPopContainerWindow.getLayoutParams();
            topPopContainerWindowParams.bottomMargin = 0;
            mTopPopContainerWindow.setLayoutParams(topPopContainerWindowParams);
            mTopPopContainerWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

            RelativeLayout.LayoutParams createViewParams = (RelativeLayout.LayoutParams) mCreateView.getLayoutParams();
            createViewParams.topMargin = MtgUIScreenUtil.dp2px(getContext(), 0);
            mCreateView.setLayoutParams(createViewParams);

            RelativeLayout.LayoutParams toolbarTopRightParams = (RelativeLayout.LayoutParams) mToolbarTopRight.getLayoutParams();
            toolbarTopRightParams.topMargin = MtgUIScreenUtil.dp2px(getContext(), 10);
            toolbarTopRightParams.rightMargin = MtgUIScreenUtil.dp2px(getContext(), 70);
            mToolbarTopRight.setLayoutParams(toolbarTopRightParams);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // On notched screens both bars move down to 45dp, and the creator label gets a 15dp
            // top margin.
            if (NotchInScreenUtils.hasNotchInScreen(getContext())) {
                RelativeLayout.LayoutParams toolbarTopLeftParams = (RelativeLayout.LayoutParams) mToolbarTopLeft.getLayoutParams();
                toolbarTopLeftParams.topMargin = MtgUIScreenUtil.dp2px(getContext(), 45);
                toolbarTopLeftParams.removeRule(RelativeLayout.LEFT_OF);
                mToolbarTopLeft.setLayoutParams(toolbarTopLeftParams);

                RelativeLayout.LayoutParams createViewParams = (RelativeLayout.LayoutParams) mCreateView.getLayoutParams();
                createViewParams.topMargin = MtgUIScreenUtil.dp2px(getContext(), 15);
                mCreateView.setLayoutParams(createViewParams);

                RelativeLayout.LayoutParams toolbarTopRightParams = (RelativeLayout.LayoutParams) mToolbarTopRight.getLayoutParams();
                toolbarTopRightParams.topMargin = MtgUIScreenUtil.dp2px(getContext(), 45);
                toolbarTopRightParams.rightMargin = MtgUIScreenUtil.dp2px(getContext(), 20);
                mToolbarTopRight.setLayoutParams(toolbarTopRightParams);
            } else {
                // Without a notch only the left bar's top margin is set (35dp). The right bar
                // keeps its earlier top margin, for example 10dp from a landscape pass.
                RelativeLayout.LayoutParams toolbarTopLeftParams = (RelativeLayout.LayoutParams) mToolbarTopLeft.getLayoutParams();
                toolbarTopLeftParams.topMargin = MtgUIScreenUtil.dp2px(getContext(), 35);
                toolbarTopLeftParams.removeRule(RelativeLayout.LEFT_OF);
                mToolbarTopLeft.setLayoutParams(toolbarTopLeftParams);

                RelativeLayout.LayoutParams toolbarTopRightParams = (RelativeLayout.LayoutParams) mToolbarTopRight.getLayoutParams();
                toolbarTopRightParams.rightMargin = MtgUIScreenUtil.dp2px(getContext(), 20);
                mToolbarTopRight.setLayoutParams(toolbarTopRightParams);
            }

            // In portrait the panels open at the bottom left, 40dp above the container's bottom
            // edge.
            RelativeLayout.LayoutParams topPopContainerWindowParams = (RelativeLayout.LayoutParams) mTopPopContainerWindow.getLayoutParams();
            topPopContainerWindowParams.bottomMargin = MtgUIScreenUtil.dp2px(getContext(), 40);
            mTopPopContainerWindow.setLayoutParams(topPopContainerWindowParams);
            mTopPopContainerWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        }
    }

    @Override
    public void onStateChange(boolean collapse) {
        hideAllPopViews();
    }

    /**
     * Hiding the toolbar collapses it and closes any open panel. Showing it expands it and leaves
     * the panels alone.
     */
    public void setBottomToolbarVisibility(boolean status) {
        mWBToolbar.setVisibility(status ? VISIBLE : GONE);
        if (status) {
            mWBToolbar.expand();
        } else {
            mWBToolbar.collapse();
        }
        if (!status) {
            hideAllPopViews();
        }
    }

    public void setUndoRedoBtnEnable(boolean undoEnable, boolean redoEnable) {
        mIvUndo.setEnabled(undoEnable);
        mIvRedo.setEnabled(redoEnable);
    }

    /**
     * The parameters are in backward-then-forward order, the reverse of the assignment order
     * below.
     */
    public void setChangePageBtnEnable(boolean backwardPageEnable, boolean forwardPageEnable) {
        mIvForwardPage.setEnabled(forwardPageEnable);
        mIvBackwardPage.setEnabled(backwardPageEnable);
    }

    public void setAddPageEnable(boolean enable) {
        mIvPageAdd.setEnabled(enable);
    }

    public void setDeletePageEnable(boolean enable) {
        mIvPageDelete.setEnabled(enable);
    }


    /**
     * The save button is disabled while watermarkPermission is true.
     */
    public void updateWatermarkPermission(boolean watermarkPermission) {
        mToolBarSaveIv.setEnabled(!watermarkPermission);
    }

    /**
     * onClick receives the clicked view and a value: null, a stroke width, or a color. setCurType
     * receives a shape drawable and the panel's tag.
     */
    public interface IAntToolbarClickListener {
        void onClick(View v, Object value);

        void setCurType(int curGraph, int isGraph);
    }
}
