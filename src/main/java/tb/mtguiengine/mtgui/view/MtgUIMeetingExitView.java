/*
 * Popup that offers to leave or to end the meeting. The constructor sets the layout, and
 * onViewCreate routes both buttons to onClick, which forwards to the listener and then dismisses.
 * onShow centers the popup horizontally, dp_90 below the top of the window.
 */
package tb.mtguiengine.mtgui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.view.base.MtgUIBasePopupWindows;

/**
 * 退出/结束弹窗
 */
public class MtgUIMeetingExitView extends MtgUIBasePopupWindows implements View.OnClickListener {
    private ExitViewListener mExitViewListener;

    @Override
    public void onShow(View parent) {
        // With a null parent nothing is shown.
        if (null != parent) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = wm.getDefaultDisplay().getWidth();
            // Measured unspecified to get its natural width before it is shown; for a screen 1080
            // wide and a popup 600 wide, offsetX = (1080 - 600) / 2 = 240.
            mViewRoot.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int popupWidth = mViewRoot.getMeasuredWidth();
            int offsetX = (screenWidth - popupWidth) / 2;
            int offsetY = (int) mContext.getResources().getDimension(R.dimen.dp_90);
            mwndPop.showAtLocation(parent, Gravity.NO_GRAVITY, offsetX, offsetY);
        }
    }

    @Override
    public void onViewCreate(View view) {
        view.findViewById(R.id.mtgui_meeting_exit_leave).setOnClickListener(this);
        view.findViewById(R.id.mtgui_meeting_exit_close).setOnClickListener(this);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mtgui_meeting_exit_leave) {//退出会议
            if (null != mExitViewListener)
                mExitViewListener.clickLeave();
        } else if (v.getId() == R.id.mtgui_meeting_exit_close) {//结束会议
            if (null != mExitViewListener)
                mExitViewListener.clickClose();
        }

        // Every click dismisses the popup, whether or not a listener is set.
        dismiss();
    }

    /**
     * The listener may stay null; clicks then only dismiss.
     */
    public void setExitViewListener(ExitViewListener listener) {
        this.mExitViewListener = listener;
    }

    public interface ExitViewListener {
        /**
         * 退出会议
         */
        void clickLeave();

        /**
         * 结束会议
         */
        void clickClose();
    }

    public MtgUIMeetingExitView(Context context) {
        super(context);
        setContentView(R.layout.popwnd_meeting_exit);
    }
}
