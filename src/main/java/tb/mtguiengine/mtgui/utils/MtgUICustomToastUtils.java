/*
 * Static front end that turns string resource IDs or plain strings into calls on the
 * MtgUIBubbleToastUtils singleton. Every showCustomTips and showLongCustomTips variant ends in
 * showCustomToast; showCenterToast alone uses a system Toast directly.
 */
package tb.mtguiengine.mtgui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class MtgUICustomToastUtils {

    /*当前的Toast提示*/
    private static Toast mShowTipsToast;

    public static void checkISClickedSingleTopClickableToast(MotionEvent ev) {
        MtgUIBubbleToastUtils.get().checkISClickedSingleTopClickableToast(ev);
    }

    public static void hideFixedCustomTips() {
        MtgUIBubbleToastUtils.get().hideFixedBubbleToast();
    }

    public static void showFixedCustomTips(int resId) {
        MtgUIBubbleToastUtils.get().showFixedBubbleToast(resId);
    }

    public static void showCustomTips(Context mContext, int strResId) {
        // Resource variants resolve the text through the given context, so it must not be null;
        // this variant always shows the tip even when the same one already exists.
        showCustomToast(mContext, mContext.getResources().getString(strResId), true, Toast.LENGTH_SHORT, null, null);
    }

    public static void showCustomTips(Context mContext, int strId, boolean showTipsWhenTheSameTipsExist) {
        showCustomToast(mContext, mContext.getResources().getString(strId), showTipsWhenTheSameTipsExist, Toast.LENGTH_SHORT, null, null);
    }

    public static void showCustomTips(Context mContext, String tipsText, boolean showTipsWhenTheSameTipsExist) {
        showCustomToast(mContext, tipsText, showTipsWhenTheSameTipsExist, Toast.LENGTH_SHORT, null, null);
    }

    public static void showCenterToast(Context mContext, int strId) {
        // This centered system Toast is not kept in mShowTipsToast, so cancel() does not affect
        // it.
        Toast toast = Toast.makeText(mContext, mContext.getResources().getString(strId), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showOnUserJoinWaitingRoomTips(Context mContext, String showText, MtgUIBubbleToastUtils.OnCheckWaitingRoomListener listener) {
        MtgUIBubbleToastUtils.get().showOnUserJoinWaitingRoomTips(showText, listener);
    }

    public static void hideOnUserJoinWaitingRoomTips() {
        MtgUIBubbleToastUtils.get().hideSingleTopClickableToastWaiting();
    }

    public static void showSingleTopFixedTips(Context mContext, int strId) {
        MtgUIBubbleToastUtils.get().showSingleTopFixedTips(mContext.getResources().getString(strId));
    }

    public static void showCustomTips(Context mContext, String tipsText) {
        showCustomToast(mContext, tipsText, true, Toast.LENGTH_SHORT, null, null);
    }

    public static void showLongCustomTips(Context mContext, int strResId) {
        showCustomToast(mContext, mContext.getResources().getString(strResId), true, Toast.LENGTH_LONG, null, null);
    }

    public static void showLongCustomTips(Context mContext, String tips) {
        showCustomToast(mContext, tips, true, Toast.LENGTH_LONG, null, null);
    }

    public static void showCustomTipsSingleLine(Context mContext, String tips, TextUtils.TruncateAt type) {
        showCustomToast(mContext, tips, true, Toast.LENGTH_SHORT, type, null);
    }

    public static void showCustomTipsWithAnchor(Context mContext, int msgResId, View showTipsLocationLayout) {
        showCustomToast(mContext, mContext.getResources().getString(msgResId), true, Toast.LENGTH_SHORT, null, showTipsLocationLayout);
    }

    public static void showCustomToastWithTail(Context mContext, String text, String tail) {
        // Goes straight to the bubble toast with its tail text, always showing duplicates, short
        // duration and middle truncation.
        MtgUIBubbleToastUtils.get().sendBubbleToastWithTail(text, tail, true, Toast.LENGTH_SHORT, TextUtils.TruncateAt.MIDDLE);
    }

    public static void showCustomToast(Context mContext, String tips, boolean showTipsWhenTheSameTipsExist
            , int duration, TextUtils.TruncateAt type, View showTipsLocationLayout) {
        // Only the text, the duration and the duplicate flag reach sendBubbleToast.
        MtgUIBubbleToastUtils.get().sendBubbleToast(tips, duration, showTipsWhenTheSameTipsExist);
    }

    public static void setOrientation(Context mContext, int direction) {
        // Cancels the tracked toast but, unlike cancel, leaves the field set.
        if (mShowTipsToast != null) {
            mShowTipsToast.cancel();
        }
    }

    public static void cancel() {
        if (mShowTipsToast != null) {
            mShowTipsToast.cancel();
            mShowTipsToast = null;
        }
    }

}
