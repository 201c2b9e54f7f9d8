/*
 * Formats timestamps and second counts into display strings for conversation and message lists.
 * getTimeString picks a pattern by how far the timestamp is from the current calendar day and
 * passes it to getTime. secondFormat splits a duration into hours, minutes and seconds and drops
 * leading zero fields. The class holds no state, and each call builds fresh Calendar and
 * SimpleDateFormat objects.
 */
package com.alteno.renrentong.ouicore.utils;

import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.base.BaseApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {
    public static final String hourTimeFormat = "HH:mm";
    public static final String monthTimeFormat = "M/d HH:mm";
    public static final String yearTimeFormat = "yyyy/M/d HH:mm";

    private static final int[] WEEK_NAMES = {R.string.sunday, R.string.monday, R.string.tuesday,
            R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday};

    /**
     * 会话、消息的时间：今天只显示时分，昨天加“昨天”，一周内显示星期，今年内显示月日，更早显示年月日。
     * 0 或负数（没有消息）返回空串
     */
    public static String getTimeString(long timestamp) {
        if (timestamp <= 0) return "";
        Calendar today = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        if (today.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            return getTime(timestamp, yearTimeFormat);
        }
        // This counts calendar days within the same year, not 24-hour spans: a message sent at
        // 23:59 yesterday gives 1 at 00:01 today. A later timestamp in the same year gives a
        // negative value and falls through to the month pattern.
        int days = today.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return getTime(timestamp, hourTimeFormat);
        if (days == 1) return "昨天 " + getTime(timestamp, hourTimeFormat);
        if (days > 1 && days < 7) {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes
            // WEEK_NAMES, which starts at Sunday.
            String week = BaseApp.inst().getString(WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            return week + " " + getTime(timestamp, hourTimeFormat);
        }
        return getTime(timestamp, monthTimeFormat);
    }

    public static String getTime(long time, String pattern) {
        // SimpleDateFormat is not thread-safe, so a new formatter is built on each call instead of
        // sharing one.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 秒数按 pattern（如 "%02d:%02d:%02d"，时:分:秒）格式化，为 0 的前导字段省略：
     * 3725 秒为 "01:02:05"，65 秒为 "01:05"，5 秒为 "05"
     */
    public static String secondFormat(long second, String pattern) {
        long hour = second / 3600;
        long minute = second % 3600 / 60;
        long sec = second % 60;
        String[] parts = pattern.split(":");
        long[] values = {hour, minute, sec};
        // pattern 的字段与时、分、秒右对齐
        int offset = values.length - parts.length;
        int first = 0;
        while (first < parts.length - 1 && values[first + offset] == 0) first++;
        StringBuilder result = new StringBuilder();
        for (int i = first; i < parts.length; i++) {
            if (i > first) result.append(':');
            // Locale.ROOT keeps ASCII digits whatever the device locale is.
            result.append(String.format(Locale.ROOT, parts[i], values[i + offset]));
        }
        return result.toString();
    }
}
