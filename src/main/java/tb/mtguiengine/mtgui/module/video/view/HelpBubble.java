/*
 * A text hint bubble shown inside a RelativeLayout parent after a long press, with its background,
 * arrow and placement chosen from the orientation and wmMode. updateHelpBubbleShow asks
 * canShowHelpBubble, then removes and re-adds itself with new RelativeLayout params positioned
 * against leftViewId. cancelShowHelpBubble removes it and stores a shared-preference flag, and
 * canShowHelpBubble refuses every later request once that flag is set. mbBubbleShowed records
 * whether this code last attached the bubble.
 */
package tb.mtguiengine.mtgui.module.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.utils.SharedPreferencesUtils;

public class HelpBubble extends AppCompatTextView {

    private static final int ITEM_COUNT_SHOW_SLIDING_TRY_HELP_BUBBLE = 4;
    private boolean mbBubbleShowed = false;

    public HelpBubble(Context context) {
        super(context);
        initHelpBubble();
    }

    public HelpBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelpBubble();
    }

    public HelpBubble(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelpBubble();
    }

    private void initHelpBubble() {
        this.setText(this.getResources().getString(R.string.mtgui_meeting_data_bubble_content));
        this.setGravity(Gravity.CENTER);
        this.setTextColor(this.getResources().getColor(R.color.white));
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.sp_14));
        this.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(R.drawable.mtgui_data_bubble_horizontal_arrow), null, null, null);
    }

    /**
     * Orientation 1 or wmMode 0 uses the horizontal background with a wide text limit. wmMode 1 or
     * 2 uses a right or left vertical background, and maxEms 1 lets only about one character fit
     * per line. Any other wmMode leaves the background unchanged.
     */
    public void setOrientation(int orientation, int wmMode) {
        if (orientation == 1 || wmMode == 0) {
            this.setBackground(this.getResources().getDrawable(R.drawable.mtgui_data_bubble_horizontal_bg));
            this.setMaxEms(100);

        } else if (wmMode == 1) {
            this.setBackground(this.getResources().getDrawable(R.drawable.mtgui_data_bubble_vertical_right_bg));
            this.setMaxEms(1);
        } else if (wmMode == 2) {
            this.setBackground(this.getResources().getDrawable(R.drawable.mtgui_data_bubble_vertical_left_bg));
            this.setMaxEms(1);
        }
    }

    /**
     * Does nothing unless the bubble is showing; the stored flag makes canShowHelpBubble return
     * false from then on.
     */
    public void cancelShowHelpBubble(ViewGroup parentView) {
        if (!mbBubbleShowed) {
            return;
        }
        parentView.removeView(this);
        mbBubbleShowed = false;
        SharedPreferencesUtils.setHelpBubbleShowed(getContext(), true);
    }

    /**
     * Needs more items than are visible, e.g. 3 visible needs at least 4, plus a long press, plus
     * the stored flag not yet set.
     */
    public boolean canShowHelpBubble(int itemCount, boolean bLongClickTriggered, int visibleItemCount) {
        if (itemCount < visibleItemCount + 1) {
            return false;
        }

        if (!bLongClickTriggered)//没有触发长按就直接消失
        {
            return false;
        }

        if (SharedPreferencesUtils.getHelpBubbleShowed(this.getContext())) //already showed
        {
            return false;
        }


        return true;
    }

    public void setHelpBubbleShowVisibility(boolean bVisible) {
        setVisibility(bVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * parentView is given RelativeLayout params, so it should be a RelativeLayout.
     */
    public void updateHelpBubbleShow(ViewGroup parentView, int visibleItemCount, int wmMode, boolean bLongClickTriggered, int orientation, int bottomHeight, int leftViewId, int itemCount) {

        if (!canShowHelpBubble(itemCount, bLongClickTriggered, visibleItemCount)) {
            if (this.mbBubbleShowed) {
                parentView.removeView(this);
                this.mbBubbleShowed = false;
            }
            return;
        }

        // Removes the bubble first so the addView below does not fail on an existing parent; this
        // is a no-op when it is not a child.
        parentView.removeView(this);
        setOrientation(orientation, wmMode);

        if (orientation == 1 || wmMode == 0) {
            int arrow_offset = ((int) this.getResources().getDimension(R.dimen.dp_50));
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            this.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(R.drawable.mtgui_data_bubble_horizontal_arrow), null, null, null);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlp.addRule(RelativeLayout.ABOVE, leftViewId);
            // The right margin is two fifths of bottomHeight, e.g. 100 gives 40 px. The negative
            // bottom margin of three fifths of 50 dp pulls the bubble down toward the anchor view.
            rlp.setMargins(0, 0, 2 * bottomHeight / 5, -arrow_offset * 3 / 5);
            parentView.addView(this, rlp);
            mbBubbleShowed = true;

        } else if (wmMode == 1) {
            int arrow_offset = ((int) this.getResources().getDimension(R.dimen.dp_50));
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            this.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.mtgui_data_bubble_vertical_arrow), null, null);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlp.addRule(RelativeLayout.LEFT_OF, leftViewId);
            // Mirrors the horizontal case on the other axis: the negative right margin overlaps
            // the anchor on its left side, and the bottom margin lifts the bubble by two fifths of
            // bottomHeight.
            rlp.setMargins(0, 0, -arrow_offset * 3 / 5, 2 * bottomHeight / 5);

            parentView.addView(this, rlp);
            mbBubbleShowed = true;
        } else if (wmMode == 2) {
            int arrow_offset = ((int) this.getResources().getDimension(R.dimen.dp_50));
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            this.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.mtgui_data_bubble_vertical_arrow), null, null);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlp.addRule(RelativeLayout.RIGHT_OF, leftViewId);
            rlp.setMargins(-arrow_offset * 3 / 5, 0, 0, 2 * bottomHeight / 5);
            parentView.addView(this, rlp);
            mbBubbleShowed = true;
        }
    }

}
