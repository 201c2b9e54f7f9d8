/*
 * A transparent FrameLayout holding one centred image that serves as a clickable handle. Its image
 * depends on two pieces of state: orientation, horizontal or vertical, and whether the handle is
 * in (expanded) or out (collapsed). Each setter updates that state and then reselects the
 * drawable. updateHandlerPosition replaces the view's layout params with RelativeLayout rules that
 * attach it to an anchor view. Those rules take effect only when the parent is a RelativeLayout.
 */
package tb.mtguiengine.mtgui.module.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import tb.mtguiengine.mtgui.R;

public class MtgHandleView extends FrameLayout {

    private AppCompatImageView mImageView;
    /**
     * The handle starts in the "in" state and horizontal, but shows no image until setOrientation,
     * expanded or collapsed runs; the constructor never calls _updateBackground.
     */
    private boolean mbIsHandleIn = true;
    private int mOrientation = HORIZONTAL;

    public MtgHandleView(Context context) {
        this(context, null);
    }

    public MtgHandleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MtgHandleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

        setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    private void initView(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;

        mImageView = new AppCompatImageView(context);
        // CENTER scaling shows the drawable at its natural size, without stretching it to the
        // frame.
        mImageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(mImageView, params);
    }

    // 设置点击监听器
    public void setHandleViewClickListener(View.OnClickListener listener) {
        // The listener goes on the image, not the frame, so taps on the transparent area around it
        // do nothing.
        mImageView.setOnClickListener(listener);
    }

    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
        _updateBackground();
    }

    public void expanded() {
        mbIsHandleIn = true;
        _updateBackground();
    }

    public void collapsed() {
        mbIsHandleIn = false;
        _updateBackground();
    }

    public boolean isHandleIn() {
        return mbIsHandleIn;
    }

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    // 根据方向和位置把手柄贴靠到锚点视图
    public void updateHandlerPosition(boolean fixRightPosition, int leftPosition,
                                            int orientation, int thickness, int anchorViewId, int newPosition) {
        // The handle is positioned only while in the "in" state; otherwise its current layout is
        // kept.
        if (!isHandleIn()) {
            //扩展后的形态
            Log.e("MtgHandleView", "has _expandedView");
            return;
        }
        // Horizontal and not fixed to the right: the handle is pinned to the anchor's left and
        // right edges. It overlaps the anchor's top when newPosition >= leftPosition, and
        // otherwise sits directly above it.
        if ((orientation != VERTICAL) && !fixRightPosition) {
            RelativeLayout.LayoutParams leftLayoutParams =
                    new RelativeLayout.LayoutParams(thickness,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            if (newPosition >= leftPosition) {
                leftLayoutParams.addRule(RelativeLayout.ALIGN_TOP, anchorViewId);
            } else {
                leftLayoutParams.addRule(RelativeLayout.ABOVE, anchorViewId);
            }
            leftLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, anchorViewId);
            leftLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, anchorViewId);

            setLayoutParams(leftLayoutParams);
        } else {
            // Vertical, or fixed to the right: the handle matches the anchor's top and bottom
            // edges. It sits inside the anchor's right edge when newPosition >= leftPosition, and
            // otherwise just right of it.
            RelativeLayout.LayoutParams rightLayoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            thickness);

            rightLayoutParams.addRule(RelativeLayout.ALIGN_TOP, anchorViewId);
            rightLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, anchorViewId);
            if (newPosition >= leftPosition) {
                rightLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, anchorViewId);
            } else {
                rightLayoutParams.addRule(RelativeLayout.RIGHT_OF, anchorViewId);
            }
            setLayoutParams(rightLayoutParams);
        }
    }

    private void _updateBackground() {
        // Orientation values other than HORIZONTAL and VERTICAL leave the current image unchanged.
        if (mOrientation == HORIZONTAL) {
            if (mbIsHandleIn) {
                mImageView.setImageResource(R.drawable.mtgui_data_handle_in);
            } else {
                mImageView.setImageResource(R.drawable.mtgui_data_handle_out);
            }
        } else if (VERTICAL == mOrientation) {
            if (mbIsHandleIn) {
                mImageView.setImageResource(R.drawable.mtgui_data_handle_in_vertical);
            } else {
                mImageView.setImageResource(R.drawable.mtgui_data_handle_out_vertical);
            }
        }
    }
}
