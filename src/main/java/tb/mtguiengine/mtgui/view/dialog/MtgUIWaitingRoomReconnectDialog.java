/*
 * A dialog offering only a cancel action while a waiting-room reconnect is pending. Tapping cancel
 * dismisses the dialog, then calls the registered listener once and drops it, so repeated taps or
 * later shows report nothing until a listener is set again.
 */
package tb.mtguiengine.mtgui.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tb.mtguiengine.mtgui.R;

public class MtgUIWaitingRoomReconnectDialog extends AlertDialog {


    private TextView mTvCancel;

    private IWaitingRoomReconnectListener mReconnectListener;

    public MtgUIWaitingRoomReconnectDialog(Activity context, int theme) {
        super(context, theme);
        setOwnerActivity(context);
    }

    public MtgUIWaitingRoomReconnectDialog(Activity context) {
        super(context);
        setOwnerActivity(context);
    }

    public void setWaitingRoomReconnectListener(IWaitingRoomReconnectListener listener) {
        mReconnectListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.mtgui_custom_dialog_anim);
        setContentView(R.layout.mtgui_dialog_waiting_room_reconnect);
        mTvCancel = (TextView) findViewById(R.id.tv_waiting_reconnect_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Plain dismissal by other means never notifies the listener; only this cancel
                // path does.
                dismiss();
                if (mReconnectListener != null) {
                    mReconnectListener.onCancelReconnect();
                    mReconnectListener = null;
                }
            }
        });

    }

    public interface IWaitingRoomReconnectListener {
        public void onCancelReconnect();
    }
}
