/*
 * Takes a network snapshot on a background thread: the active network type, whether it is
 * connected, and whether the native channel is connected. The snapshot is written as a small JSON
 * file under the app files directory. After a successful write, every file in that directory,
 * older ones included, goes to ReportUtils for upload with type 2.
 */
package com.talriro.jupiter.netdiagnose;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talriro.jupiter._native.WDNativeManager;
import com.talriro.jupiter.core.WDService;
import com.talriro.jupiter.log.Logs;
import com.talriro.jupiter.report.ReportUtils;
import com.talriro.jupiter.report.UserLogMonitorReport;
import com.talriro.jupiter.utils.UserInfoUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 网络检测：把当前网络与聊天通道的状态写成报告文件并上报，上报成功的报告会被删除，失败的留待 reUploadFiles 重传
 */
public class NetDiagnoseUtils {

    private static final String TAG = "NetDiagnoseUtils";
    /**
     * Subdirectory of getFilesDir, shared by the writer and reUploadFiles.
     */
    private static final String DIR = "jupiter_netdiagnose";

    public void startDiagnose(Context context, String appId) {
        // Each call starts a new thread, keeping system queries and file IO off the caller's
        // thread.
        new Thread() {
            @Override
            public void run() {
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                long ts = System.currentTimeMillis();
                // Example: on Wi-Fi with the channel down the result is
                // {"ts":...,"network":"WIFI","networkConnected":true,"channelConnected":false}.
                String report = "{\"ts\":" + ts
                        + ",\"network\":\"" + (info == null ? "none" : info.getTypeName()) + "\""
                        + ",\"networkConnected\":" + (info != null && info.isConnected())
                        + ",\"channelConnected\":" + WDNativeManager.isConnected() + "}";
                File dir = new File(context.getFilesDir(), DIR);
                // The mkdirs result is ignored; a missing directory shows up as an IOException
                // when the writer opens the file.
                dir.mkdirs();
                // The millisecond timestamp in the name keeps files from separate runs apart.
                try (FileWriter writer = new FileWriter(new File(dir, "net_" + ts + ".txt"))) {
                    writer.write(report);
                } catch (IOException e) {
                    Logs.e(TAG, "write report failed: " + e);
                    // Nothing is uploaded when the report could not be written.
                    return;
                }
                // The user id comes from UserInfoUtils and is an empty string before any
                // setUserId.
                reUploadFiles(context, UserInfoUtils.getUserId(context), appId);
            }
        }.start();
    }

    public void reUploadFiles(Context context, String userId, String appId) {
        // listFiles returns null when the directory is missing or cannot be read.
        File[] files = new File(context.getFilesDir(), DIR).listFiles();
        if (files == null) {
            return;
        }
        // The device id falls back to an empty string while WDService has no config.
        String deviceId = WDService.mConfigInner == null ? "" : WDService.mConfigInner.deviceId;
        for (File file : files) {
            // reportKey is the upload time in milliseconds and logTime is the file's modification
            // time, both as strings.
            ReportUtils.uploadUserLogFile(new UserLogMonitorReport(file.getAbsolutePath(), String.valueOf(System.currentTimeMillis()),
                    userId, appId, file.getName(), 2, String.valueOf(file.lastModified()), deviceId));
        }
    }
}
