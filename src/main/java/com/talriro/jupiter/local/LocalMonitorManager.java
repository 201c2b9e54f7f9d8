/*
 * Serves requests that the native layer makes once the constructor registers this object with
 * WDNativeManager.registerSdkHelper. Those requests are HTTP calls, zipping and uploading log
 * files, location lookups, network diagnosis and trace forwarding. Paths, appId and deviceId come
 * from the shared WDService.mConfigInner. sendLog and sendFile each start a new thread that zips
 * the files next to the source and uploads them through ReportUtils.
 */
package com.talriro.jupiter.local;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.talriro.jupiter.IWDTraceDataListener;
import com.talriro.jupiter._native.WDNativeManager;
import com.talriro.jupiter.core.WDService;
import com.talriro.jupiter.log.Logs;
import com.talriro.jupiter.netdiagnose.NetDiagnoseUtils;
import com.talriro.jupiter.report.ReportUtils;
import com.talriro.jupiter.report.UserLogMonitorReport;
import com.talriro.jupiter.utils.LocationUtils;
import com.talriro.jupiter.utils.UserInfoUtils;
import com.talriro.jupiter.utils.ZipUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LocalMonitorManager implements SdkHelperListener {

    private static final String TAG = "LocalMonitorManager";
    private static LocalMonitorManager mLocalMonitorManager;
    private LocationUtils locationUtils;
    private NetDiagnoseUtils netDiagnoseUtils;

    private Context context;

    /**
     * Lazy singleton: only the first caller's Context is kept.
     */
    public static LocalMonitorManager getInstance(Context context) {
        if (mLocalMonitorManager == null) {
            mLocalMonitorManager = new LocalMonitorManager(context);
        }
        return mLocalMonitorManager;
    }

    public LocalMonitorManager(Context context) {
        this.context = context;
        locationUtils = new LocationUtils(context);
        registerMonitorReportSDKHelper();
        netDiagnoseUtils = new NetDiagnoseUtils();
    }

    /**
     * Set through setTraceDataListener; uploadTrace(String) forwards data to it only while it is
     * non-null.
     */
    public IWDTraceDataListener mTraceDataListener;

    public void setTraceDataListener(IWDTraceDataListener listener) {
        mTraceDataListener = listener;
    }

    private Gson mGson;

    private Gson getParser() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    /**
     * 重新上报网络检测报告
     */
    public void reuploadNetStatusReports(Context context) {
        // Does nothing until WDService.mConfigInner has been set.
        if (WDService.mConfigInner != null) {
            Log.i(TAG, "reuploadNetStatusReports");
            netDiagnoseUtils.reUploadFiles(context, UserInfoUtils.getUserId(context), WDService.mConfigInner.appId);
        }
    }

    public void registerMonitorReportSDKHelper() {
        WDNativeManager.registerSdkHelper(this);
    }


    @Override
    public String sendHttpReq(int method, String url, String headers, String body, int timeOut) {
        Log.d(TAG, "sendHttpReq >>> requestMethod : " + method + " | url : " + url + " | header : " + headers + " | body : " + body + " | timeOut : " + timeOut);
        // Returns whatever the synchronous request helper returns, on the calling thread.
        return ReportUtils.httpSyncRequest(method, url, headers, body, timeOut);

    }

    @Override
    public void sendLog(String url, String date) {
        Log.i(TAG, "sendLog >>> url:" + url + " >>><<< date:" + date);
        // Runs on a new thread, so zipping and uploading never run on the caller's thread.
        new Thread() {
            @Override
            public void run() {
                // Example: logFilePath "/logs", namePrefix "app" and date "X" give
                // "/logs/app_X.xlog".
                String filePath = WDService.mConfigInner.logFilePath + File.separator + WDService.mConfigInner.namePrefix + "_" + date + ".xlog";
                Log.d(TAG, "filePath >>> " + filePath);
                File file = new File(filePath);

                if (file.exists()) {

                    // Strips every ".xlog" occurrence, so the zip lands beside the log, e.g.
                    // "/logs/app_X.zip".
                    String absFileName = filePath.replace(".xlog", "");

                    Log.d(TAG, "absFileName >>> " + absFileName);
                    String zipPath = absFileName + ".zip";

                    List<File> list = new ArrayList<>();
                    list.add(file);

                    //1.返回当前时间指定日志视频文件
                    File videoLogFile = getVideoLogFile(date);
                    // getVideoLogFile never returns null, so this effectively checks only that the
                    // file exists.
                    if (videoLogFile != null && videoLogFile.exists()) {
                        list.add(videoLogFile);
                    }

                    //2.返回sdk指定时间日志文件
                    List<File> sccDateLogFiles = getSccDateLogFiles(date);
                    if (sccDateLogFiles != null && sccDateLogFiles.size() > 0) {
                        list.addAll(sccDateLogFiles);
                    }

                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(
                                new File(zipPath));
                        // If zipping fails, nothing is uploaded and the thread ends.
                        if (!ZipUtils.toZip(list, fos)) {
                            Log.d(TAG, "zip failed " + zipPath);
                            return;
                        }

                        // Keeps the name up to its first dot: "app_X.xlog" gives "app_X.zip",
                        // while a prefix such as "a.b" would give "a.zip".
                        String fileName = file.getName().split("[.]")[0] + ".zip";

                        UserLogMonitorReport userLogMonitorReport = new UserLogMonitorReport(zipPath, String.valueOf(System.currentTimeMillis()), UserInfoUtils.getUserId(context), WDService.mConfigInner.appId, fileName, 1, date, WDService.mConfigInner.deviceId);
                        Log.i(TAG, "report = " + userLogMonitorReport.toString());

                        // The target URL comes from the caller and is set after construction.
                        userLogMonitorReport.requestBaseUrl = url;
                        ReportUtils.uploadUserLogFile(userLogMonitorReport);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Log.d(TAG, "FileNotFoundException");
                    }

                } else {
                    Log.d(TAG, "File Not Exist" + filePath);
                }


            }
        }.start();
    }

    /**
     * 返回当前时间指定日志视频文件
     */
    private File getVideoLogFile(String date) {
        // Example: date "X" gives "<filesDir>/WyVideo/WyVideo_X", with no extension.
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator + "WyVideo" + File.separator + "WyVideo" + "_" + date;
        Log.d(TAG, "videoFilePath >>> " + filePath);
        return new File(filePath);
    }

    /**
     * 返回sdk指定时间日志文件
     */
    private List<File> getSccDateLogFiles(String date) {
        List<File> files = new ArrayList<>();
        File externalFilesDir = context.getExternalFilesDir(null);
        // The log folder is "Log/tblogs" under the parent of the app's external files directory.
        String directName = externalFilesDir.getParentFile().getAbsolutePath() + File.separator + "Log";
        String sccLogPath = directName + File.separator + "tblogs";
        Log.d(TAG, "sccLogPath >>> " + sccLogPath);
        File file = new File(sccLogPath);
        if (file.exists()) {
            // Passes the list to ZipUtils to fill with the files for this date; when the folder is
            // missing, an empty list comes back.
            ZipUtils.getFormatDateFile(file, date, files);
        } else {
            Log.d(TAG, "File Not Exist" + sccLogPath);
        }
        return files;
    }


    @Override
    public void sendFile(final String url, final String filePath) {
        Log.d(TAG, "sendFile >>> url:" + url + " >>><<< filePath:" + filePath);
        new Thread() {
            @Override
            public void run() {
                File file = new File(filePath);

                // A missing file ends the thread silently, without the log line that sendLog
                // writes.
                if (file.exists()) {

                    // Drops everything from the first dot in the name: "/d/a.b.txt" gives "/d/a",
                    // so the zip is "/d/a.zip".
                    String absFileName = new File(file.getParentFile(), file.getName().split("[.]")[0]).getPath();

                    Log.d(TAG, "absFileName = " + absFileName);
                    String zipPath = absFileName + ".zip";

                    Log.d(TAG, "zipPath = " + zipPath);

                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(new File(zipPath));
                        if (!ZipUtils.toZip(filePath, fos, true)) {
                            Log.d(TAG, "zip failed " + zipPath);
                            return;
                        }

                        String fileName = file.getName().split("[.]")[0] + ".zip";

                        Log.d(TAG, "fileName = " + fileName);

                        // Unlike sendLog, this passes an empty date, because the upload is one
                        // arbitrary file.
                        UserLogMonitorReport userLogMonitorReport = new UserLogMonitorReport(zipPath, String.valueOf(System.currentTimeMillis()), UserInfoUtils.getUserId(context), WDService.mConfigInner.appId, fileName, 1, "", WDService.mConfigInner.deviceId);

                        userLogMonitorReport.requestBaseUrl = url;
                        ReportUtils.uploadUserLogFile(userLogMonitorReport);


                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Log.d(TAG, "FileNotFoundException");
                    }

                }


            }
        }.start();
    }

    @Override
    public String getLocation() {
        Log.d(TAG, "getLocation");
        // Returns the string LocationUtils builds, passing it null.
        return locationUtils.getLocationStr(null);
    }

    @Override
    public void checkNetStatus() {
        Logs.logInfo(TAG, "startCheckNetStatus");
        // Unlike reuploadNetStatusReports, this reads WDService.mConfigInner without a null check,
        // so the config must be set before this is called.
        netDiagnoseUtils.startDiagnose(context, WDService.mConfigInner.appId);
    }

    @Override
    public void uploadTrace(String data) {
        Log.d(TAG, "uploadTrace data: " + data);
        //监控数据上报
        if (null != mTraceDataListener) {
            // Exceptions from the listener are printed and not passed back to the caller.
            try {
                mTraceDataListener.uploadTrace(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void uploadTrace() {
        // The no-argument variant only logs and forwards nothing.
        Log.d(TAG, "uploadTrace " );

    }
}
