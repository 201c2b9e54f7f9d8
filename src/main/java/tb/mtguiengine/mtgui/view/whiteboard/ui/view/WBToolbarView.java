/*
 * A floating whiteboard toolbar that wraps an inflated layout holding a menu button and a toolbar
 * row. The two are shown alternately: tapping the menu button expands the toolbar, tapping the
 * collapse view folds it back, and each change reports the new open state to the listener.
 * setOrientation re-docks the view in its RelativeLayout parent. In landscape it becomes a
 * full-height column on the bottom-right; otherwise it is a full-width row along the bottom. When
 * the row's axis flips, its children are reversed and the collapse view is rotated.
 */
package tb.mtguiengine.mtgui.view.whiteboard.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import tb.mtguiengine.mtgui.R;

public class WBToolbarView extends FrameLayout implements View.OnClickListener {

    private ViewGroup mRootView;
    private ImageView mivMenuButton;
    private LinearLayout mLLToolbar;
    private View mvCollapse;
    /**
     * Written by expand and collapse and read only to pass the state to the listener.
     */
    private boolean mbOpen;
    private WBToolbarListener mWbToolbarListener;

    public WBToolbarView(Context context) {
        super(context);
        createView(context);
    }

    public WBToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public interface WBToolbarListener {
        void onStateChange(boolean isOpen);
    }

    public void setmWbToolbarListener(WBToolbarListener mWbToolbarListener) {
        this.mWbToolbarListener = mWbToolbarListener;
    }

    private void createView(Context context) {
        // Inflating with a null parent drops the root's own XML layout attributes, so addView
        // applies the frame's default parameters instead.
        mRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_wb_toolbar, null, false);
        addView(mRootView);
        mivMenuButton = (ImageView) mRootView.findViewById(R.id.menu_button);
        mivMenuButton.setOnClickListener(this);
        mLLToolbar = (LinearLayout) mRootView.findViewById(R.id.ll_wb_toolbar);
        mvCollapse = mRootView.findViewById(R.id.tv_collapse);

        mvCollapse.setOnClickListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View view) {
        // Both clickable views share this handler, and the view id decides which action runs.
        int id = view.getId();
        if (id == R.id.menu_button) {
            expand();
        } else if (id == R.id.tv_collapse) {
            collapse();
        }
    }

    /**
     * 折叠
     */
    public void collapse() {
        mbOpen = false;
        mivMenuButton.setVisibility(View.VISIBLE);
        mLLToolbar.setVisibility(View.GONE);
        if (mWbToolbarListener != null) {
            mWbToolbarListener.onStateChange(mbOpen);
        }
    }

    /**
     * 展开
     */
    public void expand() {
        mbOpen = true;
        mivMenuButton.setVisibility(View.GONE);
        mLLToolbar.setVisibility(View.VISIBLE);
        if (mWbToolbarListener != null) {
            mWbToolbarListener.onStateChange(mbOpen);

        }
    }

    public void setOrientation(int rotation) {
        // The view must already be attached to a RelativeLayout with layout parameters set, or
        // this cast or the later use of the parameters fails.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();

        // Gravity is set on these parameters below, so the toolbar row and the menu button must
        // carry FrameLayout parameters.
        LayoutParams LLlayoutParams = (LayoutParams) mLLToolbar.getLayoutParams();
        LayoutParams menuButtonlayoutParams = (LayoutParams) mivMenuButton.getLayoutParams();
        // The bottom rule applies in both orientations; only the right rule is added or removed.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            LLlayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            LLlayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            menuButtonlayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;

            // This guard runs the reversal only when the axis really changes. The reversal undoes
            // itself, so repeating it for the same orientation would put the buttons back in the
            // wrong order.
            if (mLLToolbar.getOrientation() != LinearLayout.VERTICAL) {
                mvCollapse.setRotation(0);
                mLLToolbar.setOrientation(LinearLayout.VERTICAL);
                _exchangeToolBarChildView();
            }
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            LLlayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            LLlayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            menuButtonlayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;

            if (mLLToolbar.getOrientation() != LinearLayout.HORIZONTAL) {
                mvCollapse.setRotation(90);
                mLLToolbar.setOrientation(LinearLayout.HORIZONTAL);
                _exchangeToolBarChildView();
            }
        }

        // Reassigning the edited parameters makes each view lay out again with the new rules and
        // sizes.
        this.setLayoutParams(layoutParams);
        mLLToolbar.setLayoutParams(LLlayoutParams);
        mivMenuButton.setLayoutParams(menuButtonlayoutParams);
    }

    /*切换方向时，倒转工具栏子View的顺序*/
    private void _exchangeToolBarChildView() {
        // Swaps mirrored pairs from the ends toward the middle. With [A,B,C,D,E], removing A and
        // E, then inserting E at 0 and A at 4, gives [E,B,C,D,A]. Next B and D swap, and the loop
        // stops at C when i reaches posChange.
        int childCount = mLLToolbar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            int posChange = childCount - 1 - i;
            if (i < posChange) {
                View view1 = mLLToolbar.getChildAt(i);
                View view2 = mLLToolbar.getChildAt(posChange);
                mLLToolbar.removeView(view1);
                mLLToolbar.removeView(view2);
                mLLToolbar.addView(view2, i);
                mLLToolbar.addView(view1, posChange);
            } else {
                break;
            }
        }

    }
}
