/*
 * Debounces clicks and key presses by comparing the current time with the last time stored in
 * static fields, which are shared by every caller in the process.
 */
package tb.mtguiengine.mtgui.utils;

public class MtgUIClickUtils {

    // 两次点击按钮之间的点击间隔不能少于500毫秒
    private static final int MIN_DELAY_TIME= 500;
    /**
     * Shared by both isFastClick overloads, so a call to either one changes what the other
     * measures from.
     */
    private static long lastClickTime;

    //按下键盘的时间间隔
    private static long lastKeyDownTime;

    // 判断是否快速快按（防快下键盘）
    public static boolean isFastKeyDown() {
        // Every call records its own time even when it is judged fast, so tapping every 300 ms
        // keeps returning true.
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastKeyDownTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        lastKeyDownTime = curClickTime;
        return flag;
    }

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     *
     * @param time 单位毫秒
     * @return 是否快速点击 true，false
     */
    public static boolean isFastClick(long time) {
        // Unlike the overload with no argument, a fast call does not record its time, so the
        // window runs from the last accepted click. With the last accepted click at 1000 and time
        // 800, a call at 1500 is fast and one at 1900 is accepted; a diff of 0 or less is never
        // fast.
        long curClickTime = System.currentTimeMillis();
        long diff = curClickTime - lastClickTime;
        if (diff > 0 && diff < time) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }
}
