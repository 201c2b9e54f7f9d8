/*
 * Chooses a shorter or longer time pattern by comparing the message's calendar fields with the
 * current ones.
 */
package tb.mtguiengine.mtgui.view.chat.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天列表中消息的时间
 */
public class TimeUtils {
    /**
     * 当天显示"HH:mm"，当年显示"MM-dd HH:mm"，更早显示"yyyy-MM-dd HH:mm"
     *
     * @param timeStamp 毫秒
     */
    public static String getMsgFormatTime(long timeStamp) {
        // Both calendars use the default time zone, so "today" follows the device's zone.
        Calendar now = Calendar.getInstance();
        Calendar msg = Calendar.getInstance();
        msg.setTimeInMillis(timeStamp);
        String pattern;
        // The year is checked first, so the same day of the year in another year still shows the
        // year. For example, exactly one year ago gives yyyy-MM-dd HH:mm.
        if (now.get(Calendar.YEAR) != msg.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != msg.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeStamp));
    }
}
