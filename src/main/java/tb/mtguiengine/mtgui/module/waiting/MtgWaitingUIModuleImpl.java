/*
 * Builds and drives the waiting room screen: initModule inflates the layout, looks up its views,
 * wires the click handlers and creates the popup view. After that, createView styles the popup and
 * setParentView attaches the inflated root to a host container. A top toolbar slides in or out on
 * each tap of the content area, with mShowToolbarView holding the wanted state and _toolTopBarAnim
 * animating towards it. Close and chat taps go to a listener set through setOnUIViewClickListener.
 * unInitModule drops the root and the popup, so the popup calls belong between initModule and
 * unInitModule.
 */
package tb.mtguiengine.mtgui.module.waiting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.view.MtgUIPopupView;
import tb.mtguiengine.mtgui.view.base.MtgUIBaseImageTextView;

/**
 * Waiting room UI module implementation
 */
public class MtgWaitingUIModuleImpl implements IMtgWaitingUIModuleKit {

    /**
     * the main ui view
     */
    private ViewGroup mRootView;

    /**
     * Created in initModule and cleared in unInitModule; setOrientation skips the call while it is
     * null.
     */
    private MtgUIPopupView mFirstPopupView; // the first PopupView

    private Context mContext;

    private ViewGroup mLlTop;
    private MtgUIBaseImageTextView mCloseView;
    private TextView mTvMeetingTopic;

    private ImageView ivChatView;
    private View mBtnMessage;

    private View ivChatNew;

    private TranslateAnimation mTopBarAnimator;
    /**
     * Duration in milliseconds of each slide of the top bar.
     */
    private long mToolBarAnimTime = 300;

    /**
     * Wanted toolbar state, flipped before each animation starts; onAnimationEnd reads it again,
     * so the last toggle decides the final visibility.
     */
    private boolean mShowToolbarView = true;

    private OnUIViewClickListener mViewClickListener;

    public MtgWaitingUIModuleImpl(Context context) {
        mContext = context;
    }

    /**
     * Init the relative UI moudle object
     */
    @Override
    public void initModule() {
        // Inflated without a parent, so the root is only shown once setParentView adds it to a
        // container.
        mRootView = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.view_layout_waiting_room_home, null, false);
        mFirstPopupView = new MtgUIPopupView();

        _initView();
        _initListener();
    }

    public void hideAllPopView() {
        if (mFirstPopupView.isShow()) {
            mFirstPopupView.hideView();
        }
    }

    private void _initListener() {
        mRootView.findViewById(R.id.rl_view)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap on the content area flips the toolbar between shown and hidden.
                        _showOrHideToolBar();
                    }
                });

        mBtnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (mViewClickListener != null) {
                    mViewClickListener.onChatButtonClick();
                }
            }
        });

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mViewClickListener != null) {
                    mViewClickListener.onCloseWaitingRoomClick();
                }
            }
        });
    }

    /**
     * Flips the flag first and then animates towards the new value, so the end listener in
     * _toolTopBarAnim sees the new state.
     */
    private void _showOrHideToolBar() {
        if (mShowToolbarView) {
            mShowToolbarView = false;
            _toolTopBarAnim(mShowToolbarView);

        } else {
            mShowToolbarView = true;
            _toolTopBarAnim(mShowToolbarView);
        }
    }

    private void _initView() {
        ivChatNew = mRootView.findViewById(R.id.iv_chat_new);

        ivChatView = mRootView.findViewById(R.id.iv_chat);
        mLlTop = mRootView.findViewById(R.id.ll_top_bar);
        mCloseView = (MtgUIBaseImageTextView) mRootView
                .findViewById(R.id.btn_close);
        mBtnMessage = mRootView.findViewById(R.id.ll_message);
        mTvMeetingTopic = (TextView) mRootView
                .findViewById(R.id.tv_meeting_topic);
        mTvMeetingTopic.setText(MtgEngineMgr.getInstance().getMtgToken()
                .getMeetingTopic());
        // The flag starts true, so this first toggle sets it false and slides the toolbar out,
        // leaving the bar hidden until the content is tapped.
        _showOrHideToolBar();
        // The chat entry is shown or removed from the layout as the meeting token says.
        _setIMChatView(MtgEngineMgr.getInstance().getMtgToken().isShowChatView());
    }

    private void _setIMChatView(boolean show) {
        mBtnMessage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Slides the bar vertically by its own height over mToolBarAnimTime: for a bar 120 px tall,
     * showing moves it from y -120 to 0, and hiding moves it from 0 to -120.
     */
    private void _toolTopBarAnim(boolean show) {
        if (show) {

            mTopBarAnimator =
                    new TranslateAnimation(0, 0, -mLlTop.getHeight(), 0);
        } else {
            mTopBarAnimator =
                    new TranslateAnimation(0, 0, 0, -mLlTop.getHeight());
        }
        // 设置动画监听
        mTopBarAnimator.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // A hidden bar is GONE, so it has to be made visible for the slide-in to be seen.
                mLlTop.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bar is hidden only after the slide-out ends; if the toolbar was toggled
                // again during the animation, the current flag wins.
                mLlTop.setVisibility(
                        mShowToolbarView ? View.VISIBLE : View.GONE);
            }
        });
        mTopBarAnimator.setDuration(mToolBarAnimTime);
        mLlTop.startAnimation(mTopBarAnimator);
    }

    // 模块反初始化
    @Override
    public void unInitModule() {
        // After this, setParentView returns at once because the root is null.
        mRootView = null;
        mFirstPopupView = null;
    }

    // 创建View
    @Override
    public void createView(Context context, ViewGroup parent) {
        // Uses the context and root set by the constructor and initModule, not the arguments
        // passed in, so initModule must run first.
        mFirstPopupView.createView(mContext, mRootView);
        mFirstPopupView.setPopupBackgroundColor(
                mContext.getResources().getColor(R.color.mtgui_70percent_opaque_dark));
        mFirstPopupView.setContentBackgroundColor(
                mContext.getResources().getColor(R.color.mtgui_meeting_popwindow_bg));
    }

    @Override
    public void destroyView() {
        mFirstPopupView.destroyView();
    }

    @Override
    public MtgUIPopupView getFirstPopupView() {
        return mFirstPopupView;
    }

    @Override
    public void setOrientation(int value) {
        if (mFirstPopupView != null) {
            mFirstPopupView.setOrientation(value);
        }
    }

    @Override
    public void setParentView(ViewGroup parentView) {
        // Nothing to attach before initModule or after unInitModule.
        if (mRootView == null) {
            return;
        }
        ViewGroup oldParent = (ViewGroup) mRootView.getParent();
        if (oldParent != null) {
            // Already attached to this parent, so the view is not removed and added again.
            if (oldParent == parentView) {
                return;
            }

            // A view can have only one parent, so it is detached before it is added elsewhere;
            // passing null only detaches it.
            oldParent.removeView(mRootView);
        }

        if (parentView == null) {
            return;
        }

        parentView.addView(mRootView);
    }

    @Override
    public void hideToolbar() {
        // Toggles only when the state differs, so repeated calls do nothing.
        if (mShowToolbarView) {
            _showOrHideToolBar();
        }
    }

    @Override
    public void showToolbar() {
        if (!mShowToolbarView) {
            _showOrHideToolBar();
        }
    }

    @Override
    public void setOnUIViewClickListener(OnUIViewClickListener listener) {
        mViewClickListener = listener;
    }

    @Override
    public void showChatNewMsg() {
        // Null until initModule has looked the badge up.
        if (ivChatNew != null) {
            ivChatNew.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideChatNewMsg() {
        if (ivChatNew != null) {
            ivChatNew.setVisibility(View.GONE);
        }
    }
}
