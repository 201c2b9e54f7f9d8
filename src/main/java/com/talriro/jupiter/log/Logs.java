/*
 * Every call prints to logcat first, then write appends a timestamped line only when WDService
 * holds a config with a file path. The levels rank DEBUG < INFO < ERROR for comparison against the
 * configured threshold.
 */
package com.talriro.jupiter.log;

import android.util.Log;

import com.talriro.jupiter.core.WDService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK 日志：打印到 logcat，并按天追加到 logFilePath/namePrefix_yyyyMMdd.xlog（级别不低于配置的 logLevel 时）
 */
public class Logs {

    private static final int DEBUG = 1;
    private static final int INFO = 2;
    private static final int ERROR = 3;

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        write(DEBUG, tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
        write(INFO, tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        write(ERROR, tag, msg);
    }

    /**
     * Synchronized so that lines from concurrent threads do not mix inside one file. The config is
     * read again on each call, so a change applies from the next line.
     */
    private static synchronized void write(int level, String tag, String msg) {
        WDService.ConfigInner config = WDService.mConfigInner;
        // Example: with logLevel 2, d calls are skipped while logInfo and e are written.
        if (config == null || config.logFilePath == null || level < config.logLevel) {
            return;
        }
        Date now = new Date();
        File dir = new File(config.logFilePath);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        // If the directory cannot be created, the line is dropped from the file; logcat already
        // has it.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        // Opened in append mode. The day in the name and the line's time come from the same Date,
        // so a line written near midnight goes to the file for its own day.
        try (FileWriter writer = new FileWriter(new File(dir, config.namePrefix + "_" + day + ".xlog"), true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + tag + " " + msg + "\n");
        } catch (IOException e) {
            // The failure is reported to logcat only, not through write.
            Log.e("Logs", "write log failed: " + e);
        }
    }
}
