/*
 * A reconnect-wait dialog with a ten-second countdown run by a Handler tied to the creating
 * thread's looper. Each tick is a delayed message that lowers time and updates the "Ns" label. At
 * zero the dialog dismisses with the timeout tag, and the cancel view dismisses with the cancel
 * tag. The single dismiss listener reports one callback chosen by dismissTag, then clears the
 * listener, resets the tag and counter, and drops any pending tick. Because of this, the listener
 * has to be set again before each show.
 */
package tb.mtguiengine.mtgui.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import tb.mtguiengine.mtgui.R;

public class MtgUIWaitingReconnectDialog extends AlertDialog {

    private static final int NORMAL_Dismiss = 0;
    private static final int CANCEL_RECONNECT = 1;
    private static final int TIME_OUT_RECONNET = 2;
    /**
     * Set just before dismiss so the dismiss listener can pick the matching callback. It resets to
     * NORMAL_Dismiss on every show and every dismiss.
     */
    private int dismissTag;//判断dismiss的类型


    private TextView mTvTime;
    private TextView mTvCancel;

    private int time;

    private IWaitingReconnectDialogListener mWaitingReconnectDialogListener;

    public MtgUIWaitingReconnectDialog(Activity context) {
        super(context);
        setOwnerActivity(context);
    }

    public MtgUIWaitingReconnectDialog(Activity context, int theme) {
        super(context, theme);
        setOwnerActivity(context);
    }

    public void setWaitingReconnectDialogListener(IWaitingReconnectDialogListener listener) {
        mWaitingReconnectDialogListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.mtgui_custom_dialog_anim);
        setContentView(R.layout.mtgui_dialog_waiting_reconnect);


        mTvTime = (TextView) findViewById(R.id.tv_waiting_reconnect_time);
        mTvCancel = (TextView) findViewById(R.id.tv_waiting_reconnect_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissTag = CANCEL_RECONNECT;
                dismiss();
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mWaitingReconnectDialogListener != null) {
                    switch (dismissTag) {
                        case CANCEL_RECONNECT:
                            mWaitingReconnectDialogListener.onCancelReconnect();
                            break;
                        case TIME_OUT_RECONNET:
                            mWaitingReconnectDialogListener.onTimeOut();
                            break;
                        case NORMAL_Dismiss:
                            mWaitingReconnectDialogListener.onNormalDismiss();
                            break;
                    }
                }
                // Dropped after each dismissal, so a later show reports nothing unless the
                // listener is set again.
                mWaitingReconnectDialogListener = null;
                time = 10;
                dismissTag = NORMAL_Dismiss;
                // Tick messages use what NORMAL_Dismiss. Removing them stops the countdown from
                // running on after an early dismiss.
                if (mCountDownHandler.hasMessages(NORMAL_Dismiss)) {
                    mCountDownHandler.removeMessages(NORMAL_Dismiss);
                }
            }

        });

        setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                //一开始的设置
                dismissTag = NORMAL_Dismiss;
                // Trace: the label shows "10s", ticks at 1 s through 10 s count down to "0s", and
                // the tick at 11 s finds time at 0 and dismisses.
                time = 10;
                mTvTime.setText(time + "s");
                mCountDownHandler.sendEmptyMessageDelayed(NORMAL_Dismiss, 1000);
            }
        });
    }

    private Handler mCountDownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (time == 0) {
                dismissTag = TIME_OUT_RECONNET;
                // If the owner activity is gone, nothing dismisses and no tick is posted, so the
                // countdown stops with the timeout tag already set.
                if (getOwnerActivity() != null && !getOwnerActivity().isDestroyed() && !getOwnerActivity().isFinishing()) {
                    dismiss();
                }
            } else {
                time--;
                mTvTime.setText(time + "s");
                mCountDownHandler.sendEmptyMessageDelayed(NORMAL_Dismiss, 1000);
            }
        }
    };


    public interface IWaitingReconnectDialogListener {
        public void onNormalDismiss();

        public void onTimeOut();

        public void onCancelReconnect();

    }
}
