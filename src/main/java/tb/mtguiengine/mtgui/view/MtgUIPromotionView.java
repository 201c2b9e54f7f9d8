/*
 * Shows a one-time gesture hint overlay for screen sharing. createView inflates it hidden into the
 * parent, and show makes it visible only if shared preferences say it has not been shown yet. A
 * click on the overlay records it as shown and hides it, so later show calls do nothing. After
 * destroyView the references are null and every method returns early or false.
 */
package tb.mtguiengine.mtgui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.utils.SharedPreferencesUtils;

public class MtgUIPromotionView {
    private Context mContext;
    private ViewGroup mParentView;

    private ViewGroup mRootView;

    public void createView(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;
        mRootView = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.view_promotion_screen_share_gesture, mParentView, false);
        mRootView.setVisibility(View.GONE);
        mParentView.addView(mRootView);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before hiding so the hint never reappears, even in later sessions reading
                // the same preferences.
                SharedPreferencesUtils.setScreenShareGesturePromotionShowed(mContext, true);
                dismiss();
            }
        });
    }

    public void destroyView() {
        if (null != mParentView && null != mRootView) {
            mParentView.removeView(mRootView);
        }
        mContext = null;
        mParentView = null;
        mRootView = null;
    }

    public void show() {
        if (null == mRootView) {
            return;
        }

        if (!canShowPromotion()) {
            return;
        }

        mRootView.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        if (null == mRootView) {
            return;
        }

        mRootView.setVisibility(View.GONE);
    }

    /**
     * False before createView or after destroyView, since either reference is then null.
     */
    public boolean canShowPromotion() {
        if (null != mRootView && null != mContext) {
            return !SharedPreferencesUtils.getScreenShareGesturePromotionShowed(mContext);
        }
        return false;
    }
}
