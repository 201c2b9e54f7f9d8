/*
 * Formats a millisecond duration as a zero-padded minutes:seconds label, and the current time as a
 * compact timestamp.
 */
package com.alteno.renrentong.ouiconversation.audiarecord;

import java.text.SimpleDateFormat;

/**
 * 转换日期格式
 */
public class TimeUtils {
    /**
     * 转换秒数
     */
    public static String long2String(long time) {
        //由于时间是long类型，要转换成int类型
        int sec = (int) time / 1000;
        // Example: 65000 ms gives sec 65, then min 1 and sec 5, printed as "01:05"; a minute count
        // of 100 or more prints all its digits.
        int min = sec / 60;    //分钟
        sec = sec % 60;        //秒
        if (min < 10) {        //分钟补0
            if (sec < 10) {    //秒补0
                return "0" + min + ":" + "0" + sec;
            } else {
                return "0" + min + ":" + sec;
            }
        } else {
            if (sec < 10) {    //秒补0
                return min + ":" + "0" + sec;
            } else {
                return min + ":" + sec;
            }
        }
    }

    /**
     * 当前时间
     */
    public static String getCurrentTime() {
        // Uses the default time zone and gives 14 digits, from the year down to the second.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());
    }
}
