/*
 * Hosts at most one popup content at a time inside an overlay inflated into a parent view, and a
 * click on the overlay root view hides it. showView swaps in the content, connects its listeners,
 * lays the panel out by orientation or full-screen mode and animates it in. hideView disconnects
 * the content, animates out, then clears the panel and hides the overlay. createView must run
 * before any other call, because every other method uses the inflated views. The stored
 * orientation decides both the panel layout and which in/out animation is loaded, and content can
 * close the popup through the dismiss callback.
 */
package tb.mtguiengine.mtgui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.view.base.MtgUIBasePopupContent;

public class MtgUIPopupView implements MtgUIBasePopupContent.PopupStatusListener {
    private Context mContext;
    private ViewGroup mParentView;

    private FrameLayout mRootView;
    private ViewGroup mFlContent;

    // 正在显示的view
    private MtgUIBasePopupContent mPopupContent;
    /**
     * Holds a Configuration orientation constant and starts at 0 (ORIENTATION_UNDEFINED), so until
     * setOrientation is called the landscape branch and landscape animations are used.
     */
    private int mScreenOrientation;

    /**
     * Applied to the overlay only inside showView, so a new value shows on the next showView call,
     * not on a popup already visible.
     */
    private int mPopupBackgroundColor;
    private int mContentBackgroundColor;

    /**
     * Set only by the two-argument showView (true for type 3); the one-argument showView keeps
     * whatever value was left before.
     */
    private boolean mFullScreen = false;

    public void createView(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;

        // 创建View，点击区域消失
        mRootView = (FrameLayout) LayoutInflater.from(context).inflate(
                R.layout.view_meeting_popup, mParentView, false);
        mParentView.addView(mRootView);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView();
            }
        });

        mFlContent = mRootView.findViewById(R.id.fl_content);
    }

    public void setPopupBackgroundColor(int color) {
        mPopupBackgroundColor = color;
    }

    public void setContentBackgroundColor(int color) {
        mContentBackgroundColor = color;
        // Painted now and also kept, because popup types 2 and 3 repaint the panel with it on each
        // show.
        mFlContent.setBackgroundColor(color);
    }

    public void setOrientation(int orientation) {
        // Skips relayout when the orientation is unchanged.
        if (orientation == mScreenOrientation) {
            return;
        }

        mScreenOrientation = orientation;
        _initOrientation(mScreenOrientation);
    }

    /**
     * Full-screen mode wins over orientation; portrait makes a bottom sheet (full width, wrap
     * height, dp_140 top padding), any other value makes a dp_375-wide full-height panel at the
     * END edge. The cast assumes fl_content sits in a FrameLayout. The orientation is then passed
     * on to the current content.
     */
    private void _initOrientation(int orientation) {
        if (mFullScreen) {
            mRootView.setPadding(0, 0, 0, 0);
            FrameLayout.LayoutParams flLayout = (FrameLayout.LayoutParams) mFlContent.getLayoutParams();
            flLayout.width = FrameLayout.LayoutParams.MATCH_PARENT;
            flLayout.height = FrameLayout.LayoutParams.MATCH_PARENT;
            flLayout.gravity = Gravity.CENTER;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRootView.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.dp_140), 0, 0);
            FrameLayout.LayoutParams flLayout = (FrameLayout.LayoutParams) mFlContent.getLayoutParams();
            flLayout.width = FrameLayout.LayoutParams.MATCH_PARENT;
            flLayout.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            flLayout.gravity = Gravity.BOTTOM;
        } else {
            mRootView.setPadding(0, 0, 0, 0);
            FrameLayout.LayoutParams flLayout = (FrameLayout.LayoutParams) mFlContent.getLayoutParams();
            flLayout.width = (int) mContext.getResources().getDimension(R.dimen.dp_375);
            flLayout.height = FrameLayout.LayoutParams.MATCH_PARENT;
            flLayout.gravity = Gravity.END;
        }

        if (null != mPopupContent) {
            mPopupContent.setOrientation(orientation);
        }

        mRootView.requestLayout();
    }

    /**
     * True only while content is set and that content does not report itself hidden.
     */
    public boolean isShow() {
        if (mPopupContent == null){
            return false;
        }
        return !mPopupContent.isHidden();
    }

    public void showView(MtgUIBasePopupContent newContent, int popupType) {
        // Type 1 gives a transparent panel, 2 the content color, 3 the content color full screen;
        // any other value leaves both background and full-screen mode as they were.
        switch (popupType) {
            case 1:
                mFlContent.setBackgroundColor(Color.TRANSPARENT);
                mFullScreen = false;
                break;
            case 2:
                mFlContent.setBackgroundColor(mContentBackgroundColor);
                mFullScreen = false;
                break;
            case 3:
                // 全屏显示
                mFlContent.setBackgroundColor(mContentBackgroundColor);
                mFullScreen = true;
                break;
        }
        showView(newContent);
    }

    public void showView(MtgUIBasePopupContent newContent) {
        if (newContent == null) {
            return;
        }

        // 显示点击区域
        mRootView.setBackgroundColor(mPopupBackgroundColor);

        // Old content is removed and disconnected only when it differs from the new one.
        if (mPopupContent != null && mPopupContent != newContent) {
            mPopupContent.removeContentView();
            mPopupContent.setPopupStatusListener(null);
            mPopupContent.addUserInfoListener(false);
            mFlContent.removeAllViews();
        }

        mPopupContent = newContent;
        newContent.addUserInfoListener(true);
        newContent.setPopupStatusListener(this);
        mFlContent.addView(newContent.addContentView(mContext, mFlContent));
        // Runs after the content view is added so the new content also receives the current
        // orientation.
        _initOrientation(mScreenOrientation);

        mPopupContent = newContent;
        mRootView.setVisibility(View.VISIBLE);

        Animation animPopupIn = null;
        if (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            animPopupIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_popup_view_portrait_in);
        } else {
            animPopupIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_popup_view_landscape_in);
        }
        animPopupIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // A disabled root does not perform clicks, so the overlay cannot start hideView
                // while the in animation runs.
                mRootView.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRootView.setEnabled(true);
                mPopupContent.onShowWithAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mFlContent.startAnimation(animPopupIn);
    }

    /**
     * The content is disconnected at once, but its views and mPopupContent stay until the out
     * animation ends.
     */
    public void hideView() {
        if (mPopupContent == null) {
            return;
        }

        // 隐藏点击区域
        mRootView.setBackgroundColor(Color.TRANSPARENT);

        mPopupContent.removeContentView();
        mPopupContent.setPopupStatusListener(null);
        mPopupContent.addUserInfoListener(false);

        Animation animPopupOut = null;
        if (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            animPopupOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_popup_view_portrait_out);
        } else {
            animPopupOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_popup_view_landscape_out);
        }
        animPopupOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mRootView.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Uses mPopupContent before it is cleared below, so the content gets its dismiss
                // callback.
                mPopupContent.onDismissWithAnimationEnd();
                mRootView.setVisibility(View.GONE);
                mRootView.setEnabled(true);
                mFlContent.removeAllViews();
                mPopupContent = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mFlContent.startAnimation(animPopupOut);
    }

    @Override
    public void dismiss() {
        hideView();
    }

    public void destroyView() {
        // Hides first, while mPopupContent is still set, so the content is disconnected before the
        // references are dropped.
        hideView();
        mContext = null;
        if (null != mParentView) {
            mParentView.removeView(mRootView);
            mParentView = null;
        }

        mRootView = null;
    }

}
