/*
 * Counts down the seconds in a leave-meeting prompt and shows the remaining time in its title.
 * Each show restarts a one-second tick chain on a Handler. When the count reaches 1 the dialog
 * dismisses itself and calls onTimeOut, while the Leave button stops the ticks and calls onLeave.
 * The listener is cleared after either callback, so it is called once per setting, and it must be
 * set before either event occurs.
 */
package tb.mtguiengine.mtgui.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tb.mtguiengine.mtgui.R;

public class MtgUIPassiveLeaveDialog extends AlertDialog
{


    private static final int CLICK_LEAVE = 1;
    private static final int TIME_OUT_LEAVE = 2;
    private static final int NORMAL_DISMISS = 0;

    public interface IPassiveLeaveDialogListener
    {
        void onTimeOut();


        void onLeave();
    }

    private IPassiveLeaveDialogListener mPassiveLeaveDialogListener;
    private TextView mTitle;
    private Button mBtnCancel;
    private Button mBtnLeave;
    /**
     * The starting number of seconds, 60 unless the constructor or setTime changes it; onShow
     * reads it, so it should be set before show.
     */
    private int time = 60;
    /**
     * Holds CLICK_LEAVE or TIME_OUT_LEAVE only while dismiss and the listener run, then goes back
     * to NORMAL_DISMISS.
     */
    private int dismissTag;


    // 每秒递减一次，倒计时结束时通知超时离开
    private Handler mCountDownHandler = new Handler()
    {
        @Override
        public void handleMessage( Message msg )
        {
            // The check is against 1, not 0: starting at 3, the title shows 3, then 2 after one
            // second, then 1, and the timeout fires three seconds after show.
            if (time == 1)
            {
                dismissTag = TIME_OUT_LEAVE;

                if (getOwnerActivity() != null && !getOwnerActivity().isDestroyed() && !getOwnerActivity().isFinishing())
                {
                    dismiss();
                }

                // Removes any queued tick so that no further countdown step runs after the
                // timeout.
                if (mCountDownHandler.hasMessages(0))
                {
                    mCountDownHandler.removeMessages(0);
                }

                mPassiveLeaveDialogListener.onTimeOut();
                mPassiveLeaveDialogListener = null;
                dismissTag = NORMAL_DISMISS;
            }
            else
            {
                time--;
                String title = String.format(getContext().getResources().getString(R.string.mtgui_dialog_passive_leave_title), time + "");
                mTitle.setText(title);
                // Schedules the next step one second later, which keeps the chain going until time
                // reaches 1.
                mCountDownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };


    public MtgUIPassiveLeaveDialog( Activity activity )
    {
        super(activity);
        setOwnerActivity(activity);
    }


    /**
     * delayCount becomes the starting number of seconds.
     */
    public MtgUIPassiveLeaveDialog( Activity owner, int themeResId, int delayCount )
    {
        super(owner, themeResId);
        setOwnerActivity(owner);
        this.time = delayCount;
    }


    public void setTime( int time )
    {
        this.time = time;
    }


    public void setPassiveLeaveDialogListener( IPassiveLeaveDialogListener listener )
    {
        this.mPassiveLeaveDialogListener = listener;
    }


    /**
     * Stops the ticks and clears the listener so that neither callback fires; the dialog itself
     * stays showing.
     */
    public void stopTimer()
    {
        if (mCountDownHandler.hasMessages(0))
        {
            mCountDownHandler.removeMessages(0);
        }

        mPassiveLeaveDialogListener = null;
    }


    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);

        this.getWindow().setWindowAnimations(R.style.mtgui_custom_dialog_anim);
        setContentView(R.layout.mtgui_dialog_passive_leave_meeting);
        TextView tvShowMsg = findViewById(R.id.dlg_tb_passive_leave_meeting_msg);
        // The message template is filled with the main-session string.
        tvShowMsg.setText(String.format(tvShowMsg.getContext().getString(R.string.mtgui_dialog_passive_leave_msg),
                tvShowMsg.getContext().getString(R.string.mtgui_public_meeting_main_session)));
        mTitle = (TextView)findViewById(R.id.dlg_tb_passive_leave_meeting_title);
        mBtnCancel = (Button)findViewById(R.id.dlg_tb_passive_leave_meeting_cancel);
        mBtnLeave = (Button)findViewById(R.id.dlg_tb_passive_leave_meeting_ok);

        mBtnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Cancel only dismisses the dialog; no listener callback runs.
                dismissTag = NORMAL_DISMISS;
                dismiss();
            }
        });

        mBtnLeave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // The pending tick is removed before dismissing, so a timeout cannot follow a
                // leave.
                if (mCountDownHandler.hasMessages(0))
                {
                    mCountDownHandler.removeMessages(0);
                }

                dismissTag = CLICK_LEAVE;
                dismiss();
                mPassiveLeaveDialogListener.onLeave();
                mPassiveLeaveDialogListener = null;
                dismissTag = NORMAL_DISMISS;
            }
        });

        // Every show resets the tag, redraws the title from the current time and restarts the
        // chain; removeMessages keeps a second show from starting a parallel chain.
        setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow( DialogInterface dialog )
            {
                dismissTag = NORMAL_DISMISS;
                String title = String.format(getContext().getResources().getString(R.string.mtgui_dialog_passive_leave_title), time + "");
                mTitle.setText(title);
                mCountDownHandler.removeMessages(0);
                mCountDownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        });
    }

}
