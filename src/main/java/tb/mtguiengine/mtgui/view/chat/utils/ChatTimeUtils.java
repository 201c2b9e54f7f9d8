/*
 * Formats a timestamp as a full date and time, using the default locale and time zone.
 */
package tb.mtguiengine.mtgui.view.chat.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天日志中的时间
 */
public class ChatTimeUtils {
    /**
     * @param timeStamp 毫秒
     * @return 如 2025-01-06 09:30:05
     */
    public static String getChatTimeStr(long timeStamp) {
        // A new formatter per call is never shared between threads; SimpleDateFormat is not
        // thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeStamp));
    }
}
