/*
 * Shows in-meeting notices as non-focusable PopupWindows pinned near the top of the first
 * non-paused Activity, which it finds by reading the ActivityThread's activity records through
 * reflection. Five popups live side by side, each paired with its own container view, created on
 * first show and reused until a hide method drops both: a stack of timed bubbles, a fixed notice,
 * a talking-users/reconnecting line, a dismissable tip and a waiting-room tip with a check action.
 * Each show path finds the top Activity, skips background apps and empty text, updates the
 * container's text, and calls showAtLocation only when the popup is not already showing. Timed
 * bubbles end through a CountDownTimer that posts the bubble to a main-looper Handler, which
 * removes it and dismisses the stack popup once it is empty. The two tip popups take no touches,
 * so the host must forward its MotionEvents to checkISClickedSingleTopClickableToast, and clear()
 * tears everything down.
 */
package tb.mtguiengine.mtgui.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.view.whiteboard.util.MtgUIScreenUtil;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

/**
 * Holds all popup state in instance fields; get() hands out one shared instance, but the public
 * constructor also allows separate instances with their own popups.
 */
public class MtgUIBubbleToastUtils {

    /**
     * Set only when showOnUserJoinWaitingRoomTips actually opens a new tip; it is called after the
     * waiting-room popup is hidden by a tap on the check button.
     */
    private OnCheckWaitingRoomListener mOnCheckWaitingRoomListener;

    private static final String TAG = "MtgUIBubbleToastUtils";

    /**
     * Weight budget for the message head in reFormatBubbleText. Characters in the matched range
     * weigh 2 and all others weigh 1, so the head holds 28 weight-1 characters or 14 weight-2
     * ones.
     */
    private static final int TEXT_HEAD_MAX_LENGTH = 28;

    /**
     * Once true, showOnUserJoinWaitingRoomTips returns at once. clear() does not reset it, so it
     * lasts for the life of the instance.
     */
    private boolean mNeverNotifyWaitingRoomUserJoinToast;
    /**
     * Guards against stacking waiting-room tips. It is set before the display call and reset only
     * by hideSingleTopClickableToastWaiting, so an early return inside
     * showOnUserJoinWaitingRoomToast (background app, empty text) still leaves it set.
     */
    private boolean mShowWaitingRoomTips;
    /**
     * Same guard for the dismissable tip; it is reset only in hideSingleTopClickableToast.
     */
    private boolean mShowSingleTopFixedTips;
    /**
     * True while a reconnect state other than 1 is in force. It blocks talking-user updates, makes
     * showTopFixedToast write to the state line, and keeps setTalkingUserEnable from revealing the
     * talking line.
     */
    private boolean mShowMeetingFailoverToast;

    /**
     * Each popup below pairs with the container field of the same kind. A hide method nulls both,
     * so the next show builds them again against the then-top Activity.
     */
    private PopupWindow mPopupWindowSingleTopFixed;
    private PopupWindow mPopupWindowSingleTopFixedWaiting;
    private PopupWindow mPopupWindow;
    private PopupWindow mPopupWindowFixed;
    private PopupWindow mPopupWindowFirstFixed;
    private BubbleContainer mBubbleContainer;
    private BubbleFixedContainer mBubbleFixedContainer;
    private BubbleFixedContainer mBubbleFirstFixedContainer;
    private BubbleFixedClickableContainer mBubbleSingleTopFixedToast;
    private BubbleWaitingRoomClickableContainer mBubbleWaitingRoomToast;
    /**
     * Runs on the main looper, so bubble removal always touches views on the UI thread, whatever
     * thread the CountDownTimer finished on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A message from a bubble whose container was cleared finds a null or empty container
            // here and is dropped; clear() also purges queued messages first.
            if (mBubbleContainer != null && !mBubbleContainer.isEmpty()) {
                if (msg.obj instanceof BubbleView) {
                    BubbleView bubbleView = (BubbleView) msg.obj;
                    mBubbleContainer.removeBubble(bubbleView);
                }
            }
        }
    };

    /**
     * Also set to true by a tap on the never-notify text of the waiting-room tip.
     */
    public void setNeverNotifyWaitingRoomUserJoinToast(boolean neverNotifyWaitingRoomUserJoinToast) {
        mNeverNotifyWaitingRoomUserJoinToast = neverNotifyWaitingRoomUserJoinToast;
    }

    /**
     * The nested holder class is initialised on the first get() call, so the shared instance is
     * built lazily, and class initialisation makes that creation happen once.
     */
    private static class MtgUIBubbleToastHolder {

        private static final MtgUIBubbleToastUtils INSTANCE = new MtgUIBubbleToastUtils();
    }


    public static MtgUIBubbleToastUtils get() {

        return MtgUIBubbleToastHolder.INSTANCE;
    }


    public MtgUIBubbleToastUtils() {
        super();

    }

    /**
     * 获取当前栈顶Activity
     *
     * @return 当前栈顶Activity
     */
    public Activity getTopActivity() {

        // Every lookup failure ends in the catch below: a missing class, method or field, or a
        // failed cast. The method then logs and returns null, and every show method treats null as
        // "show nothing".
        try {
            //通过反射的方式拿到ActivityThread对象，同时拿到mActivities
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass
                    .getMethod("currentActivityThread").invoke(null);
            java.lang.reflect.Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            //遍历出正在RESUMED的Activity
            ArrayMap activities = (ArrayMap) activitiesField.get(activityThread);
            // ArrayMap iteration order decides the winner when more than one record reports paused
            // false; the first such record is returned.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                //ActivityRecord中有一个paused的boolean值，取未处于paused的那个
                java.lang.reflect.Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    java.lang.reflect.Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Exception e) {
            // The null return after this line is also reached without an exception when every
            // record is paused.
            TRCLOG.error(TAG + "current top activity not found!");
        }
        return null;
    }


    /**
     * Returns true only when this package's process reports IMPORTANCE_BACKGROUND exactly. Any
     * other importance, a missing entry or an exception (including a null process list failing in
     * the loop) gives false, so the caller goes on to show the popup.
     */
    public static boolean isBackground(Context context) {
        List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            appProcesses = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName())) {
                    /*
                    BACKGROUND=400 EMPTY=500 FOREGROUND=100
                    GONE=1000 PERCEPTIBLE=130 SERVICE=300 VISIBLE=200
                    */
                    return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Clears the bubbles before dropping the container. That cancels each bubble's timer, so no
     * finished timer later posts into a dismissed stack.
     */
    private void hideNormalBubbleToast() {
        if (mBubbleContainer != null) {
            mBubbleContainer.clear();
            mBubbleContainer.removeAllViews();
            mBubbleContainer = null;
        }
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
    }

    /**
     * Affects only the talking-users line, and only while its container exists; a container built
     * later reads the preference again in setContentText.
     */
    public void setTalkingUserEnable(boolean enable) {
        if (mBubbleFirstFixedContainer != null) {
            mBubbleFirstFixedContainer.setTalkingUserEnable(enable);
        }
    }

    /**
     * Same teardown order as the other hide methods: empty and drop the container, then dismiss
     * the popup if showing and drop it.
     */
    public void hideFixedBubbleToast() {
        if (mBubbleFixedContainer != null) {
            mBubbleFixedContainer.clear();
            mBubbleFixedContainer.removeAllViews();
            mBubbleFixedContainer = null;
        }
        if (mPopupWindowFixed != null) {
            if (mPopupWindowFixed.isShowing()) {
                mPopupWindowFixed.dismiss();
            }
            mPopupWindowFixed = null;
        }
    }

    /**
     * Leaves mShowMeetingFailoverToast untouched, so a reconnect state in force still blocks
     * talking-user toasts after this call.
     */
    public void hideFixedTalkingBubbleToast() {
        if (mBubbleFirstFixedContainer != null) {
            mBubbleFirstFixedContainer.clear();
            mBubbleFirstFixedContainer.removeAllViews();
            mBubbleFirstFixedContainer = null;
        }
        if (mPopupWindowFirstFixed != null) {
            if (mPopupWindowFirstFixed.isShowing()) {
                mPopupWindowFirstFixed.dismiss();
            }
            mPopupWindowFirstFixed = null;
        }
    }

    /**
     * Also called from the tip itself when its never-notify text is tapped. Resetting the guard
     * lets the next showSingleTopFixedTips show again.
     */
    public void hideSingleTopClickableToast() {
        if (mBubbleSingleTopFixedToast != null) {
            mBubbleSingleTopFixedToast.clear();
            mBubbleSingleTopFixedToast.removeAllViews();
            mBubbleSingleTopFixedToast = null;
        }
        if (mPopupWindowSingleTopFixed != null) {
            if (mPopupWindowSingleTopFixed.isShowing()) {
                mPopupWindowSingleTopFixed.dismiss();
            }
            mPopupWindowSingleTopFixed = null;
        }
        mShowSingleTopFixedTips = false;
    }

    /**
     * Reached from a tap on either of the waiting-room tip's buttons as well as from clear(). It
     * resets the guard but keeps mNeverNotifyWaitingRoomUserJoinToast.
     */
    public void hideSingleTopClickableToastWaiting() {
        if (mBubbleWaitingRoomToast != null) {
            mBubbleWaitingRoomToast.clear();
            mBubbleWaitingRoomToast.removeAllViews();
            mBubbleWaitingRoomToast = null;
        }
        if (mPopupWindowSingleTopFixedWaiting != null) {
            if (mPopupWindowSingleTopFixedWaiting.isShowing()) {
                mPopupWindowSingleTopFixedWaiting.dismiss();
            }
            mPopupWindowSingleTopFixedWaiting = null;
        }
        mShowWaitingRoomTips = false;
    }

    /**
     * Both tip popups are non-touchable, so taps reach the host instead; the host passes each
     * MotionEvent here to hit-test it against the tips' buttons. Each tip is checked only while
     * its container exists.
     */
    public void checkISClickedSingleTopClickableToast(MotionEvent motionEvent) {
        if (mBubbleSingleTopFixedToast != null) {
            mBubbleSingleTopFixedToast.checkIsNeedHide(motionEvent);
        }
        if (mBubbleWaitingRoomToast != null) {
            mBubbleWaitingRoomToast.checkIsClickedButton(motionEvent);
        }
    }

    /**
     * Checks run in this order: the never-notify flag, the top Activity, then the guard. So a call
     * while a tip is already up neither replaces the text nor swaps the listener.
     */
    public void showOnUserJoinWaitingRoomTips(String msg, OnCheckWaitingRoomListener onCheckWaitingRoomListener) {
        if (mNeverNotifyWaitingRoomUserJoinToast) {
            return;
        }
        Activity activity = getTopActivity();
        if (activity == null) {
            TRCLOG.info(TAG + "current top activity is null !");
            return;
        }
        if (mShowWaitingRoomTips) {
            return;
        }
        // The listener is stored before the display call, so it is kept even if the popup is then
        // not shown.
        mOnCheckWaitingRoomListener = onCheckWaitingRoomListener;
        mShowWaitingRoomTips = true;
        showOnUserJoinWaitingRoomToast(msg);
    }

    /**
     * The first call wins until hideSingleTopClickableToast. Later calls are dropped, not used to
     * update the text.
     */
    public void showSingleTopFixedTips(String msg) {
        Activity activity = getTopActivity();
        if (activity == null) {
            TRCLOG.info(TAG + "current top activity is null !");
            return;
        }
        if (mShowSingleTopFixedTips) {
            return;
        }
        mShowSingleTopFixedTips = true;
        showSingleTopFixedToast(msg);
    }

    /**
     * Talking users share the first fixed popup with the reconnect line; while a reconnect state
     * holds, updates are dropped entirely.
     */
    public void showFixedTalkingUsersToast(List<String> userNicknameList) {
        Activity activity = getTopActivity();
        if (activity == null) {
            TRCLOG.info(TAG + "current top activity is null !");
            return;
        }
        if (mShowMeetingFailoverToast) {
            return;
        }
        String msg = activity.getResources().getString(R.string.mtg_toolbar_toast_talking);
        // An 18-character budget is split evenly across the names. For 3 names nameLen = 18 / 3 =
        // 6, for 4 names it is 4, and above 18 names integer division gives 0. An empty list
        // leaves only the prefix string.
        int maxLen = 18;
        int nameLen = 0;
        for (String userNickname : userNicknameList) {
            // The same value is recomputed on each pass, since the list size does not change
            // inside the loop.
            nameLen = maxLen / userNicknameList.size();
            msg += MtgTextUtils.textMaxLimit(userNickname, nameLen) + ";";
        }
        showTopFixedToast(msg);
    }

    /**
     * The flag is updated before the Activity check, so a state change is recorded even when
     * nothing can be shown. State 1 clears it; every other value sets it.
     */
    public void showMeetingFailoverToast(int state) {
        mShowMeetingFailoverToast = state != 1;
        Activity activity = getTopActivity();
        if (activity == null) {
            TRCLOG.info(TAG + "current top activity is null !");
            return;
        }
        if (mShowMeetingFailoverToast) {
            String strState = activity.getResources().getString(R.string.mtg_toolbar_toast_state_reconnecting);
            showTopFixedToast(strState);
        } else {
            // On recovery only the state line is hidden. The talking line stays hidden until the
            // next setContentText or setTalkingUserEnable(true).
            if (mBubbleFirstFixedContainer != null) {
                mBubbleFirstFixedContainer.hideStateToast();
            }
        }
    }

    /**
     * Public and unguarded, so a direct call bypasses the never-notify flag and the single-tip
     * guard and just sets the text of the existing or new tip.
     */
    public void showOnUserJoinWaitingRoomToast(String msg) {
        Activity activity = getTopActivity();
        if (activity == null || isBackground(activity)) {
            TRCLOG.info(TAG + "current top activity is null or background!");
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            TRCLOG.info(TAG + "send bubble txt is null!");
            return;
        }

        // The container keeps the Activity it was created with until a hide method drops it, even
        // if a different Activity later becomes top.
        if (mBubbleWaitingRoomToast == null) {
            mBubbleWaitingRoomToast = new BubbleWaitingRoomClickableContainer(activity);
        }

        mBubbleWaitingRoomToast.setContentText(msg);

        if (mPopupWindowSingleTopFixedWaiting == null) {
            // The tablet or phone dp width given here is replaced by MATCH_PARENT on the next
            // line, so the popup spans the window.
            mPopupWindowSingleTopFixedWaiting = new PopupWindow(mBubbleWaitingRoomToast, MtgUIScreenUtil.dp2px(activity, DeviceUtils.isTabletDevice(activity) ? 900 : 290), WindowManager.LayoutParams.WRAP_CONTENT);
            mPopupWindowSingleTopFixedWaiting.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mPopupWindowSingleTopFixedWaiting.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindowSingleTopFixedWaiting.setFocusable(false);
            // Not touchable, so taps pass through to the Activity beneath, and button clicks are
            // detected only through checkISClickedSingleTopClickableToast.
            mPopupWindowSingleTopFixedWaiting.setTouchable(false);
            mPopupWindowSingleTopFixedWaiting.setAnimationStyle(R.style.mtgui_custom_toast_pop_anim);
        }
        try {
            // When already showing, only the text set above changes; the popup is not moved or
            // re-animated.
            if (!mPopupWindowSingleTopFixedWaiting.isShowing()) {
                // Placed 95dp below the top edge of the decor view, the same offset as the other
                // tip. showAtLocation can throw, for example while the window is not ready, so it
                // is wrapped and only logged.
                mPopupWindowSingleTopFixedWaiting.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER, 0, MtgUIScreenUtil.dp2px(activity, 95));
            }
        } catch (Exception e) {
            TRCLOG.error(TAG + "showAtLocation error:" + e.getMessage());
        }
    }

    /**
     * Same flow as the waiting-room toast but with the tip that has only a never-notify button.
     */
    public void showSingleTopFixedToast(String msg) {
        Activity activity = getTopActivity();
        if (activity == null || isBackground(activity)) {
            TRCLOG.info(TAG + "current top activity is null or background!");
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            TRCLOG.info(TAG + "send bubble txt is null!");
            return;
        }

        if (mBubbleSingleTopFixedToast == null) {
            mBubbleSingleTopFixedToast = new BubbleFixedClickableContainer(activity);
        }

        mBubbleSingleTopFixedToast.setContentText(msg);

        if (mPopupWindowSingleTopFixed == null) {
            mPopupWindowSingleTopFixed = new PopupWindow(mBubbleSingleTopFixedToast, MtgUIScreenUtil.dp2px(activity, DeviceUtils.isTabletDevice(activity) ? 900 : 290), WindowManager.LayoutParams.WRAP_CONTENT);
            mPopupWindowSingleTopFixed.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mPopupWindowSingleTopFixed.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindowSingleTopFixed.setFocusable(false);
            mPopupWindowSingleTopFixed.setTouchable(false);
            mPopupWindowSingleTopFixed.setAnimationStyle(R.style.mtgui_custom_toast_pop_anim);
        }
        try {
            if (!mPopupWindowSingleTopFixed.isShowing()) {
                mPopupWindowSingleTopFixed.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER, 0, MtgUIScreenUtil.dp2px(activity, 95));
            }
        } catch (Exception e) {
            TRCLOG.error(TAG + "showAtLocation error:" + e.getMessage());
        }
    }

    /**
     * Serves both the talking-users text and the reconnect state; mShowMeetingFailoverToast picks
     * which of the two lines receives msg.
     */
    public void showTopFixedToast(String msg) {
        Activity activity = getTopActivity();
        if (activity == null || isBackground(activity)) {
            TRCLOG.info(TAG + "current top activity is null or background!");
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            TRCLOG.info(TAG + "send bubble txt is null!");
            return;
        }

        // The gravity is set once, when the container is created; this container is the only one
        // where the visibility check in setContentText consults the talking-user preference.
        if (mBubbleFirstFixedContainer == null) {
            mBubbleFirstFixedContainer = new BubbleFixedContainer(activity);
            mBubbleFirstFixedContainer.setTextLayoutGravity(Gravity.LEFT);
        }
        if (mShowMeetingFailoverToast) {
            mBubbleFirstFixedContainer.setStateContentText(msg);
        } else {
            mBubbleFirstFixedContainer.setContentText(msg);
        }

        if (mPopupWindowFirstFixed == null) {
            // Width is 900dp on tablets and 270dp otherwise, kept as given; it is not widened to
            // MATCH_PARENT like the tips.
            mPopupWindowFirstFixed = new PopupWindow(mBubbleFirstFixedContainer, MtgUIScreenUtil.dp2px(activity, DeviceUtils.isTabletDevice(activity) ? 900 : 270), WindowManager.LayoutParams.WRAP_CONTENT);
            mPopupWindowFirstFixed.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindowFirstFixed.setFocusable(false);
            mPopupWindowFirstFixed.setTouchable(false);
            mPopupWindowFirstFixed.setAnimationStyle(R.style.mtgui_custom_toast_pop_anim);
        }
        try {
            if (!mPopupWindowFirstFixed.isShowing()) {
                // At 65dp from the top this sits highest of the five popups; the bubble stack is
                // at 90dp, the tips at 95dp and the fixed notice at 150dp.
                mPopupWindowFirstFixed.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER, 0, MtgUIScreenUtil.dp2px(activity, 65));
            }
        } catch (Exception e) {
            TRCLOG.error(TAG + "showAtLocation error:" + e.getMessage());
        }
    }

    /**
     * Resolves the string against the top Activity's resources, then re-enters the String
     * overload, which repeats the top-Activity lookup.
     */
    public void showFixedBubbleToast(int res) {
        Activity activity = getTopActivity();
        if (activity == null || isBackground(activity)) {
            TRCLOG.info(TAG + "current top activity is null or background!");
            return;
        }

        String msg = activity.getResources().getString(res);
        showFixedBubbleToast(msg);
    }

    /**
     * One fixed notice at a time: a new message overwrites the text of the one showing, and it
     * stays until hideFixedBubbleToast or clear().
     */
    public void showFixedBubbleToast(String msg) {
        Activity activity = getTopActivity();
        if (activity == null || isBackground(activity)) {
            TRCLOG.info(TAG + "current top activity is null or background!");
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            TRCLOG.info(TAG + "send bubble txt is null!");
            return;
        }

        if (mBubbleFixedContainer == null) {
            mBubbleFixedContainer = new BubbleFixedContainer(activity);
        }

        mBubbleFixedContainer.setContentText(msg);

        if (mPopupWindowFixed == null) {
            // Sized to its content, and unlike the tips it is left touchable.
            mPopupWindowFixed = new PopupWindow(mBubbleFixedContainer,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            mPopupWindowFixed.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindowFixed.setFocusable(false);
            mPopupWindowFixed.setAnimationStyle(R.style.mtgui_custom_toast_pop_anim);
        }
        try {
            if (!mPopupWindowFixed.isShowing()) {
                mPopupWindowFixed.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER, 0, MtgUIScreenUtil.dp2px(activity, 150));
            }
        } catch (Exception e) {
            TRCLOG.error(TAG + "showAtLocation error:" + e.getMessage());
        }
    }

    /**
     * Routes through the branch for a missing replyPerson, with END ellipsizing on the bubble's
     * text.
     */
    public void sendBubbleToast(String msg, int duration, boolean singleLine) {
        sendBubbleToastWithTail(msg, null, false, duration, TruncateAt.END);
    }

    /**
     * Each call adds a new timed bubble to the shared stack. If replyPerson is non-empty, it is
     * joined to the end of msg in one of two ways chosen by ellipsize.
     */
    public void sendBubbleToastWithTail(String msg, String replyPerson, boolean singleLine, int duration, TruncateAt ellipsize) {
        Activity activity = getTopActivity();
        if (activity == null || isBackground(activity)) {
            TRCLOG.info(TAG+"current top activity is null or background!");
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            TRCLOG.info(TAG+"send bubble txt is null!");
            return;
        }

        if (mBubbleContainer == null) {
            mBubbleContainer = new BubbleContainer(activity);
        }

        BubbleView bubbleView = null;
        // Without a tail the bubble keeps the caller's singleLine and ellipsize, and the TextView
        // does any truncating.
        if (TextUtils.isEmpty(replyPerson)) {
            bubbleView = new BubbleView(activity).withText(msg).
                    withDruation(duration).withSingleLine(singleLine).build();
            bubbleView.getContentView().setEllipsize(ellipsize);
        } else {
            // With END, the head is shortened by hand so the tail always stays visible after the
            // "...". Other modes leave the cut to the TextView on a single line.
            if (TruncateAt.END == ellipsize) {
                String finalMsg = reFormatBubbleText(msg, replyPerson);

                bubbleView = new BubbleView(activity).withText(finalMsg).
                        withDruation(duration).build();
            } else {
                bubbleView = new BubbleView(activity).withText(msg + replyPerson).
                        withDruation(duration).build();
                bubbleView.getContentView().setEllipsize(ellipsize);
                bubbleView.getContentView().setMaxLines(1);
            }
        }
        // Adding may evict the oldest bubble first when three are already stacked.
        mBubbleContainer.addBubble(bubbleView);

        // The popup is full width so the container can centre its bubbles horizontally.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mBubbleContainer,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setFocusable(false);
            mPopupWindow.setAnimationStyle(R.style.mtgui_custom_toast_pop_anim);
        }
        try {
            // A stack dismissed when its last bubble went is shown again here, because the popup
            // object is kept and isShowing is false.
            if (!mPopupWindow.isShowing()) {
                mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER, 0, MtgUIScreenUtil.dp2px(activity, 90));
            }
        } catch (Exception e) {
            TRCLOG.error(TAG + "showAtLocation error:" + e.getMessage());
        }
    }


    /**
     * 处理气泡消息展示，超过指定长度后转为用...
     * @param msg 气泡正文，中文按两个长度计算
     * @param replyPerson 拼接在末尾的内容
     */
    private String reFormatBubbleText(String msg, String replyPerson) {
        // Example: a 30-character ASCII message reaches weight 28 at the 28th character, giving
        // those 28 characters + "..." + replyPerson. A 10-character message never reaches 28, so
        // the last pass sets msg + replyPerson. The weight check runs before the last-character
        // check, so a message whose weight hits 28 exactly on its final character still gets
        // "...". An empty msg returns an empty string with no tail.
        String finalMsg = "";
        int total_EN = 0;
        for (int i = 0, len = msg.length(); i < len; i++) {
            String sChar = msg.substring(i, i + 1);
            finalMsg += sChar;
            // The character is matched as a one-character string against a single character class;
            // a match counts as 2 toward the budget, anything else as 1.
            if (sChar.matches("[\u4e00-\u9fa5]")) {
                total_EN += 2;
            } else {
                total_EN += 1;
            }
            if (total_EN >= TEXT_HEAD_MAX_LENGTH) {
                finalMsg += "...";
                finalMsg += (replyPerson);
                break;
            }

            // Replaces the built-up copy with the whole message, which is the same text, plus the
            // tail.
            if (i == len - 1) {
                finalMsg = msg + replyPerson;
            }
        }
        return finalMsg;

    }

    // 移除所有气泡及弹窗
    public void clear() {
        // Purges pending removal messages before the containers are cleared, so none run against a
        // container mid-teardown.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Each hide nulls its popup and container, so the next show of any kind starts from fresh
        // objects bound to the current top Activity.
        hideNormalBubbleToast();
        hideFixedBubbleToast();
        hideFixedTalkingBubbleToast();
        hideSingleTopClickableToast();
        hideSingleTopClickableToastWaiting();
        // A failover of the meeting that ended does not hold back the next one's talking users.
        mShowMeetingFailoverToast = false;
    }

    /**
     * Never attached itself; it only carries the inflated TextView, its text and its timer. The
     * TextView is also held strongly until clear(), so it lives until it is added to the container.
     * After clear() drops the references, getContentView() returns null.
     */
    private class BubbleView extends View {

        /**
         * Started in build(); cancelled only by clear(), which BubbleContainer.clear calls for
         * each bubble still listed.
         */
        private CountDownTimer countDownTimer;
        private String bubbleTxt;
        private int duration; // 气泡消失时长（秒）
        /**
         * withDruation maps any positive duration to LONG_DURATION (10 s) and zero or negative to
         * DEFAULT_DURATION (3 s); the caller's exact number is not used.
         */
        private int DEFAULT_DURATION = 3;
        private int LONG_DURATION = 10;

        private WeakReference<TextView> bubbleViewWr;
        private TextView bubbleTextView;

        private LayoutInflater inflater;

        /**
         * The TextView is inflated with no parent, so layout params come from addBubble rather
         * than from the layout's root.
         */
        public BubbleView(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
            bubbleTextView = (TextView) inflater.inflate(R.layout.mtgui_meeting_bubble_view, null);
            bubbleViewWr = new WeakReference<>(bubbleTextView);
        }

        /**
         * Cancelling the timer keeps onFinish from posting this bubble after teardown.
         */
        public void clear() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (bubbleViewWr != null) {
                bubbleViewWr.clear();
            }
            bubbleTextView = null;
        }

        public BubbleView withText(String bubbleTxt) {
            this.bubbleTxt = bubbleTxt;
            return this;
        }

        /**
         * Must be called before build(), which reads duration. Left unset, duration is 0 and the
         * timer finishes right away.
         */
        public BubbleView withDruation(int duration) {
            this.duration = duration > 0 ? LONG_DURATION : DEFAULT_DURATION;
            return this;
        }


        /**
         * Applies at once to the TextView; build() does not touch line settings.
         */
        public BubbleView withSingleLine(boolean singleLine) {
            if (bubbleViewWr != null && bubbleViewWr.get() != null) {
                bubbleViewWr.get().setSingleLine(singleLine);
            }
            return this;
        }

        /**
         * Text must be set through withText beforehand, since it is copied only here. Each call
         * starts a new timer without cancelling a previous one.
         */
        public BubbleView build() {

            if (bubbleViewWr != null && bubbleViewWr.get() != null) {
                bubbleViewWr.get().setText(bubbleTxt);
            }

            // Total time is duration seconds, for example 3 × 1000 = 3000 ms, ticking each second;
            // onTick is empty, so only onFinish matters.
            countDownTimer = new CountDownTimer(duration * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // The bubble itself travels as the message object so the handler knows which
                    // one to remove.
                    Message message = mHandler.obtainMessage();
                    message.obj = BubbleView.this;
                    mHandler.sendMessage(message);
                }
            };
            countDownTimer.start();
            return this;
        }

        /**
         * Returns null once clear() has run, so callers check it before adding or removing the
         * view.
         */
        public TextView getContentView() {
            return bubbleViewWr.get();
        }
    }

    /**
     * Keeps the bubble list in arrival order, oldest first, next to the inflated layout that
     * actually shows their TextViews.
     */
    private class BubbleContainer extends LinearLayout {
        /**
         * With three bubbles listed, addBubble evicts index 0 before appending, so at most three
         * show at once.
         */
        private int BUBBLE_MAX_NUM = 3;

        private List<BubbleView> bubbleViews = new ArrayList<>();


        private LinearLayout bubbleLayout;
        private Context context;

        private LayoutInflater inflater;

        public BubbleContainer(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
            this.context = context;
            init();
            updatePosition();
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            updatePosition();
        }
        /**
         * Portrait adds 35dp top padding; landscape uses none. It runs at construction and on
         * every configuration change.
         */
        public void updatePosition() {
            int orientation = getContext().getResources().getConfiguration().orientation;
            if (orientation == ORIENTATION_PORTRAIT) {
                setPadding(0, MtgUIScreenUtil.dp2px(context, 35), 0, 0);
            } else {
                setPadding(0, 0, 0, 0);
            }
        }
        public void init() {
            bubbleLayout = (LinearLayout) inflater.inflate(R.layout.mtgui_meeting_bubble_container, null);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.addView(bubbleLayout, layoutParams);
        }


        /**
         * Reapplies gravity and orientation on each add. The new TextView gets its own
         * WRAP_CONTENT params with 4dp top and bottom margins.
         */
        public BubbleContainer addBubble(BubbleView bubble) {
            // The evicted bubble's timer keeps running; when it finishes, removeBubble finds it
            // gone from the list and from the layout, and both removals change nothing.
            if (bubbleViews.size() == BUBBLE_MAX_NUM) {
                removeBubble(bubbleViews.get(0));
            }

            bubbleViews.add(bubble);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, MtgUIScreenUtil.dp2px(context, 4), 0, MtgUIScreenUtil.dp2px(context, 4));
            this.setGravity(Gravity.CENTER_HORIZONTAL);
            this.setOrientation(VERTICAL);
            if (bubble.getContentView() != null) {
                bubbleLayout.addView(bubble.getContentView(), layoutParams);
            }
            return this;
        }

        /**
         * 删除指定气泡
         */
        public BubbleContainer removeBubble(BubbleView bubble) {
            // When the list is empty the remove is skipped; the layout removal below still runs.
            if (bubbleViews != null && bubbleViews.size() > 0) {
                bubbleViews.remove(bubble);
            }
            int bubbleSize = bubbleViews.size();
            LocalTRCLOG.info(TAG + "remove bubble counts == " + bubbleSize);
            if (bubbleLayout != null && bubble.getContentView() != null) {
                bubbleLayout.removeView(bubble.getContentView());
            }

            // Only the popup is dismissed here; the container and popup are kept for reuse by the
            // next bubble.
            if (bubbleViews != null && bubbleViews.isEmpty() && mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }

            return this;
        }

        /**
         * Leaves both the list and the layout null, so this container must not take bubbles again;
         * hideNormalBubbleToast drops it right after.
         */
        public void clear() {
            if (bubbleViews != null) {
                for (int i = 0; i < bubbleViews.size(); i++) {
                    bubbleViews.get(i).clear();
                }
                bubbleViews.clear();
                bubbleViews = null;
            }
            if (bubbleLayout != null) {
                bubbleLayout.removeAllViews();
                bubbleLayout = null;
            }
        }


        /**
         * A null list (after clear()) counts as empty, which makes the handler ignore late removal
         * messages.
         */
        public boolean isEmpty() {

            if (bubbleViews == null) {
                return true;
            }
            if (bubbleViews.isEmpty()) {
                return true;
            }
            return false;
        }

    }

    /**
     * Used both for the plain fixed notice and for the talking/reconnect popup. The first text
     * line carries normal text and the second carries the state text, and the two setters show one
     * line and hide the other.
     */
    private class BubbleFixedContainer extends LinearLayout {

        private LinearLayout bubbleLayout;
        private TextView mContentView;
        private TextView mContentViewState;
        private Context context;

        private LayoutInflater inflater;

        public BubbleFixedContainer(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
            this.context = context;
            init();
            updatePosition();
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            updatePosition();
        }
        public void updatePosition() {
            int orientation = getContext().getResources().getConfiguration().orientation;
            if (orientation == ORIENTATION_PORTRAIT) {
                setPadding(0, MtgUIScreenUtil.dp2px(context, 35), 0, 0);
            } else {
                setPadding(0, 0, 0, 0);
            }
        }

        /**
         * Replaces the content line's layout params with WRAP_CONTENT ones carrying the given
         * gravity.
         */
        public void setTextLayoutGravity(int gravity) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp.gravity = gravity;
            mContentView.setLayoutParams(lp);
        }

        public void init() {
            bubbleLayout = (LinearLayout) inflater.inflate(R.layout.mtgui_meeting_fixed_bubble_container, null);
            mContentView = bubbleLayout.findViewById(R.id.tv_course_status);
            // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX after truncating
            // to int.
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getContext().getResources().getDimension(R.dimen.sp_16));
            mContentViewState = bubbleLayout.findViewById(R.id.tv_course_status_second);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.addView(bubbleLayout, layoutParams);
        }


        /**
         * Hides the state line so a talking-user update replaces any state text still showing.
         */
        public void setContentText(String msg) {
            if (mContentViewState != null) {
                mContentViewState.setVisibility(GONE);
            }
            if (mContentView != null) {
                // The talking-user line is shown only when the stored preference allows it; the
                // plain fixed bubble's text always shows.
                mContentView.setVisibility(this != mBubbleFirstFixedContainer || SharedPreferencesUtils.getTalkingUserShowed(context)?VISIBLE:GONE);
                mContentView.setText(msg);
            }
        }

        /**
         * Hides the talking line, so a reconnect message is the only text shown.
         */
        public void setStateContentText(String msg) {
            if (mContentView != null) {
                mContentView.setVisibility(GONE);
            }
            if (mContentViewState != null) {
                mContentViewState.setVisibility(VISIBLE);
                mContentViewState.setText(msg);
            }
        }

        /**
         * Enabling shows the line only when the stored preference allows it and no reconnect state
         * holds; disabling always hides it.
         */
        public void setTalkingUserEnable(boolean enable) {
            if (mContentView == null) {
                return;
            }
            if (enable) {
                if (SharedPreferencesUtils.getTalkingUserShowed(context)&&!mShowMeetingFailoverToast) {
                    mContentView.setVisibility(VISIBLE);
                }
            } else {
                mContentView.setVisibility(GONE);
            }
        }

        public void hideStateToast() {
            if (mContentViewState != null) {
                mContentViewState.setVisibility(GONE);
            }
        }

        /**
         * Empties and drops the inflated layout; the container itself is then detached by its
         * owner via removeAllViews.
         */
        public void clear() {
            if (bubbleLayout != null) {
                bubbleLayout.removeAllViews();
                bubbleLayout = null;
            }
        }
    }

    /**
     * Tip with a never-notify text beside its message. A tap inside that text's bounds, reported
     * through checkIsNeedHide, hides the whole tip.
     */
    private class BubbleFixedClickableContainer extends LinearLayout {

        private LinearLayout bubbleLayout;
        private TextView mTvNeverNotify;
        private TextView mContentViewState;
        private Context context;

        private LayoutInflater inflater;

        public BubbleFixedClickableContainer(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
            this.context = context;
            init();
            updatePosition();
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            updatePosition();
        }
        public void updatePosition() {
            int orientation = getContext().getResources().getConfiguration().orientation;
            if (orientation == ORIENTATION_PORTRAIT) {
                setPadding(0, MtgUIScreenUtil.dp2px(context, 35), 0, 0);
            } else {
                setPadding(0, 0, 0, 0);
            }
        }
        /**
         * Compares the point with the view's on-screen rectangle from getLocationOnScreen and its
         * measured size; points on the edges count as inside. A null view is never hit.
         */
        private boolean isTouchPointInView(View view, int x, int y) {
            if (view == null) {
                return false;
            }
            int[] leftTop = {0, 0};
            //获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
            view.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            if (y >= top && y <= bottom && x >= left
                    && x <= right) {
                return true;
            }
            return false;
        }

        public void setTextLayoutGravity(int gravity) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp.gravity = gravity;
            mTvNeverNotify.setLayoutParams(lp);
        }

        public void init() {
            bubbleLayout = (LinearLayout) inflater.inflate(R.layout.mtgui_meeting_fixed_bubble_clickable_container, null);
            mTvNeverNotify = bubbleLayout.findViewById(R.id.tv_never_notify);
            mTvNeverNotify.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getContext().getResources().getDimension(R.dimen.sp_13));

            mContentViewState = bubbleLayout.findViewById(R.id.tv_course_status_second);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.addView(bubbleLayout, layoutParams);
        }


        /**
         * Makes the never-notify text visible again and writes msg to the second status line,
         * showing it.
         */
        public void setContentText(String msg) {
            if (mTvNeverNotify != null) {
                mTvNeverNotify.setVisibility(VISIBLE);
            }
            if (mContentViewState != null) {
                mContentViewState.setVisibility(VISIBLE);
                mContentViewState.setText(msg);
            }
        }

        public void clear() {
            if (bubbleLayout != null) {
                bubbleLayout.removeAllViews();
                bubbleLayout = null;
            }
        }

        /**
         * Uses event.getX and getY as given; a hit hides the tip and resets its guard.
         */
        public void checkIsNeedHide(MotionEvent event) {
            if(mTvNeverNotify==null){
                return;
            }
            if (isTouchPointInView(mTvNeverNotify, (int) event.getX(), (int) event.getY())) { // 点击了不再提示
                hideSingleTopClickableToast();
            }
        }
    }

    /**
     * Implemented by the host to react when the waiting-room tip's check button is tapped.
     */
    public interface OnCheckWaitingRoomListener{
        void checkWaitingRoomButtonClicked();
    }

    /**
     * Waiting-room tip with two buttons: never-notify, and a check button that opens the waiting
     * room through the stored listener.
     */
    private class BubbleWaitingRoomClickableContainer extends LinearLayout {

        private LinearLayout bubbleLayout;
        private TextView mTvNeverNotify;
        private TextView mTvCheck;
        private TextView mContentViewState;
        private Context context;

        private LayoutInflater inflater;

        public BubbleWaitingRoomClickableContainer(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
            this.context = context;
            init();
            updatePosition();
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            updatePosition();
        }
        public void updatePosition() {
            int orientation = getContext().getResources().getConfiguration().orientation;
            if (orientation == ORIENTATION_PORTRAIT) {
                setPadding(0, MtgUIScreenUtil.dp2px(context, 35), 0, 0);
            } else {
                setPadding(0, 0, 0, 0);
            }
        }
        private boolean isTouchPointInView(View view, int x, int y) {
            if (view == null) {
                return false;
            }
            int[] leftTop = {0, 0};
            //获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
            view.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            if (y >= top && y <= bottom && x >= left
                    && x <= right) {
                return true;
            }
            return false;
        }

        public void setTextLayoutGravity(int gravity) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp.gravity = gravity;
            mTvNeverNotify.setLayoutParams(lp);
        }

        public void init() {
            // Same inflation pattern as the other tip, with a second button whose text size is
            // also set in pixels.
            bubbleLayout = (LinearLayout) inflater.inflate(R.layout.mtgui_meeting_fixed_bubble_clickable_container_waiting_room, null);
            mTvNeverNotify = bubbleLayout.findViewById(R.id.tv_never_notify);
            mTvCheck = bubbleLayout.findViewById(R.id.tv_check);
            mTvNeverNotify.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getContext().getResources().getDimension(R.dimen.sp_13));
            mTvCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getContext().getResources().getDimension(R.dimen.sp_13));

            mContentViewState = bubbleLayout.findViewById(R.id.tv_course_status_second);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.addView(bubbleLayout, layoutParams);
        }

        /**
         * Only the never-notify text and the status line are made visible; the check button keeps
         * its visibility from the layout.
         */
        public void setContentText(String msg) {
            if (mTvNeverNotify != null) {
                mTvNeverNotify.setVisibility(VISIBLE);
            }
            if (mContentViewState != null) {
                mContentViewState.setVisibility(VISIBLE);
                mContentViewState.setText(msg);
            }
        }

        public void clear() {
            if (bubbleLayout != null) {
                bubbleLayout.removeAllViews();
                bubbleLayout = null;
            }
        }

        /**
         * Both buttons are tested against the same event, never-notify first.
         */
        public void checkIsClickedButton(MotionEvent event) {
            if(mTvNeverNotify!=null){
                if (isTouchPointInView(mTvNeverNotify, (int) event.getX(), (int) event.getY())) { // 点击了不再提示
                    // Setting this before hiding makes every later showOnUserJoinWaitingRoomTips
                    // return at once.
                    mNeverNotifyWaitingRoomUserJoinToast = true;
                    hideSingleTopClickableToastWaiting();
                }
            }
            if(mTvCheck!=null){
                if (isTouchPointInView(mTvCheck, (int) event.getX(), (int) event.getY())) { // 点击了查看
                    // The popup is hidden before the listener runs, and the listener field is left
                    // set for later taps.
                    hideSingleTopClickableToastWaiting();
                    if(mOnCheckWaitingRoomListener!=null){
                        mOnCheckWaitingRoomListener.checkWaitingRoomButtonClicked();
                    }
                }
            }
        }
    }
}
