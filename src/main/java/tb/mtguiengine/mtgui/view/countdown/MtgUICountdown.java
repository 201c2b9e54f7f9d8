/*
 * Shows a day, hour, minute and second countdown panel to live viewers while no live stream is
 * running. createView gets the control kit from the engine and inflates the panel hidden into the
 * given parent. setUserInfo must be called before onJoinMeeting or onLiveStop, because the start
 * path reads the user first, then the control kit's countDown parameter and value. onLiveStart
 * hides the panel and cancels the timer, onLeaveMeeting only cancels the timer, and destroyView
 * drops every reference.
 */
package tb.mtguiengine.mtgui.view.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tb.mtgengine.mtg.MtgControlKit;
import tb.mtgengine.mtg.MtgEngine;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;

public class MtgUICountdown
{
    /**
     * Root of the inflated view_countdown layout; its visibility alone shows or hides the
     * countdown.
     */
    private ViewGroup mllCountdown;
    /**
     * The running timer, or null; the old one is cancelled before a new one is built, so at most
     * one ticks.
     */
    private CountDownTimer mCountDownTimer;
    private TextView mtvCountdownDayValue; //显示天
    private TextView mtvCountdownHourValue; //显示时
    private TextView mtvCountdownMinuteValue; //显示分
    private TextView mtvCountdownSecondValue; //显示秒
    private MtgUIUser mUserInfo;
    private MtgControlKit mMtgControlKit = null;


    /**
     * All units are milliseconds; DAY is 86,400,000, which still fits in an int.
     */
    private final static int SECOND = 1000;
    private final static int MINUTE = 60 * SECOND;
    private final static int HOUR = 60 * MINUTE;
    private final static int DAY = 24 * HOUR;


    public MtgUICountdown()
    {
    }


    public void onLiveStart()
    {
        _stopCountDown();
    }


    public void onLiveStop()
    {
        _startCountDown();
    }


    /**
     * 开启倒计时并显示倒计时view
     */
    private void _startCountDown()
    {
        // Users who are not live viewers return here, and the panel is left as it was.
        if (!mUserInfo.isLiveUser())
        {      // 如果不是观看端，不走这个流程
            return;
        }

        // When the countDown parameter is missing or false, the panel is hidden and no timer is
        // created.
        if (!mMtgControlKit.findParamBool("countDown", false))
        {
            hideCountdown();
            return;
        }

        // Cancel first, so that going from onJoinMeeting to onLiveStop does not leave two timers
        // writing the same views.
        _cancleCountdown(); //先销毁老的

        // The value is in seconds, since it is multiplied by SECOND below; a negative value stops
        // and hides, and zero shows all zeros with no timer.
        int countdowm = mMtgControlKit.countDown();
        if (countdowm < 0)
        {
            _stopCountDown();
            return;
        }
        else if (countdowm == 0)
        {
            updateCountdown(0);
            showCountdown();
            return;
        }

        // The cast to long comes before the multiply: 3,000,000 seconds times 1000 would pass the
        // int maximum of 2,147,483,647.
        mCountDownTimer = new CountDownTimer((long)countdowm * SECOND, SECOND)
        {
            @Override
            public void onTick( long millisUntilFinished )
            {
                updateCountdown(millisUntilFinished);
            }


            @Override
            public void onFinish()
            {
                // On finish the panel is hidden, unlike the zero case, which stays visible.
                hideCountdown();
            }
        };
        mCountDownTimer.start();
        showCountdown();
    }


    /**
     * 关闭倒计时
     */
    private void _stopCountDown()
    {
        hideCountdown();
        _cancleCountdown();
    }


    /**
     * 取消倒计时
     */
    private void _cancleCountdown()
    {
        if (mCountDownTimer != null)
        {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }


    /**
     * 显示倒计时
     */
    public void showCountdown()
    {
        mllCountdown.setVisibility(View.VISIBLE);
    }


    /**
     * 关闭倒计时
     */
    public void hideCountdown()
    {
        mllCountdown.setVisibility(View.GONE);
    }


    /**
     * 更新倒计时文本
     *
     * @param leftTime 剩余毫秒数
     */
    public void updateCountdown( long leftTime )
    {
        // Worked example: 90,061,500 ms gives day 1 (remainder 3,661,500), hour 1 (remainder
        // 61,500), minute 1 (remainder 1,500) and second 1; any part under one second is dropped.
        int day = 0;
        int hour = 0;
        int min = 0;
        int sec = 0;

        if (leftTime >= DAY)
        {
            day = (int)(leftTime / DAY);
            leftTime %= DAY;
        }

        if (leftTime >= HOUR)
        {
            hour = (int)(leftTime / HOUR);
            leftTime %= HOUR;
        }

        if (leftTime >= MINUTE)
        {
            min = (int)(leftTime / MINUTE);
            leftTime %= MINUTE;
        }

        if (leftTime >= SECOND)
        {
            sec = (int)(leftTime / SECOND);
        }

        // Days are shown with at least two digits, so 5 prints "05" and 123 prints "123".
        if (day < 100)
        {
            mtvCountdownDayValue.setText(String.format("%02d", day));
        }
        else
        {
            mtvCountdownDayValue.setText(String.format("%d", day));
        }
        mtvCountdownHourValue.setText(String.format("%02d", hour));
        mtvCountdownMinuteValue.setText(String.format("%02d", min));
        mtvCountdownSecondValue.setText(String.format("%02d", sec));
    }


    /**
     * After this, createView must run again before any show or update call.
     */
    public void destroyView()
    {
        mllCountdown = null;
        mtvCountdownDayValue = null;
        mtvCountdownHourValue = null;
        mtvCountdownMinuteValue = null;
        mtvCountdownSecondValue = null;
        mUserInfo = null;
        mMtgControlKit = null;
        _cancleCountdown();
    }


    public void createView( Context context, ViewGroup viewGroup )
    {
        // The kit is fetched before the layout is built; the start path reads both its countDown
        // parameter and its countDown value.
        mMtgControlKit = (MtgControlKit)MtgEngine.shareInstance().getInterface(5);

        _initCountdown(context, viewGroup);
    }


    private void _initCountdown( Context context, ViewGroup main_content_view_group )
    {
        // 倒计时的layout
        mllCountdown = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.view_countdown, main_content_view_group, false);
        mtvCountdownDayValue = mllCountdown.findViewById(R.id.tv_day);
        mtvCountdownHourValue = mllCountdown.findViewById(R.id.tv_hour);
        mtvCountdownMinuteValue = mllCountdown.findViewById(R.id.tv_minute);
        mtvCountdownSecondValue = mllCountdown.findViewById(R.id.tv_second);

        // The view is inflated with attachToRoot false so the parent's layout params apply, and is
        // then added by hand.
        main_content_view_group.addView(mllCountdown);
        mllCountdown.setVisibility(View.GONE);
    }


    public void onJoinMeeting()
    {
        _startCountDown();
    }


    /**
     * Leaving only cancels the timer; the panel keeps its current visibility.
     */
    public void onLeaveMeeting()
    {
        _cancleCountdown();
    }


    public void setUserInfo( MtgUIUser user )
    {
        mUserInfo = user;
    }
}
