/*
 * Base class for whiteboard setting panels. A subclass fills mContentView, and the panel is shown
 * by adding that view to a container and hidden by removing it, with isShow guarding both steps.
 */
package tb.mtguiengine.mtgui.view.whiteboard.ui.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class AntBaseSettingView {

    private boolean isShow = false;
    protected View mContentView;
    protected Context mContext;

    public AntBaseSettingView(Context context) {
        mContext = context;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Does nothing here; AntPaintColorSettingView overrides it to turn its grid with the
     * Configuration orientation.
     */
    public void setOrientation(int orientation) {

    }

    /**
     * A second call while shown returns early, so the view is never added twice; the container is
     * also made visible.
     */
    public void attachRootView(ViewGroup linearLayout) {
        Log.d("AntBaseSettingView", "attachRootView");
        if(isShow)
            return;
        linearLayout.addView(mContentView);
        linearLayout.setVisibility(View.VISIBLE);
        isShow = true;
    }

    public void detachRootView(ViewGroup linearLayout) {
        Log.d("AntBaseSettingView", "detachRootView");
        if(!isShow)
            return;
        linearLayout.removeView(mContentView);
        linearLayout.setVisibility(View.GONE);
        isShow = false;
    }

}
