/*
 * Settings panel whose content is just the layout_wb_toolbar_more layout, inflated once in the
 * constructor into the base class's mContentView.
 */
package tb.mtguiengine.mtgui.view.whiteboard.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

import tb.mtguiengine.mtgui.R;

public class WBToolbarMore extends AntBaseSettingView {

    public WBToolbarMore(Context context) {
        super(context);
        createView();
    }


    private ArrayList<String> mDataLists = new ArrayList<>();

    private void createView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_wb_toolbar_more, null);
    }

    /**
     * Returns the same inflated view on every call.
     */
    public View getContenteView() {
        return mContentView;
    }

}
